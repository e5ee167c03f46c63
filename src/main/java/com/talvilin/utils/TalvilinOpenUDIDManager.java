/*
 * Keeps one random device identifier per install. sync loads it from private preferences or, on
 * the first run, creates a 32-character hex UUID and saves it. getOpenUDID returns null until sync
 * has run.
 */
package com.talvilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TalvilinOpenUDIDManager
{
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static String OpenUDID = null;

	// 从SharedPreferences读取OpenUDID，没有就生成一个并保存
	public static void sync(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		OpenUDID = prefs.getString(PREF_KEY, null);
		if (OpenUDID == null)
		{
			OpenUDID = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(PREF_KEY, OpenUDID).apply();
		}
	}

	public static String getOpenUDID()
	{
		return OpenUDID;
	}
}
