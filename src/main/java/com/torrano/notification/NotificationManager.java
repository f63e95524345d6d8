package com.torrano.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torrano.unity.R;

/**
 * Local notices: InitEvent keeps the notice text, SetConditionNotice shows it after a delay, and
 * OnTestNotice shows a test notice after a delay. The system's alarms wake NotificationReceiver, which
 * posts the notice.
 */
public class NotificationManager {
	static final int CONDITION_NOTICE = 1;
	static final int TEST_NOTICE = 2;

	private static NotificationManager instance;
	private Context context;
	private String noticeText;

	public static synchronized NotificationManager getInstance() {
		if (instance == null)
			instance = new NotificationManager();
		return instance;
	}

	/** param is the notice's text as it is shown. */
	public void InitEvent(Context context, String param) {
		this.context = context.getApplicationContext();
		this.noticeText = param;
	}

	/** Replaces any condition notice still pending with one due seconds from now. */
	public void SetConditionNotice(int seconds) {
		schedule(context, CONDITION_NOTICE, noticeText, seconds);
	}

	public void OnTestNotice(Context context, int seconds) {
		schedule(context, TEST_NOTICE, context.getString(R.string.test_notice), seconds);
	}

	private static void schedule(Context context, int id, String text, int seconds) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("text", text);
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pi);
	}
}
