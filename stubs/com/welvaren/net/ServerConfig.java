// Stand-in for the Welvaren SDK network core (it can't be had here). Shell: the Data log issue finishes it.
package com.welvaren.net;

public class ServerConfig {
	public static String mainUrl = "http://datalog.example/";
	public static String standbyUrl = "http://datalog.example/";
}
