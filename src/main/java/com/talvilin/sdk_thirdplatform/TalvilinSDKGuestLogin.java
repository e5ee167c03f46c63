/*
 * Logs in as a guest without any remote step. It records guest as the last and current platform,
 * reports the login, then asks a server in the background whether this device's guest account is
 * already bound. GuestInit must run first to supply the activity used for preferences. The bind
 * check posts the device UDID to the configured URL through sendPost. It writes the answer to
 * TalvilinSDKConfig.isGuestBindState only after the login callback has run, so readers may see the
 * previous value for a while.
 */
package com.talvilin.sdk_thirdplatform;

import android.app.Activity;
import android.content.SharedPreferences;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.utils.TalvilinUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinSDKGuestLogin {
    //region 变量定义
    private static TalvilinSDKGuestLogin instance = null;
    /**
     * Static and set only by GuestInit; OnLoginCallBack needs it to open preferences.
     */
    private static Activity activity;
    //endregion


	//获取单例
    public static TalvilinSDKGuestLogin GetInstance()
	{
		if(instance == null)
		{
			instance = new TalvilinSDKGuestLogin();
		}
		
		return instance;
	}


    public void GuestInit(Activity newActivity)
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin GuestInit");
        activity = newActivity;
    }

    public void GuestLogin()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin GuestLogin");
        OnLoginCallBack();
    }


    //游客登录回调
    private void OnLoginCallBack()
    {
        TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin OnLoginCallBack");

        //记录上次登录方式
        SharedPreferences sharedPreferences_lastLogin = activity.getSharedPreferences("last_login_platform", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences_lastLogin.edit();
        // Uses the same preference file and key as the Google and VK login classes, holding a
        // LoginType ordinal, so the last write from any of them wins.
        editor.putInt("login_platform", TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest.ordinal());
        editor.commit();

        //设置当前使用的登录平台
        TalvilinSDKConfig.currence_LoginType = TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest;
        // Guest login has no platform data, so the payload is null and the bind flag is false.
        TalvilinSDKInterface.GetInstance().OnSDKLoginCallBack(TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Guest, null, false);


        //检测游客帐号是否已经绑定
        GetGuestBindState();
    }


    //检测当前游客是否已经绑定
    private void GetGuestBindState()
    {
        // Runs on a new thread because sendPost blocks on the network; nothing joins or waits for
        // it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin GetGuestBindState URL:" + TalvilinConfig.GetPHPInfo_IsBind()+" UDID:"+ TalvilinUtils.getInstance().getOpenUDID());

                String result = sendPost(TalvilinConfig.GetPHPInfo_IsBind(), TalvilinUtils.getInstance().getOpenUDID());
                TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin 获取当前游客账号绑定状态回调 result: " + result);


                String getIsGuestBind = "";

                try {

                    JSONObject resultJson = new JSONObject(result);
                    // Only the msg field decides the state. If parsing fails, for example on the
                    // empty string sendPost returns after an error, the value stays empty and the
                    // state becomes false.
                    getIsGuestBind = resultJson.getString("msg");

                    resultJson.getString("adfrom");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the exact string true marks the guest as bound; anything else, including
                // false or an empty value, clears the flag.
                if (getIsGuestBind.equals("true"))
                {
                    TalvilinSDKConfig.isGuestBindState = true;
                }
                else
                {
                    TalvilinSDKConfig.isGuestBindState = false;
                }
            }
        });
        thread.start();
    }

    /**
     * Posts adid=param as the request body and returns the response lines joined with no
     * separator. Any exception is logged and yields the empty string, or whatever had been read
     * before it.
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());

            // param is inserted unchanged; for example, a UDID of abc gives the body adid=abc.
            String postParam = "adid="+param;

            // 发送请求参数
            out.print(postParam);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            TalvilinSDKLanguage.GetInstance().Log("TalvilinSDKGuestLogin 获取当前游客账号绑定状态回调  发送 POST 请求出现异常！"+e);
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally {
            // Closes whichever streams were opened. A failure while closing is only printed and
            // does not change the returned result.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }


}
