package com.torrano.moment.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torrano.moment.imageloader.MomentDefine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picture work for the moment pages and the photo saver: sampled reads, centred crops, writes. */
public class BitmapUtil {
	/** CreateImage's result when the source picture can't be read. */
	public static final String ERROR_NOT_IMAGE = "ERROR_NOT_IMAGE";
	/** CreateImage's result when a file can't be written. */
	public static final String ERROR_WRITE = "ERROR_WRITE";

	/**
	 * Writes the picture at path, its shorter side at most minSideLength, at quality 100 - 10 * level
	 * as outputFilePath/outputFileName+imageType, and its centred square of rectSideLength as
	 * outputFileName+rectExName+imageType at rectQuality. Returns "compressedPath&rectPath".
	 */
	public static String CreateImage(String path, int level) {
		Bitmap bitmap = decode(path, MomentDefine.minSideLength);
		if (bitmap == null)
			return ERROR_NOT_IMAGE;
		String out = new File(MomentDefine.outputFilePath, MomentDefine.outputFileName + MomentDefine.imageType).getPath();
		String rect = new File(MomentDefine.outputFilePath, MomentDefine.outputFileName + MomentDefine.rectExName + MomentDefine.imageType).getPath();
		try {
			save(scaleShortSide(bitmap, MomentDefine.minSideLength), out, MomentDefine.format, 100 - level * 10);
			save(crop(bitmap, MomentDefine.rectSideLength, MomentDefine.rectSideLength), rect, MomentDefine.format, MomentDefine.rectQuality);
		} catch (IOException e) {
			Log.e("BitmapUtil", "CreateImage", e);
			return ERROR_WRITE;
		}
		return out + "&" + rect;
	}

	/** Writes srcPath shrunk (never enlarged) to fit width x height at destPath, PNG when destPath ends in ".png". */
	public static void CompressImgByScale(String srcPath, int width, int height, String destPath, int quality) {
		Bitmap b = BitmapFactory.decodeFile(srcPath);
		if (b == null)
			return;
		float scale = Math.min(1f, Math.min((float) width / b.getWidth(), (float) height / b.getHeight()));
		Bitmap.CompressFormat format = destPath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try {
			save(Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true), destPath, format, quality);
		} catch (IOException e) {
			Log.e("BitmapUtil", "CompressImgByScale", e);
		}
	}

	/** The largest power of two that keeps the shorter side at least minSide. */
	public static int sampleSize(int width, int height, int minSide) {
		int shorter = Math.min(width, height);
		int s = 1;
		while (s * 2 <= shorter && shorter / (s * 2) >= minSide)
			s *= 2;
		return s;
	}

	/** Reads path sampled down as far as its shorter side stays at least minSide; null if unreadable. */
	public static Bitmap decode(String path, int minSide) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = sampleSize(o.outWidth, o.outHeight, minSide);
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}

	public static Bitmap scaleShortSide(Bitmap b, int side) {
		int shorter = Math.min(b.getWidth(), b.getHeight());
		if (shorter <= side)
			return b;
		return Bitmap.createScaledBitmap(b, b.getWidth() * side / shorter, b.getHeight() * side / shorter, true);
	}

	/** The largest centred part of b in proportion width:height, scaled to width x height. */
	public static Bitmap crop(Bitmap b, int width, int height) {
		int w = b.getWidth(), h = b.getHeight();
		if (w * height > h * width)
			w = h * width / height;
		else
			h = w * height / width;
		Bitmap part = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
		return Bitmap.createScaledBitmap(part, width, height, true);
	}

	public static void save(Bitmap b, String path, Bitmap.CompressFormat format, int quality) throws IOException {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		try {
			b.compress(format, quality, out);
		} finally {
			out.close();
		}
	}
}
