package com.helpshift;

// Stand-in for Helpshift's "All" core provider.
public class All
{
	private static All instance = null;

	public static All getInstance()
	{
		if (instance == null)
			instance = new All();
		return instance;
	}
}
