// Stand-in for the Welvaren SDK network core (it can't be had here). Crash reporting: logs the exception.
package com.welvaren.net;

import android.util.Log;

public class ExceptionReporter {
	public static void report(Throwable e) {
		Log.w("ExceptionReporter", String.valueOf(e));
	}
}
