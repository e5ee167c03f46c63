package com.vk.sdk;

// Stand-in for the VK SDK's access token: the user id and token a login result carried.
public class VKAccessToken
{
	public final String userId;
	public final String accessToken;

	VKAccessToken(String userId, String accessToken)
	{
		this.userId = userId;
		this.accessToken = accessToken;
	}
}
