// Stand-in for the Welvaren SDK network core (it can't be had here). Shell: the Data log issue finishes it.
package com.welvaren.net;

import android.content.Context;

public class DeviceInfo {
	public static String advertisingId = "";
	public String deviceId = "";

	public static DeviceInfo getInstance(Context context) {
		return new DeviceInfo();
	}
}
