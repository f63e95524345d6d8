// Stand-in for the FN SDK's share service (the FN share service can't be had here). After init it
// offers a fixed set of platforms; sharing to an offered one succeeds, to any other fails. The
// chooser is a plain dialog of the platforms.
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FNShare {
	private static final String[] PLATFORMS = { "facebook_moments", "facebook_friends", "twitter", "line" };
	private static FNShare instance;
	private boolean inited;

	public static synchronized FNShare getInstance() {
		if (instance == null)
			instance = new FNShare();
		return instance;
	}

	public void init(Activity activity) {
		inited = true;
	}

	public void release(Activity activity) {
		inited = false;
	}

	/** The offered platforms; none before init or after release. */
	public List<String> getSurportList() {
		return inited ? new ArrayList<String>(Arrays.asList(PLATFORMS)) : new ArrayList<String>();
	}

	public void share(Activity activity, String to, FNShareItem item, FNShareListener listener) {
		item.shareTo = to;
		if (getSurportList().contains(to))
			listener.onSucceed(item);
		else
			listener.onFail(item, "not offered: " + to);
	}

	/** Shows the list; a tap shares to that platform, a cancel cancels. */
	public void share(final Activity activity, final List<String> list, final FNShareItem item,
			final FNShareDialogListener dialogListener, final FNShareListener listener) {
		new AlertDialog.Builder(activity).setTitle("Share to")
				.setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialogListener.onClickShareTo(list.get(which), item);
						share(activity, list.get(which), item, listener);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialogListener.onCancel(item);
						listener.onCancel(item);
					}
				}).show();
		dialogListener.onShowSucc(item);
	}
}
