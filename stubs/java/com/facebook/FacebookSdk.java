package com.facebook;

import android.content.Context;

// Stand-in for the Facebook SDK's set-up: keeps the application context, through which a Graph
// request sees whether the device has a network.
public final class FacebookSdk
{
	private static Context applicationContext = null;

	public static void sdkInitialize(Context context)
	{
		applicationContext = context.getApplicationContext();
	}

	static Context getApplicationContext()
	{
		// Null before sdkInitialize, where the SDK throws.
		return applicationContext;
	}
}
