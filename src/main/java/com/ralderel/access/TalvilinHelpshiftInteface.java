/*
 * Wraps the Helpshift support library. InitHelpshift sets up and installs it with the keys from
 * TalvilinConfig, and FQA and Conversation open its FAQ or conversation screen for the help
 * activity. Both screens are gated by a static InitOK flag and TalvilinConfig.isOpenHelpshift, so
 * InitHelpshift must succeed before either opens. Otherwise they only log the two flags.
 */
package com.ralderel.access;

import android.util.Log;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;
import com.talvilin.activity.TalvilinApplication;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.utils.TalvilinUtils;

public class TalvilinHelpshiftInteface {

	private static TalvilinHelpshiftInteface instance = null;
	public static TalvilinHelpshiftInteface getInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinHelpshiftInteface();
		}
		return instance;
	} 
	
	/**
	 * Static, so every caller shares it. It becomes true only after Core.install returns without
	 * throwing, and nothing here resets it.
	 */
	private static boolean InitOK = false;
	public   void  InitHelpshift(TalvilinApplication _application)
	{
		TalvilinUtils.getInstance().Log("TalvilinHelpshiftInteface InitHelpshift");
       
		// Registers the All provider with Core before install, which is the order the Helpshift
		// Core API expects.
		Core.init(All.getInstance());
        try {
			Core.install(_application,TalvilinConfig.HelpshiftApiKey, TalvilinConfig.HelpshiftDomain,TalvilinConfig.helpshiftAppid);
			// Ready only once install has gone through.
			InitOK = true;
		} catch (InstallException e) {
			// On failure InitOK stays false, so later FQA and Conversation calls open nothing and
			// only log.
			Log.e("Helpshift", "install call : ", e);
		}
	}	
	public   void  FQA(TalvilinSDKHelpShiftActivity _Activity)
	{
		TalvilinUtils.getInstance().Log("TalvilinHelpshiftInteface FQA");
		if (InitOK&&TalvilinConfig.isOpenHelpshift)
		{
			Support.showFAQs(_Activity);
		}else
		{
			TalvilinUtils.getInstance().Log("TalvilinHelpshiftInteface FQA; InitOK:" + InitOK + " TalvilinConfig.isOpenHelpshift:" + TalvilinConfig.isOpenHelpshift);
		}
	}
	public void Conversation(TalvilinSDKHelpShiftActivity _Activity)
	{
		TalvilinUtils.getInstance().Log("TalvilinHelpshiftInteface Conversation");
		if (InitOK&&TalvilinConfig.isOpenHelpshift)
		{
			Support.showConversation(_Activity);
		}else
		{
			TalvilinUtils.getInstance().Log("TalvilinHelpshiftInteface Conversation; InitOK:" + InitOK + "  TalvilinConfig.isOpenHelpshift:" + TalvilinConfig.isOpenHelpshift);		}
	}

}
