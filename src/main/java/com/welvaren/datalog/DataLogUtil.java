/*
 * Checks connectivity, resolves a domain and builds pipe-joined device and package strings for the
 * data log. Each method is static and keeps no state, and checkDomain reports through its listener
 * instead of returning a value.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

import java.net.InetAddress;
import java.util.Objects;

class DataLogUtil {
	static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager gives a null info, so the check returns false instead of
		// throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** flag 0 with the address when the domain resolves, else 1 with the reason. */
	static void checkDomain(String domain, SsjjHaiWaiListener listener) {
		int flag = 0;
		String desc;
		try {
			// getByName(null) would answer the loopback address, so a null domain fails here.
			desc = InetAddress.getByName(Objects.requireNonNull(domain, "no domain")).getHostAddress();
		} catch (Exception e) {
			flag = 1;
			// Any failure, including the null-domain one, ends up here, and desc becomes the
			// exception's toString, which carries its class and message.
			desc = String.valueOf(e);
		}
		// Runs exactly once on either path, on the caller's thread, after a lookup that may block,
		// and passes fresh empty params.
		listener.onCallback(flag, desc, new SsjjHaiWaiParams());
	}

	static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	static String getPackageInfo(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.packageName + "|" + pi.versionName + "|" + pi.versionCode;
		} catch (Exception e) {
			// Any failure, such as an unknown package name, returns "" instead of throwing.
			return "";
		}
	}
}
