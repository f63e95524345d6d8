package com.torrano.notification;

import android.content.Context;

// Shell: the Local notifications issue finishes it.
public class NotificationManager {
	private static NotificationManager instance;

	public static synchronized NotificationManager getInstance() {
		if (instance == null)
			instance = new NotificationManager();
		return instance;
	}

	public void InitEvent(Context context, String param) {
	}

	public void SetConditionNotice(int seconds) {
	}

	public void OnTestNotice(Context context, int seconds) {
	}
}
