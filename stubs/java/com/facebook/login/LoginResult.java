package com.facebook.login;

import com.facebook.AccessToken;

// Stand-in for a Facebook login result: the access token it gave.
public class LoginResult
{
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken)
	{
		this.accessToken = accessToken;
	}
}
