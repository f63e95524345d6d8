package com.torrano.moment.imageloader;

import android.graphics.Bitmap;

/** The moment settings MainActivity sets and the moment activities read. */
public class MomentDefine {
	public static final String DEFAULT_IMG_TYPE = ".jpg";

	/** MomentError ids: the user cancelled the picker or camera; a picture couldn't be read or written. */
	public static final int ERROR_CANCEL = 1;
	public static final int ERROR_READ = 2;

	public static int SelectMaxCount;
	public static int SelectImageType;

	public static String PhotoName;
	public static String rectExName;
	public static String BigHeadIconName;
	public static String SmallHeadIconName;

	public static String outputFilePath;
	public static String PhotoSavePath;
	public static String outputFileName;
	public static String imageType = DEFAULT_IMG_TYPE;
	public static Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

	public static int minSideLength;
	public static int rectSideLength;
	public static int CropSizeWidth;
	public static int CropSizeHeight;
	public static int rectQuality;
}
