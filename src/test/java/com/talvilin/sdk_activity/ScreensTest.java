/*
 * Tests the login, bind-tips and bind screens by clicking their views directly, using RunsApp
 * helpers to reach each screen. Each test checks what a click started through Host.nextScreen,
 * whether the screen finishes, and, for login, that callback 28 got nothing. Some tests set static
 * TalvilinSDKConfig fields before opening a screen, and the screen then shows that setting.
 */
package com.talvilin.sdk_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drasano.heroesofskyrealm.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;
import com.vk.sdk.VKSdk;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The login screen's rules and the bind tips and bind screens, without the server's answers. */
public class ScreensTest extends RunsApp {
	@Test
	public void uncheckedAgreementGivesItsTipAndNoLogin() throws Exception {
		TalvilinSDKLoginActivity screen = openLoginScreen();
		((CheckBox) screen.findViewById(R.id.checkBox1)).setChecked(false);
		screen.findViewById(R.id.imageView1).performClick();
		Host.settle();

		assertEquals("Please agree to the User Agreement first.", ShadowToast.getTextOfLatestToast());
		// Callback 28 received nothing, and the screen stays open for another try.
		assertEquals(Collections.emptyList(), Host.callbacks(28));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void secondTapWhileALoginIsUnderWayDoesNothing() throws Exception {
		TalvilinSDKLoginActivity screen = openLoginScreen();
		screen.findViewById(R.id.imageView2).performClick();
		Host.settle();
		// The Facebook tap starts LoginManager's login and finishes the login screen.
		assertEquals(LoginManager.ACTION_LOGIN, Host.nextScreen().getAction());
		assertTrue(screen.isFinishing());

		// Once a login is under way, neither the guest tap nor the Facebook tap starts a screen or
		// sends a callback.
		screen.findViewById(R.id.imageView1).performClick();
		screen.findViewById(R.id.imageView2).performClick();
		Host.settle();
		assertNull(Host.nextScreen());
		assertEquals(Collections.emptyList(), Host.callbacks(28));
	}

	@Test
	public void bindTipsCloseOrLeadToTheBindScreen() throws Exception {
		// A saved guest login followed by processEnterGame starts the bind-tips screen.
		saveGuestLogin();
		initSdk();
		activity.processEnterGame("acc;_;_;r1;_;_;Bob;_;_;10;_;_;1;_;_;S1");
		Host.settle();
		Intent tips = Host.nextScreen();

		// The same intent is opened twice, each time as a fresh screen built with the config in
		// force at that moment.
		TalvilinSDKBindTipsActivity screen = Host.open(tips);
		screen.findViewById(R.id.button_bind_nexttime).performClick();
		assertTrue(screen.isFinishing());

		// Set before the second open, and the screen built after it hides the next-time button.
		TalvilinSDKConfig.TalvilinSDK_IS_Mandatory_Bind = true;
		screen = Host.open(tips);
		assertEquals(View.GONE, screen.findViewById(R.id.button_bind_nexttime).getVisibility());
		screen.findViewById(R.id.button_bind_go).performClick();
		Host.settle();
		assertTrue(screen.isFinishing());
		assertEquals(TalvilinSDKBindActivity.class.getName(), Host.nextScreen().getComponent().getClassName());
	}

	@Test
	public void config37OpensTheBindScreenWhoseButtonsStartEachSignIn() throws Exception {
		initSdk();
		activity.getSDKConfig("37");
		Host.settle();
		// With no saved guest login, config 37 starts no screen.
		assertNull(Host.nextScreen());

		saveGuestLogin();
		activity.getSDKConfig("37");
		Host.settle();
		// The bind logins are set before the screen opens, so the list shows Facebook, Google and
		// VK in that order, and each row's tap must start its matching sign-in.
		TalvilinSDKConfig.TalvilinSDK_BindLogins = new LoginType[] { LoginType.TalvilinSDK_LoginType_Facebook,
				LoginType.TalvilinSDK_LoginType_Google, LoginType.TalvilinSDK_LoginType_VK };
		TalvilinSDKBindActivity screen = Host.open(Host.nextScreen());
		ListView platforms = (ListView) screen.findViewById(R.id.listView_LoginButton);
		String[] signIns = { LoginManager.ACTION_LOGIN, GoogleSignInApi.ACTION_SIGN_IN, VKSdk.ACTION_LOGIN };
		for (int i = 0; i < signIns.length; i++) {
			platforms.getChildAt(i).performClick();
			Host.settle();
			assertEquals(signIns[i], Host.nextScreen().getAction());
		}
		// After starting a sign-in, the bind screen finishes.
		assertTrue(screen.isFinishing());
	}
}
