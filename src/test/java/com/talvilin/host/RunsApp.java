package com.talvilin.host;

import com.talvilin.activity.TalvilinActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the app afresh as Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunsApp {
	protected TalvilinActivity activity;

	@Before
	public void launchApp() throws Exception {
		activity = Host.launch();
	}
}
