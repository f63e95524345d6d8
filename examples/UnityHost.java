// The start example: plays Unity's part and no more. It launches MainActivity under Robolectric, then
// runs a call file (-Dcalls=FILE), one call a line, and prints what Unity receives. See README.md.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrano.unity.MainActivity;
import com.torrano.unity.PickedFiles;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Runs as one Robolectric test, so the activities, main looper, alarms and notifications used
 * below are Robolectric's emulated Android ones.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	final Deque<Activity> activities = new ArrayDeque<Activity>();
	/**
	 * Objects keyed by exact class: those instance() creates and every non-null value a call
	 * returns, so a later non-static call on that class reaches the same object; a newer result of
	 * the same class replaces the older one.
	 */
	final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
	/**
	 * Notifications already printed, so printNotices prints each one only once across all lines.
	 */
	final java.util.Set<Notification> notices = new java.util.HashSet<Notification>();

	@Test
	public void run() throws Exception {
		System.out.println("stub server on port " + StubServer.start());
		PickedFiles.register();
		// setup() takes MainActivity through create, start and resume; it becomes the bottom of
		// the stack.
		activities.push(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Runs what onCreate posted to the main looper before the first call is read.
		ShadowLooper.idleMainLooper();
		// With no -Dcalls the file is examples/calls.txt, resolved against the working directory.
		for (String line : Files.readAllLines(new File(System.getProperty("calls", "examples/calls.txt")).toPath())) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			List<String> words = new ArrayList<String>();
			// A quoted word may hold spaces and loses its quotes: Foo#bar "a b" 3 gives [Foo#bar,
			// a b, 3], and "" gives an empty word.
			Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
			while (m.find())
				words.add(m.group(1) != null ? m.group(1) : m.group(2));
			String head = words.remove(0);
			try {
				if (head.startsWith("!"))
					hostAction(head, words);
				else
					call(head, words);
			} catch (InvocationTargetException e) {
				// The invoked method's own exception arrives wrapped, so its cause is printed; any
				// failure is printed and the next line still runs.
				System.out.println("! " + e.getCause());
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			// Runs what the call posted, so activities that finished and notices that were posted
			// are seen below.
			ShadowLooper.idleMainLooper();
			// Drops finished activities from the top, but always keeps at least one.
			while (activities.size() > 1 && activities.peek().isFinishing())
				activities.pop();
			printNotices();
		}
	}

	void hostAction(String action, List<String> words) throws Exception {
		Activity top = activities.peek();
		switch (action) {
		// !wait MS waits MS of wall-clock time, idling the main looper about every 20 ms so work
		// posted meanwhile is run.
		case "!wait":
			long end = System.currentTimeMillis() + Long.parseLong(words.get(0));
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			break;
		case "!next":
			// Takes the next intent recorded by startActivity; an implicit intent with no
			// component cannot be built and is only reported.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				System.out.println("! no activity to start: " + next);
				break;
			}
			// A class that is not an Activity throws ClassCastException here, which run prints.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activities.push(Robolectric.buildActivity(cls, next).setup().get());
			break;
		case "!pick":
			// !pick answers the top activity's pending startActivityForResult: no words cancels, a
			// camera request gets the first word's file copied to its output, any other request
			// gets the words as picked files.
			ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
			if (asked == null) {
				System.out.println("! nothing asked for a result");
				break;
			}
			if (words.isEmpty()) {
				shadowOf(top).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
			} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
				// Only the first word is used, e.g. "!pick shot.jpg" copies shot.jpg over the file
				// the camera was told to write.
				Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				Files.copy(new File(words.get(0)).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				shadowOf(top).receiveResult(asked.intent, Activity.RESULT_OK, null);
			} else {
				// Each word becomes a Uri through PickedFiles; the first is also the single data
				// Uri, and all go into the clip data, so "!pick a.jpg b.jpg" gives data a and clip
				// [a, b].
				Intent data = new Intent();
				for (String w : words) {
					Uri uri = PickedFiles.uri(w);
					if (data.getData() == null)
						data.setData(uri);
					if (data.getClipData() == null)
						data.setClipData(ClipData.newRawUri("picked", uri));
					else
						data.getClipData().addItem(new ClipData.Item(uri));
				}
				shadowOf(top).receiveResult(asked.intent, Activity.RESULT_OK, data);
			}
			break;
		case "!choose":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// !choose N clicks item N of the latest dialog; a negative N cancels it.
			int item = Integer.parseInt(words.get(0));
			if (item < 0)
				dialog.cancel();
			else
				shadowOf(dialog).clickOnItem(item);
			break;
		case "!alarm":
			AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
			// !alarm fires the next scheduled alarm's PendingIntent at once instead of waiting for
			// its time.
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
			if (alarm == null)
				System.out.println("! no alarm set");
			else
				alarm.operation.send();
			break;
		default:
			System.out.println("! unknown host action " + action);
		}
	}

	void call(String head, List<String> words) throws Exception {
		// "Class#method" names the class; a bare name, where hash is -1, means a method on
		// MainActivity and substring(0) keeps all of head.
		int hash = head.indexOf('#');
		Class<?> cls = hash < 0 ? MainActivity.class : Class.forName(head.substring(0, hash));
		String name = head.substring(hash + 1);
		// Searches superclasses too; the first method whose name matches and whose parameters
		// accept the words is invoked, and among overloads getDeclaredMethods gives no set order.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				Object[] args = method.getName().equals(name) ? convert(method, words) : null;
				if (args == null)
					continue;
				method.setAccessible(true);
				// The target is always an instance of the named class, even when the method was
				// found on a superclass.
				Object target = java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : instance(cls);
				Object result = method.invoke(target, args);
				if (result != null)
					instances.put(result.getClass(), result);
				// A void method prints nothing; any other prints "= " with its result, null
				// included.
				if (method.getReturnType() != void.class)
					System.out.println("= " + result);
				return;
			}
		}
		System.out.println("! no method " + name + " taking " + words.size() + " arguments on " + cls.getName());
	}

	Object instance(Class<?> cls) throws Exception {
		// MainActivity is taken from its own getInstance, not from the stack or the cache.
		if (cls == MainActivity.class)
			return MainActivity.getInstance();
		Object found = instances.get(cls);
		if (found == null) {
			try {
				// Tries a constructor taking a Context, given the top activity, then falls back to
				// a no-argument one even if private.
				found = cls.getConstructor(Context.class).newInstance(activities.peek());
			} catch (NoSuchMethodException e) {
				java.lang.reflect.Constructor<?> plain = cls.getDeclaredConstructor();
				plain.setAccessible(true);
				found = plain.newInstance();
			}
			instances.put(cls, found);
		}
		return found;
	}

	/** The words as the method's parameter types, or null where they don't fit. */
	Object[] convert(Method method, List<String> words) {
		Class<?>[] types = method.getParameterTypes();
		boolean varargs = method.isVarArgs();
		// Varargs need at least the fixed parameters; otherwise the word count must equal the
		// parameter count exactly.
		if (varargs ? words.size() < types.length - 1 : words.size() != types.length)
			return null;
		Object[] args = new Object[types.length];
		try {
			for (int i = 0; i < types.length; i++) {
				if (varargs && i == types.length - 1) {
					// The vararg parameter takes all remaining words as a String array.
					args[i] = words.subList(i, words.size()).toArray(new String[0]);
				} else {
					args[i] = value(types[i], words.get(i));
				}
			}
		} catch (RuntimeException e) {
			// A word that fails to parse, or a type value() rejects, makes this method not fit so
			// the search goes on.
			return null;
		}
		return args;
	}

	Object value(Class<?> type, String word) {
		// "@activity" passes the top activity wherever the parameter type accepts it.
		if (word.equals("@activity") && type.isInstance(activities.peek()))
			return activities.peek();
		if (type == String.class)
			return word;
		if (type == int.class || type == Integer.class)
			return Integer.parseInt(word);
		if (type == long.class || type == Long.class)
			return Long.parseLong(word);
		if (type == float.class || type == Float.class)
			return Float.parseFloat(word);
		if (type == double.class || type == Double.class)
			return Double.parseDouble(word);
		// Any word other than "true", in any case, gives false, so a boolean never fails to fit.
		if (type == boolean.class || type == Boolean.class)
			return Boolean.parseBoolean(word);
		throw new IllegalArgumentException(type.getName());
	}

	void printNotices() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// add returns false for a notification already printed.
			if (notices.add(n))
				System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
