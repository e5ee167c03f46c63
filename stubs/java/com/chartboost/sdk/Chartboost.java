package com.chartboost.sdk;

import android.app.Activity;

// Stand-in for the Chartboost ads SDK: shows no ads, so no interstitial is ever open.
public class Chartboost
{
	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
	}

	public static void onCreate(Activity activity)
	{
	}

	public static void onStart(Activity activity)
	{
	}

	public static void onResume(Activity activity)
	{
	}

	public static void onPause(Activity activity)
	{
	}

	public static void onStop(Activity activity)
	{
	}

	public static void onDestroy(Activity activity)
	{
	}

	/** True only while an interstitial it showed is open; it shows none. */
	public static boolean onBackPressed()
	{
		return false;
	}
}
