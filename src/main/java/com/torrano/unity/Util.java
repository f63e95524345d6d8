package com.torrano.unity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class Util {

	/** Relaunches the app through an alarm half a second from now, then closes this activity. */
	public static void reboot(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pi);
		if (context instanceof Activity)
			((Activity) context).finish();
	}

	/** Relaunches the app at once in a new task that replaces the old one. */
	public static void reboot2(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		if (context instanceof Activity)
			((Activity) context).finish();
	}

	public static void setBrightnessMode(Activity activity, int mode) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
	}

	/** Sets this window's brightness (0-255); save also makes it the system's brightness. */
	public static void setWndBrightness(Activity activity, int value, boolean save) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = value / 255f;
		window.setAttributes(lp);
		if (save)
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
	}

	public static int getBrightnessMode(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** The window's own brightness where one is set, else the system's (0-255). */
	public static int getBrightness(Activity activity) {
		float value = activity.getWindow().getAttributes().screenBrightness;
		if (value >= 0)
			return Math.round(value * 255);
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** ConnectivityManager's type of the connected network (TYPE_MOBILE 0, TYPE_WIFI 1, ...), -1 for none. */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MainActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected())
			return -1;
		return ni.getType();
	}
}
