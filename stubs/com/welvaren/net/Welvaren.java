// Stand-in for the Welvaren SDK network core (it can't be had here). Shell: the Data log issue finishes it.
package com.welvaren.net;

import android.content.Context;

public class Welvaren {
	public static String clientId = "";
	private static Welvaren instance;

	public static synchronized Welvaren getInstance() {
		if (instance == null)
			instance = new Welvaren();
		return instance;
	}

	public static String getUserName(Context context, int type) {
		return "";
	}

	public void sendUserOnlineLog(Context context) {
	}
}
