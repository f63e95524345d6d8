/*
 * Takes a photo with the system camera or crops an existing picture into head icons, and reports
 * the outcome to MainActivity before finishing. onCreate either crops at once for "cutImg" or
 * starts the camera with an output file; onActivityResult then checks the shot or crops it. type
 * and photoPath carry the request from onCreate to onActivityResult.
 */
package com.torrano.moment.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.torrano.moment.bitmap.BitmapUtil;
import com.torrano.moment.imageloader.MomentDefine;
import com.torrano.unity.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * The camera and head-icon page MainActivity opens, by the intent's "type": "takePhotoOnly" shoots
 * to "photoPath"; "takePhoto" shoots to PhotoSavePath/PhotoName+imageType and crops that;
 * "cutImg" crops "path". It shows no web page.
 */
public class WebViewActivity extends Activity {
	static final int TAKE_PHOTO = 1;

	/**
	 * A missing "type" extra is null and takes the "takePhoto" path.
	 */
	String type;
	String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		if ("cutImg".equals(type)) {
			cut(getIntent().getStringExtra("path"));
			return;
		}
		photoPath = "takePhotoOnly".equals(type) ? getIntent().getStringExtra("photoPath")
			: new File(MomentDefine.PhotoSavePath, MomentDefine.PhotoName + MomentDefine.imageType).getPath();
		File photo = new File(photoPath).getAbsoluteFile();
		// The output file's folders are created first so the camera has somewhere to write.
		photo.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK counts as a cancel, whatever the data.
		if (resultCode != RESULT_OK) {
			MainActivity.getInstance().MomentError(MomentDefine.ERROR_CANCEL);
			finish();
		} else if ("takePhotoOnly".equals(type)) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// Reads only the picture's bounds: outWidth above 0 shows a readable picture exists
			// without decoding its pixels.
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, bounds);
			if (bounds.outWidth > 0)
				MainActivity.getInstance().OnTakePhotoReturn(photoPath);
			else
				MainActivity.getInstance().MomentError(MomentDefine.ERROR_READ);
			finish();
		} else {
			// cut reports and finishes itself.
			cut(photoPath);
		}
	}

	/**
	 * Writes the centred CropSizeWidth x CropSizeHeight part of the picture at path as
	 * PhotoSavePath/BigHeadIconName+imageType and a half-size one as SmallHeadIconName.
	 */
	void cut(String path) {
		int w = MomentDefine.CropSizeWidth, h = MomentDefine.CropSizeHeight;
		// Decodes sampled down only as far as the shorter side stays at least the larger crop
		// side: 4000x3000 for 200x200 samples by 8 to 500x375, since 16 would give 187.
		Bitmap b = BitmapUtil.decode(path, Math.max(w, h));
		try {
			if (b == null)
				throw new IOException("not a picture: " + path);
			BitmapUtil.save(BitmapUtil.crop(b, w, h), icon(MomentDefine.BigHeadIconName), MomentDefine.format, 100);
			// The small icon is cropped from the same decode at half size, e.g. 100x100 beside
			// 200x200.
			BitmapUtil.save(BitmapUtil.crop(b, w / 2, h / 2), icon(MomentDefine.SmallHeadIconName), MomentDefine.format, 100);
			MainActivity.getInstance().EndCreateHeadIcon();
		} catch (IOException e) {
			MainActivity.getInstance().MomentError(MomentDefine.ERROR_READ);
		}
		finish();
	}

	static String icon(String name) {
		return new File(MomentDefine.PhotoSavePath, name + MomentDefine.imageType).getPath();
	}
}
