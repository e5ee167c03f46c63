package com.facebook.appevents;

import android.content.Context;

// Stand-in for the Facebook SDK's app events logger; the stand-in sends no events.
public class AppEventsLogger
{
	public static void activateApp(Context context)
	{
	}
}
