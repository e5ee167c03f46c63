/*
 * Leads the user through granting storage and phone-state permissions one at a time, then starts
 * SDK setup through processSDKInit. The static index marks the next permission to handle.
 * InitPermissionsMgr skips permissions already granted and shows an explanation dialog for the
 * first missing one, whose OK button calls GrantedPermission to request it.
 * onRequestPermissionsResult moves the index on when a permission is granted and continues the
 * sequence, or shows a dialog pointing to app settings when it is denied.
 */
package com.talvilin.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.talvilin.access.TalvilinPlatformAccess;
import com.talvilin.activity.TalvilinActivity;

public class TalvilinPermissionsMgr 
{	
	/**
	 * Set by InitPermissionsMgr; every other method uses it, so that call must come first.
	 */
	public static Activity mActivity = null;
	private String[] permissions;
	private static TalvilinPermissionsMgr instance = null;
	/**
	 * Static and never reset, so progress survives across calls: once it reaches 3,
	 * InitPermissionsMgr goes straight to processSDKInit.
	 */
	private static int index = 0;
	private final String OKTip = "OK";
	private final String SettingTip = "Setting";
	private final String StorageTip = " You will receive the following Permission requests to enable certain features in-game:\n\n 1. In order to save additional game data on your devices, please allow access to \"Storage\".\n\n 2. In order to identify your devices to create guest accounts, please allow access to \"Phone Calls\".";
	private final String DisabledTip = "Game will be disabled if you don't allow the permissions";
	private final String DeniedTip = "If you have already denied the access, the game will be disabled. You can agree to it in the Application Settings on your device in order to play the game.";
	
	/**
	 * Any earlier dialog is dismissed before a new one is shown, so at most one is on screen.
	 */
	private AlertDialog dialog = null;
    
	
	public TalvilinPermissionsMgr()
	{
		// Array order is the request order, and each permission's index is also its request code.
		permissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE }; 
	}
	
	public static TalvilinPermissionsMgr GetInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinPermissionsMgr();
		}
		    
		return instance;
	}
    
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
	{
		TalvilinUtils.getInstance().Log("onRequestPermissionsResult 用户授权回调 requestCode："+requestCode);
		// Only the first result is read because each request carries a single permission.
		if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
		{
			TalvilinUtils.getInstance().Log("玩家授权授权成功："+requestCode);
			// 用户授权回调成功逻辑
			index++;
			GrantedPermission();
		}
		else
		{			
			TalvilinUtils.getInstance().Log("玩家不授权："+requestCode);
			//用户授权回调失败或者未授权逻辑
			// 这里选择一个处理逻辑
			if ( mActivity != null ) {
				// Built on the UI thread and not cancelable, so the settings button is the only
				// way to close it; index stays on the denied permission.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if ( dialog != null )
						{
							dialog.dismiss();
							dialog =null;
						}
						
						dialog = new AlertDialog.Builder(mActivity)
								.setCancelable(false)
								.setMessage(DeniedTip).setPositiveButton(SettingTip,new DialogInterface.OnClickListener() 
									{
									@Override
									public void onClick(DialogInterface d, int which) 
									{
										if(d != null)
										{
											d.dismiss();
										}
										//点击进入设置界面去打开权限
										Uri uri = Uri.parse("package:com.drasano.heroesofskyrealm");
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
										TalvilinActivity.getInstance().startActivity(intent);
									}
								}).show();		
					}
				});
			}
		}
	}
    
	public void InitPermissionsMgr(Activity pActivity)
	{
		mActivity = pActivity;
		
		//先校验前面几个权限是否组好了
		while(index < permissions.length && CheckSelfPermission(permissions[index],index,true))
		{
			index++;
		}
		
		if(index < permissions.length) 
		{
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					String message = DisabledTip;
					
					// The storage permissions get StorageTip and phone state gets DisabledTip; the
					// == comparison works because the array holds these same Manifest.permission
					// constants.
					if (permissions[index] == Manifest.permission.READ_EXTERNAL_STORAGE 
							|| permissions[index] == Manifest.permission.WRITE_EXTERNAL_STORAGE){
						message = StorageTip;
					} 
					
					if ( dialog != null )
					{
						dialog.dismiss();
						dialog =null;
					}
					
					dialog = new AlertDialog.Builder(mActivity)
							.setCancelable(false)
							.setMessage(message).setPositiveButton(OKTip,new DialogInterface.OnClickListener() 
								{
								@Override
								public void onClick(DialogInterface d, int which) 
								{
									TalvilinUtils.getInstance().Log("用户点击OK");
									if(d != null)
									{
										d.dismiss();
									}
									// After the explanation is acknowledged, this requests the
									// first missing permission.
									GrantedPermission();
								}
							}).show();
				}
			});
		}
		else
		{
			TalvilinUtils.getInstance().Log("动态授权：表示已经全部授权完成，开始处理SDK初始化");
			TalvilinPlatformAccess.getInstance().processSDKInit();
		}
	}
	public void GrantedPermission() 
	{
		//先校验前面几个权限是否组好了
		while(index < permissions.length && CheckSelfPermission(permissions[index],index,true)){
			index++;
		}
		if(index < permissions.length) {
			// Requests the missing permission with its index as request code; ActivityCompat
			// delivers the answer to the activity's onRequestPermissionsResult.
			CheckSelfPermission(permissions[index],index,false);
		}
		else 
		{
			TalvilinUtils.getInstance().Log("动态授权：表示已经全部授权完成，开始处理SDK初始化");
			TalvilinPlatformAccess.getInstance().processSDKInit();
		}
	}
	/**
	 * Below API 23 permissions are granted at install, so it returns true there. Otherwise it
	 * returns whether the permission is granted, and when isCheck is false and it is missing, it
	 * also sends a request and still returns false, since the answer arrives later.
	 */
	public boolean CheckSelfPermission(String permission, int permissionCode, boolean isCheck)
	{
		boolean isAllow = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			int checkResult = ContextCompat.checkSelfPermission(mActivity,permission);
			if ( checkResult != PackageManager.PERMISSION_GRANTED) 
			{
				if ( !isCheck )
				{
					// 用户未授权
					ActivityCompat.requestPermissions(mActivity,new String[] { permission }, permissionCode);
				}
			} 
			else
			{
				isAllow = true;
			}
		} 
		else 
		{
			//android 6.0 以下
			isAllow = true;
		}
		return isAllow;
	}
}
