package com.helpshift;

import android.app.Application;

import com.helpshift.exceptions.InstallException;

// Stand-in for Helpshift's Core: install needs a provider registered by init first.
public class Core
{
	private static All provider = null;

	public static void init(All coreProvider)
	{
		provider = coreProvider;
	}

	public static void install(Application application, String apiKey, String domain, String appId) throws InstallException
	{
		if (provider == null)
			throw new InstallException("Core.init was not called before install");
	}
}
