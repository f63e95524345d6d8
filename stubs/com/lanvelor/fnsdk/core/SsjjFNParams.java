// Stand-in for the FN SDK's parameter map (the FN sign-in and billing SDK can't be had here).
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		return values.get(key);
	}
}
