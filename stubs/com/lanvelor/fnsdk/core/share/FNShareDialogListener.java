// Stand-in for the FN SDK's share-chooser listener (the FN share service can't be had here).
package com.lanvelor.fnsdk.core.share;

public interface FNShareDialogListener {
	void onShowSucc(FNShareItem item);
	void onShowFail(FNShareItem item, String msg);
	void onCancel(FNShareItem item);
	void onClickShareTo(String shareTo, FNShareItem item);
}
