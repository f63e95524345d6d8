// Stand-in for the FN SDK's share service (the FN share service can't be had here).
// Shell: the Share issue makes it share.
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FNShare {
	private static FNShare instance;

	public static synchronized FNShare getInstance() {
		if (instance == null)
			instance = new FNShare();
		return instance;
	}

	public void init(Activity activity) {
	}

	public void release(Activity activity) {
	}

	public List<String> getSurportList() {
		return new ArrayList<String>();
	}

	public void share(Activity activity, String to, FNShareItem item, FNShareListener listener) {
		listener.onFail(item, "not offered: " + to);
	}

	public void share(Activity activity, List<String> list, FNShareItem item, FNShareDialogListener dialogListener, FNShareListener listener) {
		dialogListener.onShowFail(item, "not offered");
	}
}
