package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;

// Shell: the Data log issue finishes it.
class DataLogUtil {
	static boolean isNetworkAvailable(Context context) {
		return false;
	}

	static void checkDomain(String domain, SsjjHaiWaiListener listener) {
	}

	static String getDeviceInfo(Context context) {
		return "";
	}

	static String getPackageInfo(Context context) {
		return "";
	}
}
