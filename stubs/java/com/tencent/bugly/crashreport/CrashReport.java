package com.tencent.bugly.crashreport;

import android.content.Context;

// Stand-in for Tencent Bugly's crash reporting; the stand-in reports nothing.
public class CrashReport
{
	public static void initCrashReport(Context context, String appId, boolean isDebug)
	{
	}
}
