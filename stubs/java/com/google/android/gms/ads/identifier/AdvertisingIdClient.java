package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

// Stand-in for Google Play services' advertising ID client: one random ID per device (this JVM's run),
// the same on every call (no network).
public class AdvertisingIdClient
{
	private static String deviceId = null;

	public static Info getAdvertisingIdInfo(Context context) throws IOException
	{
		// Unlike the real call, this also works on the main thread.
		if (deviceId == null)
		{
			deviceId = UUID.randomUUID().toString();
		}
		return new Info(deviceId);
	}

	public static class Info
	{
		private final String id;

		Info(String id)
		{
			this.id = id;
		}

		public String getId()
		{
			return id;
		}
	}
}
