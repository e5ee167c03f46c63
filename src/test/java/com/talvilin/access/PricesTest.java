/*
 * Checks that code 22 takes a list of id:price:amount entries separated by ; and fetches their
 * Play store prices, which code 21 then answers per id. Ids the store lacks, malformed entries and
 * a missing id all answer the text null. A price already stored survives a relaunch and is not
 * fetched again, while missing ones are.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;


import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import org.junit.Test;

public class PricesTest extends RunsApp {
	@Test
	public void skuListAsksGooglePlayForThePricesShown() throws Exception {
		initSdk();
		Host.store.addProduct("gem100", "R$ 4,99");
		// broken:1 has two parts instead of three, and gem200 is listed but not in the store.
		activity.getSDKConfig("22;_;_;gem100:0.99:100;gem200:1.99:200;broken:1");
		Host.settle();
		assertEquals("R$ 4,99", activity.getSDKConfigInfo("21;_;_;gem100"));
		assertEquals("null", activity.getSDKConfigInfo("21;_;_;gem200"));
		assertEquals("null", activity.getSDKConfigInfo("21;_;_;broken"));
		assertEquals("null", activity.getSDKConfigInfo("21"));
	}

	@Test
	public void storedPricesAreNotAskedAgain() throws Exception {
		initSdk();
		Host.store.addProduct("gem100", "R$ 4,99");
		activity.getSDKConfig("22;_;_;gem100:0.99:100;gem200:1.99:200");
		Host.settle();

		// Relaunching resets the app's non-final statics, yet gem100 keeps 4,99 although the store
		// now offers 5,49; gem200, unknown before, is fetched.
		activity = Host.launch();
		initSdk();
		Host.store.addProduct("gem100", "R$ 5,49");
		Host.store.addProduct("gem200", "R$ 9,99");
		activity.getSDKConfig("22;_;_;gem100:0.99:100;gem200:1.99:200");
		Host.settle();
		assertEquals("R$ 4,99", activity.getSDKConfigInfo("21;_;_;gem100"));
		assertEquals("R$ 9,99", activity.getSDKConfigInfo("21;_;_;gem200"));
	}
}
