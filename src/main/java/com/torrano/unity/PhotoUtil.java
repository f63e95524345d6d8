package com.torrano.unity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// Shell: the Photo and moments issue finishes it.
public class PhotoUtil {
	public static String filePath;
	public static String fileName;
	public static int minSize;
	public static int maxMemerySize;
	public static int minThumbSize;
	public static boolean EnableGif = false;

	public static void InitPhoto(String imgType, String thumbEx, String rectEx, String enGif, String rect, int quality) {
	}

	public static int calculateInSampleSize(BitmapFactory.Options options) {
		return 1;
	}

	public static Bitmap compressByQuality(Bitmap bitmap, int maxSize) {
		return bitmap;
	}

	public static void SaveFile(Bitmap bitmap) {
	}

	public static void CreateThumbnailAndRectImg(Bitmap bitmap, int height, int width) {
	}
}
