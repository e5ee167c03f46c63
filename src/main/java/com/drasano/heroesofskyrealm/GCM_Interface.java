/*
 * Fetches a GCM registration token on a background thread, then sends it with the app ID and
 * current user GUID to a registration URL over HTTP GET. Init_GCM must run first to fill the
 * shared volatile Token field. PostGCMTokenToSixware then reads Token on the caller's thread and
 * sends it at most once per GUID, keeping the last GUID in oldUID. Each upload runs on a new
 * thread and only logs the response.
 */
package com.drasano.heroesofskyrealm;

import android.app.Activity;

import com.google.android.gms.iid.InstanceID;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.utils.TalvilinUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * GCM_Interface 负责处理GCM 数据的获取
 * 获取Token。发送GCM Token给Sixwaves 服务器
 * 等功能
 * */
public class GCM_Interface {
	private Activity mActivity;
	private static GCM_Interface instance = null;
	private String oldUID = "";
	/**
	 * Written by the token thread and read by the posting thread, so volatile keeps the new value
	 * visible; it stays empty until getToken succeeds.
	 */
	private volatile String Token = "";

	/*
	 * 全局调用
	 * */
	public static GCM_Interface GetInstance() {
		if (instance == null) {
			instance = new GCM_Interface();
		}
		return instance;

	}

	/*
	 * 负责GCM的初始化工作
	 * */
	public void Init_GCM() {

		TalvilinUtils.getInstance().Log("Google服务连接成功后，初始化 GCM 获取Token");
		mActivity = TalvilinActivity.getInstance();

		new Thread(new Runnable() {
			@Override
			public void run() {
				InstanceID mInstanceID = InstanceID.getInstance(mActivity);
				try {
					// getToken blocks on the network, hence the separate thread; if it throws,
					// Token keeps its previous value.
					Token = mInstanceID
							.getToken(
									TalvilinConfig.GCM_project_number,
									"GCM",
									null);
				} catch (IOException e) {
					TalvilinUtils.getInstance().Log(
							"GCM 获取Token异常 IOException error: "
									+ e.toString());
					e.printStackTrace();
				} catch (Exception e) {
					TalvilinUtils.getInstance().Log(
							"GCM 获取Token异常 Exception error: " + e.toString());
				}
				TalvilinUtils.getInstance().Log("GCM 获取Token成功 token:" + Token);
			}
		}).start();
	}

	/*
	 * 发送GCM Token给SixWaves
	 * 记录下给谁发过了，如果切换了账号那么才会重新发送
	 * */
	public void PostGCMTokenToSixware() {
		TalvilinUtils.getInstance().Log("把token发送给SixWave PostGCMTokenToSixware()");

		// A repeat call for the same GUID sends nothing; switching accounts changes RestAPIs_Guid
		// and allows one new send.
		if (oldUID.equals(TalvilinConfig.RestAPIs_Guid)) {
			TalvilinUtils.getInstance().Log("表示已经给该UID发送过Token");

			return;
		}

		// A token of length 0 or 1, such as the initial empty string before Init_GCM's thread
		// finishes, is not sent and oldUID stays unchanged, so a later call can retry.
		if (Token != null && Token.length() > 1) {
			GetToSixware(TalvilinConfig.RestAPIs_Guid, Token);
			oldUID = TalvilinConfig.RestAPIs_Guid;
			TalvilinUtils.getInstance().Log("发送GCM Token给SixWaves Token:" + Token);
		} else {
			TalvilinUtils.getInstance().Log("发送GCM Token给SixWaves 失败 Token = null");
		}

	}

	/*
	 * 访问SixWaves进行上传
	 * 会开启新的线程
	 * */
	private void GetToSixware(final String UserID, final String token) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient httpCient = new DefaultHttpClient();
				String url = TalvilinConfig.GCM_registra_url;
				String param1 = "appid=";
				String param2 = "&gudid=";
				String param3 = "&token=";
				// Produces url + "appid=" + id + "&gudid=" + guid + "&token=" + token.
				String url_message = url + param1
						+ TalvilinConfig.DrasaNo_AppID + param2 + UserID
						+ param3 + token;
				TalvilinUtils.getInstance().Log("GCM_Interface url_message:" + url_message);
				HttpGet httpGet = new HttpGet(url_message);
				try {
					HttpResponse httpResponse = httpCient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						HttpEntity entity = httpResponse.getEntity();
						String response = EntityUtils.toString(entity, "utf-8");
						TalvilinUtils.getInstance().Log("GCM_Interface get 返回值:" + response);

					}

					TalvilinUtils.getInstance().Log(
							"GCM_Interface 返回值2:"
									+ httpResponse.getStatusLine()
											.getStatusCode());

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}).start();
	}
}
