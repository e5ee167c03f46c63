/*
 * Wraps Google Sign-In through a GoogleApiClient for one host activity and turns the outcome into
 * a login report for the SDK. onCreate builds the client, and onStart and onStop connect and
 * disconnect it. The three login entry points launch the sign-in screen with request code 1009,
 * which onActivityResult routes to OnLoginCallBack. A static bind flag, set by whichever entry
 * point ran, decides there whether Google becomes the current login or the result is reported as a
 * bind on top of the guest account. onCreate must run before any other method, because the
 * activity and the client are set only there.
 */
package com.talvilin.sdk_thirdplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.utils.TalvilinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinSDKGoogleLogin {
    //region 变量定义
    private static TalvilinSDKGoogleLogin instance = null;
    /**
     * Static, so it is shared by every caller. Only onCreate sets it; it is later used to launch
     * intents, run code on the UI thread and open preferences.
     */
    private static Activity activity;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Remembers which entry point started the pending sign-in and is read only when the result
     * returns, so a second launch before then overwrites it.
     */
    private static boolean isBindGoogle = false;

    //endregion


    //获取单例
    public static TalvilinSDKGoogleLogin GetInstance()
    {
        // Lazy creation without locking; the first call makes the instance that later calls
        // return.
        if(instance == null)
        {
            instance = new TalvilinSDKGoogleLogin();
        }

        return instance;
    }


    //在mainActivity onCreate里面调用
    public void onCreate(Activity newActivity)
    {
        activity = newActivity;

        // Asks for an ID token for the server client ID from the string resource, plus the email,
        // so a successful account carries an ID token as well as its ID.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(com.drasano.heroesofskyrealm.R.string.server_client_id2))
                .requestEmail()
                .build();

        // The connection callbacks are empty. Connection state is only checked later, through
        // isConnected, before signing out.
        mGoogleApiClient = new GoogleApiClient.Builder(activity,
                new GoogleApiClient.ConnectionCallbacks()
                {
                    @Override
                    public void onConnectionSuspended(int i) {

                    }

                    @Override
                    public void onConnected(Bundle bundle) {

                    }
                },
                new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                    }
                }
        )
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    //在mainActivity onStart里面调用
    public void onStart()
    {
        // The null check covers onStart or onStop arriving before onCreate has built the client.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    //在mainActivity onStop里面调用
    public void onStop()
    {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    //在mainActivity onActivityResult里面调用
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 1009 is the request code every entry point here passes to startActivityForResult. Other
        // codes are ignored, and resultCode is not looked at.
        if (requestCode == 1009)
        {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin onActivityResult");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            OnLoginCallBack(result);
        }
    }

    //显示Google登录页面
    public void GoogleShowLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin GoogleShowLogin");
        // Cleared before launching, so the result is treated as a normal login rather than a bind.
        isBindGoogle = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When connected, the current account is signed out first. signOut is
                // asynchronous, and the intent below is started without waiting for its result.
                if (mGoogleApiClient.isConnected())
                {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status)
                                {
                                }
                            });
                }

                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                activity.startActivityForResult(signInIntent, 1009);
            }
        });
    }

    //自动Google登录
    public void GoogleAutoLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin GoogleAutoLogin");
        isBindGoogle = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike GoogleShowLogin and GoogleBindLogin, no sign-out happens first, so a
                // previously signed-in account is left as it is when the intent starts.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                activity.startActivityForResult(signInIntent, 1009);
            }
        });
    }

    //绑定Google新账号
    public void GoogleBindLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin GoogleBindLogin");
        // Set so that OnLoginCallBack reports the result as a bind and keeps Guest as the current
        // login type.
        isBindGoogle = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGoogleApiClient.isConnected())
                {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status)
                                {
                                }
                            });
                }

                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                activity.startActivityForResult(signInIntent, 1009);
            }
        });
    }

    public void GoogleLogout()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin GoogleLogout");

        // Signs out only when connected; otherwise nothing is done and nothing is reported.
        if (mGoogleApiClient.isConnected())
        {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status)
                        {
                        }
                    });
        }
    }

    //Google登录回调
    private void OnLoginCallBack(GoogleSignInResult result)
    {
        // Any unsuccessful result goes to the else branch, which re-enables login and shows a
        // toast.
        if (result.isSuccess())
        {
            GoogleSignInAccount acct = result.getSignInAccount();
            String GoogleID = acct.getId();
            String IdToken = acct.getIdToken();

            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin Google 登录成功回调  GoogleID:" + GoogleID);

            // The payload handed to OnSDKLoginCallBack has the keys id and token.
            JSONObject login_data = new JSONObject();
            try {
                login_data.put("id", GoogleID);
                login_data.put("token", IdToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //记录上次登录方式
            SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_lastLogin.edit();
            // Stores the enum ordinal, so reordering LoginType changes what a saved value means.
            // The value is saved even for a bind, and commit writes it synchronously.
            editor.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Google.ordinal());
            editor.commit();

            //设置当前使用的登录平台
            if (!isBindGoogle)//不是绑定登录
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Google;
            else
                TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest;

            // The type passed is always Google, even for a bind; the third argument tells the
            // receiver which case applies. For example, a bind leaves currence_LoginType at Guest
            // but reports Google with true.
            TalvilinSDKInterface.GetInstance().OnSDKLoginCallBack(TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Google, login_data, isBindGoogle);

        }
        else
        {
            // Re-enables login calls so the player can try again after a failed sign-in.
            TalvilinConfig.is_Can_Call_Login = true;
            TalvilinUtils.getInstance().Log("防多次调用7 is_Can_Call_Login = true");

            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGoogleLogin Google登录失败回调");
            TalvilinUtils.getInstance().showToast("Google "+TalvilinSDKLanguage.GetInstance().PHP_check_login_false());
        }
    }
}
