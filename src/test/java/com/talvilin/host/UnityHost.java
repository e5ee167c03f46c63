/*
 * Drives the app as Unity would. playCalls reads one command per line, play sends it to a test
 * action, to a public method of one of the listed singletons, or to a public TalvilinActivity
 * method through invoke, and report prints what each step produced. Some state lasts across steps:
 * the stack of opened screens that front trims, and the intent a "result" line answers. Counters
 * and an identity set also record which dialogs, toasts and notifications were already printed, so
 * each one is reported once.
 */
package com.talvilin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinCheckProcess;
import com.talvilin.yaya.TalvilinYaYaAccess;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays Unity's side from the file of calls named by -Dcalls, one a line, and prints what
 * came back after each (see README, "Start"). Run only by its own command, not by the plain test run.
 */
public class UnityHost extends RunsApp {
	/**
	 * The extra under which a permission-request intent carries its permission names; report
	 * prints them for a permission prompt.
	 */
	private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	/** The Play Store's catalogue for this host: the product a purchase can name. */
	private static final String PRODUCT = "com.drasano.heroesofskyrealm.gem60";

	/**
	 * A command word that equals one of these simple names calls that class's getInstance; any
	 * other word is taken as a TalvilinActivity method.
	 */
	private final List<Class<?>> singletons = Arrays.asList(TalvilinYaYaAccess.class, TalvilinCheckProcess.class, TalvilinUnityAccess.class);
	// the app's screens opened so far; the last one not finished is in front
	private final LinkedList<Activity> screens = new LinkedList<Activity>();
	/**
	 * Set by report to the newest intent started for a result that is not a permission request; it
	 * stays null until one is seen.
	 */
	private Intent lastForResult;
	/**
	 * Index into ShadowDialog's shown list up to which dialogs have already been printed.
	 */
	private int dialogsSeen;
	/**
	 * Toast count at the last report; when several toasts appeared since then, only the latest is
	 * printed.
	 */
	private int toastsSeen;
	/**
	 * Compared by reference, so a notification posted again as a new object is printed again, and
	 * distinct but equal-looking ones are each reported.
	 */
	private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

	@Test
	public void playCalls() throws Exception {
		// The product is registered before any line runs, so a purchase line can name it.
		Host.store.addProduct(PRODUCT, "$0.99");
		screens.add(activity);
		// The first report shows what launching alone produced, before any command.
		report();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped and not echoed.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// Only the first space splits the line: "tap imageView1" gives word tap and rest
			// imageView1, and "processSDKLogin a b" passes "a b" as a single argument.
			String[] words = line.split(" ", 2);
			String rest = words.length > 1 ? words[1] : null;
			play(words[0], rest);
			Host.settle();
			report();
		}
	}

	private void play(String word, String rest) throws Exception {
		switch (word) {
		case "tap":
			tap(rest);
			break;
		case "permit":
			// permit needs a word after it; any word other than yes counts as a refusal.
			Host.permit(activity, rest.equals("yes"));
			break;
		case "result":
			// The first word is ok, and anything else means canceled; key=value extras follow it.
			result(rest.split(" "));
			break;
		case "back":
			front().onBackPressed();
			break;
		case "leave":
			// leave and return drive the lifecycle of the screen in front through its own
			// controller, not the main activity's.
			controller(front()).pause().stop();
			break;
		case "return":
			controller(front()).restart().resume();
			break;
		case "alarms":
			alarms();
			break;
		case "mic":
			Host.microphone(Integer.parseInt(rest));
			break;
		default:
			// A singleton line reads class, method, then arguments split on " | ". For example,
			// "TalvilinUnityAccess foo a | 3" gives call ["foo", "a | 3"] and arguments ["a",
			// "3"].
			Class<?> singleton = singletons.stream().filter(c -> c.getSimpleName().equals(word)).findFirst().orElse(null);
			if (singleton != null) {
				String[] call = rest.split(" ", 2);
				invoke(singleton.getMethod("getInstance").invoke(null), singleton, call[0],
						call.length > 1 ? call[1].split(" \\| ") : new String[0]);
			} else {
				// An activity line passes its whole rest as one argument, or none when the line is
				// a single word.
				Object returned = invoke(activity, TalvilinActivity.class, word,
						rest == null ? new String[0] : new String[] { rest });
				// Void methods return null, so only a real return value is printed.
				if (returned != null) {
					System.out.println("returned " + returned);
				}
			}
		}
	}

	// Calls the public method of that name with the given arguments, each as String or int
	private static Object invoke(Object target, Class<?> type, String name, String[] args) throws Exception {
		// Only methods declared on the given type are searched, not inherited ones, and the first
		// public match by name and count wins. A one-parameter method also matches zero arguments
		// and then gets "", which Integer.parseInt rejects for an int.
		for (Method m : type.getDeclaredMethods()) {
			Class<?>[] params = m.getParameterTypes();
			if (m.getName().equals(name) && Modifier.isPublic(m.getModifiers())
					&& (params.length == args.length || params.length == 1 && args.length == 0)) {
				Object[] values = new Object[params.length];
				for (int i = 0; i < params.length; i++) {
					String arg = i < args.length ? args[i] : "";
					// Only int parameters are converted; every other parameter type receives the
					// raw String.
					values[i] = params[i] == int.class ? (Object) Integer.parseInt(arg) : arg;
				}
				return m.invoke(target, values);
			}
		}
		throw new IllegalArgumentException("no public method " + name + " with " + args.length + " argument(s) on " + type.getSimpleName());
	}

	/** Taps the view of that id name, or of that word (a dialog's button), on the dialog or screen in front. */
	private void tap(String name) {
		// The latest dialog is used only while it is still showing; once it is dismissed, taps go
		// to the screen in front.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : front().getWindow()).getDecorView();
		// getIdentifier returns 0 when no id of that name exists. That switches to matching by
		// text, such as a dialog button's label.
		int id = root.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id != 0 ? root.findViewById(id) : withText(root, name);
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " in front");
		}
		view.performClick();
	}

	/**
	 * Searches depth-first, children in order, and returns the first TextView whose text equals
	 * the word exactly; Buttons qualify because they are TextViews.
	 */
	private static View withText(View view, String word) {
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Returns the last screen started for a result to the app, with the given extras. */
	private void result(String[] words) {
		Intent data = new Intent();
		// Every word after the first is a key=value extra. A key with no = gets an empty string,
		// and all values stay strings.
		for (String pair : Arrays.copyOfRange(words, 1, words.length)) {
			String[] keyValue = pair.split("=", 2);
			data.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		// The result goes to the main activity as the answer to lastForResult, which is null if
		// report has not yet recorded one.
		shadowOf(activity).receiveResult(lastForResult, words[0].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
	}

	/** Fires the alarms whose time has come, first moving the clock to the earliest one if none has. */
	private void alarms() {
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// Only the earliest alarm decides how far the clock moves; alarms due at the same moment
		// then fire together in the loop below.
		ShadowAlarmManager.ScheduledAlarm next = alarmManager.peekNextScheduledAlarm();
		if (next != null && next.getTriggerAtMs() > now(next)) {
			// The clock moves by exactly the gap. With the alarm at 5000 and now at 2000, it
			// advances 3000 ms and the alarm becomes due.
			ShadowSystemClock.advanceBy(Duration.ofMillis(next.getTriggerAtMs() - now(next)));
		}
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
			if (alarm.getTriggerAtMs() <= now(alarm)) {
				System.out.println("alarm: " + describe(shadowOf(alarm.operation).getSavedIntent()));
				alarmManager.fireAlarm(alarm);
			}
		}
	}

	private static long now(ShadowAlarmManager.ScheduledAlarm alarm) {
		// RTC alarms are compared with wall time and the elapsed kinds with time since boot, so
		// each alarm is measured on its own clock.
		boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
		return wallClock ? ShadowSystemClock.currentTimeMillis() : SystemClock.elapsedRealtime();
	}

	private Activity front() {
		// Finished screens are dropped from the end only when asked, and the first entry, the main
		// activity, is never removed, so there is always a front.
		while (screens.size() > 1 && screens.getLast().isFinishing()) {
			screens.removeLast();
		}
		return screens.getLast();
	}

	private static ActivityController<?> controller(Activity screen) {
		// Reads the controller field of the screen's shadow by reflection, so lifecycle steps act
		// on the controller that built the screen.
		return ReflectionHelpers.getField(shadowOf(screen), "controller");
	}

	/** Prints the screens started (opening the app's own), dialogs, toasts and notifications since the last call. */
	private void report() throws Exception {
		// the newest screen started for a result is the one "result" answers
		Intent newest = null;
		// Drains the whole queue so older intents are not picked up later. Permission requests are
		// skipped, since permit answers those.
		for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
			if (newest == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
				newest = lastForResult = r.intent;
			}
		}
		List<Intent> started = new ArrayList<Intent>();
		for (Intent i = Host.nextScreen(); i != null; i = Host.nextScreen()) {
			// Inserting each one at index 0 reverses the order in which Host.nextScreen yields
			// them.
			started.add(0, i);
		}
		for (Intent intent : started) {
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
				System.out.println("permission prompt: " + String.join(", ", intent.getStringArrayExtra(PERMISSION_NAMES)));
			} else {
				System.out.println("screen: " + describe(intent));
			}
			// Only intents for this app's own package are opened and pushed as the new front
			// screen; all others are just printed.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
				screens.add(Host.open(intent));
			}
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs shown since the last report print in show order, and dialogsSeen only grows, so
		// each dialog prints once.
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			System.out.println("dialog: " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			String text = ShadowToast.getTextOfLatestToast();
			// A toast with a custom view has no plain text, so the texts of its view are printed
			// instead.
			System.out.println("toast: " + (text != null ? text : texts(ShadowToast.getLatestToast().getView()).trim()));
		}
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			Bundle extras = notification.extras;
			// add returns false for a notification already printed. getAllNotifications lists
			// every notification on each call, but each is printed only once.
			if (notificationsSeen.add(notification)) {
				System.out.println("notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
						+ extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	private static String describe(Intent intent) {
		// An explicit intent is named by its class and an implicit one by its action, followed by
		// its data and each extra, for example "Foo x=1".
		String text = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
		if (intent.getData() != null) {
			text += " " + intent.getData();
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				text += " " + key + "=" + extras.get(key);
			}
		}
		return text;
	}

	// The texts a view shows, each in quotes after a space
	private static String texts(View view) {
		// A hidden or gone view adds nothing, and neither do its children, since the recursion
		// stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty TextView adds nothing, so the output holds only texts that have content.
			return text.length() > 0 ? " \"" + text + "\"" : "";
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}
