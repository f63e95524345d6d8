/*
 * Robolectric tests of MainActivity's Unity bridge: login, pay, device facts, brightness,
 * clipboard, restart and audio saving. Each call's result is read as the last message under the
 * "Unity" log tag. The SDK's dialogs are answered with choose, which ShareTest also uses.
 */
package com.torrano.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity a;

	@Before
	public void start() {
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The last message Unity received, as "Method(message)". */
	static String unity() {
		// Idling first runs messages still queued on the main thread, so the newest one is
		// returned.
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Strips the "SDKManager." prefix and returns "" when nothing was sent.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("SDKManager.", "");
	}

	/** The user taps item N of the dialog on screen; -1 cancels it. */
	public static void choose(int item) {
		// A negative item cancels the latest dialog; any other value clicks that item index.
		if (item < 0)
			ShadowAlertDialog.getLatestAlertDialog().cancel();
		else
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	void login() {
		a.Login();
		choose(0);
	}

	@Test
	public void startSendsPlatformOrInitError() {
		// The 1 in the message is the configured platform id.
		assertEquals("OnSDKDone(1&android)", unity());
		// An empty platform id makes the SDK set-up fail on a freshly built activity.
		FNConfig.fn_platformId = "";
		try {
			start();
			assertTrue(unity().startsWith("OnSDKError("));
		} finally {
			// The static id is restored even if the assertion fails, so later tests start from
			// "1".
			FNConfig.fn_platformId = "1";
		}
	}

	@Test
	public void loginSendsUserOrCancelOrError() {
		login();
		assertTrue(unity().matches("OnLogin\\(name=guest\\d+&uid=\\d+&ext=guest\\)"));
		a.Login();
		choose(-1);
		assertEquals("OnCancelLogin()", unity());
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, login fails before any dialog appears, so there is nothing to
		// choose.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.Login();
		assertTrue(unity().startsWith("OnLoginError("));
	}

	@Test
	public void switchSendsNewUserWhoseUidSharesUse() {
		login();
		String uid = a.m_uid;
		a.SwitchAccount();
		// The new name is "guest" followed by the new uid, and m_uid is updated before the message
		// is sent.
		assertEquals("OnSwitchUser(name=guest" + a.m_uid + "&uid=" + a.m_uid + "&ext=guest)", unity());
		assertNotEquals(uid, a.m_uid);
	}

	@Test
	public void logoutSendsFixedTextOnSuccessAndFailure() {
		login();
		a.Logout();
		assertEquals("OnLoginOut(\u5a09\u3129\u6522\u93b4\u612c\u59db)", unity());
		// Clearing the log ensures the second check sees a newly sent message; logging out again
		// while logged out gives the same fixed text.
		ShadowLog.clear();
		a.Logout();
		assertEquals("OnLoginOut(\u5a09\u3129\u6522\u93b4\u612c\u59db)", unity());
	}

	@Test
	public void payIsUnpaidUnlessSetPaid() {
		login();
		a.Pay("p1", "Gems", "0.99", "order-1");
		choose(0);
		assertTrue(unity().startsWith("OnPayError("));
		a.Pay("p1", "Gems", "0.99", "order-1");
		choose(-1);
		assertEquals("OnCancelPay()", unity());
		// setPaid is static, so the finally block resets it for the other tests.
		SsjjFNSDK.setPaid(true);
		try {
			a.Pay("p1", "Gems", "0.99", "order-1");
			choose(0);
			assertEquals("OnPay(order-1)", unity());
		} finally {
			SsjjFNSDK.setPaid(false);
		}
	}

	@Test
	public void deviceFacts() {
		// These are the values Robolectric's shadows report by default.
		assertEquals("0000000000000", a.GetDeviceId());
		assertEquals("000000000000000", a.GetIMSI());
		assertEquals("", a.GetMacAddr());
		assertEquals(Build.VERSION.RELEASE, a.GetOsVersion());
		assertEquals(Build.BRAND, a.GetPhoneBrand());
		assertEquals(Build.MODEL, a.GetPhoneType());
		assertTrue(a.GetWeithAndHeight().matches("\\d+\\*\\d+"));
		assertFalse(a.GetMemorySize().isEmpty());
		assertEquals(Environment.getExternalStorageDirectory().toString(), a.getStorageRootPath());
		assertEquals(ConnectivityManager.TYPE_MOBILE, a.getNetworkType());
	}

	@Test
	public void operatorFromSimElseFromImsiPrefix() {
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM operator name makes GetOperator fall back to the subscriber id's prefix.
		shadowOf(tm).setSimOperatorName("");
		shadowOf(tm).setSubscriberId("46002123");
		assertEquals("\u6d93\ue15e\u6d57\u7ec9\u8bf2\u59e9", a.GetOperator());
		// An unknown prefix gives "".
		shadowOf(tm).setSubscriberId("99999");
		assertEquals("", a.GetOperator());
		// A non-empty SIM operator name wins over the prefix.
		shadowOf(tm).setSimOperatorName("Op");
		assertEquals("Op", a.GetOperator());
	}

	@Test
	public void brightnessReadsBackAndNonNumberThrows() {
		a.setBrightness("128");
		assertEquals(128, a.getBrightness());
		assertEquals(0, a.getBrightnessMode());
		// The brightness string is parsed as an integer, so a word throws.
		assertThrows(NumberFormatException.class, () -> a.setBrightness("bright"));
	}

	@Test
	public void copyTextToClipboard() {
		a.CopyTextToClipBoard("hello");
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void restartLogsThenRelaunches() throws Exception {
		a.restartApp();
		assertEquals("AppendLog(reboot)", unity());
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// restartApp relaunches through an alarm, so sending that alarm's PendingIntent starts
		// MainActivity.
		shadowOf(am).getNextScheduledAlarm().operation.send();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The first activity is finishing, so a new one is built before testing restartApp2, which
		// starts MainActivity directly with FLAG_ACTIVITY_CLEAR_TASK.
		start();
		a.restartApp2();
		assertEquals("AppendLog(reboot)", unity());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void audioSavedToDest() throws Exception {
		File src = File.createTempFile("rec", ".amr");
		Files.write(src.toPath(), new byte[] { 1, 2, 3 });
		// The out folder does not exist yet, so the save must create it.
		File dest = new File(src.getParent(), "out/saved.amr");
		a.saveAndCompressAudio(src.getPath(), dest.getPath());
		assertEquals("OnRecordSaved(" + dest.getPath() + ")", unity());
		// The bytes arrive unchanged.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(dest.toPath()));
	}
}
