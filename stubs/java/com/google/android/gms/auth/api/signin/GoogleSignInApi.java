package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

// Stand-in for Google Sign-In: the sign-in screen is an intent nothing resolves; the player's choice
// comes back as its result data.
public class GoogleSignInApi
{
	/** Action of the sign-in screen intent. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";
	// Result data extras: the chosen account's id under "account_id", its ID token under "id_token".
	public static final String EXTRA_ACCOUNT_ID = "account_id";
	public static final String EXTRA_ID_TOKEN = "id_token";

	public Intent getSignInIntent(GoogleApiClient client)
	{
		return new Intent(ACTION_SIGN_IN);
	}

	/** A success only when the data carries an account id. */
	public GoogleSignInResult getSignInResultFromIntent(Intent data)
	{
		String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
		return new GoogleSignInResult(id == null ? null : new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN)));
	}

	public PendingResult<Status> signOut(GoogleApiClient client)
	{
		// Always a success status here, whatever the client's state.
		return new PendingResult<Status>(new Status(0));
	}
}
