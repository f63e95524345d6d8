package com.torrano.share;

import android.app.Activity;

// Shell: the Share issue finishes it.
public class ShareTool {
	public static void Spread(Activity activity, String uid, String roleId, String roleName, String roleLevel, String serverId, String serverName, String callbackInfo) {
	}

	public static String getSurportShareList() {
		return "";
	}

	public static void shareLink(Activity activity, String link, String title, String desc, String thumbPath, String shareTo) {
	}

	public static void shareImage(Activity activity, String path, String to) {
	}
}
