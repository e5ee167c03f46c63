package com.talvilin.sdk_interface;

import org.json.JSONObject;

import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;

public interface TalvilinSDKCallBack {
	/**
	 * Receives each login result forwarded by TalvilinSDKInterface.OnSDKLoginCallBack.
	 */
	public void OnLoginCallBack(LoginType loginType, JSONObject loginData, boolean isBind);
}
