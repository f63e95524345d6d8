/*
 * Robolectric tests of MainActivity's photo features: picking from the gallery, errors, sample
 * size, quality compression, scaling, multi-select, camera shots and head-icon cropping.
 * PickedFiles serves the picked files and stands in for MediaStore. setUp fixes the names,
 * suffixes and sizes that the expected paths and dimensions below rely on. Results are checked
 * through the last Unity message and the decoded sizes of the written files.
 */
package com.torrano.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrano.moment.imageloader.PhotoSelectorActivity;
import com.torrano.moment.photo.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	MainActivity main;
	String dir;

	@Before
	public void setUp() {
		PickedFiles.register();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		dir = tmp.getRoot().getPath();
		// Output uses ".png" with "_t" for thumbnails and "_r" for rects. The "40" here matches
		// the 40x40 rects asserted below.
		main.InitPhoto(".png", "_t", "_r", "false", "40", 90);
		main.InitMomentNames("photo", "_r", "small", "big");
		main.InitMomentPath(dir + "/out", dir + "/save", "c", ".png");
		main.InitMomentParams(100, 40, 50, 50, 80);
	}

	/** A w x h PNG, red in its 20 left columns, blue elsewhere. */
	String png(String name, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	String size(String name) {
		// Decodes the file under dir and returns its size as "WxH".
		Bitmap b = BitmapFactory.decodeFile(dir + "/" + name);
		return b.getWidth() + "x" + b.getHeight();
	}

	static void sent(String call) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Matches the newest Unity message exactly, including the "SDKManager." prefix.
		assertEquals("SDKManager." + call, logs.get(logs.size() - 1).msg);
	}

	static void answer(Activity a, int result, Intent data) {
		ShadowActivity s = shadowOf(a);
		// Answers the most recent startActivityForResult with the given result and data.
		s.receiveResult(s.getNextStartedActivityForResult().intent, result, data);
	}

	<T extends Activity> T next(Class<T> c) {
		// Builds the activity with the intent main started, so it sees the same extras.
		return Robolectric.buildActivity(c, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The camera writes src to EXTRA_OUTPUT. */
	static void shoot(Activity a, String src) throws Exception {
		ShadowActivity s = shadowOf(a);
		Intent asked = s.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera result carries no data; the picture is expected at the EXTRA_OUTPUT path.
		Files.copy(new File(src).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		s.receiveResult(asked, Activity.RESULT_OK, null);
	}

	@Test
	public void showPhotoSavesPhotoThumbnailAndRect() throws Exception {
		main.ShowPhoto(dir, "p", 100, 500, 50);
		answer(main, Activity.RESULT_OK, new Intent().setData(PickedFiles.uri(png("a.png", 300, 200))));
		sent("OnSaveImageSuccess(" + dir + "/p.png)");
		// The 300x200 pick is saved at 150x100 and its thumbnail at half that, 75x50.
		assertEquals("150x100", size("p.png"));
		assertEquals("75x50", size("p_t.png"));
		assertEquals("40x40", size("p_r.png"));
	}

	@Test
	public void photoErrors() throws Exception {
		String[][] cases = { { "a.txt", "PHOTO_ERROR_NOT_IMAGE" }, { "a.gif", "PHOTO_ERROR_IS_GIF" }, { null, "PHOTO_ERROR_INTNET_FAIL" } };
		for (String[] c : cases) {
			main.ShowPhoto(dir, "p", 100, 500, 50);
			// newFile makes empty files, so only the extension decides the type, through
			// PickedFiles.getType. A null case means the picker was cancelled.
			Intent data = c[0] == null ? null : new Intent().setData(PickedFiles.uri(tmp.newFile(c[0]).getPath()));
			answer(main, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
			sent("OnPhotoError(" + c[1] + ")");
		}
	}

	@Test
	public void sampleSizeKeepsShorterSideAtLeastMinSize() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 1000;
		o.outHeight = 450;
		PhotoUtil.minSize = 100;
		// 4 is the largest power of two that keeps the shorter side at or above 100: 450 / 4 =
		// 112, while 450 / 8 = 56. With minSize 450, even a halving would fall below it.
		assertEquals(4, PhotoUtil.calculateInSampleSize(o));
		PhotoUtil.minSize = 450;
		assertEquals(1, PhotoUtil.calculateInSampleSize(o));
	}

	@Test
	public void qualityFallsUntilThePictureFitsMaxSize() {
		// Switches to .jpg, so compressByQuality goes through a lossy format.
		main.InitPhoto(".jpg", "_t", "_r", "false", "40", 90);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Random r = new Random(1);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				b.setPixel(x, y, 0xff000000 | r.nextInt());
		// A limit of 0 forces the lowest quality, so its output should differ more from the source
		// than output allowed 1000.
		assertTrue(error(b, PhotoUtil.compressByQuality(b, 0)) > error(b, PhotoUtil.compressByQuality(b, 1000)));
	}

	static long error(Bitmap a, Bitmap b) {
		// Adds up the green-channel differences over the fixed 200x200 area of the test bitmap.
		long e = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				e += Math.abs(Color.green(a.getPixel(x, y)) - Color.green(b.getPixel(x, y)));
		return e;
	}

	@Test
	public void compressImageAndCompressImgByScale() throws Exception {
		String src = png("a.png", 300, 200);
		main.CompressImage(src, 2);
		sent("OnEndCompress(" + dir + "/out/c.png&" + dir + "/out/c_r.png)");
		assertEquals("150x100", size("out/c.png"));
		assertEquals("40x40", size("out/c_r.png"));
		main.CompressImgByScale(src, dir + "/s.jpg", 60, 60, 80);
		sent("OnImgScaleCompressReturn(" + dir + "/s.jpg)");
		// Fitting 300x200 into 60x60 while keeping the 3:2 ratio gives 60x40.
		assertEquals("60x40", size("s.jpg"));
	}

	@Test
	public void selectImageWritesEachPick() throws Exception {
		main.SelectImage(2, 3);
		PhotoSelectorActivity a = next(PhotoSelectorActivity.class);
		Intent data = new Intent();
		// Two ClipData items stand for a two-picture selection; they are written as photo0 and
		// photo1 in the save folder.
		data.setClipData(ClipData.newRawUri("", PickedFiles.uri(png("a.png", 30, 20))));
		data.getClipData().addItem(new ClipData.Item(PickedFiles.uri(png("b.png", 20, 30))));
		answer(a, Activity.RESULT_OK, data);
		sent("OnSelectImage(2&" + dir + "/save/photo0.png&" + dir + "/save/photo1.png)");
		assertEquals("20x30", size("save/photo1.png"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void takePhotoOnlyReturnsTheShot() throws Exception {
		main.TakePhotoOnly(dir + "/shot.jpg");
		// TakePhoto and TakePhotoOnly open WebViewActivity, which starts the camera intent that
		// shoot answers.
		shoot(next(WebViewActivity.class), png("a.png", 30, 20));
		sent("OnTakePhotoReturn(" + dir + "/shot.jpg)");
	}

	@Test
	public void takePhotoCropsTheCentreIntoHeadIcons() throws Exception {
		main.TakePhoto();
		shoot(next(WebViewActivity.class), png("a.png", 120, 80));
		sent("OnCreateHeadIcon()");
		// The centred 80x80 square of the 120x80 shot is scaled to 50x50 for big and 25x25 for
		// small.
		assertEquals("50x50", size("save/big.png"));
		assertEquals("25x25", size("save/small.png"));
		// the centred 80 x 80 leaves out the 20 red columns
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(dir + "/save/big.png").getPixel(0, 25));
	}

	@Test
	public void cropSelectImgAndCancelledShot() throws Exception {
		main.CropSelectImg(png("a.png", 80, 120));
		// Building the activity is enough here: the picked picture needs no camera result before
		// the head icons are made.
		next(WebViewActivity.class);
		sent("OnCreateHeadIcon()");
		main.TakePhoto();
		// A cancelled camera result is reported as OnMomentErr(1).
		answer(next(WebViewActivity.class), Activity.RESULT_CANCELED, null);
		sent("OnMomentErr(1)");
	}
}
