/*
 * Tests the statistics messages Unity sends through statisticalInterface, each a number followed
 * by fields joined by ";_;_;". REST events return to Unity as callback 35 texts of the form
 * "1;_;_;<url>", which rest filters by event kind, while appsFlyer reads the events logged on the
 * AppsFlyerLib instance. REST events need a saved GUID, which initWithGuid adds after initSdk, and
 * messages with too few fields send nothing. Several tests set static TalvilinConfig flags that
 * the code under test reads.
 */
package com.talvilin.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.appsflyer.AppsFlyerLib;
import com.drasano.RestAPIs.TalvilinRestAPIsInterface;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_activity.TalvilinSDKBindTipsActivity;
import com.talvilin.sdk_interface.TalvilinSDKConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class StatisticalTest extends RunsApp {
	/**
	 * The exact callback text that a cross-sell pop sends to Unity; the xsell test counts it
	 * exactly.
	 */
	private static final String XSELL = "0;_;_;http://public.game.example/rest/xsell?client=android&appid=YOUR_DRASANO_APP_ID";

	/** As initSdk, then the player gets a GUID as a login gives it. */
	private void initWithGuid() throws Exception {
		initSdk();
		TalvilinRestAPIsInterface.getInstance().Rest_SaveGUDID("guid-1");
	}

	/**
	 * Each message is followed by Host.settle before the next one is sent.
	 */
	private void send(String... messages) throws InterruptedException {
		for (String message : messages) {
			activity.statisticalInterface(message);
			Host.settle();
		}
	}

	/** The REST event URLs of one kind posted through Unity (callback 35, "1;_;_;<url>"). */
	private static List<String> rest(String event) {
		List<String> urls = new ArrayList<String>();
		for (String text : Host.callbacks(35)) {
			// Requiring & on both sides keeps one event name from matching a longer one.
			// substring(6) drops the six-character prefix "1;_;_;".
			if (text.startsWith("1;_;_;") && text.contains("&event=" + event + "&")) {
				urls.add(text.substring(6));
			}
		}
		return urls;
	}

	private static List<AppsFlyerLib.TrackedEvent> appsFlyer(String name) {
		List<AppsFlyerLib.TrackedEvent> events = new ArrayList<AppsFlyerLib.TrackedEvent>();
		// Iterates over a copy, so events added to the list during the loop cannot disturb it.
		for (AppsFlyerLib.TrackedEvent event : new ArrayList<AppsFlyerLib.TrackedEvent>(AppsFlyerLib.getInstance().trackedEvents)) {
			if (event.name.equals(name)) {
				events.add(event);
			}
		}
		return events;
	}

	@Test
	public void restEventsAreSentOnlyWithAGuid() throws Exception {
		initSdk();
		// Without a GUID, neither FTUE step 3 nor message 15 reaches callback 35.
		send("16;_;_;3", "15");
		assertTrue(Host.callbacks(35).isEmpty());

		TalvilinRestAPIsInterface.getInstance().Rest_SaveGUDID("guid-1");
		// With the GUID, 16 with step 3 gives one ftue event and 15 gives one fbconnect event. 16
		// with an extra field x adds no second ftue.
		send("16;_;_;3", "15", "16;_;_;4;_;_;x");
		List<String> ftue = rest("ftue");
		assertEquals(1, ftue.size());
		assertTrue(ftue.get(0).startsWith("http://public.game.example/rest/event?v=1&appid=YOUR_DRASANO_APP_ID&app_version="));
		assertTrue(ftue.get(0).contains("&step=3&") && ftue.get(0).contains("&gudid=guid-1&"));
		// The vid is the advertising ID that the client reports for this activity.
		assertTrue(ftue.get(0).contains("&vid=" + AdvertisingIdClient.getAdvertisingIdInfo(activity).getId() + "&"));
		assertEquals(1, rest("fbconnect").size());
	}

	@Test
	public void enterGameSendsTheAccessEventAndStartsTheHeartbeat() throws Exception {
		initWithGuid();
		// AsyncTasks run on Android's own executors, as on a device
		ShadowPausedAsyncTask.overrideExecutor(null);
		// With only two fields, message 6 sends no access event.
		send("6;_;_;acc;_;_;7");
		assertTrue(rest("access").isEmpty());

		send("6;_;_;acc;_;_;7;_;_;Seven");
		assertEquals(1, rest("access").size());
		// The heartbeat runs on a background AsyncTask, so the test polls up to 100 times at 20
		// ms, about two seconds, for its first URL.
		for (int wait = 0; wait < 100 && rest("heartbeat").isEmpty(); wait++) {
			Thread.sleep(20);
		}
		assertTrue(rest("heartbeat").get(0).contains("&int=60&"));
		// The third field of the complete message 6 becomes the server name.
		assertEquals("Seven", TalvilinConfig.Game_ServerName);

		// The heartbeat, which never ends, leaves the other AsyncTasks their turn
		CountDownLatch ran = new CountDownLatch(1);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				ran.countDown();
				return null;
			}
		}.execute();
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void accountNoviceAndPlayerInfoEvents() throws Exception {
		initWithGuid();
		// Message 5 stores the first account, and a second 5 with extra fields leaves it as alice.
		send("5;_;_;alice", "5;_;_;bob;_;_;x");
		assertEquals("alice", TalvilinConfig.Game_Account);

		// Message 7 marks the player as in the game without replacing the stored account.
		send("7;_;_;carol");
		assertTrue(TalvilinConfig.Game_Is_In_The_Game);
		assertEquals("alice", TalvilinConfig.Game_Account);

		// Of the two message 8 variants, only the one with three fields sends tutorial.
		send("8;_;_;dave;_;_;1", "8;_;_;dave;_;_;1;_;_;S1");
		assertEquals(1, rest("tutorial").size());
		assertTrue(rest("tutorial").get(0).contains("&tc=c&"));

		// Only the message with two life balances sends life and currency events; the one with a
		// single life balance sends neither life event.
		send("17;_;_;c1;_;_;c2;_;_;c3;_;_;x;_;_;l1", "17;_;_;c1;_;_;c2;_;_;c3;_;_;x;_;_;l1;_;_;l2");
		List<String> all = Host.callbacks(35);
		String life = rest("life").get(0);
		String currency = rest("currency").get(0);
		assertEquals(1, rest("life").size());
		assertTrue(life.contains("&life_balance_1=l1&life_balance_2=l2&"));
		assertTrue(currency.contains("&currency_balance_1=c1&currency_balance_2=c2&currency_balance_3=c3&"));
		// The life event reaches Unity before the currency event from the same message.
		assertTrue(all.indexOf("1;_;_;" + life) < all.indexOf("1;_;_;" + currency));
	}

	@Test
	public void levelUpTracksTheLevelAndOffersBindingAtTen() throws Exception {
		initWithGuid();
		// Same key as saveGuestLogin, written here as the Guest ordinal.
		activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE).edit()
				.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest.ordinal()).commit();
		// Only the last message, with level field 11, is complete, giving one af_level_achieved
		// and one level event, both at level 11.
		send("7;_;_;a;_;_;1;_;_;S1", "12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob", "12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob;_;_;11");
		assertEquals(1, appsFlyer("af_level_achieved").size());
		assertEquals(11, appsFlyer("af_level_achieved").get(0).values.get("af_level"));
		assertTrue(rest("level").get(0).contains("&level_user=11&"));
		// Drains every started screen to show that level 11 started no bind-tips screen.
		for (Intent screen = Host.nextScreen(); screen != null; screen = Host.nextScreen()) {
			assertFalse(TalvilinSDKBindTipsActivity.class.getName().equals(screen.getComponent().getClassName()));
		}

		// Level 10 starts the bind-tips screen for the guest.
		send("12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob;_;_;10");
		assertEquals(10, appsFlyer("af_level_achieved").get(1).values.get("af_level"));
		assertEquals(TalvilinSDKBindTipsActivity.class.getName(), Host.nextScreen().getComponent().getClassName());

		// The complete message 10 stores its third field as the role level and its last as the
		// role name.
		send("10;_;_;a;_;_;1;_;_;S1;_;_;r2", "10;_;_;a;_;_;1;_;_;S1;_;_;r2;_;_;Ann");
		assertEquals("1", TalvilinConfig.Game_RoleLevel);
		assertEquals("Ann", TalvilinConfig.Game_RoleName);
	}

	@Test
	public void payTracksThePurchaseAndCompletePayPostsItOnlyAfterGameBau() throws Exception {
		initWithGuid();
		// These three messages give one af_purchase in all.
		send("13;_;_;4.99;_;_;Gems;_;_;gem100", "14;_;_;4.99;_;_;Gems", "14;_;_;4.99;_;_;Gems;_;_;gem100");
		assertEquals(1, appsFlyer("af_purchase").size());
		// Revenue is compared with the float 4.99f, so it must be stored as a Float, not a Double.
		assertEquals(4.99f, appsFlyer("af_purchase").get(0).values.get("af_revenue"));
		assertEquals("gem100", appsFlyer("af_purchase").get(0).values.get("af_content_id"));
		assertEquals("USD", appsFlyer("af_purchase").get(0).values.get("af_currency"));

		// While isGameBauPay is false, message 39 posts no purchase event.
		send("39;_;_;4.99;_;_;100;_;_;gem100");
		assertTrue(rest("purchase").isEmpty());
		// As GameBauVirtualStoreInterface.CreateOrder marks a GameBau pay
		TalvilinConfig.isGameBauPay = true;
		send("39;_;_;4.99;_;_;100", "39;_;_;4.99;_;_;100;_;_;gem100");
		assertEquals(1, rest("purchase").size());
		// The receipt joins the name Gems from message 14 with the 100 from message 39, with the
		// space encoded as +.
		assertTrue(rest("purchase").get(0).contains("&item=gem100&val=4.99&currency=USD&receipt=Gems+100&"));
	}

	@Test
	public void xsellPopsOnTheShipAboveLevelNineAtMostTwiceADay() throws Exception {
		initWithGuid();
		// The timer's flag is up before any level is known
		TalvilinConfig.RestAPIs_XSell_shouldPOP = true;
		// A field of 1 means on the ship, yet with no level known, or at level 9 below, nothing
		// pops even with the flag up.
		activity.getSDKConfig("20;_;_;1");
		send("12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob;_;_;9");
		// The heartbeat timer sets this flag
		TalvilinConfig.RestAPIs_XSell_shouldPOP = true;
		activity.getSDKConfig("20;_;_;1");
		send("12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob;_;_;10");
		// The level is now 10, but a field of 0 pops nothing.
		activity.getSDKConfig("20;_;_;0");
		assertFalse(Host.callbacks(35).contains(XSELL));

		activity.getSDKConfig("20;_;_;1");
		// The first of these two calls pops and uses up the flag; the second, without the flag,
		// does not pop.
		activity.getSDKConfig("20;_;_;1");
		assertEquals(1, Host.callbacks(35).stream().filter(XSELL::equals).count());
		// The flag is raised for each of two calls, yet only one more pop follows, reaching two in
		// all.
		for (int pop = 0; pop < 2; pop++) {
			TalvilinConfig.RestAPIs_XSell_shouldPOP = true;
			activity.getSDKConfig("20;_;_;1");
		}
		assertEquals(2, Host.callbacks(35).stream().filter(XSELL::equals).count());

		// A fresh launch still pops nothing at level 10, so the day's count outlasts the activity.
		activity = Host.launch();
		initWithGuid();
		send("12;_;_;a;_;_;1;_;_;S1;_;_;r1;_;_;Bob;_;_;10");
		TalvilinConfig.RestAPIs_XSell_shouldPOP = true;
		activity.getSDKConfig("20;_;_;1");
		assertFalse(Host.callbacks(35).contains(XSELL));
	}
}
