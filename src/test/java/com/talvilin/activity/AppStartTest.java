package com.talvilin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends RunsApp {
	@Test
	public void startTellsUnityThatTheActivityIsCreated() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TalvilinApplication);
		assertEquals(Arrays.asList("1"), Host.callbacks(0));
	}
}
