/*
 * Checks the app start: the Application is TalvilinApplication, and the created activity sends one
 * type-0 callback 1. A file talvilin/debug on external storage, present when a new
 * TalvilinActivity is set up, turns Game_Is_Debug on.
 */
package com.talvilin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends RunsApp {
	@Test
	public void startTellsUnityThatTheActivityIsCreated() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TalvilinApplication);
		assertEquals(Arrays.asList("1"), Host.callbacks(0));
	}

	@Test
	public void debugFileOnExternalStorageTurnsTheDebugLogOn() throws Exception {
		// launch left the flag off; the file is made afterwards, so a second activity is built to
		// read it.
		assertFalse(TalvilinConfig.Game_Is_Debug);
		File debug = new File(Environment.getExternalStorageDirectory(), "talvilin/debug");
		debug.getParentFile().mkdirs();
		debug.createNewFile();
		Robolectric.buildActivity(TalvilinActivity.class).setup();
		assertTrue(TalvilinConfig.Game_Is_Debug);
	}
}
