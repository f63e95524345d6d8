// Stand-in for the Welvaren SDK network core (it can't be had here). Shell: the Data log issue finishes it.
package com.welvaren.net;

public class SsjjHaiWaiParams {
}
