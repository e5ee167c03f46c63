/*
 * Covers getSDKConfig and getSDKConfigInfo codes that need no login: device queries, alerts,
 * environment switch, exit, browser pages, Unity debug, the Helpshift menu, folder copy and the
 * user-center calls. config sends a code and settles, so callbacks raised on the looper or worker
 * threads are in place; getSDKConfigInfo answers are read directly. Fields are joined with ;_;_;.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drasano.heroesofskyrealm.R;
import com.helpshift.support.Support;
import com.ralderel.access.TalvilinSDKHelpShiftActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

public class SdkConfigTest extends RunsApp {
	private void config(String content) throws InterruptedException {
		activity.getSDKConfig(content);
		Host.settle();
	}

	@Test
	public void deviceQueriesAnswerUnity() throws Exception {
		config("2");
		// Code 2 answers on type 8 with 32 lowercase hex digits.
		assertTrue(Host.callbacks(8).get(0).matches("[0-9a-f]{32}"));
		config("4");
		assertEquals(Arrays.asList("1"), Host.callbacks(10));

		String assets = activity.getFilesDir() + "/assets";
		// Registers 100 total, 20 free and 10 available blocks; the answer is the available count
		// in KiB, 10 times BLOCK_SIZE divided by 1024, followed by ;_;_;0.
		ShadowStatFs.registerStats(assets, 100, 20, 10);
		config("5;_;_;" + assets);
		assertEquals(Arrays.asList(10 * ShadowStatFs.BLOCK_SIZE / 1024 + ";_;_;0"), Host.callbacks(11));
		// Without a path: the larger free space of the device, and the asset path stays.
		config("5");
		assertTrue(Host.callbacks(11).get(1).matches("[1-9][0-9]*;_;_;0"));
		assertEquals(assets, TalvilinConfig.Game_Local_Asset_Path);

		// Code 17 answers a positive number, and code 18 answers three numbers, the first of them
		// positive.
		assertTrue(activity.getSDKConfigInfo("17").matches("[1-9][0-9]*"));
		assertTrue(activity.getSDKConfigInfo("18").matches("[1-9][0-9]*;_;_;[0-9]+;_;_;[0-9]+"));

		// Code 43 puts its text on the clipboard.
		activity.getSDKConfigInfo("43;_;_;invite code 42");
		Host.settle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void alertShowsOneOrTwoFields() throws Exception {
		// One field becomes the message only; two fields become the title and the message.
		config("6;_;_;Server busy");
		assertEquals("Server busy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		config("6;_;_;Notice;_;_;Maintenance at noon");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Notice", dialog.getTitle().toString());
		assertEquals("Maintenance at noon", dialog.getMessage().toString());
	}

	@Test
	public void environmentSwitchChangesTheServerUrlReported() throws Exception {
		// Environment 1 is reported by code 7 as its server URL and the 1 after it on type 15.
		config("8;_;_;1");
		config("7");
		assertEquals("YOUR_GAME_ID;_;_;YOUR_PLATFORM_ID;_;_;GooglePlay;_;_;http://intranet.game.example/;_;_;1;_;_;guest;_;_;android",
				Host.callbacks(15).get(0));
		// Type 22 names the main.1 obb of this package, and type 23 is the MD5 of the certificate
		// launch installed, zero-padded to 32 hex digits by %032x.
		assertTrue(Host.callbacks(22).get(0).endsWith("/main.1." + activity.getPackageName() + ".obb"));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(Host.signingCertificate());
		assertEquals(Arrays.asList(String.format("%032x", new BigInteger(1, md5))), Host.callbacks(23));
		assertFalse(Host.callbacks(24).get(0).isEmpty());
		assertEquals(Arrays.asList("0"), Host.callbacks(33));

		// Environment 2 reports the URL set by code 11, and environment 0 reports the public one.
		config("8;_;_;2");
		config("11;_;_;http://jump.game.example/;_;_;x");
		config("11;_;_;http://jump.game.example/");
		config("7");
		assertTrue(Host.callbacks(15).get(1).contains(";_;_;http://jump.game.example/;_;_;2;_;_;"));
		config("8;_;_;0");
		config("7");
		assertTrue(Host.callbacks(15).get(2).contains(";_;_;http://public.game.example/;_;_;0;_;_;"));
	}

	@Test
	public void exitFinishesTheActivityUnlessTheSdkHasAnExitScreen() throws Exception {
		config("9");
		assertTrue(activity.isFinishing());

		// resetIsFinishing clears the flag so each later check sees only the new call.
		shadowOf(activity).resetIsFinishing();
		// Code 24 answers SDK_Config_Is_HaveExitGameSceen as 0 or 1, and processExitGame finishes
		// the activity only when it is 0.
		assertEquals("0", activity.getSDKConfigInfo("24"));
		activity.processExitGame();
		assertTrue(activity.isFinishing());

		shadowOf(activity).resetIsFinishing();
		TalvilinConfig.SDK_Config_Is_HaveExitGameSceen = true;
		assertEquals("1", activity.getSDKConfigInfo("24"));
		activity.processExitGame();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void webPagesOpenInTheBrowser() throws Exception {
		// Code 10 starts ACTION_VIEW with the given URL.
		config("10;_;_;https://forum.game.example/news");
		Intent page = Host.nextScreen();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://forum.game.example/news", page.getDataString());

		// Code 38 with no field answers an empty string and starts nothing; with like it opens
		// FB_Like_URL.
		assertEquals("", activity.getSDKConfigInfo("38"));
		Host.settle();
		assertNull(Host.nextScreen());
		activity.getSDKConfigInfo("38;_;_;like");
		Host.settle();
		assertEquals(TalvilinConfig.FB_Like_URL, Host.nextScreen().getDataString());
	}

	@Test
	public void unityDebugFollowsCode12() throws Exception {
		// A missing field leaves the flag as it was.
		config("12;_;_;1");
		assertTrue(TalvilinConfig.Game_Is_UnityDebug);
		config("12");
		assertTrue(TalvilinConfig.Game_Is_UnityDebug);
		config("12;_;_;0");
		assertFalse(TalvilinConfig.Game_Is_UnityDebug);
	}

	@Test
	public void helpshiftMenuOpensOnceUntilResumeAndItsButtonsOpenSupport() throws Exception {
		initSdk();
		// The second code 16 starts nothing; only a pause and resume allow the menu to open again.
		config("16");
		Intent menu = Host.nextScreen();
		assertEquals(TalvilinSDKHelpShiftActivity.class.getName(), menu.getComponent().getClassName());
		config("16");
		assertNull(Host.nextScreen());

		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		config("16");
		assertNotNull(Host.nextScreen());

		// Each button starts its Support action and finishes the menu, so the menu is rebuilt from
		// the same intent for the second button.
		TalvilinSDKHelpShiftActivity screen = Host.open(menu);
		screen.findViewById(R.id.button_1_help).performClick();
		assertEquals(Support.ACTION_FAQS, Host.nextScreen().getAction());
		assertTrue(screen.isFinishing());
		screen = Host.open(menu);
		screen.findViewById(R.id.button_2_help).performClick();
		assertEquals(Support.ACTION_CONVERSATION, Host.nextScreen().getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void copyFolderReportsSuccessOrFailure() throws Exception {
		File from = new File(activity.getFilesDir(), "bundle");
		new File(from, "maps").mkdirs();
		Files.write(new File(from, "maps/world.bin").toPath(), new byte[] { 1, 2, 3 });
		File to = new File(activity.getFilesDir(), "copy");
		// The first call has a source but no target and sends no type-20 callback; the second
		// copies the whole tree and sends 1.
		config("19;_;_;1;_;_;" + from);
		config("19;_;_;1;_;_;" + from + ";_;_;" + to);
		assertEquals(Arrays.asList("1"), Host.callbacks(20));
		assertTrue(Arrays.equals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(to, "maps/world.bin").toPath())));

		// A missing source and a missing asset name each send 0.
		config("19;_;_;2;_;_;" + new File(from, "missing") + ";_;_;" + to + "/missing");
		config("19;_;_;0;_;_;missing;_;_;" + to + "/asset");
		assertEquals(Arrays.asList("1", "0", "0"), Host.callbacks(20));
	}

	@Test
	public void userCenterLogoutAndPlatformScreen() throws Exception {
		// Logout and the user-center amount answer 0, and index 0 sends no type-6 callback.
		assertEquals(0, activity.processGameLogout());
		assertEquals(0, activity.getSDKUserCenterAmount());
		activity.processSDKUserCenterForIndex(0);
		assertTrue(Host.callbacks(6).isEmpty());

		// With eight fields, the answer follows SDK_Config_Is_Open_Platform_Pay_Screen; a
		// two-field text answers 0 even with the flag on.
		String pay = "a;_;_;b;_;_;c;_;_;4.99;_;_;e;_;_;f;_;_;gem100;_;_;h";
		assertEquals(0, activity.getIsOpenPlatformScreen(pay));
		TalvilinConfig.SDK_Config_Is_Open_Platform_Pay_Screen = true;
		assertEquals(1, activity.getIsOpenPlatformScreen(pay));
		assertEquals(0, activity.getIsOpenPlatformScreen("a;_;_;b"));
	}
}
