/*
 * Runs the login and bind paths against StubServer. Its accounts map keys prefixed ids such as
 * 301:fb-7 or 304 plus the udid to account numbers, and its bindings map records a bound platform
 * per udid. Tests click real views of the login or bind screen and answer the platform sign-in
 * through signIn. They then check the type-28 and type-2 callbacks, toasts, TalvilinConfig and the
 * server maps. Code 37 opens the bind list and code 36 forces a bind.
 */
package com.talvilin.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasano.heroesofskyrealm.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.stubs.StubServer;
import com.talvilin.utils.TalvilinUtils;
import com.vk.sdk.VKSdk;

import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginServerTest extends RunsApp {
	/**
	 * Six fields with the server name last, as enter game needs to take effect.
	 */
	private static final String ENTER_GAME = "acc;_;_;r1;_;_;Bob;_;_;10;_;_;1;_;_;S1";

	@Test
	public void guestLoginIsCheckedByTheServerAndReadsTheBindState() throws Exception {
		String udid = TalvilinUtils.getInstance().getOpenUDID();
		// A binding for this device's udid before login is what makes isGuestBindState true
		// afterwards.
		StubServer.bindings.put(udid, "facebook");
		loginAsGuest();
		assertEquals(Arrays.asList("Guest;_;_;0"), Host.callbacks(28));
		// The type-2 JSON id must equal the number StubServer holds under 304 plus the udid, and
		// the same number becomes RestAPIs_Guid as text.
		int account = new JSONObject(Host.callbacks(2).get(0)).getInt("id");
		assertEquals(StubServer.accounts.get("304:" + udid).intValue(), account);
		assertEquals(String.valueOf(account), TalvilinConfig.RestAPIs_Guid);
		assertEquals("Welcome", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewguest_welcome)).getText().toString());
		assertTrue(TalvilinSDKConfig.isGuestBindState);
	}

	@Test
	public void guestLoginTheServerRejectsOrCannotBeReachedFailsAndTheLoginScreenOpensAgain() throws Exception {
		// Sealed with a key the server doesn't hold: it answers a state other than 1000.
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(2048);
		// A fresh pair per run; only the public half is kept, as Base64 of its X.509 encoding.
		TalvilinConfig.PHP_Login_RSA_Public_Key = Base64.getEncoder().encodeToString(keys.generateKeyPair().getPublic().getEncoded());
		loginAsGuest();
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		// A rejected login delivers no type-2 answer.
		assertTrue(Host.callbacks(2).isEmpty());

		ShadowToast.reset();
		// The reset ensures the next Login failed toast is new; the jump URL moves requests to a
		// host that does not answer.
		TalvilinConfig.ProcessJumpURLCallBack("http://offline.game.example/");
		activity.processSDKReLogin(1);
		Host.settle();
		// Opens the re-login screen from the last started intent and taps its imageView1; the
		// failure posts 0 as the latest type-12 callback.
		Host.open(lastScreen()).findViewById(R.id.imageView1).performClick();
		Host.settle();
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		assertEquals("0", last(Host.callbacks(12)));
		// A further re-login reopens the login screen, so the failure leaves the flow able to try
		// again.
		activity.processSDKReLogin(1);
		Host.settle();
		assertEquals(TalvilinSDKLoginActivity.class.getName(), lastScreen().getComponent().getClassName());
	}

	@Test
	public void facebookLoginWhoseProfileRequestFailsOffline() throws Exception {
		openLoginScreen().findViewById(R.id.imageView2).performClick();
		// The network is removed after the Facebook click but before the sign-in answer, so the
		// profile request fails; is_Can_Call_Login is back to true and no type-28 result is sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		signIn(LoginManager.EXTRA_USER_ID, "fb-7");
		assertEquals("Facebook " + TalvilinSDKLanguage.GetInstance().PHP_check_login_false(), ShadowToast.getTextOfLatestToast());
		assertTrue(TalvilinConfig.is_Can_Call_Login);
		assertTrue(Host.callbacks(28).isEmpty());
	}

	@Test
	public void facebookLoginFromTheLoginScreen() throws Exception {
		openLoginScreen().findViewById(R.id.imageView2).performClick();
		signIn(LoginManager.EXTRA_USER_ID, "fb-7");
		assertLoggedIn("Facebook", "301:fb-7");
	}

	@Test
	public void googleLoginFromTheLoginScreen() throws Exception {
		((ViewGroup) openLoginScreen().findViewById(R.id.mj_mlistView)).getChildAt(0).findViewById(R.id.button1).performClick();
		signIn(GoogleSignInApi.EXTRA_ACCOUNT_ID, "g-7");
		assertLoggedIn("Google", "303:g-7");
	}

	@Test
	public void vkLoginAgainAsTheLastPlatform() throws Exception {
		// A saved VK ordinal under login_platform makes processSDKLogin go straight to the VK
		// sign-in without the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("last_login_platform", 0).edit()
				.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_VK.ordinal()).commit();
		initSdk();
		activity.processSDKLogin("");
		Host.settle();
		signIn(VKSdk.EXTRA_USER_ID, "vk-7");
		assertLoggedIn("VK", "304:vk-7");
	}

	@Test
	public void bindingAGuestToFacebook() throws Exception {
		bindGuestToFacebook("fb-7");
		// On success the latest type-30 callback is 1, and both server keys end up pointing at the
		// same account.
		assertEquals("1", last(Host.callbacks(30)));
		assertEquals("Bind successfully", ShadowToast.getTextOfLatestToast());
		String udid = TalvilinUtils.getInstance().getOpenUDID();
		assertEquals(StubServer.accounts.get("304:" + udid), StubServer.accounts.get("301:fb-7"));
		assertEquals("facebook", StubServer.bindings.get(udid));
	}

	@Test
	public void facebookAccountOfItsOwnAnswersAlreadyBoundThenForceBindTakesIt() throws Exception {
		// The Facebook id already owns account 99, so binding answers type-31 1 and type-30 0;
		// code 36 then forces the bind and the Facebook key takes the guest's account.
		StubServer.accounts.put("301:fb-7", 99);
		bindGuestToFacebook("fb-7");
		assertEquals(Arrays.asList("1"), Host.callbacks(31));
		assertEquals("0", last(Host.callbacks(30)));

		activity.getSDKConfig("36");
		Host.settle();
		assertEquals("1", last(Host.callbacks(30)));
		assertEquals(StubServer.accounts.get("304:" + TalvilinUtils.getInstance().getOpenUDID()), StubServer.accounts.get("301:fb-7"));
	}

	@Test
	public void bindForAGuestTheServerDoesNotKnowFailsAndLogsOut() throws Exception {
		loginAsGuest();
		// Emptying accounts makes the server unaware of the guest: binding fails, login_platform
		// is reset to 0 and a single type-30 0 is sent.
		StubServer.accounts.clear();
		bindToFacebook("fb-7");
		assertEquals("Binding failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.getSharedPreferences("last_login_platform", 0).getInt("login_platform", -1));
		assertEquals(Arrays.asList("0"), Host.callbacks(30));
	}

	@Test
	public void forceBindWithNothingToBindFailsAtTheServer() throws Exception {
		// After a plain Facebook login there is nothing pending, so code 36 fails with a toast and
		// sends neither type 30 nor type 31.
		openLoginScreen().findViewById(R.id.imageView2).performClick();
		signIn(LoginManager.EXTRA_USER_ID, "fb-7");
		activity.getSDKConfig("36");
		Host.settle();
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Host.callbacks(30).size() + Host.callbacks(31).size());
	}

	private void bindGuestToFacebook(String userId) throws Exception {
		loginAsGuest();
		bindToFacebook(userId);
	}

	/** The player enters the game and binds the account to Facebook from the bind screen. */
	private void bindToFacebook(String userId) throws Exception {
		activity.processEnterGame(ENTER_GAME);
		Host.settle();
		activity.getSDKConfig("37");
		Host.settle();
		// The first row's button_listview starts the sign-in that signIn answers with
		// LoginManager.EXTRA_USER_ID.
		ListView platforms = Host.open(lastScreen()).findViewById(R.id.listView_LoginButton);
		platforms.getChildAt(0).findViewById(R.id.button_listview).performClick();
		signIn(LoginManager.EXTRA_USER_ID, userId);
	}

	/** The player signs in on the stand-in's screen; its result goes back to the app's activity that asked. */
	private void signIn(String userExtra, String userId) throws Exception {
		// Settling first makes sure the sign-in screen has been started before it is taken as the
		// last one.
		Host.settle();
		// Hands RESULT_OK with the user id under the given extra to the activity's
		// onActivityResult for the request that started that screen.
		shadowOf(activity).receiveResult(lastScreen(), Activity.RESULT_OK, new Intent().putExtra(userExtra, userId));
		Host.settle();
	}

	private void assertLoggedIn(String platform, String serverAccount) throws Exception {
		// Exactly one type-28 callback, the platform name followed by user; the type-2 JSON must
		// have state 1000 and the server's account number as id.
		assertEquals(Arrays.asList(platform + ";_;_;user"), Host.callbacks(28));
		JSONObject answer = new JSONObject(Host.callbacks(2).get(0));
		assertEquals(1000, answer.getInt("state"));
		assertEquals(StubServer.accounts.get(serverAccount).intValue(), answer.getInt("id"));
	}

	/** The screen started last; the earlier ones are dropped. */
	private static Intent lastScreen() {
		// Because screens come back newest first, the first one taken is the latest; the loop
		// drains the rest so later calls see only new screens. Answers null when none was started.
		Intent last = Host.nextScreen();
		while (Host.nextScreen() != null) {
		}
		return last;
	}

	private static String last(List<String> texts) {
		// Throws IndexOutOfBoundsException on an empty list.
		return texts.get(texts.size() - 1);
	}
}
