/*
 * Follows an in-app purchase from processPlatformPay: the order is recorded at StubServer, then
 * the Google Play buy intent is requested. A paid result comes back through onActivityResult, is
 * checked and consumed, and is reported as a type-35 event and an AppsFlyer af_purchase event.
 * orderGems leaves a logged-in guest with gem100 priced and the buy screen unpaid, for each test
 * to finish its own way.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayStoreStandIn;
import com.appsflyer.AppsFlyerLib;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.stubs.StubServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends RunsApp {
	// account, role, server, money, currency, quantity, product (Google Play), product (order)
	private static final String PAY = "acc;_;_;r1;_;_;1;_;_;0.99;_;_;100;_;_;1;_;_;gem100;_;_;gem100";

	@Test
	public void payOrdersAtTheServerThenOpensTheGooglePlayBuyScreen() throws Exception {
		IntentSenderRequest buy = orderGems();
		// The order carries productid and amount from the pay text, cid from the role field, and
		// adfrom2.
		Map<String, String> order = StubServer.orders.get("1");
		assertEquals("gem100", order.get("productid"));
		assertEquals("0.99", order.get("amount"));
		assertEquals("r1", order.get("cid"));
		assertEquals("android", order.get("adfrom2"));
		// Sending the IntentSender starts the PlayStoreStandIn purchase screen for gem100; before
		// payment nothing is reported on type 35.
		buy.send();
		Intent screen = Host.nextScreen();
		assertEquals(PlayStoreStandIn.ACTION_PURCHASE, screen.getAction());
		assertEquals("gem100", screen.getStringExtra("productId"));
		assertTrue(Host.callbacks(35).isEmpty());
	}

	@Test
	public void paidPurchaseIsCheckedByTheServerAndConsumed() throws Exception {
		IntentSenderRequest buy = orderGems();
		// store.pay makes the paid result intent, which is delivered with the buy request's own
		// request code.
		shadowOf(activity).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, Host.store.pay("gem100"));
		Host.settle();
		assertConsumedAndReported();
		AppsFlyerLib.TrackedEvent event = AppsFlyerLib.getInstance().trackedEvents.get(AppsFlyerLib.getInstance().trackedEvents.size() - 1);
		assertEquals("af_purchase", event.name);
		assertEquals("gem100", event.values.get("af_content_id"));
		// Revenue is compared as the float 0.99f; a double value would not be equal as an object.
		assertEquals(0.99f, event.values.get("af_revenue"));
	}

	@Test
	public void cancelledPurchaseIsNotPostedAndAnUnknownProductIsRefused() throws Exception {
		IntentSenderRequest buy = orderGems();
		// A cancelled result posts nothing.
		shadowOf(activity).callOnActivityResult(buy.requestCode, Activity.RESULT_CANCELED, new Intent());
		Host.settle();
		assertTrue(Host.callbacks(35).isEmpty());

		// gem999 was neither added to the store nor listed by code 22, so the pay is refused with
		// a toast.
		activity.processPlatformPay(PAY.replace("gem100;_;_;gem100", "gem999;_;_;gem999"));
		Host.settle();
		assertEquals("This item is not available for purchase.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enterGameRechecksAnOwnedPurchaseAndPostsTheGcmToken() throws Exception {
		orderGems();
		// Paying without delivering the result leaves an owned, unconsumed purchase, which enter
		// game finds and completes; enter game also posts the GCM registration with gudid and
		// appid.
		Host.store.pay("gem100");
		activity.processEnterGame("acc;_;_;r1;_;_;Bob;_;_;10;_;_;1;_;_;S1");
		Host.settle();
		assertConsumedAndReported();
		Map<String, String> registration = StubServer.gcmRegistrations.get(0);
		assertEquals(TalvilinConfig.RestAPIs_Guid, registration.get("gudid"));
		assertEquals(TalvilinConfig.DrasaNo_AppID, registration.get("appid"));
		assertFalse(registration.get("token").isEmpty());
	}

	private void assertConsumedAndReported() throws Exception {
		// API version 3, inapp items, no continuation token; an empty data list means the purchase
		// was consumed.
		assertTrue(Host.store.getPurchases(3, activity.getPackageName(), "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
		// The latest type-35 event is also used as the assertion message, so its full text shows
		// on failure.
		String event = Host.callbacks(35).get(Host.callbacks(35).size() - 1);
		assertTrue(event, event.contains("event=purchase&item=gem100&val=0.99"));
	}

	/** A guest buys gem100: the game's order, then the Google Play buy screen, asked for and left unpaid. */
	private IntentSenderRequest orderGems() throws Exception {
		loginAsGuest();
		Host.store.addProduct("gem100", "$0.99");
		// Code 22 is not settled on its own; the settle after the pay covers both.
		activity.getSDKConfig("22;_;_;gem100:0.99:100");
		activity.processPlatformPay(PAY);
		Host.settle();
		// The last IntentSenderRequest is the buy intent that the pay asked for.
		return shadowOf(activity).getLastIntentSenderRequest();
	}
}
