/*
 * Handles the broadcast the notice alarms send and posts one notification titled with the app's
 * name, showing the intent's "text" extra under the app's icon.
 */
package com.torrano.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torrano.unity.R;

/** Posts a due notice to the status bar under the app's icon and label. */
public class NotificationReceiver extends BroadcastReceiver {
	static final String CHANNEL = "notice";

	@Override
	public void onReceive(Context context, Intent intent) {
		android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels are required from Android O on; creating one whose id already exists keeps the
		// existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
					android.app.NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("text"))
				.setAutoCancel(true);
		// The notice id comes from the intent, so a new notice with the same id replaces the one
		// shown; a missing id counts as CONDITION_NOTICE.
		nm.notify(intent.getIntExtra("id", NotificationManager.CONDITION_NOTICE), builder.build());
	}
}
