/*
 * Runs once per process before any activity starts. It syncs the OpenUDID manager, then
 * initialises the VK SDK, the Helpshift wrapper and Bugly crash reporting, in that order.
 */
package com.talvilin.activity;

import android.app.Application;

import com.ralderel.access.TalvilinHelpshiftInteface;
import com.talvilin.utils.TalvilinOpenUDIDManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.vk.sdk.VKSdk;

public class TalvilinApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		TalvilinOpenUDIDManager.sync(getApplicationContext());
		VKSdk.initialize(getApplicationContext());
		TalvilinHelpshiftInteface.getInstance().InitHelpshift(this);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
