// Stand-in for the Welvaren SDK network core (it can't be had here). Request parameters, kept as the form fields of a POST.
package com.welvaren.net;

import android.os.Bundle;

public class WelvarenParameters {
	final Bundle bundle = new Bundle();

	public void add(String key, String value) {
		bundle.putString(key, value);
	}
}
