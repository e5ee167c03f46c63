/*
 * Sets up and drives the Robolectric world the tests run in. On every run after the first, launch
 * restores the non-final statics of the app's compiled classes to their first-run values and
 * reruns Application.onCreate. It then gives AsyncTask daemon threads, resets StubServer and the
 * Unity messages, signs the package, mounts storage and binds PlayStoreStandIn as billing before
 * building TalvilinActivity. settle waits for the looper and worker threads; callbacks,
 * nextScreen, open, permit and tapDialog read results or act for the user.
 */
package com.talvilin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.android.vending.billing.PlayStoreStandIn;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.stubs.StubServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's and the player's part for the tests and the start: launches the app from the
 * manifest with the game-server stand-in and the Play Store stand-in, lets the code's threads
 * finish, opens the screens the code starts, answers permission prompts and dialogs.
 */
public final class Host {
	/** The static fields of the app's and the stand-ins' classes as the first run's app start left them. */
	private static final Map<Field, Object> firstState = new LinkedHashMap<Field, Object>();

	/**
	 * Replaced on every launch; tests add products and pay through it.
	 */
	public static PlayStoreStandIn store;

	private Host() {
	}

	/** Starts the app as Android does, with every singleton and setting back at its first value. */
	public static TalvilinActivity launch() throws Exception {
		// Answers false on the first run, when the statics are only captured.
		if (restoreStatics()) {
			// Robolectric made this run's Application before the restore: let its start set its part again.
			RuntimeEnvironment.getApplication().onCreate();
		}
		// The REST heartbeat never ends: give each run's tasks threads of their own.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool(task -> {
			// These threads are not named Thread-N, so settle never waits on them, and as daemons
			// they do not keep the JVM alive.
			Thread t = new Thread(task, "AsyncTask");
			t.setDaemon(true);
			return t;
		}));
		// Clearing makes callbacks see only this run's messages.
		UnityPlayer.messages.clear();
		StubServer.start();
		StubServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		// An installed app is signed: the package carries the stand-in server's certificate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(signingCertificate()) };
		// The external storage is mounted, and every path reports this machine's space.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = new File("/");
		// The machine's real space as block counts of BLOCK_SIZE for total, free and usable,
		// registered for the root.
		ShadowStatFs.registerStats(root, (int) (root.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
				(int) (root.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (root.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
		store = new PlayStoreStandIn(app);
		// Binding to com.android.vending's InAppBillingService hands the app the store object.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		// setup runs create, start and resume; settling then lets the start's work finish.
		TalvilinActivity activity = Robolectric.buildActivity(TalvilinActivity.class).setup().get();
		settle();
		return activity;
	}

	/** The certificate the app is signed with: the stand-in server's, from the keystore the build made. */
	public static byte[] signingCertificate() throws Exception {
		// The keystore path comes from the javax.net.ssl.trustStore property, with password
		// changeit; the certificate under alias stub is returned in its encoded form.
		KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), "changeit".toCharArray());
		return keys.getCertificate("stub").getEncoded();
	}

	/** From now on the microphone hears a steady sound of that amplitude; 0, as at launch, is silence. */
	public static void microphone(int amplitude) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				// Every read fills the requested span with the amplitude and reports the full size
				// as read.
				Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) amplitude);
				return sizeInShorts;
			}
		});
	}

	/** Puts the static fields back as the first run found them; false for the first run itself. */
	private static boolean restoreStatics() throws Exception {
		// On the first call, walks target/classes and skips the android tree; loading a class runs
		// its static initialisers, so the values captured are those after init.
		if (firstState.isEmpty()) {
			Path classes = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(classes)) {
				for (Path p : (Iterable<Path>) files::iterator) {
					String name = classes.relativize(p).toString();
					if (!name.endsWith(".class") || name.startsWith("android" + File.separator)) {
						continue;
					}
					// Strips the 6 characters of .class and turns separators into dots:
					// com/talvilin/host/Host.class becomes com.talvilin.host.Host, and nested
					// names keep their $.
					Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
					for (Field f : c.getDeclaredFields()) {
						int m = f.getModifiers();
						// Only static, non-final, non-synthetic fields are captured.
						if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()) {
							f.setAccessible(true);
							firstState.put(f, f.get(null));
						}
					}
				}
			}
			return false;
		}
		for (Map.Entry<Field, Object> e : firstState.entrySet()) {
			Object first = e.getValue();
			// The captured reference is the object the first run then used, so a collection or map
			// is emptied in place before being set back.
			if (first instanceof Collection) {
				((Collection<?>) first).clear();
			} else if (first instanceof Map) {
				((Map<?, ?>) first).clear();
			}
			// A null instance, since the fields are static.
			e.getKey().set(null, first);
		}
		return true;
	}

	/** Lets the main looper and the code's own threads finish what they started. */
	public static void settle() throws InterruptedException {
		// Stops after three quiet passes in a row or after 15 s, without reporting a timeout. A
		// pass idles the main looper, then counts any live thread named Thread-N as busy; busy
		// resets the count and sleeps 20 ms, quiet sleeps 5 ms.
		long end = System.currentTimeMillis() + 15000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				busy |= t.isAlive() && t.getName().matches("Thread-\\d+");
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(busy ? 20 : 5);
		}
	}

	/** The texts of the callbacks of one type that reached Unity, in order. */
	public static List<String> callbacks(int type) {
		List<String> texts = new ArrayList<String>();
		// Locks the shared list while copying, so no message is added mid-scan.
		synchronized (UnityPlayer.messages) {
			for (String m : UnityPlayer.messages) {
				// The separator in the prefix keeps types apart: 28;_;_;x does not match type 2's
				// prefix 2;_;_;, so it is left out of type 2.
				if (m.startsWith(type + ";_;_;")) {
					texts.add(m.substring((type + ";_;_;").length()));
				}
			}
		}
		return texts;
	}

	/** Takes the latest screen the app started that is not taken yet (Robolectric keeps them newest first), or null. */
	public static Intent nextScreen() {
		// Each call removes the screen it answers.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Launches the app's own screen that an intent names, as Android would, and brings it to the front. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		// Works only for classes this test run can load; others throw ClassNotFoundException.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// The intent is passed on so the screen sees its extras.
		T screen = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return screen;
	}

	/** Answers the last permission prompt the app raised. */
	public static void permit(Activity activity, boolean yes) throws InterruptedException {
		// There must be a request already, or the next lines throw NullPointerException.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (yes) {
			// Only a yes grants; a no leaves the permissions ungranted.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		}
		// As Android does before it hands the answer on, so that the app may ask again.
		ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
		// Every requested permission gets the same answer.
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		settle();
	}

	/** Taps the button of the dialog in front that shows the given word. */
	public static void tapDialog(String word) throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the positive, negative and neutral buttons in that order and clicks the first
		// whose text matches.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button b = dialog.getButton(which);
			if (b != null && word.contentEquals(b.getText())) {
				b.performClick();
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("no button " + word + " on the dialog in front");
	}
}
