// Stand-in for the FN SDK's share item factory (the FN share service can't be had here): each
// call fills a new item with what is shared.
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
	public static FNShareItem createLink(String title, String desc, String link, String thumbPath) {
		FNShareItem item = new FNShareItem();
		item.title = title;
		item.desc = desc;
		item.link = link;
		item.imagePath = thumbPath;
		return item;
	}

	public static FNShareItem createImage(String path) {
		FNShareItem item = new FNShareItem();
		item.imagePath = path;
		return item;
	}

	public static FNShareItem createText(String text) {
		FNShareItem item = new FNShareItem();
		item.desc = text;
		return item;
	}
}
