// Stand-in for the Welvaren SDK network core (it can't be had here). The data-log server addresses: settings, defaulting to the datalog host.
package com.welvaren.net;

public class ServerConfig {
	public static String mainUrl = "http://datalog.example/";
	public static String standbyUrl = "http://datalog.example/";
}
