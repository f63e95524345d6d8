// Stand-in for the FN SDK's platform config (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.platform;

public class FNConfig {
	/** The platform this build is for; init refuses an empty one. */
	public static String fn_platformId = "1";
	public static String fn_platformTag = "android";
}
