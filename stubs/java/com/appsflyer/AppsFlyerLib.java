package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Stand-in for the AppsFlyer SDK: keeps what it is given (ids, dev key, tracked events) in memory, sends
// nothing.
public class AppsFlyerLib
{
	public static class TrackedEvent
	{
		public final String name;
		public final Map<String, Object> values;

		TrackedEvent(String name, Map<String, Object> values)
		{
			this.name = name;
			this.values = values;
		}
	}

	private static AppsFlyerLib instance = null;

	public String imeiData;
	public String androidIdData;
	public String devKey;
	/** The tracked events, in order. */
	public final List<TrackedEvent> trackedEvents = Collections.synchronizedList(new ArrayList<TrackedEvent>());

	public static synchronized AppsFlyerLib getInstance()
	{
		if (instance == null)
			instance = new AppsFlyerLib();
		return instance;
	}

	public void setImeiData(String imei)
	{
		imeiData = imei;
	}

	public void setAndroidIdData(String androidId)
	{
		androidIdData = androidId;
	}

	public void startTracking(Application application, String key)
	{
		// Only the dev key is kept; the application argument is ignored and no session tracking
		// starts.
		devKey = key;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues)
	{
		trackedEvents.add(new TrackedEvent(eventName, eventValues));
	}
}
