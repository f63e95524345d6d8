// Stand-in for the FN SDK's share item factory (the FN share service can't be had here).
// Shell: the Share issue fills the items.
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
	public static FNShareItem createLink(String title, String desc, String link, String thumbPath) {
		return new FNShareItem();
	}

	public static FNShareItem createImage(String path) {
		return new FNShareItem();
	}

	public static FNShareItem createText(String text) {
		return new FNShareItem();
	}
}
