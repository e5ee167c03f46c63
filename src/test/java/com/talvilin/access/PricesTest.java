package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PricesTest extends RunsApp {
	/** Grants the permissions and lets processSDKVersionUpdate run processSDKInit, which binds Google Play. */
	private void initSdk() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		activity.processSDKVersionUpdate();
		Host.settle();
	}

	@Test
	public void skuListAsksGooglePlayForThePricesShown() throws Exception {
		initSdk();
		Host.store.addProduct("gem100", "R$ 4,99");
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
