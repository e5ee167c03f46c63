/*
 * Checks two lifecycle forwards of TalvilinActivity: with isOpenChartboost on, the back key
 * finishes it, and a resume after RestAPIs_Guid is set posts an access event as a type-35
 * callback.
 */
package com.talvilin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.Collections;

import org.junit.Test;

/** Lifecycle forwarding: the back key and resume (the restart re-check is in SdkInitTest). */
public class LifecycleTest extends RunsApp {
	@Test
	public void backKeyWithChartboostOnLeavesTheGame() {
		assertTrue(TalvilinConfig.isOpenChartboost);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resumeSendsTheRestAccessEventOnceThereIsAGuid() throws Exception {
		// The first resume, before any login, had no GUID to send.
		assertEquals(Collections.emptyList(), Host.callbacks(35));

		TalvilinConfig.RestAPIs_Guid = "guid-1";
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pause, then resume, drives onResume with the GUID now present; settling waits for the
		// event's thread.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		Host.settle();

		String access = null;
		// Keeps the last type-35 event containing &event=access&; if there is none, access stays
		// null and the assertion below throws.
		for (String event : Host.callbacks(35)) {
			if (event.contains("&event=access&")) {
				access = event;
			}
		}
		// The event begins with 1 and the separator, then the public server's rest/event URL with
		// v=1.
		assertTrue(access.startsWith("1;_;_;http://public.game.example/rest/event?v=1&"));
		assertTrue(access.contains("&gudid=guid-1&"));
	}
}
