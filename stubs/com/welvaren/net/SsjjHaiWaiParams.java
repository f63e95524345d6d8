// Stand-in for the Welvaren SDK network core (it can't be had here). The callback's result data (none is read).
package com.welvaren.net;

public class SsjjHaiWaiParams {
}
