// Stand-in for the Welvaren SDK network core (it can't be had here). Device ids: the Android id, and the advertising id once the app fetched it.
package com.welvaren.net;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
	public static String advertisingId = "";
	private static DeviceInfo instance;
	public String deviceId = "";

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo();
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			instance.deviceId = id == null ? "" : id;
		}
		return instance;
	}
}
