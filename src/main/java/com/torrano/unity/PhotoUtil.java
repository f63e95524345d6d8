package com.torrano.unity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrano.moment.bitmap.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** ShowPhoto's settings and the steps SelectAndSavePhoto takes to save the picked picture. */
public class PhotoUtil {
	public static String filePath;
	public static String fileName;
	public static int minSize;
	public static int maxMemorySize;
	public static int minThumbSize;
	public static boolean EnableGif = false;

	static String imageType = ".jpg";
	static Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	static String thumbExName = "";
	static String rectExName = "";
	static int rectSize;
	static int quality = 100;

	/** imgType ".jpg" or ".png" (anything else is ".jpg"); enGif "true"/"false"; rect the rect image's side. */
	public static void InitPhoto(String imgType, String thumbEx, String rectEx, String enGif, String rect, int quality) {
		imageType = ".png".equals(imgType) ? ".png" : ".jpg";
		format = ".png".equals(imgType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		thumbExName = thumbEx;
		rectExName = rectEx;
		EnableGif = Boolean.parseBoolean(enGif);
		rectSize = Integer.parseInt(rect);
		PhotoUtil.quality = quality;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options) {
		return BitmapUtil.sampleSize(options.outWidth, options.outHeight, minSize);
	}

	/** Encodes at quality 100, 90, ... 10 until the picture fits maxSize KB; returns it decoded. */
	public static Bitmap compressByQuality(Bitmap bitmap, int maxSize) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int q = 100;
		bitmap.compress(format, q, out);
		while (out.size() > maxSize * 1024 && q > 10) {
			out.reset();
			q -= 10;
			bitmap.compress(format, q, out);
		}
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
	}

	public static void SaveFile(Bitmap bitmap) throws IOException {
		BitmapUtil.save(bitmap, path(""), format, quality);
	}

	/**
	 * Writes the thumbnail (shorter side minThumbSize, in the proportions height x width) and the
	 * centred rect image beside the saved photo, then sends Unity the photo's path.
	 */
	public static void CreateThumbnailAndRectImg(Bitmap bitmap, int height, int width) throws IOException {
		int shorter = Math.min(height, width);
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width * minThumbSize / shorter, height * minThumbSize / shorter, true);
		BitmapUtil.save(thumb, path(thumbExName), format, quality);
		BitmapUtil.save(BitmapUtil.crop(bitmap, rectSize, rectSize), path(rectExName), format, quality);
		MainActivity.getInstance().callUnity(UnityMethod.OnSaveImageSuccess, path(""));
	}

	static String path(String exName) {
		return new File(filePath, fileName + exName + imageType).getPath();
	}
}
