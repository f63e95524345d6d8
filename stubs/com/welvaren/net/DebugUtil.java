// Stand-in for the Welvaren SDK network core (it can't be had here). Debug output: one log line.
package com.welvaren.net;

import android.util.Log;

public class DebugUtil {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
