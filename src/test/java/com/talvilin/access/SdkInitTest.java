/*
 * Walks processSDKVersionUpdate through its permission sequence. An explanation dialog naming
 * Storage comes first, then one system prompt each for read storage, write storage and phone
 * state. Only after all three grants come the type-1 callback 1, the billing service binding and
 * AppsFlyer's dev key. A denial leads to a dialog whose Setting button opens the app details
 * screen; granting there and restarting the activity re-checks and completes init.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.platform.app.InstrumentationRegistry;

import com.appsflyer.AppsFlyerLib;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** processSDKVersionUpdate, the permission prompts, processSDKInit; the permission re-check on restart. */
public class SdkInitTest extends RunsApp {
	@Test
	public void versionUpdateAsksEachPermissionThenInitsOnce() throws Exception {
		// It answers 1 and shows the explanation before any system prompt.
		assertEquals(1, activity.processSDKVersionUpdate());
		Host.settle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\"Storage\""));
		assertNull(shadowOf(activity).getLastRequestedPermission());

		Host.tapDialog("OK");
		for (String permission : new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE }) {
			// Type 1 stays empty until the last grant, and each prompt asks for exactly the next
			// permission.
			assertEquals(Collections.emptyList(), Host.callbacks(1));
			assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
			Host.permit(activity, true);
		}

		assertEquals(Arrays.asList("1"), Host.callbacks(1));
		// One bound service connection, the billing service that Host registered for the Play
		// store.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		assertTrue(AppsFlyerLib.getInstance().devKey != null);

		// A second update check finds everything granted and does not init again.
		activity.processSDKVersionUpdate();
		Host.settle();
		assertEquals(Arrays.asList("1"), Host.callbacks(1));

		// Facebook, VK and guest are ready: a player with no saved platform gets the login screen.
		activity.processSDKLogin("");
		Host.settle();
		assertEquals(TalvilinSDKLoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
	}

	@Test
	public void deniedPromptLeadsToSettingsAndRestartRechecks() throws Exception {
		activity.processSDKVersionUpdate();
		Host.settle();
		Host.tapDialog("OK");
		// The first prompt is denied.
		Host.permit(activity, false);

		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Application Settings"));
		Host.tapDialog("Setting");
		Intent settings = Host.nextScreen();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The details screen targets this app's package URI.
		assertEquals("package:com.drasano.heroesofskyrealm", settings.getDataString());
		assertEquals(Collections.emptyList(), Host.callbacks(1));

		// The player allows all three in the settings and comes back.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pause, stop and restart drive onRestart, which re-checks the permissions and runs init.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
		instrumentation.callActivityOnRestart(activity);
		Host.settle();
		assertEquals(Arrays.asList("1"), Host.callbacks(1));
	}
}
