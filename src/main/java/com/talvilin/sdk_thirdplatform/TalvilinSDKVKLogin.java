/*
 * Drives VK login through the VK SDK for one host activity and converts the returned access token
 * into the SDK's login report. VKInit stores the activity, and VKLogin and VKBindLogin open the VK
 * login on the UI thread with the same permission scopes. onActivityResult hands the result to
 * VKSdk, whose success callback feeds OnLoginCallBack. A static bind flag set by the entry point
 * decides there whether VK becomes the current platform or the result is a bind to the guest
 * account.
 */
package com.talvilin.sdk_thirdplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.utils.TalvilinUtils;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinSDKVKLogin {
    //region 变量定义
    private static TalvilinSDKVKLogin instance = null;
    /**
     * Static and set only by VKInit; it must be set before any login, logout or result handling.
     */
    private static Activity activity;

    /**
     * Read only when the result arrives, so a second login call before then overwrites it.
     */
    private static boolean isBindVK = false;
    //endregion

    //获取单例
    public static TalvilinSDKVKLogin GetInstance()
    {
        if(instance == null)
        {
            instance = new TalvilinSDKVKLogin();
        }
        return instance;
    }

    //在mainActivity onActivityResult里面调用
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin onActivityResult");

        // Every result is passed on regardless of request code; VKSdk decides whether it is a VK
        // login result and which callback to run.
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                TalvilinSDKLanguage.GetInstance().Log("VK登录成功回调：" + "userId:"+res.userId);
                String userID = res.userId;
                String mAccessToken = res.accessToken;

                JSONObject login_data = new JSONObject();
                try {
                    // The payload keys are UID and accessToken, unlike the id and token keys used
                    // by the Google login.
                    login_data.put("UID", userID);
                    login_data.put("accessToken", mAccessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OnLoginCallBack(login_data);
            }
            @Override
            public void onError(VKError error) {
                // Re-enables login calls so another attempt is allowed after the error.
                TalvilinConfig.is_Can_Call_Login = true;
                TalvilinUtils.getInstance().Log("防多次调用8 is_Can_Call_Login = true");

                TalvilinSDKLanguage.GetInstance().Log("VK登录失败回调 error:" + error);
                TalvilinUtils.getInstance().showToast("VK "+TalvilinSDKLanguage.GetInstance().PHP_check_login_false());
            }
        });
    }

    public void VKInit(Activity newActivity)
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin VKInit");
        activity = newActivity;
    }

    public void VKLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin VKLogin");
        isBindVK = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requests the friends, wall, photos, messages and docs scopes. VKBindLogin asks
                // for the same list, so both produce the same kind of token.
                VKSdk.login(activity,"friends","wall","photos","messages", "docs");
            }
        });
    }

    //绑定VK
    public void VKBindLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin VKBindLogin");
        // This is the only difference from VKLogin: OnLoginCallBack will keep Guest as the current
        // platform and report a bind.
        isBindVK = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VKSdk.login(activity, "friends", "wall", "photos", "messages", "docs");
            }
        });
    }

    public void VKLogout()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin VKLogout");

        // Logout runs on the UI thread, like login, and leaves the saved last platform untouched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VKSdk.logout();
            }
        });

    }

    //VK登录回调
    private void OnLoginCallBack(JSONObject loginData)
    {
        if (loginData == null)
        {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin OnLoginCallBack loginData==null");
        }
        else
        {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKVKLogin OnLoginCallBack loginData:" + loginData.toString());
            //记录上次登录方式
            SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_lastLogin.edit();
            // Stores the VK ordinal in the file shared with the Google and guest classes, even for
            // a bind.
            editor.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_VK.ordinal());
            editor.commit();

            //设置当前使用的登录平台
            if (!isBindVK)//不是绑定登录
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_VK;
            else
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest;

            // Always reports the VK type. The bind flag tells the receiver whether this is a bind,
            // in which case currence_LoginType was set to Guest above.
            TalvilinSDKInterface.GetInstance().OnSDKLoginCallBack(TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_VK, loginData, isBindVK);
        }
    }
}
