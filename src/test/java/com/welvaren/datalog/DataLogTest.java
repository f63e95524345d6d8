/*
 * Robolectric tests of WelvarenDataLog: the channel from preferences or the manifest, the union
 * parameters, the online-time clock and its saved slots, switching to the standby domain, and
 * signed error posts. fresh resets the singleton so that each test runs the constructor again.
 * served captures what StubServer prints to System.out. Statics changed by a test are put back
 * before it ends.
 */
package com.welvaren.datalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.welvaren.net.NetUtil;
import com.welvaren.net.ServerConfig;
import com.welvaren.net.WelvarenParameters;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataLogTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences file the data log reads and writes.
	 */
	final SharedPreferences prefs = app.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE);
	/**
	 * Kept for the whole test, so every served call in one test adds to the same text.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	interface Step {
		void run() throws Exception;
	}

	/** What the server printed while step ran. */
	String served(Step step) throws Exception {
		StubServer.start();
		// Auto-flush makes each server line reach out at once.
		System.setOut(new PrintStream(out, true));
		try {
			step.run();
		} finally {
			// Restored in finally, so a failing step cannot leave stdout redirected.
			System.setOut(stdout);
		}
		return out.toString();
	}

	/** A new instance (the constructor runs again), its clock started. */
	static WelvarenDataLog fresh(Context context) throws Exception {
		Field f = WelvarenDataLog.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Releasing the old instance stops its clock before the reference is cleared and a new
		// instance is made for app id "1001".
		if (f.get(null) != null)
			((WelvarenDataLog) f.get(null)).release();
		f.set(null, null);
		return WelvarenDataLog.getInstance(context, "1001");
	}

	static Map<String, String> union(WelvarenDataLog log) {
		Map<String, String> m = new HashMap<>();
		// Collects every added pair into a map so single keys can be checked.
		log.addUnionParameters(new WelvarenParameters() {
			public void add(String key, String value) {
				m.put(key, value);
			}
		});
		return m;
	}

	@After
	public void release() throws Exception {
		// Leaves a new, already released instance, so no clock runs into the next test.
		fresh(app).release();
	}

	@Test
	public void getInstanceTakesManifestChannelAndUnionParameters() throws Exception {
		WelvarenDataLog log = fresh(app);
		// The manifest channel is saved as "channel_201", and channel_id is the part after
		// "channel_".
		assertEquals("channel_201", prefs.getString("channel", ""));
		assertEquals("201", union(log).get("channel_id"));
		assertEquals("0", union(log).get("aid"));
		assertEquals("", union(log).get("utm_term"));
	}

	@Test
	public void channelSavedThenDefault() throws Exception {
		// A saved channel wins over the manifest: "channel_7" gives "7".
		prefs.edit().putString("channel", "channel_7").commit();
		assertEquals("7", union(fresh(app)).get("channel_id"));
		String[] name = { "no.such.app" };
		// The array lets this context's package name change after it is created.
		Context other = new ContextWrapper(app) {
			public String getPackageName() {
				return name[0];
			}
		};
		prefs.edit().clear().commit();
		// An unknown package, and below a package whose meta-data has no channel, both fall back
		// to "113".
		assertEquals("113", union(fresh(other)).get("channel_id"));
		PackageInfo noChannel = new PackageInfo();
		noChannel.packageName = name[0] = "no.channel.app";
		noChannel.applicationInfo = new ApplicationInfo();
		noChannel.applicationInfo.packageName = name[0];
		noChannel.applicationInfo.metaData = new Bundle();
		noChannel.applicationInfo.metaData.putString("other", "x");
		shadowOf(app.getPackageManager()).installPackage(noChannel);
		assertEquals("113", union(fresh(other)).get("channel_id"));
	}

	@Test
	public void userOnlineLogReportsSavedTimeThenReleaseStopsClock() throws Exception {
		WelvarenDataLog log = fresh(app);
		long start = log.onlineSeconds;
		String printed = served(() -> {
			log.userOnlineLog(app, "u1", "r1", "s1", "x");
			Thread.sleep(3000);
		});
		Matcher m = Pattern.compile("user_online.php: \\{.*online_data=_(\\d+)").matcher(printed);
		assertTrue(printed, m.find() && printed.contains("channel_id=201"));
		// The reported online time is a multiple of 300 s.
		assertEquals(0, Long.parseLong(m.group(1)) % 300);
		// The "?" default tells an absent key from the "" left after reporting.
		assertEquals("", prefs.getString("onlineData", "?"));
		// The clock counted at least 2 s during the 3 s sleep.
		assertTrue(log.onlineSeconds >= start + 2);
		log.release();
		long stopped = log.onlineSeconds;
		Thread.sleep(1100);
		// After release the count stays the same.
		assertEquals(stopped, log.onlineSeconds);
	}

	@Test
	public void saveJoinsThreeHundredSecondSlots() throws Exception {
		WelvarenDataLog log = fresh(app);
		// Releasing first stops the clock, so onlineSeconds changes only through the writes below.
		log.release();
		prefs.edit().putString("roleLevel", "3").commit();
		log.onlineSeconds = 1000;
		new OnlineDataSaveTask(log).run();
		log.onlineSeconds = 1250;
		new OnlineDataSaveTask(log).run();
		// Each run saves roleLevel_slot, with the time rounded down to 300 s (1000 gives 900, 1250
		// gives 1200), and joins the entries with '*'.
		assertEquals("3_900*3_1200", prefs.getString("onlineData", ""));
	}

	@Test
	public void failedDomainCheckSwitchesToStandby() throws Exception {
		WelvarenDataLog log = fresh(app);
		ServerConfig.mainUrl = "http://localhost/";
		new UserOnlineReportTask(log).run();
		assertEquals("1", WelvarenDataLog.isMaster);
		// The .invalid domain is reserved and never resolves, so the check fails and the task
		// switches to the standby URL.
		ServerConfig.mainUrl = "http://no-such-host.invalid/";
		ServerConfig.standbyUrl = "http://standby.example/";
		new UserOnlineReportTask(log).run();
		// The URLs are reset before the asserts, so a failed assert cannot leave them changed.
		ServerConfig.mainUrl = ServerConfig.standbyUrl = "http://datalog.example/";
		assertEquals("0", WelvarenDataLog.isMaster);
		assertEquals("http://standby.example/user_online.php", WelvarenDataLog.onlineUrl);
	}

	@Test
	public void errorLogsAreSignedAndFlagChecked() throws Exception {
		String printed = served(() -> {
			// postError returns the server's reply before returning, while onSendErrorLog posts in
			// the background, hence the 500 ms wait.
			assertTrue(WelvarenDataLog.postError(app, "http://datalog.example/sdk_error.php", "boom3").contains("success"));
			WelvarenDataLog.onSendErrorLog(app, "boom");
			Thread.sleep(500);
			android.os.Bundle forged = new android.os.Bundle();
			forged.putString("data", "x");
			forged.putString("time", "1");
			// A flag built from data and time alone is rejected with "bad flag".
			forged.putString("flag", NetUtil.md5("x1"));
			assertTrue(NetUtil.post(app, "http://datalog.example/sdk_error.php", forged).contains("bad flag"));
		});
		assertTrue(printed, Pattern.compile("sdk_error.php: flag good, .*\"pluginType\":\"1\",\"errorInfo\":\"boom3\"").matcher(printed).find());
		assertTrue(printed, Pattern.compile("front_error.php: flag good, .*\"errorInfo\":\"boom\"").matcher(printed).find());
	}
}
