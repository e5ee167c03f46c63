/*
 * Creates a payment order on a remote server, then opens that order's page in an external viewer.
 * CreateOrder turns the configured price into a whole number of hundredths and builds form
 * parameters that include a JSON order_data array. It posts them through doPost on a background
 * thread, and the response text reaches the handler through a Message bundle. The handler reads
 * status and result.order, stores the order id and calls startPurchase on status 200. onResume
 * later clears the isGameBauPay flag that CreateOrder set, dismisses the dialog passed to
 * CreateOrder and shows the completion text.
 */
package com.drasano.GameBauVirtualStore;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.utils.TalvilinUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBauVirtualStoreInterface 
{
	private static GameBauVirtualStoreInterface instance = null;
	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards, so
	 * the handler, dialog and order id are shared by every order; the Handler binds to the Looper
	 * of the thread that makes this first call.
	 */
	public static GameBauVirtualStoreInterface getInstance()
	{
		if( instance == null )
		{
			instance = new GameBauVirtualStoreInterface();
		}
		
		return instance;
	}
	private AlertDialog dialog = null;
	private String GameBauOrderID;
	/**
	 * Text that onResume shows once the user returns after an order was started.
	 */
	private String payCompleteTipsString = "O item que você comprou com êxito será entregue a você em breve";
	
	//GameBau服务端创建订单成功返回
	private Handler handler = new Handler() 
	{
		// Runs on the handler's Looper thread with the text from doPost. That text is "" after any
		// failure or non-200 reply, so new JSONObject throws, and the JSONException is only
		// logged: no toast and no price reset.
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String result = data.getString("result");
			TalvilinUtils.getInstance().Log("GameVirtualStore AsyncTask_createOrder onPostExecute result = "+result);
			try {
				JSONObject result_json = new JSONObject(result);
				int status = result_json.getInt("status");
				String resultStr = result_json.getJSONObject("result").toString();
				JSONObject resultObject = new JSONObject(resultStr);
				// The order id is read before status is checked, so a reply without result.order
				// lands in the catch whatever its status.
				GameBauOrderID = resultObject.getString("order");
				
				if (status == 200)
				{
					startPurchase();
				}
				else
				{
					//重置为0,防止逻辑处理有问题
					TalvilinConfig.Bau_VirtualStore_Price = "0";
				
					TalvilinUtils.getInstance().showToast("Pay fail!");
				}
			} catch (JSONException e) {
				TalvilinUtils.getInstance().Log("GameVirtualStore AsyncTask_createOrder result on JsonException!");
				e.printStackTrace();
			}
		};
	};
	
	//传输数据
	public void CreateOrder(String php_order_id, AlertDialog current_Dialog)
	{
		//判定当前是否gamebau充值
		TalvilinConfig.isGameBauPay = true;
		// Kept so onResume can dismiss it when the user comes back from the purchase page.
		dialog = current_Dialog;
		
		//将金额*100 提交给服务器
		float fPrice = Float.valueOf(TalvilinConfig.Bau_VirtualStore_Price);
		// Example: price "4.99" gives 4.99f * 100 = 498.99997, which Math.round turns into 499
		// (plain truncation would give 498); a non-numeric price makes Float.valueOf throw
		// NumberFormatException before any request is made.
		int iPrice = Math.round(fPrice * 100);
		
		//服务器参数
		TalvilinUtils.getInstance().Log("GameVirtualStore Start Create_Order");
		int game_id = 8;
		String price = String.valueOf(iPrice);
		String currency_code = "USD";
		String payload = php_order_id; // 游戏内本地订单号
		String description = "Gems";
		final String item_description = "Gems";
    	// order_data is sent as a one-element array of the form
    	// [{"item_description":"Gems","item_price":"499"}]; a JSONException here is only logged,
    	// and whatever array was built is still sent.
    	JSONObject order_data = new JSONObject();
    	JSONArray order_data_json = new JSONArray();
    	try {
    		order_data.put("item_description",item_description);
    		order_data.put("item_price",price);
    		order_data_json.put(0,order_data);
		} catch (JSONException e) {
			TalvilinUtils.getInstance().Log("GameVirtualStore 支付订单构建order_data Exception " + e.toString());
			e.printStackTrace();
		}
		
		// In a HashMap the keys have no fixed order, so their order in the encoded body can vary.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", String.valueOf(game_id));
		params.put("price", price);
		params.put("currency_code", currency_code);
		params.put("payload", payload);
		params.put("order_data", order_data_json.toString());
		params.put("description", description);
		TalvilinUtils.getInstance().Log("GameVirtualStore Create_Order_params = "+params.toString());
		
		// Android forbids network I/O on the main thread, so the request runs here and its result
		// is handed back through the handler.
		new Thread() 
		{
			public void run()
			{
				TalvilinUtils.getInstance().Log("GameVirtualStore  AsyncTask_createOrder doInBackground");
				//创建订单的URL
				String url = "https://payment.store.example/baustore-api/v1/purchase/create-new-order";
				TalvilinUtils.getInstance().Log("GameVirtualStore Create_Order_Url = "+url);
				String result = doPost(params, url);
				
				Message  msg =new Message();
				Bundle data = new Bundle();
				data.putString("result", result);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Sends the map as a URL-encoded POST body with a Basic Authorization header and returns the
	 * response body only for HTTP 200; on any other code, or on an exception that is printed and
	 * swallowed, it returns "".
	 */
	public String doPost(Map<String, String> map, String url) {
		DataOutputStream outputStream = null;
		BufferedReader bufferedReader = null;
		String result = "";
		String requestparams = getParams(map);
		TalvilinUtils.getInstance().Log("GameVirtualStore AsyncTask_createOrder_requestparams = "+requestparams);
		try {
			//验证证书
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null managers make the context use the default key and trust managers.
			sslContext.init(null, null, null);
			// 创建请求URL
			URL url_createOrder = new URL(url+"?");
			// This sets the default factory for every HttpsURLConnection opened afterwards in the
			// process, not just this one.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			HttpsURLConnection conn = (HttpsURLConnection)url_createOrder.openConnection();
			// 设置是否从HttpUrlConnection读入，默认情况下是true;
			conn.setDoInput(true);
			// 发送POST请求必须设置允许输出
			conn.setDoOutput(true);
			// 设置请求方式
			conn.setRequestMethod("POST");
			// 添加请求头
			String header = getHeader();
			conn.setRequestProperty("Authorization", header);
			// 调用HttpURLConnection对象的getOutputStream()方法构建输出流对象
			outputStream = new DataOutputStream(conn.getOutputStream());
			// 将要传递的数据写入数据输出流
			if(requestparams != null)
			{
				// 输出流输出要传递的参数信息
				outputStream.writeBytes(requestparams);
			}
			// 清理当前数据输出流
			outputStream.flush();
			conn.connect();
			TalvilinUtils.getInstance().Log("GameVirtualStore AsyncTask_createOrder_responseCode = "+conn.getResponseCode());
			// resultCode=200表示服务器成功响应并返回数据
			if (200 == conn.getResponseCode())
			{
				bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				while (true) 
				{
					String readLine = bufferedReader.readLine();
					if(readLine == null)
					{
						break;
					}
					else
					{
						// Lines are joined without separators, which leaves a JSON body intact but
						// drops its line breaks.
						result+=readLine;
					}
				}
				
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}

			} catch (IOException ex) {
			}
		}
		return result;
	}

	/**
	 * Opens the order-info page with the order id from the handler as its query value; it runs on
	 * the handler's thread via the shared activity instance.
	 */
	private void startPurchase()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String url = "https://payment.store.example/baustore/purchase/order-info?order=" + GameBauOrderID;
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        TalvilinActivity.getInstance().startActivity(intent);
        TalvilinUtils.getInstance().Log("GameVirtualStore StartPurchase open Browser,url = " + url);
	}
	
	/**
	 * Any call made while isGameBauPay is set counts as completion: it clears the flag, dismisses
	 * the stored dialog and shows the text, whatever happened on the purchase page.
	 */
	public void onResume()
	{
		TalvilinUtils.getInstance().Log("GameVirtualStore GameBauVirtualStoreInterface onResume");
		if (TalvilinConfig.isGameBauPay)
		{
			//重置为false
			TalvilinConfig.isGameBauPay = false;
			//移除对话框
			if ( dialog != null )
			{
				dialog.dismiss();
			}
			TalvilinUtils.getInstance().showToast(payCompleteTipsString);
		}
	}
	
	public TrustManager myX509TrustManager = new X509TrustManager()
	{
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	};
	
	//获取http请求头
	private String getHeader()
	{
		String auth = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
		// NO_WRAP keeps Base64 from adding a newline, which would break the header value; the
		// result has the form "Basic " followed by the encoded "id:secret" pair.
		byte[] encodedBytes = Base64.encode(auth.getBytes(),Base64.NO_WRAP);
		try {
			auth = "Basic " + new String(encodedBytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return auth;
	}
	
	//将参数设置为Map,转为String
	private String getParams(Map<String, String> map)
	{
		// Produces an application/x-www-form-urlencoded body with values percent-encoded in UTF-8;
		// for example {price=499, currency_code=USD} becomes "price=499&currency_code=USD" in map
		// order, and the braces and quotes of order_data are escaped.
		String params;
		List<NameValuePair> l = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> elem : map.entrySet())
		{
			l.add(new BasicNameValuePair(elem.getKey(), elem.getValue()));
		}
		params = URLEncodedUtils.format(l, "UTF-8");
		return params;
	}
	}
