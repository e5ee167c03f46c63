/*
 * Holds the SDK's global settings as mutable static fields and builds request URLs and ad-source
 * values from them. Game_PHPServerType picks the environment: 1 is intranet, 2 is test, and any
 * other byte, including negatives, is the public one. ByServerType applies that choice to each
 * triple of per-environment fields. The URL getters join the chosen server base with a route
 * suffix, so the environment must be set before the getters are called. The per-platform ad-source
 * sets are plain values, and the getters read only the current fields, so a platform's values
 * count only once they are copied into those fields.
 */
package com.talvilin.configuration;

import com.talvilin.sdk_interface.TalvilinSDKConfig;

import org.json.JSONObject;

public class TalvilinConfig
{
	// 当前运行环境 [0外网 1内网 2测试服]
	public static byte Game_PHPServerType = 0;

	// PHP服务器地址（跳转地址回调可替换当前环境的地址）
	private static String PHP_Config_ServerURL_Extrancet = "http://public.game.example/";
	private static String PHP_Config_ServerURL_Intranet = "http://intranet.game.example/";
	private static String PHP_Config_ServerURL_Test = "http://test.game.example/";

	// 接在服务器地址后面的接口地址
	public static String PHP_Config_FB_Sign_Address = "Source/index/type/301";
	public static String PHP_Config_VK_Sign_Address = "Source/index/type/302";
	public static String PHP_Config_Google_Sign_Address = "Source/index/type/303";
	// 第三方登录时由 FB/VK/Google 的地址赋值
	public static String PHP_Config_PlatfromLogin_Address = "";
	private static String PHP_Config_Talvilin_Sign_Address = "Source/index/type/300";
	private static String PHP_Config_MJGuest_Sign_Address = "Source/index/type/304";
	private static String PHP_Config_Order_Address = "Source/index/type/306";
	private static String PHP_Config_GoogleWallet_CallBack_Address = "Source/index/type/307";

	// 游戏信息
	private static String PHP_Config_GameID = "YOUR_GAME_ID";
	private static String PHP_Config_PlatformID = "YOUR_PLATFORM_ID";
	private static String PHP_Config_CarrierName = "GooglePlay";

	// operation: 1登录 3绑定 5强制绑定
	public static String PHP_Config_Operation_Extrancet = "1";
	public static String PHP_Config_Operation_Intranet = "1";
	public static String PHP_Config_Operation_Test = "1";

	// 当前使用的 adfrom，登录时由各平台的值赋值
	public static String PHP_Config_Adfrom1_Extrancet = "guest";
	/**
	 * GetGameInfo_AdFrom1 and GetGameInfo_AdFrom2 read only these current pairs, and the getters
	 * here never read the per-platform sets below.
	 */
	public static String PHP_Config_Adfrom1_Intranet = "guest";
	public static String PHP_Config_Adfrom1_Test = "guest";
	public static String PHP_Config_Adfrom2_Extrancet = "android";
	public static String PHP_Config_Adfrom2_Intranet = "android";
	public static String PHP_Config_Adfrom2_Test = "android";

	// 各平台的 adfrom
	public static String PHP_Config_Adfrom1_Guest_Extrancet = "guest";
	public static String PHP_Config_Adfrom1_Guest_Intranet = "guest";
	public static String PHP_Config_Adfrom1_Guest_Test = "guest";
	public static String PHP_Config_Adfrom2_Guest_Extrancet = "android";
	public static String PHP_Config_Adfrom2_Guest_Intranet = "android";
	public static String PHP_Config_Adfrom2_Guest_Test = "android";

	public static String PHP_Config_Adfrom1_FB_Extrancet = "facebook";
	public static String PHP_Config_Adfrom1_FB_Intranet = "facebook";
	public static String PHP_Config_Adfrom1_FB_Test = "facebook";
	public static String PHP_Config_Adfrom2_FB_Extrancet = "android";
	public static String PHP_Config_Adfrom2_FB_Intranet = "android";
	public static String PHP_Config_Adfrom2_FB_Test = "android";

	public static String PHP_Config_Adfrom1_VK_Extrancet = "vk";
	public static String PHP_Config_Adfrom1_VK_Intranet = "vk";
	public static String PHP_Config_Adfrom1_VK_Test = "vk";
	public static String PHP_Config_Adfrom2_VK_Extrancet = "android";
	public static String PHP_Config_Adfrom2_VK_Intranet = "android";
	public static String PHP_Config_Adfrom2_VK_Test = "android";

	public static String PHP_Config_Adfrom1_Google_Extrancet = "google";
	public static String PHP_Config_Adfrom1_Google_Intranet = "google";
	public static String PHP_Config_Adfrom1_Google_Test = "google";
	public static String PHP_Config_Adfrom2_Google_Extrancet = "android";
	public static String PHP_Config_Adfrom2_Google_Intranet = "android";
	public static String PHP_Config_Adfrom2_Google_Test = "android";

	// GameBau 支付订单用的 adfrom2
	public static String PHP_Config_Adfrom2_BauPay = "baupay";

	// 签名key
	public static String PHP_Login_SignKey = "YOUR_PHP_LOGIN_SIGN_KEY";
	public static String PHP_Order_key = "YOUR_PHP_ORDER_KEY";
	// 游客登录加密用的RSA公钥 (X.509, base64)
	public static String PHP_Login_RSA_Public_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6GsGY2Vm/lv/CDjjEe5/jkTO8tt39FqLsGttkUUdF6bFZdEiT+0r33oQ"
			+ "FF/XE0F3D5Erlpksr2RSevJUozxhYoq2jWqrUaTCHEoA3Hlu4LGYJpJJV8Xdkfyc3yraXl+vP7NgFkUQBtGHIhDaQsbFqapoFHCH"
			+ "cV+h/N5UnR+3e2BmptKoVQO6uFGOUwh6ulTgWgTPcmuHwfmyEmrSDO7Jhir1R1oVPZ/WrNgGIPlJuL3YMkBmOZDnuUkOWisG99lV"
			+ "kb4rGlf2/NJrTPJL4bgpLH1mfyp8i0MXbvW7mY8bF2gsgkwFZ86PU3DwX42JDfGFHevjbrA19cD0wQaiJeBXCQIDAQAB";

	// 第三方 id
	public static String GCM_project_number = "YOUR_GCM_PROJECT_NUMBER";
	/**
	 * Ends in "?" so a query string can be appended directly.
	 */
	public static String GCM_registra_url = "http://public.game.example/Source/index/type/308?";
	public static String DrasaNo_AppID = "YOUR_DRASANO_APP_ID";
	public static String Chartboost_appid = "YOUR_CHARTBOOST_APP_ID";
	public static String Chartboost_appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	public static String HelpshiftApiKey = "YOUR_HELPSHIFT_API_KEY";
	public static String HelpshiftDomain = "YOUR_HELPSHIFT_DOMAIN";
	public static String helpshiftAppid = "YOUR_HELPSHIFT_APP_ID";
	public static String AppsFlyerAppID = "";
	public static String FB_Like_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";

	// RestAPIs
	public static String SixWave_RestAPIURL = "http://public.game.example/rest/event";
	public static String RestAPIs_XSell_URL = "http://public.game.example/rest/xsell";
	public static String RestAPIs_currency = "USD";
	public static String RestAPIs_Guid = "_null";
	public static String RestAPIs_FacebookUID = "";
	public static String RestAPIs_DID = "";
	public static String RestAPIs_app_version = "";
	public static boolean RestAPIs_XSell_shouldPOP = false;

	// 游戏数据
	public static String Game_Account = "";
	public static String Game_RoleID = "";
	public static String Game_RoleName = "";
	public static String Game_RoleLevel = "";
	public static String Game_ServerID = "";
	public static String Game_ServerName = "";
	public static String Game_PartName = "";
	public static String Game_Balance = "";
	public static String Game_Vip = "";
	public static String Game_Local_Asset_Path = "";
	public static String Game_GoogleWallet_ProductID = "";
	/**
	 * One JSONObject is created when the class loads and shared by every reader, so a change made
	 * through any reference is seen by all.
	 */
	public static JSONObject Game_BindLoginData = new JSONObject();
	public static boolean Game_Is_Debug = false;
	public static boolean Game_Is_UnityDebug = false;
	public static boolean Game_Is_In_The_Game = false;
	public static boolean Game_Is_Permissions_OK = false;
	public static boolean Game_Is_RegistrationEvent = true;
	public static boolean Game_Is_EnterWeb = false;
	public static boolean Game_CurrentStageAreaShip = false;

	// SDK 配置
	public static boolean SDK_Config_Is_HaveSDKUpdate = true;
	public static boolean SDK_Config_Is_HaveExitGameSceen = false;
	public static boolean SDK_Config_Is_Open_Platform_Pay_Screen = false;
	public static boolean SDK_Config_Is_HaveBindTask = false;
	public static int SDK_Google_Wallet_API_Version = 3;
	public static String sDK_Google_Wallet_Type = "inapp";
	public static int Facebook_LoginType = 0;
	public static boolean is_Can_Call_Login = true;
	public static boolean isOpenChartboost = true;
	public static boolean isOpenHelpshift = true;
	public static boolean ishelpshift_over = true;

	// GameBau 巴西区支付
	public static boolean hasGameBauPayFunction = true;
	public static boolean isBrazilRegion = false;
	public static boolean isGameBauPay = false;
	public static String Bau_VirtualStore_Price = "0";

	// 按当前运行环境取三个值中的一个
	private static String ByServerType(String extrancet, String intranet, String test)
	{
		// Example: with Game_PHPServerType = 2, GetPHPInfo_ServerURL returns the test base, while
		// with 5 it returns the public base, because the default branch covers every unlisted
		// value.
		switch (Game_PHPServerType)
		{
		case 1:
			return intranet;
		case 2:
			return test;
		default:
			return extrancet;
		}
	}

	/**
	 * The game ID, platform ID and carrier name are the same in every environment, unlike the
	 * values chosen through ByServerType.
	 */
	public static String GetGameInfo_GameID()
	{
		return PHP_Config_GameID;
	}

	public static String GetGameInfo_PlatformID()
	{
		return PHP_Config_PlatformID;
	}

	public static String GetGameInfo_CarrierName()
	{
		return PHP_Config_CarrierName;
	}

	public static String GetGameInfo_OperationType()
	{
		return ByServerType(PHP_Config_Operation_Extrancet, PHP_Config_Operation_Intranet, PHP_Config_Operation_Test);
	}

	public static String GetGameInfo_AdFrom1()
	{
		return ByServerType(PHP_Config_Adfrom1_Extrancet, PHP_Config_Adfrom1_Intranet, PHP_Config_Adfrom1_Test);
	}

	public static String GetGameInfo_AdFrom2()
	{
		return ByServerType(PHP_Config_Adfrom2_Extrancet, PHP_Config_Adfrom2_Intranet, PHP_Config_Adfrom2_Test);
	}

	public static String GetPHPInfo_ServerURL()
	{
		return ByServerType(PHP_Config_ServerURL_Extrancet, PHP_Config_ServerURL_Intranet, PHP_Config_ServerURL_Test);
	}

	/**
	 * Depends on PHP_Config_PlatfromLogin_Address having been set to one of the FB, VK or Google
	 * routes; while it is still empty, the result is only the server base.
	 */
	public static String GetPHPInfo_PlatformSignURL()
	{
		return GetPHPInfo_ServerURL() + PHP_Config_PlatfromLogin_Address;
	}

	public static String GetPHPInfo_TalvilinSignURL()
	{
		return GetPHPInfo_ServerURL() + PHP_Config_Talvilin_Sign_Address;
	}

	public static String GetPHPInfo_MJGuestSignURL()
	{
		return GetPHPInfo_ServerURL() + PHP_Config_MJGuest_Sign_Address;
	}

	public static String GetPHPInfo_OrderURL()
	{
		return GetPHPInfo_ServerURL() + PHP_Config_Order_Address;
	}

	public static String GetPHPInfo_GoogleWalletCallBackURL()
	{
		return GetPHPInfo_ServerURL() + PHP_Config_GoogleWallet_CallBack_Address;
	}

	// 绑定状态地址与 TalvilinSDKConfig 中的是同一个
	public static String GetPHPInfo_IsBind()
	{
		// This URL does not depend on the environment: it ignores Game_PHPServerType and the base
		// URL, so a jump callback does not change it.
		return TalvilinSDKConfig.TalvilinSDK_Get_DeviceUDID_BindState_URL;
	}

	// 跳转地址回调：游戏传入的地址作为当前环境的服务器地址
	public static void ProcessJumpURLCallBack(String url)
	{
		// Overwrites only the base of the current environment, and every URL getter picks it up at
		// once. Switching Game_PHPServerType afterwards reads the other, untouched base. The URL
		// is used as given, so it needs a trailing slash, like the defaults, for the routes to
		// join correctly.
		switch (Game_PHPServerType)
		{
		case 1:
			PHP_Config_ServerURL_Intranet = url;
			break;
		case 2:
			PHP_Config_ServerURL_Test = url;
			break;
		default:
			PHP_Config_ServerURL_Extrancet = url;
			break;
		}
	}
}
