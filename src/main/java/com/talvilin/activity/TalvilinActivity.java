/*
 * Hosts the Unity player and fans out each Android lifecycle callback to two singletons,
 * TalvilinStatistical and TalvilinPlatformAccess, so they follow the activity state. Creation also
 * sets full-screen and keep-screen-on modes, and sets a global debug flag based on a marker file
 * in external storage. The public process and get methods hand requests straight to
 * TalvilinPlatformAccess. Login results come back through OnLoginCallBack and go to the same
 * object. A static reference lets other code reach the running activity.
 */
package com.talvilin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.talvilin.access.TalvilinPlatformAccess;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.pushNotification.TalvilinLocalNotification;
import com.talvilin.sdk_interface.TalvilinSDKCallBack;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinPermissionsMgr;
import com.talvilin.utils.TalvilinUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

import org.json.JSONObject;

public class TalvilinActivity extends UnityPlayerActivity implements TalvilinSDKCallBack
{
	/**
	 * Stays null until the first onCreate and is not reset in onDestroy.
	 */
	private static TalvilinActivity instance = null;

	/** 客户端主界面的Activity */
	public static TalvilinActivity getInstance()
	{
		return instance;
	}

	/** 启动客户端时的，具体方法实现 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so that getInstance already returns this activity while
		// the Unity player is being set up.
		instance = this;

		super.onCreate(savedInstanceState);

		// 设置成全屏模式
		TalvilinUtils.getInstance().setFullScreen();
		// 设置保持屏幕
		TalvilinUtils.getInstance().setKeepScreenOn();

		// 检测是否有debug文件，有就赋值
		checkIfDebug();

		// Statistics is notified before platform access here and in start, restart, resume, pause
		// and stop, each time after the superclass call.
		TalvilinStatistical.getInstance().onCreate(savedInstanceState);
		TalvilinPlatformAccess.getInstance().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		TalvilinStatistical.getInstance().onStart();
		TalvilinPlatformAccess.getInstance().onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		TalvilinStatistical.getInstance().onRestart();
		TalvilinPlatformAccess.getInstance().onRestart();

		// The permission manager is called on every restart from the stopped state, after both
		// modules have seen the restart.
		TalvilinPermissionsMgr.GetInstance().GrantedPermission();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		TalvilinStatistical.getInstance().onResume();
		TalvilinPlatformAccess.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		TalvilinStatistical.getInstance().onPause();
		TalvilinPlatformAccess.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		TalvilinStatistical.getInstance().onStop();

		TalvilinPlatformAccess.getInstance().onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Shutdown runs in the reverse order of the other callbacks: platform access exits before
		// statistics is destroyed.
		TalvilinPlatformAccess.getInstance().exit();
		TalvilinStatistical.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// The default back behaviour, which finishes the activity, runs only when
		// TalvilinStatistical returns true. A false result swallows the key press.
		if (TalvilinStatistical.getInstance().onBackPressed())
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, so platform access must filter the
        // codes it owns.
        TalvilinPlatformAccess.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results go to the manager only after the superclass has handled them, with
        // the arrays passed through unchanged.
        TalvilinPermissionsMgr.GetInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	// -------------------------------------------------------------------------------------------
	// ------------------------------------ 检测是否有debug文件，有就赋值
	// -------------------------------------
	// -------------------------------------------------------------------------------------------

	private void checkIfDebug()
	{
		// 检测SD卡是否安装
		String state = Environment.getExternalStorageState();

		// If storage is not mounted, Game_Is_Debug keeps whatever value it already had.
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			// 获取sd卡的目录
			File local = Environment.getExternalStorageDirectory();

			if (local != null)
			{
				// With a storage root of /sdcard this checks /sdcard/talvilin/debug.
				String fileUrl = local.getPath() + "/talvilin/debug";

				Boolean ifDebug = TalvilinUtils.getInstance().fileIsExists(fileUrl, false);

				System.out.println("talvilin--------------local:" + local.getPath());

				// This unboxes the Boolean, so a null from fileIsExists would throw here.
				if (ifDebug)
				{
					// The flag is written on both branches, so removing the file turns debug off
					// at the next onCreate.
					TalvilinConfig.Game_Is_Debug = true;
				}
				else
				{
					TalvilinConfig.Game_Is_Debug = false;
				}
			}
		}
	}

	@Override
	public void OnLoginCallBack(TalvilinSDKConfig.LoginType loginType, JSONObject login_data_json, boolean isBindLogin)
	{
		// Logs the full login JSON before forwarding, so any token in it reaches the log.
		TalvilinUtils.getInstance().Log("OnLoginCallBack loginType:" + loginType + "  login_data_json:" + login_data_json + "  isBindLogin:" + isBindLogin);

		TalvilinPlatformAccess.getInstance().OnLoginCallBack(loginType, login_data_json, isBindLogin);
	}

	/**
	 * The process and get methods below only forward to TalvilinPlatformAccess; return values
	 * pass through unchanged.
	 */
	public int processSDKVersionUpdate()
	{
		return TalvilinPlatformAccess.getInstance().processSDKVersionUpdate();
	}

	public void processSDKLogin(String loginData)
	{
		TalvilinPlatformAccess.getInstance().processSDKLogin(loginData);
	}

	public void processSDKReLogin(int isSwitch)
	{
		TalvilinPlatformAccess.getInstance().processSDKReLogin(isSwitch);
	}

	public void processGameRetureLoginScreen()
	{
		TalvilinPlatformAccess.getInstance().processGameRetureLoginScreen();
	}

	public void processEnterGame(String accountMSG)
	{
		TalvilinPlatformAccess.getInstance().processEnterGame(accountMSG);
	}

	public int processGameLogout()
	{
		return TalvilinPlatformAccess.getInstance().processGameLogout();
	}

	public int getSDKUserCenterAmount()
	{
		return TalvilinPlatformAccess.getInstance().getSDKUserCenterAmount();
	}

	public void processSDKUserCenterForIndex(int index)
	{
		TalvilinPlatformAccess.getInstance().processSDKUserCenterForIndex(index);
	}

	public int getIsOpenPlatformScreen(String payMSG)
	{
		return TalvilinPlatformAccess.getInstance().getIsOpenPlatformScreen(payMSG);
	}

	public void processPlatformPay(String payMSG)
	{
		TalvilinPlatformAccess.getInstance().processPlatformPay(payMSG);
	}

	public void processExitGame()
	{
		TalvilinPlatformAccess.getInstance().processExitGame();
	}

	public void statisticalInterface(String statisticalMSG)
	{
		TalvilinPlatformAccess.getInstance().statisticalInterface(statisticalMSG);
	}

	public void getSDKConfig(String content)
	{
		TalvilinPlatformAccess.getInstance().getSDKConfig(content);
	}

	public String getSDKConfigInfo(String content)
	{
		return TalvilinPlatformAccess.getInstance().getSDKConfigInfo(content);
	}

	/**
	 * Goes to TalvilinLocalNotification, not to platform access.
	 */
	public void pushLocalNotification(String content)
    {
        TalvilinLocalNotification.getInstance().pushLocalNotification(content);
    }
}
