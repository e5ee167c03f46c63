package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

// Stand-in for Google Play services' InstanceID: a token made from the app's package and the sender,
// the same on each call (no network).
public class InstanceID
{
	private final String packageName;

	private InstanceID(String packageName)
	{
		this.packageName = packageName;
	}

	public static InstanceID getInstance(Context context)
	{
		return new InstanceID(context.getPackageName());
	}

	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException
	{
		// Ignores scope and extras, giving one token per sender and package.
		return UUID.nameUUIDFromBytes((packageName + "/" + authorizedEntity).getBytes(StandardCharsets.UTF_8)).toString();
	}
}
