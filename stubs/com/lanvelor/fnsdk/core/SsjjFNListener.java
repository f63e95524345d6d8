// Stand-in for the FN SDK's result listener (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
	/** code 0 is success; any other code is a failure that desc explains. */
	void onCallback(int code, String desc, SsjjFNParams data);
}
