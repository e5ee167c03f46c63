package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

// Stand-in for the VK SDK: the login screen is an intent nothing resolves, started for a result under
// REQUEST_CODE; the player's answer comes back as that result.
public class VKSdk
{
	/** Action of the login screen intent. */
	public static final String ACTION_LOGIN = "com.vk.sdk.stub.LOGIN";
	public static final int REQUEST_CODE = 3002;
	// Result data extras: the user's id under "user_id", the access token under "access_token".
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";

	private static VKAccessToken accessToken = null;

	/**
	 * Empty body: the SDK sets itself up here, but this stub keeps nothing.
	 */
	public static void initialize(Context context)
	{
	}

	/**
	 * scope is ignored, though the SDK asks the user for these permissions.
	 */
	public static void login(Activity activity, String... scope)
	{
		activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
	}

	/** False for results not its own; else onResult for RESULT_OK with a user id, onError otherwise. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback)
	{
		if (requestCode != REQUEST_CODE)
			return false;
		String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
		if (resultCode == Activity.RESULT_OK && userId != null) {
			accessToken = new VKAccessToken(userId, data.getStringExtra(EXTRA_ACCESS_TOKEN));
			callback.onResult(accessToken);
		} else {
			callback.onError(new VKError(resultCode));
		}
		return true;
	}

	public static void logout()
	{
		accessToken = null;
	}
}
