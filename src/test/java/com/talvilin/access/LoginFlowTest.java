/*
 * Exercises the activity's login rules without server replies. processSDKLogin does nothing before
 * initSdk, and a saved guest logs straight in. processSDKReLogin clears the GUID and opens
 * TalvilinSDKLoginActivity. processEnterGame blocks further logins until
 * processGameRetureLoginScreen. Each test seeds its state with saveGuestLogin and initSdk from
 * RunsApp.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_activity.TalvilinSDKBindTipsActivity;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Login and enter game without the server's answers: processSDKLogin, re-login, the login screen return, enter game. */
public class LoginFlowTest extends RunsApp {
	/**
	 * Throws NullPointerException when no screen was started, so call it only where one is
	 * expected.
	 */
	private String nextScreenClass() {
		return Host.nextScreen().getComponent().getClassName();
	}

	@Test
	public void loginBeforeInitDoesNothing() throws Exception {
		saveGuestLogin();
		activity.processSDKLogin("");
		Host.settle();
		assertNull(Host.nextScreen());
		// An empty type-28 list shows that no login result was produced.
		assertEquals(Collections.emptyList(), Host.callbacks(28));
	}

	@Test
	public void savedGuestLogsInAtOnce() throws Exception {
		saveGuestLogin();
		initSdk();
		activity.processSDKLogin("");
		Host.settle();
		assertTrue(Host.callbacks(28).contains("Guest;_;_;0"));
		assertNull(Host.nextScreen());
	}

	@Test
	public void reLoginClearsTheSessionAndShowsTheLoginScreen() throws Exception {
		initSdk();
		TalvilinConfig.RestAPIs_Guid = "guid-1";
		activity.processSDKReLogin(1);
		Host.settle();
		assertEquals(Arrays.asList(""), Host.callbacks(28));
		// The GUID is set back to the text _null, while type 28 receives a single empty string.
		assertEquals("_null", TalvilinConfig.RestAPIs_Guid);
		assertEquals(TalvilinSDKLoginActivity.class.getName(), nextScreenClass());
	}

	@Test
	public void loginsInGameAreIgnoredUntilTheGameReturnsToTheLoginScreen() throws Exception {
		saveGuestLogin();
		initSdk();
		// Entering the game, even with an empty string, makes the following login a no-op.
		activity.processEnterGame("");
		activity.processSDKLogin("");
		Host.settle();
		assertEquals(Collections.emptyList(), Host.callbacks(28));

		activity.processGameRetureLoginScreen();
		activity.processSDKLogin("");
		Host.settle();
		assertTrue(Host.callbacks(28).contains("Guest;_;_;0"));
	}

	@Test
	public void enterGameOfAnUnboundGuestShowsTheBindTips() throws Exception {
		saveGuestLogin();
		initSdk();
		// With five fields and no server name, enter game is refused: Game_Account stays empty, no
		// type-30 callback is sent and no screen opens; the sixth field S1 makes it count.
		activity.processEnterGame("acc;_;_;r1;_;_;Bob;_;_;10;_;_;1");
		Host.settle();
		assertEquals("", TalvilinConfig.Game_Account);
		assertEquals(Collections.emptyList(), Host.callbacks(30));
		assertNull(Host.nextScreen());

		activity.processEnterGame("acc;_;_;r1;_;_;Bob;_;_;10;_;_;1;_;_;S1");
		Host.settle();
		assertEquals("acc", TalvilinConfig.Game_Account);
		assertEquals("S1", TalvilinConfig.Game_ServerName);
		assertEquals(Arrays.asList("0"), Host.callbacks(30));
		assertEquals(TalvilinSDKBindTipsActivity.class.getName(), nextScreenClass());
	}
}
