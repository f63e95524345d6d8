// Stand-in for the Welvaren SDK network core (it can't be had here). Shell: the Data log issue finishes it.
package com.welvaren.net;

import android.content.Context;
import android.os.Bundle;

public class NetUtil {
	public static String md5(String text) {
		return "";
	}

	public static String post(Context context, String url, Bundle params) {
		return null;
	}

	public static String getChannelId(Context context) {
		return "";
	}

	public static String getOperator(Context context) {
		return "";
	}

	public static String getNetworkType(Context context) {
		return "";
	}
}
