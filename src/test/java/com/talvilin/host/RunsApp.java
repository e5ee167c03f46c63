/*
 * Base for the Robolectric tests. Before every test it launches a fresh TalvilinActivity through
 * Host, and subclasses reach the SDK through helpers that build on each other. initSdk grants the
 * storage and phone permissions before asking for the version update. openLoginScreen needs that
 * init first and opens the screen the login request started, and loginAsGuest clicks on that
 * screen. saveGuestLogin writes the stored login platform directly, with no login flow.
 */
package com.talvilin.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.drasano.heroesofskyrealm.R;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts the app afresh as Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunsApp {
	/**
	 * Replaced before every test by launchApp, so no test sees the activity of another.
	 */
	protected TalvilinActivity activity;

	@Before
	public void launchApp() throws Exception {
		activity = Host.launch();
	}

	/** The player has allowed everything before, so the update check inits the SDK at once. */
	protected void initSdk() throws InterruptedException {
		// The permissions are granted before processSDKVersionUpdate runs, so the check finds them
		// already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		activity.processSDKVersionUpdate();
		Host.settle();
	}

	/** After init, Unity asks for the login and the login screen opens. */
	protected TalvilinSDKLoginActivity openLoginScreen() throws Exception {
		initSdk();
		activity.processSDKLogin("");
		Host.settle();
		// The intent the login request started is opened as a real screen, so the caller can find
		// and click its views.
		return Host.open(Host.nextScreen());
	}

	/** The player taps the guest button on the login screen. */
	protected void loginAsGuest() throws Exception {
		openLoginScreen().findViewById(R.id.imageView1).performClick();
		Host.settle();
	}

	/** The last login on this device was a guest's. */
	protected void saveGuestLogin() {
		// commit() writes at once rather than in the background, so the stored platform is there
		// for the very next SDK call.
		activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE).edit().putInt("login_platform", 1).commit();
	}
}
