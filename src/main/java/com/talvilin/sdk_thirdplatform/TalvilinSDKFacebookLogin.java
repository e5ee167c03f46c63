/*
 * Runs Facebook sign-in and account binding through the Facebook SDK and reports the result to
 * TalvilinSDKInterface. FacebookInit must be called first: it stores the activity, initialises the
 * SDK and registers one callback that every later login attempt reports to. The host activity
 * forwards results through onActivityResult. A successful login triggers an asynchronous profile
 * request, saves {"uid": id} to SharedPreferences and passes it on through OnLoginCallBack.
 * FacebookAutoLogin replays that saved record without contacting Facebook. The static
 * isBindFacebook flag tells OnLoginCallBack whether the attempt was a plain login or a bind.
 */
package com.talvilin.sdk_thirdplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.utils.TalvilinUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类主要处理Facebook第三方平台登录
 *
 */

public class TalvilinSDKFacebookLogin {
    private static TalvilinSDKFacebookLogin instance = null;
    /**
     * Assigned only in FacebookInit. Every login, bind and logout method posts work to this
     * activity's UI thread, so it must be set before any of them runs.
     */
    private static Activity activity = null;
    /**
     * Written by the three entry methods and read later in OnLoginCallBack when the asynchronous
     * result arrives, so the most recent entry call decides how that result is treated.
     */
    private static boolean isBindFacebook = false;

    public static TalvilinSDKFacebookLogin GetInstance() {
        if (instance == null) {
            instance = new TalvilinSDKFacebookLogin();
        }
        return instance;
    }

    public TalvilinSDKFacebookLogin() {
        super();

    }

    /**
     * Stays null until FacebookInit runs, and onActivityResult dereferences it.
     */
    private CallbackManager mCllbackManager;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with request code 1009 are not passed to the callback manager; every other
        // result is, so the Facebook SDK can deliver success, error or cancel.
        if (requestCode != 1009){
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin onActivityResult");
            mCllbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void FacebookInit(Activity _activity) {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookInit");
        activity = _activity;
        // The SDK is initialised before the callback manager is created and registered, and the
        // callbacks below depend on that order.
        FacebookSdk.sdkInitialize(activity);
        AppEventsLogger.activateApp(activity);
        mCllbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCllbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login success alone does not report upward. The user id comes from a second
                // request for the current token's profile, handled in onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject json,
                                    GraphResponse response) {
                                TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin Facebook 登录成功回调：" + json);

                                // The profile request failed: the login fails as onError's does.
                                if (json == null) {
                                    // Every failure path resets is_Can_Call_Login to true, as
                                    // onError and onCancel do, so a later login call is permitted
                                    // again.
                                    TalvilinConfig.is_Can_Call_Login = true;
                                    TalvilinUtils.getInstance().showToast("Facebook " + TalvilinSDKLanguage.GetInstance().PHP_check_login_false());
                                    return;
                                }

                                //获取用户ID
                                String UID = null;
                                // If "id" is missing, UID stays null. org.json's put with a null
                                // value removes the key, so login_data becomes {}.
                                // OnLoginCallBack's getString("uid") then throws and the stored
                                // UID becomes "".
                                try {
                                    UID = json.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                //获取用户Token
                                AccessToken.getCurrentAccessToken().getToken();

                                //存档
                                JSONObject login_data = new JSONObject();
                                try {
                                    login_data.put("uid", UID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The record is saved before the callback runs, so a later
                                // FacebookAutoLogin can replay this login.
                                SaveLoginData(login_data + "");

                                OnLoginCallBack(login_data);
                            }
                        });
                request.executeAsync();

            }

            @Override
            public void onError(FacebookException exception) {
                // Login errors show a localised failure toast with a "Facebook " prefix.
                TalvilinConfig.is_Can_Call_Login = true;
                TalvilinUtils.getInstance().Log("防多次调用5 is_Can_Call_Login = true");
                TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin Facebook 登录失败回调：" + exception);
                TalvilinUtils.getInstance().showToast("Facebook " + TalvilinSDKLanguage.GetInstance().PHP_check_login_false());
            }

            @Override
            public void onCancel() {
                // A cancelled login re-enables login calls but shows no toast.
                TalvilinConfig.is_Can_Call_Login = true;
                TalvilinUtils.getInstance().Log("防多次调用6 is_Can_Call_Login = true");
                TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin Facebook 登录取消回调");
            }
        });
    }

    public void FacebookShowLogin() {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookShowLogin");
        isBindFacebook = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //弹出Facebook登录
                TalvilinConfig.Facebook_LoginType = 1;
                // Clearing the current token first makes the permission request start a new login,
                // so the profile fetched in onSuccess belongs to the account chosen now.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends", "public_profile"));
            }
        });

    }

    public void FacebookAutoLogin() {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookShowLogin");
        isBindFacebook = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //无存档时弹出Facebook登录，否则使用存档登录
                TalvilinConfig.Facebook_LoginType = 1;
                // ReadFBLoginDate returns "_null" when nothing has been saved. In that case the
                // full dialog runs; otherwise the saved JSON is parsed.
                if (ReadFBLoginDate().equals("_null")) {
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends", "public_profile"));
                } else {
                    JSONObject LoginDate = null;
                    try {
                        LoginDate = new JSONObject(ReadFBLoginDate());
                    } catch (JSONException e) {
                        // On a parse failure LoginDate stays null. OnLoginCallBack then only logs,
                        // and TalvilinSDKInterface gets no result for this attempt.
                        e.printStackTrace();
                        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookShowLogin " + e.toString());
                    }
                    OnLoginCallBack(LoginDate);
                }
            }
        });

    }

    public void FacebookBindLogin() {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookBindLogin");
        // Bind mode is set before the dialog, so the success path reports the result as a bind and
        // keeps the session type as Guest.
        isBindFacebook = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //弹出Facebook登录
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends", "public_profile"));
            }
        });

    }

    public void FacebookLogout() {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin FacebookLogout");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
            }
        });
    }

    //处理逻辑返回
    private void OnLoginCallBack(JSONObject login_data) {
        // A null record is only logged: no preferences are written, and the SDK interface is not
        // called.
        if (login_data == null) {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin OnLoginCallBack loginData==null");
        } else {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKFacebookLogin OnLoginCallBack loginData:" + login_data.toString());

            SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_lastLogin.edit();
            // The enum ordinal is stored, so reordering LoginType would change what previously
            // saved values mean.
            editor.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Facebook.ordinal());
            editor.commit();

            // A plain login makes Facebook the current login type. A bind leaves it as Guest while
            // the Facebook account is linked.
            if (isBindFacebook == false) {
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Facebook;
            } else {
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest;
            }
            String mUid = "";
            try {
                // Re-parses the record from its text. If "uid" is absent, getString throws and
                // mUid stays "".
                mUid = new JSONObject("" + login_data).getString("uid");
            } catch (JSONException e) {
                e.printStackTrace();

            }
            TalvilinConfig.RestAPIs_FacebookUID = mUid;
            // The bind flag goes along with the record, so the interface can tell a new login from
            // binding an existing account.
            TalvilinSDKInterface.GetInstance().OnSDKLoginCallBack(TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Facebook, login_data, isBindFacebook);
        }
    }

    //存档
    private void SaveLoginData(String login_data) {
        // There is one key, overwritten by each successful Facebook login, so only the latest
        // account is replayed.
        SharedPreferences sharedPreferences_FB_loginData = TalvilinActivity.getInstance().getSharedPreferences("FB_loginData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_FB_loginData.edit();
        editor.putString("_login_data", login_data);
        editor.commit();
    }

    //读档
    private String ReadFBLoginDate() {
        SharedPreferences sharedPreferences_FB_loginData = TalvilinActivity.getInstance().getSharedPreferences("FB_loginData", Context.MODE_PRIVATE);
        // "_null" is the default when nothing has been saved, and FacebookAutoLogin checks for
        // exactly this value.
        String loginDate = sharedPreferences_FB_loginData.getString("_login_data", "_null");
        return loginDate;
    }
}
