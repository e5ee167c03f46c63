package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

// Stand-in for the Facebook SDK's login: the login screen is an intent nothing resolves, started for a
// result under REQUEST_CODE; the player's answer comes back as that result.
public class LoginManager
{
	/** Action of the login screen intent. */
	public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
	public static final int REQUEST_CODE = 3001;
	// Result data extras: the user's id under "user_id", the access token under "access_token".
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";

	private static LoginManager instance = null;

	public static LoginManager getInstance()
	{
		if (instance == null)
			instance = new LoginManager();
		return instance;
	}

	/** RESULT_OK with a user id is a success, RESULT_CANCELED a cancel, anything else an error. */
	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
	{
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
				if (resultCode == Activity.RESULT_OK && userId != null) {
					AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN), userId);
					AccessToken.setCurrentAccessToken(accessToken);
					callback.onSuccess(new LoginResult(accessToken));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("login failed, result code " + resultCode));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		// The permissions are ignored, so the result never lists granted or declined permissions
		// as the SDK's LoginResult does.
		activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
	}

	public void logOut()
	{
		// Only the token is cleared; the SDK's logOut also clears the current profile.
		AccessToken.setCurrentAccessToken(null);
	}
}
