/*
 * Sends login, account-binding, order and Google purchase verification requests to a PHP backend
 * as signed form POSTs on background threads, and routes the JSON replies to the Unity bridge, the
 * SDK interface, the REST layer or Google Play consumption. Each request URL-encodes its fields,
 * takes an MD5 over those encoded values plus a configured key, and posts them with Apache
 * HttpClient. PostTalvilinLoginDataToPHPServer parses the login string and either passes uid/token
 * data to PostPlatformLoginDataToPHPServer or RSA-encrypts the credentials itself. Both login
 * paths share getPlayerInfoJson and set TalvilinConfig.is_Can_Call_Login back to true once a
 * response or transport error arrives.
 */
package com.talvilin.access;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.pay.GooglePlayInterface;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_thirdplatform.TalvilinSDKFacebookLogin;
import com.talvilin.utils.TalvilinRSAProcess;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.RestAPIs.TalvilinRestAPIsInterface;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Keeps no per-request state; every method reads TalvilinConfig and the static SDK fields, and
 * replies reach callers only through callbacks fired from worker threads.
 */
public class TalvilinPHPAccess {
	private static TalvilinPHPAccess instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TalvilinPHPAccess getInstance() {
		if (instance == null) {
			instance = new TalvilinPHPAccess();
		}
		return instance;
	}
	
	/*
	 *Post 登陆数据到PHP服务器验证
	 */
	@SuppressWarnings("deprecation")
	public void PostPlatformLoginDataToPHPServer(JSONObject login_data_json) {
		// Loading starts before the thread is created; the worker's finally block stops it, so it
		// is cleared on every path once the thread runs.
		TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(),
				4000, false);
		
		// When the operation setting equals "3", the unencoded login JSON is kept in
		// Game_BindLoginData before anything is sent, so the value remains set even if the request
		// later fails.
		if(TalvilinConfig.PHP_Config_Operation_Extrancet.equals("3")){
			TalvilinConfig.Game_BindLoginData = login_data_json;
		}
		
		// Both payloads are URL-encoded here, the signature is computed over these encoded
		// strings, and the same strings become form values that UrlEncodedFormEntity encodes a
		// second time.
		final String player_info = URLEncoder.encode(getPlayerInfoJson()
				.toString());
		final String login_data = URLEncoder.encode(login_data_json.toString());

		// Plain concatenation with no separators: login_data "a", player_info "b" and a key would
		// hash the string "ab" followed by the key, so the server must join the fields in exactly
		// this order.
		final String sign = TalvilinUtils.getInstance().getMD5Str(
				login_data + player_info
						+ TalvilinConfig.PHP_Login_SignKey);
		TalvilinUtils.getInstance().Log(
				"TalvilinPHPAccess:PostPlatformLoginDataToPHPServer() playerInfo="
						+ player_info
						+ " sign=" + sign);
		// Network I/O runs on a new thread because Android rejects network calls on the main
		// thread.
		Thread thread = new Thread(new Runnable() {

			public void run() {
				TalvilinUtils.getInstance().Log(
						"Post 登陆请求PHP地址2："
								+ TalvilinConfig.GetPHPInfo_PlatformSignURL());
				HttpPost httpPost = new HttpPost(
						TalvilinConfig.GetPHPInfo_PlatformSignURL());
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("login_data", login_data));
				params.add(new BasicNameValuePair("player_info", player_info));
				params.add(new BasicNameValuePair("sign_type", "md5"));
				params.add(new BasicNameValuePair("sign", sign));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(httpPost);

					// These resets happen for any HTTP response, whatever its status, so another
					// login call is allowed even when the status is not 200.
					TalvilinUtils.getInstance().ShowGameLoading(false);

					TalvilinConfig.is_Can_Call_Login = true;
					TalvilinUtils.getInstance().Log(
					"防多次调用1 is_Can_Call_Login = true");
					TalvilinUtils.getInstance().stopLoading(
							TalvilinActivity.getInstance());
					
					// A status other than 200 gives no toast and no callback; only the loading
					// state is cleared.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						try {
							TalvilinUtils.getInstance().Log(
									"PHP登录/绑定回调 ："
											+ result);
							JSONObject mObject = new JSONObject(result);
							// A missing or non-numeric state throws JSONException, which leads to
							// the "Login failed" toast in the catch below.
							int state = mObject.getInt("state");
							if (state == 1000) {
								
								int Rest_id = mObject.getInt("id");
								// The server returns player_info URL-encoded, so it is decoded
								// before it is parsed as JSON.
								String playerInfo = URLDecoder.decode(mObject.getString("player_info"));
								JSONObject mPlayerInfo = new JSONObject(playerInfo);
								TalvilinUtils.getInstance().Log(
										"PHP登录/绑定验证回调"
												+ mPlayerInfo.toString());			
								
								// Operation 3 or 5 in the returned player info takes the
								// bind-success branch, and any other value takes the login branch;
								// after either branch, thirdLogin stores the third-party login
								// flag.
								if (mPlayerInfo != null
										&& (mPlayerInfo.getInt("operation") == 3 || mPlayerInfo
												.getInt("operation") == 5)) {
									TalvilinUtils.getInstance().Log(
											"PHP绑定成功！");
									TalvilinUtils.getInstance().showToast(
											"Bind successfully");
									TalvilinUnityAccess.getInstance()
											.onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_AccountBindState, "1");
									TalvilinSDKConfig.isGuestBindState = true;
								} else {
									TalvilinUtils.getInstance().Log("PHP登录验证成功！");
									// On login success the server id is saved through
									// Rest_SaveGUDID, and Unity receives the whole raw response
									// text, not only the player info.
									TalvilinRestAPIsInterface.getInstance().Rest_SaveGUDID(
											String.valueOf(Rest_id));
									TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_LOGIN, result);
									TalvilinSDKInterface.GetInstance().ShowLoginToast(TalvilinSDKConfig.currence_LoginType);
								}
								//保存第三方登录状态
								thirdLogin();
							} else if (state == 202306 || state == 202308) {
								// States 202306 and 202308 send the same bind-failure callback
								// with "1", while 202307 shows a toast and logs the user out.
								TalvilinUtils.getInstance().Log(
										"绑定失败回调 202306 || 202308");
								TalvilinUnityAccess.getInstance().onSDKCallBack(
										TalvilinUnityAccess.SDKCALLBACK_BindFailTips, "1");
							} else if (state == 202307) {
								TalvilinUtils.getInstance().showToast(
										"Binding failed");
								TalvilinSDKInterface.GetInstance().Logout();
							} else {
								
								// For any other state, a Facebook_LoginType of 1 is cleared and
								// the Facebook login is shown again; otherwise the failure is only
								// logged.
								TalvilinUtils.getInstance().showToast(
										"Login failed");
								if(TalvilinConfig.Facebook_LoginType == 1){									
									TalvilinConfig.Facebook_LoginType = 0;
									TalvilinSDKFacebookLogin.GetInstance().FacebookShowLogin();
								}
								else{
									TalvilinUtils.getInstance().Log("PHP登录失败！");
								}
							
							}
							
							// Runs after every state that was parsed, so the Facebook retry in the
							// branch above happens at most once each time the flag is set to 1.
							TalvilinConfig.Facebook_LoginType = 0;
						} catch (JSONException e) {
							TalvilinUtils.getInstance().showToast(
									"Login failed");
							TalvilinUtils.getInstance().Log(
									"TalvilinPHPAccess:PHP 平台登录验证state != 1000："
											+ e.toString());
							e.printStackTrace();
						}
					}
				} catch (ClientProtocolException e) {
					// Transport failures must release the login guard here because they never
					// reach the resets that follow a response.
					TalvilinConfig.is_Can_Call_Login = true;
					TalvilinUtils.getInstance().showToast("Login failed");
					e.printStackTrace();
				} catch (IOException e) {
					TalvilinConfig.is_Can_Call_Login = true;
					TalvilinUtils.getInstance().showToast("Login failed");
					e.printStackTrace();
				} finally {
					// Stops loading again on every exit, which covers the exceptions that skip the
					// stopLoading call after execute.
					TalvilinUtils.getInstance().stopLoading(
							TalvilinActivity.getInstance());
				}
			}
		});
		thread.start();
	}

	/*
	 *Post 登陆数据到PHP服务器验证
	 */
	public void PostTalvilinLoginDataToPHPServer(String loginData) {
		TalvilinUtils.getInstance().Log(
				"TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData)");
		
		String SignURL;
		
		// Null or empty input is only logged: no loading indicator is shown and no request is
		// sent.
		if (loginData == null || loginData.length() < 1) {
			TalvilinUtils.getInstance().LogError(
					"TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData is null");
		}
		else {
			// Fields are separated by ";_;_;" and the first one is the integer login type;
			// "0;_;_;u1;_;_;t1" splits into ["0","u1","t1"], and a non-numeric first field makes
			// parseInt throw NumberFormatException.
			String[] loginDataArray = loginData.split(";_;_;");
			final int loginType = Integer.parseInt(loginDataArray[0]);
			
			SignURL = TalvilinConfig.GetPHPInfo_TalvilinSignURL();
			
			final JSONObject login_data_json = new JSONObject();
			// Type 0 with exactly three fields is handed to the platform path unencrypted, and the
			// method returns; any other field count is only logged.
			if (loginType == 0) {
				if (loginDataArray.length == 3) {
					try {
							login_data_json.put("uid", loginDataArray[1]);
			                login_data_json.put("token", loginDataArray[2]);	
			                
			                //Post 登陆数据到平台PHP服务器验证
					    	PostPlatformLoginDataToPHPServer(login_data_json);
					    	
					    	return;
					       
					} 
					catch (JSONException e) {
						e.printStackTrace();
						return;
					}
				}
				else {
					TalvilinUtils.getInstance().LogError(
							"TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (0;_;_;uid;_;_;token)Error");
					return;
				}
			}
			else if (loginType == 1) {
				// Type 1 needs exactly username and password after the type, and these go to the
				// Talvilin sign URL.
				if (loginDataArray.length != 3) {
					TalvilinUtils.getInstance().LogError(
							"TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (1;_;_;username;_;_;userpwd)Error");
					return;
				}
				
				try {
					login_data_json.put("username", loginDataArray[1]);
					login_data_json.put("userpwd", loginDataArray[2]);
					
					SignURL = TalvilinConfig.GetPHPInfo_TalvilinSignURL();
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else {
				// Every other type needs exactly one UID field and switches the target to the MJ
				// guest sign URL; a JSONException in the put is only printed, and the request is
				// still sent.
				if (loginDataArray.length != 2) {
					TalvilinUtils.getInstance().LogError(
							"TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (2;_;_;UID)Error"
									+ loginData);
					return;
				}
				
				try {
					login_data_json.put("UID", loginDataArray[1]);
					SignURL = TalvilinConfig.GetPHPInfo_MJGuestSignURL();
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// The public key text comes from configuration; a failed load is printed, and the
			// method continues.
			String publicKeyString = TalvilinConfig.PHP_Login_RSA_Public_Key;
			TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(), 4000, false);
			
			final JSONStringer player_info2 = getPlayerInfoJson();
			
			PublicKey rsaPublicKey = null;
			try {
				rsaPublicKey = TalvilinRSAProcess.getInstance().loadPublicKey(publicKeyString);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			// The game loading view is shown before encryption, and it is hidden again only after
			// a response or a transport error.
			TalvilinUtils.getInstance().ShowGameLoading(true);
			
			final String login_data_str = login_data_json.toString();
			
			// 加密的是URL编码后的原文
			byte[] data = URLEncoder.encode(login_data_str).getBytes();
			
			// Returns the ciphertext bytes, which are Base64-encoded into miwen on the next line;
			// that text is URL-encoded once more inside the worker.
			byte[] encrypted_data = TalvilinRSAProcess.getInstance().encryptData(data, rsaPublicKey);//加密后参数
			final String miwen = TalvilinUtils.getInstance().encodeBase64(encrypted_data);
			TalvilinUtils.getInstance().ShowGameLoading(true);
	
			// Copied into a final local because the anonymous Runnable can capture only final or
			// effectively final variables, and SignURL is assigned in several branches.
			final String URL = SignURL;
			new Thread(new Runnable() {
	
				public void run() {
					HttpPost httpPost = new HttpPost(URL);
					// Uses the same layout as the platform path, MD5 of encoded login_data then
					// encoded player_info then the sign key, so one server rule can check both
					// kinds of request.
					final String sign = TalvilinUtils.getInstance().getMD5Str(
							URLEncoder.encode(miwen)
							+ URLEncoder.encode(player_info2.toString()) + TalvilinConfig.PHP_Login_SignKey);
	
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("login_data", URLEncoder.encode(miwen)));
					params.add(new BasicNameValuePair("player_info", URLEncoder
							.encode(player_info2.toString())));
					params.add(new BasicNameValuePair("sign_type", "md5"));
					params.add(new BasicNameValuePair("sign", sign));
	
					try {
						httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(httpPost);
						// 此处为PHP验证后的回调
						TalvilinUtils.getInstance().ShowGameLoading(false);
						// Mirrors the platform path: any HTTP response allows login again before
						// the status is checked.
						TalvilinConfig.is_Can_Call_Login = true;
						TalvilinUtils.getInstance().Log(
								"防多次调用2 is_Can_Call_Login = true");
						TalvilinUtils.getInstance().stopLoading(
								TalvilinActivity.getInstance());
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(httpResponse
									.getEntity());
							try {
								JSONObject mObject = new JSONObject(result);
								if (mObject.getInt("state") == 1000) {
									int Rest_id = mObject.getInt("id");
									String playerInfo = URLDecoder.decode(mObject.getString("player_info"));
									JSONObject mPlayerInfo = new JSONObject(playerInfo);
									TalvilinUtils.getInstance().Log(
											"PHP登录/绑定验证回调"
													+ mPlayerInfo.toString());
									
									// Only operation 3 counts as a bind here, unlike the platform
									// path, which also accepts 5, and this path never calls
									// thirdLogin.
									if(mPlayerInfo != null && (mPlayerInfo.getInt("operation") == 3)){
										TalvilinUtils.getInstance().Log(
										"PHP 绑定 验证成功！");
										TalvilinUnityAccess.getInstance()
												.onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_AccountBindState, "1");
										TalvilinSDKConfig.isGuestBindState = true;
									}
									else{
										TalvilinUtils.getInstance().Log(
										"PHP登录验证成功！");
										TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_LOGIN, result);
										TalvilinSDKInterface.GetInstance().ShowLoginToast(TalvilinSDKConfig.currence_LoginType);
										TalvilinRestAPIsInterface.getInstance().Rest_SaveGUDID(
												String.valueOf(Rest_id));
									}
									// The return still runs the finally block, so loading is
									// stopped on success too.
									return;
								} else {
									TalvilinUtils.getInstance().showToast("Login failed");
									TalvilinUtils.getInstance().Log("PHP登录失败！");
								}
							} catch (JSONException e) {
								TalvilinUtils.getInstance().showToast("Login failed");
								TalvilinUtils.getInstance().Log(
										"TalvilinPHPAccess:PHP 平台登录验证state != 1000："
												+ e.toString());
								e.printStackTrace();
							}
						}
					} catch (ClientProtocolException e) {
						TalvilinUtils.getInstance().ShowGameLoading(false);
						TalvilinConfig.is_Can_Call_Login = true;
						TalvilinUtils.getInstance().showToast("Login failed");
						e.printStackTrace();
					} catch (IOException e) {
						TalvilinUtils.getInstance().ShowGameLoading(false);
						TalvilinConfig.is_Can_Call_Login = true;
						TalvilinUtils.getInstance().showToast("Login failed");
						e.printStackTrace();
					} finally {
						TalvilinUtils.getInstance().stopLoading(
								TalvilinActivity.getInstance());
					}
				}
			}).start();
		}
	}
	
	
	/*
	 *Post 请求订单。 
	 */
	public void GetGameOrderID(final AlertDialog mDialog, final boolean isGooglePay, //是否为 GooglePay
			final String accountID, 
			final String playerID, 
			final String money, 
			final String currency, 
			final String serverID, 
			final String orderNum, 
			final String productID) {
		
		// Shows loading for the whole order request; the finally block below stops it.
		TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(),
				6000, false);
		Thread thread = new Thread(new Runnable() {

			public void run() {
				String url = TalvilinConfig.GetPHPInfo_OrderURL();
				 
				final HttpPost httpPost = new HttpPost(url);
				
				final String key = TalvilinConfig.PHP_Order_key;
				
				// The adfrom2 value depends on the payment kind: Google Pay uses the game's
				// AdFrom2, and any other kind uses PHP_Config_Adfrom2_BauPay.
				String adfrom2 ="";
				if(isGooglePay){
					adfrom2 = URLEncoder.encode(TalvilinConfig.GetGameInfo_AdFrom2());
				}
				else{
					adfrom2 = URLEncoder.encode(TalvilinConfig.PHP_Config_Adfrom2_BauPay);
				}
				String adfrom = URLEncoder.encode(TalvilinConfig.GetGameInfo_AdFrom1());
				String gameid = URLEncoder.encode(TalvilinConfig.GetGameInfo_GameID());
				String app_id = URLEncoder.encode("");
				String uid= URLEncoder.encode(accountID);
				String cid= URLEncoder.encode(playerID);
				String amount= URLEncoder.encode(money);
				String crystal= URLEncoder.encode(currency);
				String server_id= URLEncoder.encode(serverID);
				String quantity= URLEncoder.encode(orderNum);
				String productid= URLEncoder.encode(productID);
				String carrier= URLEncoder.encode(TalvilinConfig.GetGameInfo_CarrierName());
				String platform= URLEncoder.encode(TalvilinConfig.GetGameInfo_PlatformID());
				
				// Keys are signed in alphabetical order as key=value pairs joined by "&", with the
				// order key placed right after the uid value and no separator; for example,
				// "...&server_id=7&uid=42" is followed directly by the key.
				String sign = TalvilinUtils.getInstance().getMD5Str(
						"adfrom=" + adfrom +
						"&adfrom2=" + adfrom2 +
						"&amount=" + amount +
						"&app_id=" + app_id + 
						"&carrier=" + carrier +
						"&cid=" + cid + 
						"&crystal=" + crystal +
						"&gameid=" + gameid +
						"&platform=" + platform +
						"&productid=" + productid +
						"&quantity=" + quantity +
						"&server_id=" + server_id +
						"&uid=" + uid +
						key);
				
		
				 // Form fields go in a different order from the signed string, so the server must
				 // rebuild the signature by field name, not by position.
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				 params.add(new BasicNameValuePair("adfrom", adfrom));
				 params.add(new BasicNameValuePair("gameid", gameid));
				 params.add(new BasicNameValuePair("app_id", app_id));
				 params.add(new BasicNameValuePair("uid", uid));
				 params.add(new BasicNameValuePair("cid", cid));
				 params.add(new BasicNameValuePair("amount", amount));
				 params.add(new BasicNameValuePair("crystal", crystal));
				 params.add(new BasicNameValuePair("server_id", server_id));
				 params.add(new BasicNameValuePair("quantity", quantity));
				 params.add(new BasicNameValuePair("productid", productid));
				 params.add(new BasicNameValuePair("carrier", carrier));
				 params.add(new BasicNameValuePair("platform", platform));
				 params.add(new BasicNameValuePair("adfrom2", adfrom2));
				 params.add(new BasicNameValuePair("sign", sign));

				  TalvilinUtils.getInstance().Log("------------------------向PHP申请订单_sign原串: " 
							+ "adfrom=" + adfrom +
							"&adfrom2=" + adfrom2 +
							"&amount=" + amount +
							"&app_id=" + app_id + 
							"&carrier=" + carrier +
							"&cid=" + cid + 
							"&crystal=" + crystal +
							"&gameid=" + gameid +
							"&platform=" + platform +
							"&productid=" + productid +
							"&quantity=" + quantity +
							"&server_id=" + server_id +
							"&uid=" + uid
							);
				  
				try {
					// The game loading view is hidden before the request, while the loading
					// indicator from startLoading stays until the response or the finally block.
					TalvilinUtils.getInstance().ShowGameLoading(false);
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
					
					TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
					
					// The order callback fires only for status 200 with state 1000; every other
					// outcome is only logged or printed, and the caller gets no callback.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity());
						 TalvilinUtils.getInstance().Log("------------------------向PHP申请订单_返回值: "
								 + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							int statas = jsonObject.getInt("state");
							if ( statas == 1000 ) {
								String order = jsonObject.getString("cporderid");
								 TalvilinUtils.getInstance().Log("------------------------向PHP申请订单号成功: "
										 + order);
								 // Passes Game_GoogleWallet_ProductID from configuration, not the
								 // productID argument, together with the returned cporderid.
								 TalvilinPlatformAccess.getInstance().OrderIDCallBack(mDialog, isGooglePay, order, TalvilinConfig.Game_GoogleWallet_ProductID);
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					TalvilinUtils.getInstance().stopLoading(
							TalvilinActivity.getInstance());
				}
			}
		});
		thread.start();
	}
	
	
	/*
	 *Post Google Wallet 校验。 
	 */
	public String PostGoogleWalletDataToPHPServer(final String _signature_data
												, final String _signature
												, final String _orderID) {
	 
		// The method returns "" at once; the verification result has an effect only when it
		// triggers Google Play consumption on the worker thread.
		Thread thread = new Thread(new Runnable() {

			public void run() {
					TalvilinUtils.getInstance().Log("Google充值回调 发送PHP充值验证 PHPURL:"
							+ TalvilinConfig.GetPHPInfo_GoogleWalletCallBackURL());
					HttpPost httpPost = new HttpPost(TalvilinConfig.GetPHPInfo_GoogleWalletCallBackURL());
					String signature_data=_signature_data;
					String signature=_signature;
					 TalvilinUtils.getInstance().Log("Google充值回调 发送PHP充值验证"
							 + " signature_data:"+signature_data
							 + " signature:"+signature
							 + " orderID:"+_orderID
							 );
				   
				    // Only signature_data is URL-encoded before form encoding; signature and
				    // orderID are added as they are.
				    signature_data= URLEncoder.encode(signature_data);
		
					
					 List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					 params.add(new BasicNameValuePair("signature_data", signature_data));
					 params.add(new BasicNameValuePair("signature", signature));
					 params.add(new BasicNameValuePair("orderID", _orderID));
					try {
						httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(httpPost);
						
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(httpResponse.getEntity());
							// The state starts at -1, so an unparsable reply never matches 1000
							// and nothing is consumed.
							int state = -1;
							String signatureData ="";
							try {
								JSONObject mObject = new JSONObject(result);
								state = mObject.getInt("state");
								signatureData = mObject.getString("signature_data");
								
							} catch (JSONException e) {
								TalvilinUtils.getInstance().Log("PHP Google充值验证回调异常"+e.toString());
								e.printStackTrace();
							}
							
							 TalvilinUtils.getInstance().Log("PHP Google充值验证回调: "
									 + "state："+state
									 + "  signatureData:"+ signatureData
									 );
							
							if (state == 1000 ) {
								TalvilinUtils.getInstance().Log("PHP Google充值验证回调 成功: "
										 + result);
								String purchaseToken = "";
								String productID = "";
								try {
									// The token and product are read from the original unencoded
									// _signature_data, not from the signature_data the server
									// sends back; if a key is missing, an empty string is passed
									// on.
									JSONObject mObject = new JSONObject(_signature_data);
									purchaseToken = mObject.getString("purchaseToken");
									productID = mObject.getString("productId");
								} catch (JSONException e) {
									e.printStackTrace();
									TalvilinUtils.getInstance().Log("PHP Google充值验证回调 数据异常: "+e.toString());
								}
								
								// Consumption runs only after the server returns state 1000 for
								// this purchase.
								GooglePlayInterface.getInstance().mComsume(purchaseToken, productID, _signature_data);
							} 
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		});
		thread.start();
		return "";
	}
	
	/**
	 * Builds the device and game object sent as player_info, so its fields must match what the
	 * server expects; os looks like "android:13" and mac and ip are sent empty. On JSONException,
	 * the partly built stringer is still returned.
	 */
	private JSONStringer getPlayerInfoJson() {
		JSONStringer playerInfoJson = new JSONStringer();
		try {

			playerInfoJson.object();
			playerInfoJson.key("operation");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_OperationType());
			playerInfoJson.key("carrier");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_CarrierName());
			playerInfoJson.key("platform");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_PlatformID());
			playerInfoJson.key("adfrom");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_AdFrom1());
			playerInfoJson.key("adfrom2");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_AdFrom2());
			playerInfoJson.key("gameid");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_GameID());
			playerInfoJson.key("adid");
			playerInfoJson.value(TalvilinUtils.getInstance().getOpenUDID());
			playerInfoJson.key("os");
			playerInfoJson.value("android:" + Build.VERSION.RELEASE);
			playerInfoJson.key("device");
			playerInfoJson.value(Build.MODEL);
			playerInfoJson.key("mac");
			playerInfoJson.value("");
			playerInfoJson.key("ip");
			playerInfoJson.value("");
			playerInfoJson.endObject();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return playerInfoJson;
	}
	
	//判断是否为第三方登录
	public void thirdLogin() {
		boolean isThirdLogin = false;

		switch (TalvilinSDKConfig.currence_LoginType) {
		case TalvilinSDK_LoginType_Facebook:
			isThirdLogin = true;
			break;
		case TalvilinSDK_LoginType_VK:
			isThirdLogin = true;
			break;
		case TalvilinSDK_LoginType_Google:
			isThirdLogin = true;
			break;

		default:
			break;
		}

		if (isThirdLogin) {
			SharedPreferences sharedPreferences_ThirdLogin = TalvilinActivity
					.getInstance().getSharedPreferences("ThirdLogin",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor1 = sharedPreferences_ThirdLogin.edit();
			editor1.putBoolean("isThirdLogin", isThirdLogin);
			editor1.commit();
		}
	}
}
