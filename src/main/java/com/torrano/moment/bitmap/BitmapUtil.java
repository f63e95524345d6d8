package com.torrano.moment.bitmap;

// Shell: the Photo and moments issue finishes it.
public class BitmapUtil {
	public static String CreateImage(String path, int level) {
		return "";
	}

	public static void CompressImgByScale(String srcPath, int width, int height, String destPath, int quality) {
	}
}
