/*
 * Opens the system image picker as soon as it is created, then reads each returned picture,
 * rewrites it at quality 100 in MomentDefine's format and reports to MainActivity before
 * finishing. SelectMaxCount, PhotoSavePath, PhotoName, imageType and format must be set in
 * MomentDefine before launch. A cancel or missing data gives MomentError(ERROR_CANCEL); a picture
 * that can't be read or written gives ERROR_READ, and EndSelectImage is then not called for the
 * paths already written.
 */
package com.torrano.moment.imageloader;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.torrano.moment.bitmap.BitmapUtil;
import com.torrano.unity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick up to SelectMaxCount pictures in the system picker, writes them as
 * PhotoSavePath/PhotoName+index+imageType and hands the paths, joined by "&", to EndSelectImage.
 */
public class PhotoSelectorActivity extends Activity {
	static final int PICK_IMAGES = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picker may still return more pictures than allowed; the loop below stops at
		// SelectMaxCount.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, MomentDefine.SelectMaxCount > 1);
		startActivityForResult(intent, PICK_IMAGES);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			MainActivity.getInstance().MomentError(MomentDefine.ERROR_CANCEL);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		ClipData clip = data.getClipData();
		// A single pick arrives as the data Uri, several arrive as clip data.
		if (clip == null)
			uris.add(data.getData());
		else
			for (int i = 0; i < clip.getItemCount(); i++)
				uris.add(clip.getItemAt(i).getUri());
		StringBuilder paths = new StringBuilder();
		try {
			// With SelectMaxCount 2 and three picked, PhotoName0 and PhotoName1 are written and
			// "p0&p1" is sent; with SelectMaxCount 0 an empty string is sent.
			for (int i = 0; i < uris.size() && i < MomentDefine.SelectMaxCount; i++) {
				Bitmap b;
				try (InputStream in = getContentResolver().openInputStream(uris.get(i))) {
					b = BitmapFactory.decodeStream(in);
				}
				if (b == null)
					throw new IOException("not a picture: " + uris.get(i));
				String path = new File(MomentDefine.PhotoSavePath, MomentDefine.PhotoName + i + MomentDefine.imageType).getPath();
				BitmapUtil.save(b, path, MomentDefine.format, 100);
				paths.append(i == 0 ? "" : "&").append(path);
			}
			MainActivity.getInstance().EndSelectImage(paths.toString());
		} catch (IOException e) {
			MainActivity.getInstance().MomentError(MomentDefine.ERROR_READ);
		}
		finish();
	}
}
