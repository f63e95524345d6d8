// Stand-in for the FN SDK's account listener (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);
	void onLoginFailed(String msg);
	void onLoginCancel();
	void onSwitchUser(SsjjFNUser user);
	void onLogout();
	void onLogoutException(String msg);
}
