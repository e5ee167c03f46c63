/*
 * Single entry point the game calls for login. InitSDK stores the host activity and the result
 * callback, then initialises the Facebook, VK and guest helpers on the UI thread, and only after
 * that marks the SDK ready. AutoLogin reads the last platform ordinal from the
 * "last_login_platform" preferences and resumes that provider, falling back to the login picker;
 * Logout clears that ordinal. The bind screens open only for an unbound guest. Host lifecycle
 * events and activity results go to the provider helpers, and providers report back through
 * OnSDKLoginCallBack, which relays to the stored callback.
 */
package com.talvilin.sdk_interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralderel.access.TalvilinSDKHelpShiftActivity;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_activity.TalvilinSDKBindActivity;
import com.talvilin.sdk_activity.TalvilinSDKBindTipsActivity;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity_withou_guest;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;
import com.talvilin.sdk_thirdplatform.TalvilinSDKFacebookLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGoogleLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGuestLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKVKLogin;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.heroesofskyrealm.R;

import org.json.JSONObject;

public class TalvilinSDKInterface {
	/**
	 * GetInstance lazily creates one shared object, so the instance field activity behaves like
	 * the static isInit and iCallBack: one value for the whole process, set by InitSDK.
	 */
	private static TalvilinSDKInterface instance = null;
	private static boolean isInit = false;
	private static TalvilinSDKCallBack iCallBack = null;
	public Activity activity = null;
	public static TalvilinSDKInterface GetInstance(){
		if(instance == null){
			instance = new TalvilinSDKInterface();
		}
		return instance;
	}
	
	public void onCreate(Bundle savedInstanceState){
		// Uses TalvilinActivity.getInstance() rather than the activity field, which stays null
		// until InitSDK runs.
		TalvilinSDKGoogleLogin.GetInstance().onCreate(TalvilinActivity.getInstance());
	}
	
	public void onStart(){
		TalvilinSDKGoogleLogin.GetInstance().onStart();
	}
	
	public void onRestart(){
		
	}
	
	public void onResume(){
		TalvilinSDKConfig.isFristOpenLoginScene = true;
	}
	
	public void onPause(){
		
	}
	
	public void onStop(){
		TalvilinSDKGoogleLogin.GetInstance().onStop();
	}
	
	/**
	 * Every result goes to all three helpers; nothing here filters on requestCode, so each helper
	 * must ignore codes that are not its own.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		TalvilinSDKFacebookLogin.GetInstance().onActivityResult(requestCode, resultCode, data);
		TalvilinSDKGoogleLogin.GetInstance().onActivityResult(requestCode, resultCode, data);
		TalvilinSDKVKLogin.GetInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void InitSDK(Activity _activity, boolean isDebug,TalvilinSDKCallBack _iCallBack) {
		iCallBack = _iCallBack;
		TalvilinSDKConfig.TalvilinSDK_Is_Debug = isDebug;
		TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface InitSDK");
		activity = _activity;
		// isInit turns true only once this runnable has run on the UI thread. A gated call made
		// before then, even right after InitSDK returns, shows the "not initialized" toast and
		// does nothing else.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TalvilinSDKFacebookLogin.GetInstance().FacebookInit(activity);
				TalvilinSDKVKLogin.GetInstance().VKInit(activity);
                TalvilinSDKGuestLogin.GetInstance().GuestInit(activity);
                isInit = true;
			}
		});
	}

	public void AutoLogin() {
		// Stored ordinal 2 resumes Facebook, and 0 (None, also the default when nothing is stored)
		// falls through to Login. currence_LoginType is set before each provider call, so it
		// already holds the type when that provider reports back.
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKConfig.LoginType loginType = GetLoginPlatformType();
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface AutoLogin loginType:" + loginType);
			switch (loginType) {
			case TalvilinSDK_LoginType_Guest:
				TalvilinSDKConfig.currence_LoginType = LoginType.TalvilinSDK_LoginType_Guest;
				TalvilinSDKGuestLogin.GetInstance().GuestLogin();
				break;
			case TalvilinSDK_LoginType_Facebook:
				TalvilinSDKConfig.currence_LoginType = LoginType.TalvilinSDK_LoginType_Facebook;
				TalvilinSDKFacebookLogin.GetInstance().FacebookAutoLogin();
				break;
			case TalvilinSDK_LoginType_VK:
				TalvilinSDKConfig.currence_LoginType = LoginType.TalvilinSDK_LoginType_VK;
				TalvilinSDKVKLogin.GetInstance().VKLogin();
				break;
			case TalvilinSDK_LoginType_Google:
				TalvilinSDKConfig.currence_LoginType = LoginType.TalvilinSDK_LoginType_Google;
				TalvilinSDKGoogleLogin.GetInstance().GoogleAutoLogin();
				break;
			// Covers None and any other value not matched above, such as the None that
			// GetLoginPlatformType returns for an out-of-range index.
			default:
				Login();
				break;
			}
		}
	}

	public void Login() {
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			// While this flag is false the picker is not opened. Only a log line marks the skipped
			// call; no toast is shown.
			if(TalvilinConfig.is_Can_Call_Login == false)
			{
				TalvilinUtils.getInstance().Log("TalvilinSDKInterface Login  TalvilinConfig.is_Can_Call_Login = " + TalvilinConfig.is_Can_Call_Login + "  return");
				return;
			}
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface Login");
			activity.runOnUiThread(new Runnable(){  
				@Override  
				public void run() {
					// A player who used a third-party login before gets the picker without guest.
					boolean isThirdLogin = TalvilinActivity.getInstance().getSharedPreferences("ThirdLogin", Context.MODE_PRIVATE).getBoolean("isThirdLogin", false);
					TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface Login  isThirdLogin：" + isThirdLogin);
						Intent LoginIntent = new Intent(activity, isThirdLogin ? TalvilinSDKLoginActivity_withou_guest.class : TalvilinSDKLoginActivity.class);
						activity.startActivity(LoginIntent);
				}  
			});  
		}
	}
	
	/**
	 * Each provider is signed out, then the stored platform is reset to None's ordinal. commit
	 * writes synchronously, so an AutoLogin made right after this goes to the picker.
	 */
	public void Logout() {
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface Logout");
			TalvilinSDKFacebookLogin.GetInstance().FacebookLogout();
			TalvilinSDKGoogleLogin.GetInstance().GoogleLogout();
			TalvilinSDKVKLogin.GetInstance().VKLogout();
			SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences_lastLogin.edit();
			editor.putInt("login_platform", LoginType.TalvilinSDK_LoginType_None.ordinal());
			editor.commit();
		}
	}

	/**
	 * True only when the stored ordinal is exactly Guest's (1). A missing key reads as 0 (None),
	 * and an index past the end of LoginType.values() counts as not guest.
	 */
	public boolean IsGuestLogin() {
		boolean b = false;
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface IsGuestLogin");
			SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE);
			int index = sharedPreferences_lastLogin.getInt("login_platform", 0);
			if(LoginType.values().length > index){
				if(LoginType.TalvilinSDK_LoginType_Guest == LoginType.values()[index]){
					b = true;
				}else{
					b = false;
				}
			}else{
				b = false;
			}
		}
		return b;
	}
	public boolean IsGuestBindState(){
		boolean b = false;
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface IsGuestBindState");
			// This only reports the flag kept in TalvilinSDKConfig; nothing here reads storage.
			b = TalvilinSDKConfig.isGuestBindState;
		}
		return b;
	}

	/**
	 * Maps the stored ordinal back to a LoginType. With five values, 4 gives Google, while 5 or
	 * more gives None instead of indexing past the array.
	 */
	public LoginType GetLoginPlatformType() {
		LoginType type = LoginType.TalvilinSDK_LoginType_None;
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface GetLoginPlatformType");
			SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE);
			int index = sharedPreferences_lastLogin.getInt("login_platform", 0);
			if(LoginType.values().length > index){
				type = LoginType.values()[index];
			}else{
				type = LoginType.TalvilinSDK_LoginType_None;
			}
		}
		return type;
	}
	public void BindTips() {
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface BindTips");
			// IsGuestLogin and IsGuestBindState each repeat the init check and write their own log
			// line. If the player is not an unbound guest, no screen opens and the caller is not
			// told.
			if(IsGuestLogin() && !IsGuestBindState()){
				activity.runOnUiThread(new Runnable(){  
					@Override  
					public void run() {
						Intent LoginIntent = new Intent(activity, TalvilinSDKBindTipsActivity.class);
						activity.startActivity(LoginIntent);
					}  
				});  
			}
		}
	}
	public void Bind() {
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface Bind");
			// Same guard as BindTips; only the activity that is launched differs.
			if(IsGuestLogin() && !IsGuestBindState()){
				activity.runOnUiThread(new Runnable(){  
					@Override  
					public void run() {
						Intent LoginIntent = new Intent(activity, TalvilinSDKBindActivity.class);
						activity.startActivity(LoginIntent);
					}  
				});  
			}
		}
	}
	
	public void ShowLoginToast(final LoginType loginType){
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface ShowLoginToast loginType:" + loginType);
			activity.runOnUiThread(new Runnable() {  
				@Override  
				public void run() {  
					// The layout starts on the guest one, so None and any unmatched type also use
					// the guest layout. Only the welcome text, taken from TalvilinSDKLanguage,
					// changes with the type.
					int IconID = R.layout.mj_login_toast_guest;
					switch (loginType) {
					case TalvilinSDK_LoginType_Guest:
						IconID = R.layout.mj_login_toast_guest;
						break;
					case TalvilinSDK_LoginType_Facebook:
						IconID = R.layout.mj_login_toast_facebook;
						break;
					case TalvilinSDK_LoginType_VK:
						IconID = R.layout.mj_login_toast_vk;
						break;
					case TalvilinSDK_LoginType_Google:
						IconID = R.layout.mj_login_toast_google;
						break;
					default:
						IconID = R.layout.mj_login_toast_guest;
						break;
					}
					Toast mToast=new Toast( activity);
					View mView=((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(IconID, null);
					// Every layout listed above is expected to contain a TextView with this id,
					// because setText is called on the result.
					TextView mTextView = (TextView) mView.findViewById(R.id.textViewguest_welcome);
					if(mTextView == null){
						TalvilinSDKLanguage.GetInstance().Log("1");
					}
					TalvilinSDKLanguage.GetInstance().Log("2 :" + TalvilinSDKLanguage.GetInstance().GetLoginScene_LoginToast(loginType));
					mTextView.setText(TalvilinSDKLanguage.GetInstance().GetLoginScene_LoginToast(loginType));
					TalvilinSDKLanguage.GetInstance().Log("3");
					mToast.setGravity(Gravity.FILL_HORIZONTAL, 0, -10000);//位置（横向铺满）
					mToast.setDuration(Toast.LENGTH_LONG);//时长（长时间）
					mToast.setView(mView);
					mToast.show();  
				}                                     
			}); 
		}
	}
	
	public void ShowToast(final String showMSG){
		// Checks activity instead of isInit, so messages still show after InitSDK has stored the
		// activity but before isInit is set. Before InitSDK has run at all, the message is only
		// logged.
		if(activity == null){
			TalvilinSDKLanguage.GetInstance().Log("SDK没有初始化");
		}
		else{
			activity.runOnUiThread(new Runnable() {  
				@Override  
				public void run() {  
					Toast.makeText(activity, showMSG, Toast.LENGTH_LONG).show();
				}                                     
			}); 
		}
	}
	
	public void Show_helpShift(){
		if(isInit == false){
			ShowToast("The SDK has not been initialized");
		}else{
			TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface helpShift");
			activity.runOnUiThread(new Runnable(){  
				@Override  
				public void run() {
					Intent LoginIntent = new Intent(activity, TalvilinSDKHelpShiftActivity.class);
					activity.startActivity(LoginIntent);
				}  
			});  
		}
	}

	/**
	 * Provider helpers call this to report a result, and it is forwarded unchanged to the callback
	 * passed to InitSDK. iCallBack is dereferenced directly, so InitSDK must have been called
	 * first.
	 */
	public void OnSDKLoginCallBack(LoginType loginType,JSONObject login_data_json,boolean isBindLogin){
		TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKInterface OnSDKLoginCallBack: loginType=" + loginType + " loginData=" + login_data_json + " isBindLogin=" + isBindLogin);
		iCallBack.OnLoginCallBack(loginType, login_data_json, isBindLogin);
	}
}
