package com.talvilin.sdk_interface;

public class TalvilinSDKConfig {
	/**
	 * Overwritten by TalvilinSDKInterface.InitSDK.
	 */
	public static boolean	TalvilinSDK_Is_Debug							= true;
	public static LoginType currence_LoginType								= LoginType.TalvilinSDK_LoginType_None;
	public static LoginType[] TalvilinSDK_DviceLogins 						= { LoginType.TalvilinSDK_LoginType_Guest, LoginType.TalvilinSDK_LoginType_Facebook};
	public static LoginType[] TalvilinSDK_DviceLogins_withoutGuest 		= { LoginType.TalvilinSDK_LoginType_Facebook, LoginType.TalvilinSDK_LoginType_Google};
	public static LoginType[] TalvilinSDK_SelectLogins 					= { LoginType.TalvilinSDK_LoginType_Google};
	public static LoginType[] TalvilinSDK_BindLogins 						= { LoginType.TalvilinSDK_LoginType_Facebook, LoginType.TalvilinSDK_LoginType_Google};
	public static boolean	TalvilinSDK_IS_Mandatory_Bind 					= false;
	public static String  	TalvilinSDK_Get_DeviceUDID_BindState_URL 		= "http://public.game.example/Source/index/type/305";
	public static LanguageType TalvilinSDK_LanguageType						= LanguageType.TalvilinSDK_EN;
	public static enum LanguageType {
		TalvilinSDK_CH,
		TalvilinSDK_EN,
		TalvilinSDK_RU,
		TalvilinSDK_ARAB,
	}
	/**
	 * Ordinals are persisted by TalvilinSDKInterface under "login_platform", so reordering or
	 * inserting values changes what stored numbers mean. None must stay at 0, the default used
	 * when nothing is stored.
	 */
	public static enum LoginType {
		TalvilinSDK_LoginType_None,
		TalvilinSDK_LoginType_Guest,
		TalvilinSDK_LoginType_Facebook,
		TalvilinSDK_LoginType_VK,
		TalvilinSDK_LoginType_Google,
	}
	/**
	 * Reset to true on every TalvilinSDKInterface.onResume.
	 */
	public static boolean isFristOpenLoginScene								= true;
	public static boolean isGuestBindState									= false;
	public static boolean isBindLogin										= false;
}
