/*
 * Runs a Brazil purchase end to end: a guest login, config code 35, a platform pay request, then a
 * click on the chooser's pay button. It then checks the order StubServer recorded, the price and
 * payload sent for the store order, and the browser intent to the order page. Finally it checks
 * the Portuguese toast and the closed chooser after the activity pauses and resumes.
 */
package com.drasano.GameBauVirtualStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drasano.heroesofskyrealm.R;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.stubs.StubServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameBauTest extends RunsApp {
	@Test
	public void brazilPaysThroughTheGameBauPageAndIsToldOnReturn() throws Exception {
		loginAsGuest();

		activity.getSDKConfig("35");
		// Fields are split by ";_;_;", and the price 4.99 here is expected to arrive as "499",
		// with order id "1" as the payload.
		activity.processPlatformPay("acc;_;_;r1;_;_;1;_;_;4.99;_;_;500;_;_;1;_;_;gem500;_;_;gem500");
		Host.settle();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.findViewById(R.id.btn_pay_boa).performClick();
		Host.settle();

		Map<String, String> order = StubServer.orders.get("1");
		assertEquals("baupay", order.get("adfrom2"));
		assertEquals("gem500", order.get("productid"));
		String gameBauOrder = StubServer.gameBauOrders.keySet().iterator().next();
		Map<String, String> sent = StubServer.gameBauOrders.get(gameBauOrder);
		assertEquals("1", sent.get("payload"));
		assertEquals("499", sent.get("price"));
		Intent page = Host.nextScreen();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://payment.store.example/baustore/purchase/order-info?order=" + gameBauOrder, page.getDataString());

		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		Host.settle();
		assertEquals("O item que você comprou com êxito será entregue a você em breve", ShadowToast.getTextOfLatestToast());
		assertFalse(chooser.isShowing());
	}
}
