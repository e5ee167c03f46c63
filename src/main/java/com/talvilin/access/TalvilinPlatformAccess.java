/*
 * Connects the game's C# layer to the Android SDKs. Activity lifecycle events are passed on to
 * TalvilinSDKInterface and, for some of them, to the store and payment interfaces. String messages
 * from the game are split on ";_;_;" and handled by their first field, and results go back either
 * through TalvilinUnityAccess.onSDKCallBack or as return values. The login, enter-game and payment
 * handlers write static fields of TalvilinConfig (operation codes, adfrom values, sign-in address,
 * role data, product ID, price) that later steps depend on. processGameRetureLoginScreen and
 * processEnterGame switch the in-game flag that decides whether OnLoginCallBack accepts an
 * ordinary login. UI work is posted to the activity's UI thread, while file copies and purchase
 * queries run on new threads.
 */
package com.talvilin.access;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.pay.GooglePlayInterface;
import com.talvilin.Youme.YouMeInterface;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.pushNotification.TalvilinLocalNotification;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinPermissionsMgr;
import com.talvilin.utils.TalvilinSystemUi;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.GameBauVirtualStore.GameBauVirtualStoreInterface;
import com.drasano.RestAPIs.TalvilinRestAPIsInterface;
import com.drasano.heroesofskyrealm.GCM_Interface;
import com.drasano.heroesofskyrealm.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  1、C# 通知SDK文件
 */
public class TalvilinPlatformAccess {

	/**
	 * Lazily created on first call, with no locking. The class keeps no instance fields; every
	 * piece of state it reads or writes is a static field of TalvilinConfig or another singleton.
	 */
	private static TalvilinPlatformAccess instance = null;

	public static TalvilinPlatformAccess getInstance() {
		if (instance == null) {
			instance = new TalvilinPlatformAccess();
		}
		return instance;
	}

	/**
	 * 初始化时回调
	 */
	public void onCreate(Bundle bundle) {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onCreate()");

		// 初始化全屏监听
		TalvilinSystemUi.getInstance().registUiChangeListen();

		TalvilinSDKInterface.GetInstance().onCreate(bundle);

		// Tells the game that native initialisation has finished, with payload "1". It is sent
		// after the SDK's onCreate has returned, so the SDK has already received the bundle when
		// the game hears of it.
		TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_INIT_FINISH, "1");
	}

	/**
	 * 调用start()时回调
	 */
	public void onStart() {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onStart()");
		TalvilinSDKInterface.GetInstance().onStart();
	}

	/**
	 * 调用restart()时回调
	 */
	public void onRestart() {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onRestart()");
		TalvilinSDKInterface.GetInstance().onRestart();
	}

	/**
	 * 调用resume()时回调
	 */
	public void onResume() {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onResume()");
		// Coming back to the foreground clears the bind-login flag and sets ishelpshift_over
		// again. The UNITYCALLBACK_HELPSHIFT case in getSDKConfig opens the help screen only while
		// this flag is true and then clears it, so a second help request is refused until the
		// activity resumes again.
		TalvilinSDKConfig.isBindLogin = false;
		TalvilinConfig.ishelpshift_over = true;
		TalvilinSDKInterface.GetInstance().onResume();

		// The GameBau store is resumed after the SDK, on every resume.
		GameBauVirtualStoreInterface.getInstance().onResume();
	}

	/**
	 * 调用pause()时回调
	 */
	public void onPause() {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onPause()");
		TalvilinSDKInterface.GetInstance().onPause();
	}

	/**
	 * 调用stop()时回调
	 */
	public void onStop() {
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onStop()");
		TalvilinSDKInterface.GetInstance().onStop();
	}

	/**
	 * 收到回执后的回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both the SDK and Google Play regardless of requestCode, SDK first,
		// so each of them must ignore request codes it did not start.
		TalvilinSDKInterface.GetInstance().onActivityResult(requestCode,
				resultCode, data);

		GooglePlayInterface.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	// 登陆成功回调
	public void OnLoginCallBack(TalvilinSDKConfig.LoginType loginType,
			JSONObject login_data, boolean isBindLogin) {

		// While Game_Is_In_The_Game is true (set by processEnterGame, cleared by
		// processGameRetureLoginScreen), only bind logins get through. For example, an ordinary
		// Facebook login result that arrives during play returns here, and no config is changed
		// and no server post is made.
		if (TalvilinConfig.Game_Is_In_The_Game
				&& isBindLogin == false) {
			TalvilinUtils.getInstance().Log(
					"TalvilinPlatformAccess OnLoginCallBack: TalvilinConfig.Game_Is_In_The_Game && !isBindLogin  return !");
			return;
		}

		// // 设置adfrom
		if (!isBindLogin) {
			// Ordinary logins get operation code "1" and bind logins get "3". All three
			// environment variants (external, intranet, test) are given the same value, so
			// whichever one Game_PHPServerType selects sees it. The Guest case below sets "1"
			// again even for a bind login.
			TalvilinConfig.PHP_Config_Operation_Extrancet = "1";
			TalvilinConfig.PHP_Config_Operation_Intranet = "1";
			TalvilinConfig.PHP_Config_Operation_Test = "1";
		} else {
			TalvilinConfig.PHP_Config_Operation_Extrancet = "3";
			TalvilinConfig.PHP_Config_Operation_Intranet = "3";
			TalvilinConfig.PHP_Config_Operation_Test = "3";
		}

		// A login type that matches none of the cases changes only the operation codes set above.
		switch (loginType) {
		case TalvilinSDK_LoginType_Guest:// 游客
			TalvilinConfig.PHP_Config_Operation_Extrancet = "1";
			TalvilinConfig.PHP_Config_Operation_Intranet = "1";
			TalvilinConfig.PHP_Config_Operation_Test = "1";

			// Guest login copies the guest adfrom values into the active fields. It leaves
			// PHP_Config_PlatfromLogin_Address as it was.
			TalvilinConfig.PHP_Config_Adfrom1_Extrancet = TalvilinConfig.PHP_Config_Adfrom1_Guest_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom1_Intranet = TalvilinConfig.PHP_Config_Adfrom1_Guest_Intranet;
			TalvilinConfig.PHP_Config_Adfrom1_Test = TalvilinConfig.PHP_Config_Adfrom1_Guest_Test;

			TalvilinConfig.PHP_Config_Adfrom2_Extrancet = TalvilinConfig.PHP_Config_Adfrom2_Guest_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom2_Intranet = TalvilinConfig.PHP_Config_Adfrom2_Guest_Intranet;
			TalvilinConfig.PHP_Config_Adfrom2_Test = TalvilinConfig.PHP_Config_Adfrom2_Guest_Test;

			if (!isBindLogin) {
				// Only an ordinary guest login tells the game. The payload ends with the guest
				// bind state, so an unbound guest sends "Guest;_;_;0" and a bound one sends
				// "Guest;_;_;1".
				TalvilinUnityAccess.getInstance().onSDKCallBack(
						28,
						"Guest;_;_;"
								+ (TalvilinSDKInterface.GetInstance()
										.IsGuestBindState() ? "1" : "0"));
			}

			// Guests post the device OpenUDID with the "2;_;_;" prefix to the Talvilin login
			// instead of using login_data, so login_data may be empty for this type.
			TalvilinPHPAccess.getInstance().PostTalvilinLoginDataToPHPServer("2;_;_;" + TalvilinUtils.getInstance().getOpenUDID());

			break;
		case TalvilinSDK_LoginType_Facebook:// Facebook
			// Facebook login selects its own adfrom values and sign-in address before posting. Any
			// reader of PHP_Config_PlatfromLogin_Address during the post therefore already sees
			// the Facebook address.
			TalvilinConfig.PHP_Config_Adfrom1_Extrancet = TalvilinConfig.PHP_Config_Adfrom1_FB_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom1_Intranet = TalvilinConfig.PHP_Config_Adfrom1_FB_Intranet;
			TalvilinConfig.PHP_Config_Adfrom1_Test = TalvilinConfig.PHP_Config_Adfrom1_FB_Test;

			TalvilinConfig.PHP_Config_Adfrom2_Extrancet = TalvilinConfig.PHP_Config_Adfrom2_FB_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom2_Intranet = TalvilinConfig.PHP_Config_Adfrom2_FB_Intranet;
			TalvilinConfig.PHP_Config_Adfrom2_Test = TalvilinConfig.PHP_Config_Adfrom2_FB_Test;

			TalvilinConfig.PHP_Config_PlatfromLogin_Address = TalvilinConfig.PHP_Config_FB_Sign_Address;

			if (!isBindLogin) {
				TalvilinUnityAccess.getInstance()
						.onSDKCallBack(
								28,
								"Facebook;_;_;user");
			}

			// Facebook and Google send the whole login_data JSON to the platform login post.
			TalvilinPHPAccess.getInstance().PostPlatformLoginDataToPHPServer(
					login_data);
			break;
		case TalvilinSDK_LoginType_VK:// VK
			// VK sets the sign-in address as Facebook and Google do, but posts through the
			// Talvilin login with the "2;_;_;" prefix and the UID, as Guest does.
			TalvilinConfig.PHP_Config_Adfrom1_Extrancet = TalvilinConfig.PHP_Config_Adfrom1_VK_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom1_Intranet = TalvilinConfig.PHP_Config_Adfrom1_VK_Intranet;
			TalvilinConfig.PHP_Config_Adfrom1_Test = TalvilinConfig.PHP_Config_Adfrom1_VK_Test;

			TalvilinConfig.PHP_Config_Adfrom2_Extrancet = TalvilinConfig.PHP_Config_Adfrom2_VK_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom2_Intranet = TalvilinConfig.PHP_Config_Adfrom2_VK_Intranet;
			TalvilinConfig.PHP_Config_Adfrom2_Test = TalvilinConfig.PHP_Config_Adfrom2_VK_Test;

			TalvilinConfig.PHP_Config_PlatfromLogin_Address = TalvilinConfig.PHP_Config_VK_Sign_Address;

			if (!isBindLogin) {
				TalvilinUnityAccess.getInstance().onSDKCallBack(
						28,
						"VK;_;_;user");
			}

			// If login_data has no "UID" key, getString throws JSONException. It is caught here,
			// so that VK login ends with no server post and only a printed stack trace, after the
			// game has already been told "VK;_;_;user".
			try {
				TalvilinSDKLanguage.GetInstance().Log(
						"VK登录成功：userID：" + login_data.getString("UID"));
				TalvilinPHPAccess.getInstance().PostTalvilinLoginDataToPHPServer("2;_;_;" +
                        login_data.getString("UID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case TalvilinSDK_LoginType_Google:// Google
			// Google login mirrors the Facebook case: it uses its own adfrom values and sign-in
			// address, then sends the full JSON to the platform login post.
			TalvilinConfig.PHP_Config_Adfrom1_Extrancet = TalvilinConfig.PHP_Config_Adfrom1_Google_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom1_Intranet = TalvilinConfig.PHP_Config_Adfrom1_Google_Intranet;
			TalvilinConfig.PHP_Config_Adfrom1_Test = TalvilinConfig.PHP_Config_Adfrom1_Google_Test;

			TalvilinConfig.PHP_Config_Adfrom2_Extrancet = TalvilinConfig.PHP_Config_Adfrom2_Google_Extrancet;
			TalvilinConfig.PHP_Config_Adfrom2_Intranet = TalvilinConfig.PHP_Config_Adfrom2_Google_Intranet;
			TalvilinConfig.PHP_Config_Adfrom2_Test = TalvilinConfig.PHP_Config_Adfrom2_Google_Test;

			TalvilinConfig.PHP_Config_PlatfromLogin_Address = TalvilinConfig.PHP_Config_Google_Sign_Address;

			if (!isBindLogin) {
				TalvilinUnityAccess.getInstance()
						.onSDKCallBack(
								28,
								"Google;_;_;user");
			}

			TalvilinPHPAccess.getInstance().PostPlatformLoginDataToPHPServer(
					login_data);
			break;
		}

	}

	/**
	 * About : C# 接收初始化SDK消息 Content：初始化统计，初始化SDK，初始化Google支付
	 */
	public void processSDKInit() {

		// Game_Is_Permissions_OK acts as the "initialisation done" guard. It is set only after
		// every step below, so a repeated call returns here and the SDK and Google Pay are not
		// initialised twice.
		if (TalvilinConfig.Game_Is_Permissions_OK) {
			TalvilinUtils.getInstance().Log(
					"调用 processSDKInit() 判断当前SDK已经初始化完成了，直接return");
			return;
		} else {
			TalvilinUtils.getInstance().Log(
					"TalviLinPlatformAccess:processSDKInit(final Bundle bundle)");

			// Statistics start before the SDK. InitSDK reads Game_Is_UnityDebug at this moment, so
			// a UNITYCALLBACK_UNITYDEBUG message sent through getSDKConfig after this call does
			// not change how the SDK was initialised.
			TalvilinStatistical.getInstance().Init();

			// 初始化SDK，Debug或Unity Debug时开启调试
			TalvilinSDKInterface.GetInstance().InitSDK(
					TalvilinActivity.getInstance(),
					TalvilinConfig.Game_Is_Debug || TalvilinConfig.Game_Is_UnityDebug,
					TalvilinActivity.getInstance());

			GooglePlayInterface.getInstance().GooglePay_Init(
					TalvilinActivity.getInstance());

			// The game learns that the version-update step has finished from this init path, once
			// the SDK and Google Pay have been set up.
			TalvilinUnityAccess.getInstance().onSDKCallBack(
					TalvilinUnityAccess.SDKCALLBACK_VERSION_UPDATE_FINISH, "1");

			// The flag is set last, so a call that ends early through an exception leaves it false
			// and a later call runs the whole sequence again.
			TalvilinConfig.Game_Is_Permissions_OK = true;
		}
	}

	/**
	 * About : C# 接收SDK版本更新消息 Content：需要更新时初始化权限管理
	 */
	public int processSDKVersionUpdate() {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processSDKVersionUpdate()");

		// When an SDK update is flagged, the method returns 1 at once and the permission manager
		// starts later on the UI thread. Otherwise it returns 0 and nothing is scheduled.
		if (TalvilinConfig.SDK_Config_Is_HaveSDKUpdate) {
			TalvilinActivity.getInstance().runOnUiThread(
					new Runnable() {

						@Override
						public void run() {
							TalvilinPermissionsMgr
									.GetInstance()
									.InitPermissionsMgr(
											TalvilinActivity
													.getInstance());
						}
					});
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * About : C# 接收登录游戏渠道包ID
	 * 
	 * @param loginData
	 *            返回登录信息
	 */
	public void processSDKLogin(String loginData) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processSDKLogin(loginData) loginData:"
						+ loginData);

		// loginData is only logged. AutoLogin runs on the UI thread, and its outcome reaches the
		// game asynchronously, not as a return value.
		TalvilinActivity.getInstance().runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
						TalvilinSDKInterface.GetInstance().AutoLogin();
					}
				});
	}

	/**
	 * About : C# 接收切换账号
	 * 
	 * @param isSwitchAccount
	 *            是否切换账号
	 */
	public void processSDKReLogin(final int isSwitchAccount) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processSDKReLogin() isSwitchAccount="
						+ isSwitchAccount);

		// isSwitchAccount is only logged. The steps run in this order: clear the REST session,
		// send callback 28 with an empty payload, then show the login UI. Because the payload is
		// empty, the game can tell this reset apart from the "Guest;_;_;…" style login payloads.
		TalvilinActivity.getInstance().runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
						TalvilinRestAPIsInterface.getInstance()
								.Rest_logoutClean();
						TalvilinUnityAccess.getInstance().onSDKCallBack(
								28,
								"");
						TalvilinSDKLanguage.GetInstance().Log("显示登录界面！");
						TalvilinSDKInterface.GetInstance().Login();
					}
				});
	}

	/**
	 * About : C# 退回到登录界面
	 */
	public void processGameRetureLoginScreen() {
		// Clearing the flag lets OnLoginCallBack accept ordinary (non-bind) logins again.
		TalvilinConfig.Game_Is_In_The_Game = false;
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processGameRetureLoginScreen()");

	}

	/**
	 * About : C# 进入游戏后回调数据
	 * 
	 * @param accountMSG
	 *            账号信息
	 */
	public void processEnterGame(String accountMSG) {

		// The flag is set before the message is checked, so even a null or malformed message puts
		// the game in the in-game state and blocks ordinary login callbacks.
		TalvilinConfig.Game_Is_In_The_Game = true;

		if (accountMSG == null || accountMSG.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalviLinPlatformAccess:processEnterGame( accountMSG) accountMSG is null");
		} else {
			// The message needs at least 6 fields, and any after the sixth are ignored. For
			// example, "acc;_;_;r1;_;_;Hero;_;_;12;_;_;1;_;_;S1" gives six fields. String.split
			// drops trailing empty strings, so a message whose last field is empty yields 5 fields
			// and is rejected.
			String[] accountArray = accountMSG.split(";_;_;");
			if (accountArray.length < 6) {
				TalvilinUtils.getInstance().LogError(
						"TalviLinPlatformAccess:processEnterGame( accountMSG) accountMSG is error");
			} else {
				// Field 4, which is also stored below as Game_ServerID, decides the registration
				// check. A match only writes a log line.
				if (TalvilinConfig.Game_Is_RegistrationEvent
						&& accountArray[4].equals("1")) { // 注册事件
					TalvilinUtils.getInstance().Log(
							"TalviLinPlatformAccess:注册成功！");
				}
				// The registration flag is cleared on every well-formed enter-game message,
				// whether or not the check above matched.
				TalvilinConfig.Game_Is_RegistrationEvent = false;

				TalvilinUtils.getInstance().Log(
						"TalviLinPlatformAccess:processEnterGame(msg) msg="
								+ accountMSG);
				// The fields map by position: 0 account, 1 role ID, 2 role name, 3 role level, 4
				// server ID, 5 server name.
				TalvilinConfig.Game_Account = accountArray[0];
				TalvilinConfig.Game_RoleID = accountArray[1];
				TalvilinConfig.Game_RoleName = accountArray[2];
				TalvilinConfig.Game_RoleLevel = accountArray[3];
				TalvilinConfig.Game_ServerID = accountArray[4];
				TalvilinConfig.Game_ServerName = accountArray[5];

				TalvilinSDKInterface.GetInstance().BindTips();
				// The game is sent bind state "0" only for a guest account that is not yet bound.
				// Every other account, including a bound guest, is sent "1".
				if (TalvilinSDKInterface.GetInstance().IsGuestLogin()
						&& !TalvilinSDKInterface.GetInstance()
								.IsGuestBindState()) {
					TalvilinUnityAccess.getInstance().onSDKCallBack(
							TalvilinUnityAccess.SDKCALLBACK_AccountBindState,
							"0");
				} else {
					TalvilinUnityAccess.getInstance().onSDKCallBack(
							TalvilinUnityAccess.SDKCALLBACK_AccountBindState,
							"1");
				}

				// Querying past purchases runs on a new thread so the caller is not blocked.
				new Thread(new Runnable() {

					@Override
					public void run() {
						GooglePlayInterface.getInstance()
								.GooglePay_QueryPurchased();
					}
				}).start();

				// The GCM token is posted again each time a well-formed enter-game message
				// arrives.
				GCM_Interface.GetInstance().PostGCMTokenToSixware();
			}

		}
	}

	/**
	 * About : C# 需处理注销账号保存数据操作
	 */
	public int processGameLogout() {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processGameLogout()");
		// Always returns 0 after logging, and changes no state; in particular it leaves
		// Game_Is_In_The_Game as it is.
		return 0;
	}

	/**
	 * About : C# 用户中心 获取存在有多少用户中心入口数量
	 */
	public int getSDKUserCenterAmount() {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:getSDKUserCenterAmount()");

		// With amount at 0 the method returns 0 and sends no SDKCALLBACK_USERCENTER message.
		int amount = 0;

		if (amount > 0) {
			String SDKUserCenterContent = "用户中心;_;_;论坛";

			TalvilinUtils.getInstance()
					.Log("TalviLinPlatformAccess:getSDKUserCenterAmount() callBack:"
							+ SDKUserCenterContent);

			TalvilinUnityAccess
					.getInstance()
					.onSDKCallBack(
							TalvilinUnityAccess.SDKCALLBACK_USERCENTER,
							SDKUserCenterContent);
		}

		return amount;
	}

	/**
	 * About : C# 打开用户中心 用户中心
	 * 
	 * @param index
	 *            打开用户中心的下标
	 */
	public void processSDKUserCenterForIndex(int index) {
		// Every index falls to default and is only logged.
		switch (index) {
		default:
			TalvilinUtils.getInstance().Log(
					"TalviLinPlatformAccess:processSDKUserCenterForIndex(index) index="
							+ index);
			break;
		}
	}

	/**
	 * About :通 C# 平台支付 是否打开平台支付界面
	 */
	public int getIsOpenPlatformScreen(String payMSG) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG="
						+ payMSG);

		// Returns 0 when the platform pay screen is switched off, when payMSG is null or empty,
		// and when it has fewer than 8 fields. It returns 1 for any message with 8 or more fields,
		// without checking their contents.
		if (!TalvilinConfig.SDK_Config_Is_Open_Platform_Pay_Screen) {
			// 不处理
			return 0;
		}

		if (payMSG == null || payMSG.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG is null");
		} else {
			String[] payMSGArray = payMSG.split(";_;_;");
			if (payMSGArray.length < 8) {
				TalvilinUtils.getInstance().LogError(
						"TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG is error");
			} else {
				TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

				return 1;
			}
		}
		return 0;
	}

	/**
	 * About :C# 调用SDK网络支付
	 * Content：C#接收到支付消息后通过客户端调用SDK支付
	 * @param payMSG
	 *            支付信息
	 */
	public void processPlatformPay(final String payMSG) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:processPlatformPay(payMsg) payMsg="
						+ payMSG);

		// payMSG needs at least 8 ";_;_;"-separated fields. Fewer fields, or a null or empty
		// message, only produce an error log and no order request.
		if (payMSG == null || payMSG.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalviLinPlatformAccess:processPlatformPay(payMSG) payMSG is null");
		} else {
			// GetGameOrderID receives fields 0, 1, 3, 4, 2, 5 and 7 in that order, so field 2 is
			// passed fifth. Field 6 is not passed and is only kept in config.
			final String[] payMSGArray = payMSG.split(";_;_;");
			if (payMSGArray.length < 8) {
				TalvilinUtils.getInstance().LogError(
						"TalviLinPlatformAccess:processPlatformPay(payMSG) payMSG.length<11");
			} else {
				// Field 6 (product ID) and field 3 (price) are stored before any UI work, so they
				// are already set on both payment paths.
				TalvilinConfig.Game_GoogleWallet_ProductID = payMSGArray[6];
				TalvilinConfig.Bau_VirtualStore_Price = payMSGArray[3];

				TalvilinActivity.getInstance().runOnUiThread(new Runnable() {

					@Override
                    public void run() {
						// The payment chooser appears only when the GameBau function is present
						// and isBrazilRegion is set. isBrazilRegion is set through getSDKConfig
						// and never cleared in this code. Otherwise Google payment is requested
						// straight away with no dialog.
						if (TalvilinConfig.hasGameBauPayFunction && TalvilinConfig.isBrazilRegion) {
							LayoutInflater mInflater = LayoutInflater
									.from(TalvilinActivity.getInstance());
							View layout = mInflater.inflate(
									R.layout.dialog_switch_pay, null);
							final AlertDialog alertDialog = new AlertDialog.Builder(
									TalvilinActivity.getInstance()).create();
							// The dialog gets a plain ColorDrawable background. setContentView
							// follows show() because AlertDialog installs its own layout when it
							// is first shown, which would replace a view set earlier.
							alertDialog.getWindow().setBackgroundDrawable(
									new ColorDrawable());
							alertDialog.show();
							alertDialog.setContentView(layout);
							// A tap outside the dialog does not close it.
							alertDialog.setCanceledOnTouchOutside(false);

							// The GameBau button passes the dialog and isGooglePay false, so that
							// OrderIDCallBack can hand the dialog to CreateOrder. The Google
							// button passes null and true.
							layout.findViewById(R.id.btn_pay_boa).setOnClickListener(new View.OnClickListener() {

								@Override
                                public void onClick(View v) {
									TalvilinPHPAccess.getInstance().GetGameOrderID(
											alertDialog,
											false,
											payMSGArray[0],
											payMSGArray[1],
											payMSGArray[3],
											payMSGArray[4],
											payMSGArray[2],
											payMSGArray[5],
											payMSGArray[7]);
								}
							});

							layout.findViewById(R.id.btn_pay_google).setOnClickListener(new View.OnClickListener() {

								@Override
                                public void onClick(View v) {
									TalvilinPHPAccess.getInstance().GetGameOrderID(
											null,
											true,
											payMSGArray[0],
											payMSGArray[1],
											payMSGArray[3],
											payMSGArray[4],
											payMSGArray[2],
											payMSGArray[5],
											payMSGArray[7]);
								}
							});

						} else {
							TalvilinPHPAccess.getInstance().GetGameOrderID(
									null,
									true,
									payMSGArray[0],
									payMSGArray[1],
									payMSGArray[3],
									payMSGArray[4],
									payMSGArray[2],
									payMSGArray[5],
									payMSGArray[7]);
						}
					}

				});
			}

		}
	}

	/**
	 * Routes an order ID on the UI thread. isGooglePay must not be null because it is unboxed in
	 * the test. When it is false, the order goes to GameBau CreateOrder together with the chooser
	 * dialog, and a null dialog means only a log line and no purchase. When it is true,
	 * GooglePay_Buy starts with productID and orderID, and the dialog is ignored.
	 */
	public void OrderIDCallBack(final AlertDialog mDialog,final Boolean isGooglePay,final String orderID,final String productID) {

		TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!isGooglePay) {
					TalvilinUtils.getInstance().Log("申请订单回调 orderID："+ orderID+ " 调用GaemBau充值接口");
					if (mDialog != null) {
						GameBauVirtualStoreInterface.getInstance().CreateOrder(orderID,mDialog);
					} else {
						TalvilinUtils.getInstance().Log("OrderIDCallBack 申请订单回调   支付选择dialog为空");

					}

				} else {
					TalvilinUtils.getInstance().Log("申请订单回调 orderID："+ orderID+ " 调用Google充值接口");
					GooglePlayInterface.getInstance().GooglePay_Buy(productID,orderID);
				}
			}
		});									

	}
	
		
	/**
	 * About :C# 退出SDK并且退出游戏
	 */
	public void exit() {
		// Requests a garbage collection and then kills the app's own process.
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
		TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:exit()");
	}

	/**
	 * About : C# 游戏退出游戏界面 Content：未处于网页时，SDK没有退出界面就直接退出游戏
	 */
	public void processExitGame() {

		// Nothing happens while a web page is open. With an SDK exit screen the method does
		// nothing further, whether or not the tap counts as a fast double click. Only when there
		// is no exit screen is the activity finished.
		if (!TalvilinConfig.Game_Is_EnterWeb) {
			if (TalvilinConfig.SDK_Config_Is_HaveExitGameSceen) {
				if (TalvilinUtils.getInstance().isFastDoubleClick()) {
					return;
				}
			} else {
				TalvilinActivity.getInstance().finish();
				TalvilinUtils.getInstance().Log(
						"TalviLinPlatformAccess:processExitGame()");
			}
		}
	}

	/**
	 * About : 用户统计接口
	 * 
	 * @param statisticalMSG
	 *            消息
	 */
	public void statisticalInterface(String statisticalMSG) {
		// The message goes to statistics before it is logged, and is passed on unchanged.
		TalvilinStatistical.getInstance().statistical(statisticalMSG);
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:statisticalInterface(statisticalMSG) statisticalMSG="
						+ statisticalMSG);
	}

	/**
	 * About : 无返回值接口
	 * 消息格式：类型;_;_;参数，按类型处理C#传入的配置消息
	 */

	public void getSDKConfig(String _content) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:getSDKConfig content =" + _content);
		// Messages look like "type;_;_;arg…". Field 0 must be an integer; Integer.parseInt throws
		// NumberFormatException otherwise, and this is not caught. A type that no case handles is
		// ignored.
		if (_content == null || _content.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalviLinPlatformAccess:getSDKConfig(content) content is null");
		} else {
			String[] contentArray = _content.split(";_;_;");
			switch (Integer.parseInt(contentArray[0])) {
			case TalvilinUnityAccess.UNITYCALLBACK_GET_UDID:// 获取OpenUDID

				TalvilinUnityAccess.getInstance().onSDKCallBack(
						TalvilinUnityAccess.SDKCALLBACK_GET_UDID,
						TalvilinUtils.getInstance().getOpenUDID());
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_OPEN_PHP_SIGN_LOGIN:// 检测SDK界面是否正常

				TalvilinUnityAccess.getInstance().onSDKCallBack(
						TalvilinUnityAccess.SDKCALLBACK_OPEN_PHPSIGN,
						"1");
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_SDCARD_MEMORY_SIZE:// 检测容量

				// -1 marks "not measured yet". With exactly 2 fields, the size of the given path
				// is asked for. If that returns -1, or no path was given, the larger of internal
				// and external free space is used and divided by 1024. For example, internal
				// 2,097,152 and external 1,048,576 give 2048, and the reply is "2048;_;_;0". A
				// value from the target path is not divided.
				long size = -1;
				if (contentArray.length == 2) {
					size = TalvilinUtils.getInstance()
							.GetTargetPathMemorySize(
									contentArray[1]);
				}

				if (size == -1) {
					long mInternalSize = TalvilinUtils
							.getInstance().GetAvailableInternalMemorySize();
					long mExternalSize = TalvilinUtils
							.getInstance().GetAvailableExternalMemorySize();
					size = (mInternalSize > mExternalSize) ? mInternalSize
							: mExternalSize;
					size = size / 1024;
				}
				
				// 记录资源路径
				if (contentArray.length == 2) {
					// The asset path is stored whenever one is given, even when the measurement
					// fell back to the device-wide figures.
					TalvilinConfig.Game_Local_Asset_Path = contentArray[1];
				}
				
				TalvilinUnityAccess.getInstance().onSDKCallBack(
						TalvilinUnityAccess.SDKCALLBACK_SDCARD_MEMORY_SIZE,
						String.valueOf(size) + ";_;_;" + 0);

				break;
			case TalvilinUnityAccess.UNITYCALLBACK_SHOW_ALERT:// 弹窗提示
				// An alert needs 2 or 3 fields, and any other count shows nothing.
				if (contentArray.length == 2) {
					TalvilinUtils.getInstance().alert(contentArray[1]);
				} else if (contentArray.length == 3) {
					TalvilinUtils.getInstance().alert(contentArray[1], contentArray[2]);
				}
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_LAUNCHGAME:// 获取游戏当前运行环境
				// Sends five callbacks in order: the environment string with seven fields (game
				// ID, platform ID, carrier, server URL, server type, adfrom1, adfrom2), then the
				// OBB path, the signature, the device info, and the bind-task flag as "1" or "0".
				TalvilinUnityAccess.getInstance().onSDKCallBack(
						TalvilinUnityAccess.SDKCALLBACK_PLATFORM_INFO,
						TalvilinConfig.GetGameInfo_GameID()
								+ ";_;_;"
								+ TalvilinConfig.GetGameInfo_PlatformID()
								+ ";_;_;"
								+ TalvilinConfig.GetGameInfo_CarrierName()
								+ ";_;_;"
								+ TalvilinConfig.GetPHPInfo_ServerURL()
								+ ";_;_;" + TalvilinConfig.Game_PHPServerType
								+ ";_;_;" + TalvilinConfig.GetGameInfo_AdFrom1()
								+ ";_;_;" + TalvilinConfig.GetGameInfo_AdFrom2());

				TalvilinUnityAccess
						.getInstance()
						.onSDKCallBack(
								TalvilinUnityAccess.SDKCALLBACK_Google_OBBPath,
								TalvilinUtils.getInstance().GetOBBFilePath());
				TalvilinUnityAccess
						.getInstance()
						.onSDKCallBack(
								TalvilinUnityAccess.SDKCALLBACK_GET_AndroidSign,
								TalvilinUtils.getInstance().getSign());

				// 处理设备信息
				TalvilinUnityAccess
						.getInstance()
						.onSDKCallBack(
								TalvilinUnityAccess.SDKCALLBACK_GET_Android_DEVICETYPE,
								TalvilinUtils.getInstance().getDeviceInfo());

				TalvilinUnityAccess.getInstance().onSDKCallBack(
						TalvilinUnityAccess.SDKCALLBACK_IsHaveBindTask, TalvilinConfig.SDK_Config_Is_HaveBindTask ? "1" : "0");
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_PHPSERVER_TYPE:// 设置当前运行环境
				// Field 1 is required; with one field the index throws. The (byte) cast keeps only
				// the low 8 bits, so 300 would become 44. The expected values are 0, 1 and 2, as
				// the log text shows.
				TalvilinConfig.Game_PHPServerType = (byte)Integer.parseInt(contentArray[1]);
				TalvilinUtils.getInstance().Log(
						"当前游戏运行环境为：" + TalvilinConfig.Game_PHPServerType + " [0外网 1内网 2测试服]");
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_QUIT_GAME:
				TalvilinActivity.getInstance().finish();
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_OPEN_URL:// 打开网页
				// Only field 1 is used as the URI. If no app can handle it, startActivity throws
				// ActivityNotFoundException, which is not caught here.
				if (contentArray.length >= 2) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(contentArray[1]);
					intent.setData(content_url);
					TalvilinActivity.getInstance().startActivity(intent);
				}
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_JUMP_URL:// 跳转地址回调
				// Requires exactly 2 fields, and field 1 is passed on unchanged.
				if (contentArray.length != 2) {
					TalvilinUtils.getInstance().Log("跳转地址回调 contentArray.length!=2 错误：" + _content);
					break;
				}

				TalvilinConfig.ProcessJumpURLCallBack(contentArray[1]);
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_UNITYDEBUG:// 设置是否Unity Debug模式
				if (contentArray.length != 2) {
					TalvilinUtils.getInstance().Log("Unity Debug回调 contentArray.length!=2 错误：" + _content);
					break;
				}

				// Only "1" turns Unity debug on; any other value turns it off. It affects InitSDK
				// only if it arrives before processSDKInit.
				TalvilinConfig.Game_Is_UnityDebug = contentArray[1].equalsIgnoreCase("1");
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_HELPSHIFT:// 开启HelpShift

				// The check and the clearing of ishelpshift_over both run on the UI thread, so two
				// requests posted back to back are handled one after the other and only the first
				// opens HelpShift. onResume sets the flag again.
				TalvilinActivity.getInstance().runOnUiThread(
						new Runnable() {

							@Override
							public void run() {
								if (TalvilinConfig.ishelpshift_over) {
									TalvilinConfig.ishelpshift_over = false;
									TalvilinSDKInterface.GetInstance().Show_helpShift();
								} else {
									TalvilinUtils.getInstance().Log("helpshift more one!");
								}

							}
						});
                break;
			case TalvilinUnityAccess.UNITYCALLBACK_Assits_Copy:// 拷贝资源文件到指定路径

				// Requires exactly 4 fields: copy type, source path and target path. The type is
				// parsed on the calling thread, so a non-numeric type throws before any copy
				// thread starts.
				if (contentArray.length != 4) {
					TalvilinUtils
							.getInstance()
							.Log("TalvilinUnityAccess.SDKCALLBACK_Assits_Copy   contentArray.length != 4");
					break;
				}
				
				final int type = Integer.parseInt(contentArray[1]);

				final String oldPath = contentArray[2];

				final String newPath = contentArray[3];
				
				TalvilinUtils.getInstance().Log("Unity 传入的目标路径 :" + newPath);

				// The app's files directory is only logged, next to the target path, and is not
				// compared with it.
				String sdkFilesPath = TalvilinActivity.getInstance().getFilesDir()
						.getAbsolutePath();
				
				TalvilinUtils.getInstance().Log(
						"SDK 验证过的路径 :" + (sdkFilesPath));

				TalvilinUtils.getInstance().Log(
						"拷贝资源文件类型 type:" + (type));

				TalvilinUtils.getInstance().Log(
						"拷贝资源文件 源地址：" + (oldPath));

				TalvilinUtils.getInstance().Log(
						"拷贝资源文件 getExternalFilesDir：" + (newPath));

				// The copy runs on a new thread and reports SDKCALLBACK_Assits_Copy_Finish with
				// "1" on success or "0" on IOException. Types 1 and 2 both use copyFolder.
				new Thread(new Runnable() {

					@Override
					public void run() {
						boolean issucc = true;
						switch (type) {
						// Type 0 reads from the APK assets through AssetManager, and is the only
						// type that logs the error text.
						case 0: // Assets

							AssetManager am = TalvilinActivity.getInstance()
									.getAssets();
							try {
								TalvilinUtils.getInstance().copyAssetFolder(am, oldPath,
										newPath);
							} catch (IOException e) {
								issucc = false;
								TalvilinUtils.getInstance().Log(
										"拷贝资源error ：" + e.toString());
								e.printStackTrace();
							}

							if (issucc) {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"1");
							} else {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"0");
							}

							break;
						case 1: // SystemDisk

							try {
								TalvilinUtils.getInstance().copyFolder(oldPath, newPath);
							} catch (IOException e) {
								issucc = false;
								e.printStackTrace();
							}

							if (issucc) {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"1");
							} else {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"0");
							}

							break;
						case 2: // SDCard
							
							try {
								TalvilinUtils.getInstance().copyFolder(oldPath, newPath);
							} catch (IOException e) {
								issucc = false;
								e.printStackTrace();
							}

							if (issucc) {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"1");
							} else {
								TalvilinUnityAccess.getInstance()
										.onSDKCallBack(
												TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish,
												"0");
							}

							break;
						// An unknown copy type finishes silently, and the game gets no finish
						// callback.
						default:
							break;
						}

					}
				}).start();

				break;
			case TalvilinUnityAccess.UNITYCALLBACK_CURRENTSTAGEAREA_SHIP:// 当前是否在飞船界面
				if (contentArray.length != 2) {
					TalvilinUtils.getInstance().Log("当前是否在飞船界面  1表示是 0表示不是 回调 contentArray.length!=2 错误：" + _content);
					break;
				}

				// The ship flag is updated before RestAPIXSellPopup runs, so that call sees the
				// new value.
				TalvilinConfig.Game_CurrentStageAreaShip = contentArray[1].equalsIgnoreCase("1");
				TalvilinUtils.getInstance().Log("当前是否在飞船界面：" + TalvilinConfig.Game_CurrentStageAreaShip);
				TalvilinRestAPIsInterface.getInstance().RestAPIXSellPopup();
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_SET_APPGOODIDLIST:// 设置当前需要获取的商品ID列表

				if (contentArray.length != 2) {
					TalvilinUtils
							.getInstance()
							.Log("TalvilinUnityAccess.UNITYCALLBACK_SET_APPGOODIDLIST   contentArray.length != 2");
					break;
				}

				// The list has the form "id:price:count" with entries separated by ";". For
				// example "gem_100:0.99:100;gem_500:4.99:500" registers two goods. Entries without
				// exactly three parts are skipped. A bad price or count throws, which stops the
				// rest of the list and skips GetPrice.
				String appGoodsInfoString = contentArray[1];

				String[] appGoods = appGoodsInfoString.split(";");
				for (int i = 0; i < appGoods.length; i++) {

					 TalvilinUtils.getInstance().Log("i=" + i + " appGoods" +
					 appGoods);
					
					String[] ary = appGoods[i].split(":");
					if (ary.length != 3) {
						TalvilinUtils.getInstance().Log("appGoods[i].size!=3");
						continue;
					}

					// Each good starts with the text "null" as its show price, then gets its
					// price, count and SKU entry.
					TalvilinSDKPurchasedItems.GetInstance()
							.PutAppGoodShowPrice(ary[0],
									"null",
									false);

					TalvilinSDKPurchasedItems.GetInstance()
							.PutAppGoodPrice(ary[0],
									Float.parseFloat(ary[1]));

					TalvilinSDKPurchasedItems.GetInstance()
							.PutAppGoodNum(ary[0],
									Integer.parseInt(ary[2]));

					TalvilinSDKPurchasedItems.GetInstance().PutSKUList(
							ary[0]);
					 
				}

				 // Prices are requested once, after every SKU in the list has been registered.
				 TalvilinSDKPurchasedItems.GetInstance().GetPrice();

				break;

			case TalvilinUnityAccess.UNITYCALLBACK_LOCAL_PUSH:// 处理本地推送
				// At least 2 fields are needed. Field 1 is passed whole to pushLocalNotification,
				// and any later fields are ignored.
				if(contentArray.length < 2){
					TalvilinUtils.getInstance().Log("调用本地推送 参数有问题 contentArray.length<2 "+_content);
					return;
				}
			
				TalvilinLocalNotification.getInstance().pushLocalNotification(contentArray[1]);
				
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_IS_BrazilianRegion:// 设置为巴西区

				// isBrazilRegion is only ever set to true here. Together with
				// hasGameBauPayFunction, it makes processPlatformPay show the payment chooser.
				TalvilinConfig.isBrazilRegion=true;

				break;

			case TalvilinUnityAccess.UNITYCALLBACK_ForceBind: // 设置绑定模式
				// Bind mode sets operation code "5" in all three environments and then posts the
				// saved Game_BindLoginData. The next OnLoginCallBack sets these codes to "1" or
				// "3" again.
				TalvilinConfig.PHP_Config_Operation_Extrancet = "5";
				TalvilinConfig.PHP_Config_Operation_Intranet = "5";
				TalvilinConfig.PHP_Config_Operation_Test = "5";
				
				TalvilinPHPAccess.getInstance().PostPlatformLoginDataToPHPServer(TalvilinConfig.Game_BindLoginData);
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_ShowBindScene: // 用户点击立即绑定操作
				TalvilinSDKInterface.GetInstance().Bind();
				break;
			}

		}

	}

	/**
	 * About : C# 有返回值接口
	 * 消息格式：类型;_;_;参数，返回按类型查询的结果
	 */

	public String getSDKConfigInfo(String _content) {
		TalvilinUtils.getInstance().Log(
				"TalviLinPlatformAccess:getSDKConfig content =" + _content);
		// Returns "" for null or empty input, for unknown types, and for cases that set no value.
		// Field 0 must be numeric, as in getSDKConfig.
		String retStr = "";
		if (_content == null || _content.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalviLinPlatformAccess:getSDKConfig(content) content is null");
		} else {
			String[] contentArray = _content.split(";_;_;");
			switch (Integer.parseInt(contentArray[0])) {
			case TalvilinUnityAccess.UNITYCALLBACK_RUN_MEMORY_SIZE:// 获取当前总内存

				retStr = TalvilinUtils.getInstance().GetTotalMemory();
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_Android_CPU_Info:// 获取当前Cpu信息

				// Reply format is "cores;_;_;frequency;_;_;min frequency".
				retStr = TalvilinUtils.getInstance().getNumCores() + ";_;_;"
						+ TalvilinUtils.getInstance().getCpuFrequence() + ";_;_;"
						+ TalvilinUtils.getInstance().getMinCpuFreq();
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_GET_APPGOODPRICE:// 需要获取商品货币展示字符串

				if (contentArray.length != 2) {
					TalvilinUtils.getInstance().Log(
							"获取商品显示价格失败！传进来的参数错误！");
					// A wrong field count returns the text "null", the same text SET_APPGOODIDLIST
					// stores as a good's first show price. This early return skips the final log.
					return "null";
				} else {
					retStr = TalvilinSDKPurchasedItems.GetInstance()
							.GetAppGoodShowPrice(contentArray[1]);
				}
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_GET_SDKHAVE_EIXTBOX:// 返回当前SDK是否有退出框

				TalvilinUtils.getInstance().Log("获取当前SDK是否有退出框："+ TalvilinConfig.SDK_Config_Is_HaveExitGameSceen);
				// Returns "1" at once when the SDK has an exit box, skipping the final log;
				// otherwise the reply is "0".
				if(TalvilinConfig.SDK_Config_Is_HaveExitGameSceen){
					return "1";
				}
				
				retStr = "0";
				
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_EfunSDKAPI:// 处理facebook点赞接口
				
				// At least 2 fields are needed, but field 1 is not read. The page opened is always
				// TalvilinConfig.FB_Like_URL, started on the UI thread, and the reply is "".
				if (contentArray.length < 2) {
					TalvilinUtils.getInstance().Log("处理facebook点赞接口失败！传进来的参数错误！");
					return "";
				}
				
				TalvilinActivity.getInstance().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");    
						Uri content_url = Uri.parse(TalvilinConfig.FB_Like_URL);   
						intent.setData(content_url);  
						TalvilinActivity.getInstance().startActivity(intent); 
					}
				});
				
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_YouMi:
				
				// Field 1 is forwarded and its answer is returned. With too few fields the reply
				// is "".
				if (contentArray.length <= 1) {
					TalvilinUtils.getInstance().Log("游密接口失败 传进来的参数错误！");
				} else {
					retStr = YouMeInterface.getInstance().Youme_getSDKconfig(contentArray[1]);
				}

				break;
			case TalvilinUnityAccess.UNITYCALLBACK_CopyText:
				
				if (contentArray.length <= 1) {
					TalvilinUtils.getInstance()
							.Log("复制文本到剪贴板 接口失败 传进来的参数错误！");
				} else {
					// Copies field 1 to the clipboard, and the reply stays "".
					TalvilinUtils.getInstance().copyText(contentArray[1]);
				}
				break;
			case TalvilinUnityAccess.UNITYCALLBACK_GetDllByte:
				// With 2 fields the second argument is "", with 3 it is field 2; any other count
				// returns "".
				if (contentArray.length ==2) {
					retStr = TalvilinUtils.getInstance().setUfPrinceStrInfo(contentArray[1], "");
				} else if (contentArray.length ==3) {
					retStr = TalvilinUtils.getInstance().setUfPrinceStrInfo(contentArray[1], contentArray[2]);
				}else {
					TalvilinUtils.getInstance().Log(
							"UNITYCALLBACK_GetDllByte 接口失败 传进来的参数错误！");
				} 

				break;
				
				
			}

			// Only the paths that reach the end of the switch log their reply here.
			TalvilinUtils.getInstance().Log(
					"TalviLinPlatformAccess:getSDKConfigInfo return:" + retStr);
		}

		return retStr;
	}
}
