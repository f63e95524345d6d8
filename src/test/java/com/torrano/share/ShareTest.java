/*
 * Robolectric tests of the share flow in MainActivity and ShareManager, run against StubServer.
 * The results Unity receives are read from the "Unity" log tag, and files are checked under
 * zzsjShare in external storage. Dialogs are driven with MainActivityTest.choose. Uploads and
 * downloads may finish on other threads, so waitFor polls for the expected file.
 */
package com.torrano.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.unity.MainActivityTest.choose;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.torrano.unity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	MainActivity a;
	File dir;

	@Before
	public void start() throws Exception {
		// The stub server starts before the activity, so share URLs and picture downloads have
		// something to reach.
		StubServer.start();
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		dir = new File(Environment.getExternalStorageDirectory(), "zzsjShare");
	}

	/** What Unity received, as "Method(msg)". */
	static List<String> unity() {
		List<String> got = new ArrayList<String>();
		// Keeps only messages that contain ".OnShare" and drops everything up to the first '.', so
		// "X.OnShareSuccess(line)" becomes "OnShareSuccess(line)".
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Unity"))
			if (i.msg.contains(".OnShare"))
				got.add(i.msg.substring(i.msg.indexOf('.') + 1));
		return got;
	}

	/** Calls a MainActivity method by name, as Unity does. */
	void call(String name, Object... args) throws Exception {
		// Invokes every declared method with this name and argument count, private ones included,
		// and passes the String arguments unchanged.
		for (Method m : MainActivity.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(a, args);
			}
		// Idling the main looper runs callbacks posted during the call, so their Unity messages
		// are already logged on return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(File f) throws Exception {
		// Polls up to 500 times at 20 ms, about 10 s, idling the main looper each time so results
		// posted to the main thread can run.
		for (int i = 0; i < 500 && !f.exists(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// exists() turns true as soon as the file is created, so the writer gets another 100 ms
		// before the test goes on.
		Thread.sleep(100);
		assertTrue(f + " missing", f.exists());
	}

	@Test
	public void selfSpreadWritesQRCodeFetchesIconAndTellsUnity() throws Exception {
		// Without fixUID there is no uid, which is the error case in the next test.
		call("fixUID", "7");
		call("selfSpread", "r1", "Ann", "5", "s1", "One", "cb");
		File qr = new File(dir, "IconEncode.jpg");
		// The QR code is written before the call returns, while the icon comes from the server
		// later, so only shareIcon.jpg needs waitFor.
		assertTrue(qr.exists());
		assertTrue(unity().contains("OnShareCreateQRCodeSuccess(" + qr + ")"));
		assertTrue(unity().contains("OnShareInfoUpdate(http://share.example/s?uid=7&roleId=r1,"
				+ "http://share.example/s?uid=7&roleId=r1&serverId=s1&info=cb,http://cdn.example/share/icon.jpg,Ann invites you,Ann Lv.5 on One)"));
		waitFor(new File(dir, "shareIcon.jpg"));
	}

	@Test
	public void selfSpreadWithoutLoginTellsUnityTheError() throws Exception {
		call("selfSpread", "r1", "Ann", "5", "s1", "One", "cb");
		assertEquals("[OnShareInfoError(getShareUrl failed: uid and roleId are needed)]", unity().toString());
	}

	@Test
	public void supportListAndIsSupport() throws Exception {
		// IsSupport matches names exactly, so "Twitter" and null both give 0.
		assertEquals("facebook_moments,facebook_friends,twitter,line", a.getSurportShareList());
		ShareManager m = new ShareManager();
		m.InitShareSDK(a);
		assertEquals(1, m.IsSupport("twitter"));
		assertEquals(0, m.IsSupport("Twitter"));
		assertEquals(0, m.IsSupport(null));
	}

	@Test
	public void shareLinkAndShareImageTellUnityThePlatform() throws Exception {
		call("shareLink", "http://x.example", "T", "D", "/no/thumb.jpg", "twitter");
		call("shareImage", "/p.jpg", "line");
		choose(2);
		call("shareImage", "/p.jpg", "line");
		// The cancelled pick adds no message, so only two successes appear.
		choose(-1);
		assertEquals("[OnShareSuccess(facebook_moments), OnShareSuccess(twitter)]", unity().toString());
	}

	@Test
	public void unsupportedPlatformFailsAndEmptyListOnlyToasts() {
		ShareManager m = new ShareManager();
		m.InitShareSDK(a);
		m.ReleaseShareSDK();
		m.ShareText(0, "hi");
		// After ReleaseShareSDK, the share at index 0 fails and names that index's platform.
		assertEquals("[OnShareFaild(facebook_moments)]", unity().toString());
		m.InitSupportList();
		m.ShareLink(0, "T", "D", "http://x.example", "");
		// With the support list emptied, ShareLink sends Unity nothing, so the count stays at 1,
		// and only a toast reports the empty list.
		assertEquals(1, unity().size());
		assertEquals("分享失败,supportList.size() = 0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetItemFallsBackToSceneZero() throws Exception {
		ShareManager m = new ShareManager();
		Method reset = ShareManager.class.getDeclaredMethod("ResetItem", FNShareItem.class, int.class);
		reset.setAccessible(true);
		FNShareItem item = new FNShareItem();
		String[] scenes = new String[3];
		int[] idx = { 4, 5, -1 };
		// The same item is reused, so each call overwrites shareScene: index 4 gives "user_home",
		// while 5 and -1 give "dead".
		for (int i = 0; i < 3; i++) {
			reset.invoke(m, item, idx[i]);
			scenes[i] = item.shareScene;
		}
		assertArrayEquals(new String[] { "user_home", "dead", "dead" }, scenes);
	}

	@Test
	public void saveImageToGalleryWritesTheQRCodeAndAsksForAScan() {
		ShareManager m = new ShareManager();
		m.InitShareSDK(a);
		m.InitShareURL(a, "7", "r1", "Ann", "5", "s1", "One", "cb");
		m.saveImageToGallery(a);
		File saved = new File(dir, "zzsjQRCodeIcon.jpg");
		assertTrue(saved.length() > 0);
		Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
	}

	@Test
	public void checkShareNeedResFetchesThePictures() throws Exception {
		// Port 0 picks any free port, and the backlog of 1 is enough for the one connection.
		try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> { // a download that breaks off mid-transfer
				try (Socket c = cut.accept()) {
					c.getInputStream().read(new byte[8192]);
					// The chunk header 100 is hexadecimal for 256 bytes, but only "abc" follows
					// before the socket closes, so the download breaks off.
					c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\nabc".getBytes());
				} catch (IOException e) {
				}
			}).start();
			// Runs the task on this thread. The part after '#' names the target file, and the try
			// closes the server afterwards.
			new ShareTask().doInBackground("zzsjShare", "http://localhost:" + cut.getLocalPort() + "/g.png#shareGrade1.png");
		}
		ShareManager m = new ShareManager();
		m.InitShareSDK(a);
		m.CheckShareNeedRes();
		waitFor(new File(dir, "shareBattle_t.png"));
		assertEquals(22, dir.list().length);
		// Equal lengths show that the full fetch replaced the truncated shareGrade1.png.
		assertEquals(new File(dir, "shareGrade2.png").length(), new File(dir, "shareGrade1.png").length());
	}

	@Test
	public void formedPhotoIsComposedAndShared() throws Exception {
		ShareManager m = new ShareManager();
		m.InitShareSDK(a);
		m.InitFormedPhotoShareSDK();
		m.FormedPhoto(1, "99", "Gold", "Top", "3", "HeadIcon_10001.png", "shareGrade1.png");
		File formed = new File(dir, "formedShare.jpg");
		// Before the pictures are fetched, FormedPhoto writes nothing.
		assertFalse(formed.exists()); // the pictures are not fetched yet
		m.CheckShareNeedRes();
		waitFor(new File(dir, "shareBattle_t.png"));
		m.InitShareURL(a, "7", "r1", "Ann", "5", "s1", "One", "cb");
		m.FormedPhoto(1, "99", "Gold", "Top", "3", "HeadIcon_10001.png", "shareGrade1.png");
		assertTrue(formed.exists());
		// Item 0 is facebook_moments, as the success message shows.
		choose(0);
		assertTrue(unity().contains("OnShareSuccess(facebook_moments)"));
	}
}
