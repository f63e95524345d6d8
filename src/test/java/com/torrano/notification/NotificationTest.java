/*
 * Robolectric tests showing that MainActivity's delayed notices become AlarmManager alarms and
 * that a fired alarm leads to a posted notification. Alarms and notifications are read back
 * through the Robolectric shadows.
 */
package com.torrano.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import com.torrano.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * JUnit creates a new test instance for each method, so each test gets its own fully set-up
	 * activity and alarm manager.
	 */
	MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
	AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);

	@Test
	public void dueNoticeIsPosted() throws Exception {
		a.StartNotice("Come back");
		a.SetDelayNotice(60);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The trigger time may differ from now plus 60 s by up to 2000 ms, because scheduling and
		// checking run at slightly different moments.
		assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);
		// Firing the PendingIntent and then idling the main looper lets the receiver run and post
		// the notification before it is read.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Torrano", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// A delay that is not a number reaches an integer parse and throws.
		assertThrows(NumberFormatException.class, () -> a.TestDelayNotice("abc"));
	}

	@Test
	public void newConditionNoticeReplacesPendingOneButNotTestNotice() {
		a.StartNotice("Come back");
		a.SetDelayNotice(60);
		a.SetDelayNotice(120);
		a.TestDelayNotice("5");
		// getNextScheduledAlarm removes the alarm it returns, so the three reads give the 5 s test
		// notice, then the 120 s notice, then nothing; the 60 s alarm is gone because the second
		// SetDelayNotice replaced it.
		assertEquals(System.currentTimeMillis() + 5000, shadowOf(am).getNextScheduledAlarm().triggerAtTime, 2000);
		assertEquals(System.currentTimeMillis() + 120000, shadowOf(am).getNextScheduledAlarm().triggerAtTime, 2000);
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}
}
