package com.google.android.gms.auth.api.signin;

// Stand-in for a signed-in Google account: the id and ID token the sign-in result carried.
public class GoogleSignInAccount
{
	private final String id;
	private final String idToken;

	GoogleSignInAccount(String id, String idToken)
	{
		this.id = id;
		this.idToken = idToken;
	}

	public String getId()
	{
		return id;
	}

	public String getIdToken()
	{
		return idToken;
	}
}
