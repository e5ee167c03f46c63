/*
 * Holds static settings shared across the package: enable flags that YouMeInterface's commands
 * set, and the keys, secrets, server zone, password and token passed to library init and login.
 */
package com.talvilin.Youme;

public class YoumeConfig {
	/**   Youme_Talk */
	protected static boolean Talk_isEnable = false;
	protected static boolean Talk_isInit = false;
	protected static String Talk_appkey = "YOUR_YOUME_APP_KEY";
	protected static String Talk_appSecret = "YOUR_YOUME_APP_SECRET";
	protected static int Talk_ServerID = 2;
	
	
	
	/**  Youme_IM */
	protected static boolean IM_isEnable = false;
	protected static boolean IM_isInit = false;
	protected static String IM_appkey = "YOUR_YOUME_APP_KEY";
	protected static String IM_appSecret = "YOUR_YOUME_APP_SECRET";
	protected static int IM_serverZome = 0;
	protected static String IM_password = "YOUR_IM_PASSWORD";
	protected static String IM_token = "";
	protected static boolean IM_isCN = false;
	
	
}
