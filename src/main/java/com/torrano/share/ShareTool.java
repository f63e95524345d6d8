package com.torrano.share;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.share.FNShare;
import com.torrano.unity.MainActivity;

/**
 * The static front MainActivity calls: one ShareManager, set up with the activity on first use
 * (a new activity gets a new one), each call handed on to it.
 */
public class ShareTool {
	private static ShareManager m_manager;
	private static Activity m_activity;

	private static ShareManager manager(Activity aAct) {
		if (m_activity != aAct) {
			m_activity = aAct;
			m_manager = new ShareManager();
			m_manager.InitShareSDK(aAct);
		}
		return m_manager;
	}

	public static void Spread(Activity activity, String uid, String roleId, String roleName, String roleLevel, String serverId, String serverName, String callbackInfo) {
		manager(activity).InitShareURL(activity, uid, roleId, roleName, roleLevel, serverId, serverName, callbackInfo);
	}

	/** The supported platforms joined with ','. */
	public static String getSurportShareList() {
		manager(MainActivity.getInstance());
		return TextUtils.join(",", FNShare.getInstance().getSurportList());
	}

	/** ShareLink always shares to facebook_moments, so shareTo is not passed on. */
	public static void shareLink(Activity activity, String link, String title, String desc, String thumbPath, String shareTo) {
		manager(activity).ShareLink(0, title, desc, link, thumbPath);
	}

	/** SharePhoto lets the user choose the platform, so to is not passed on. */
	public static void shareImage(Activity activity, String path, String to) {
		manager(activity).SharePhoto(0, path);
	}
}
