/*
 * Builds analytics event URLs for the game and passes them on for sending, and shows a cross-sell
 * popup. Each public RestAPI method calls RefreshData to rebuild the shared URL head and
 * identifier tail, inserts its own event parameters and a millisecond timestamp between them, and
 * hands the result to PostDataToDrasaNo. That method drops the request while no GUID is set;
 * otherwise it passes a popup flag and the URL to the Unity bridge callback. StartHeartbeat runs
 * an endless loop that sends a heartbeat each minute and, at set minute counts, sets a static flag
 * in TalvilinConfig that RestAPIXSellPopup consumes. The popup limit of two per day is counted in
 * memory and persisted as dates in shared preferences. HTTP helpers send queued POSTs one at a
 * time and turn a JSON reply into an AlertDialog.
 */
package com.drasano.RestAPIs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.utils.TalvilinUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class TalvilinRestAPIsInterface {
	
	/**
	 * Created lazily by getInstance; the heartbeat thread and the game's callers all read and
	 * write this one object's fields.
	 */
	private static TalvilinRestAPIsInterface instance;
	/**
	 * Checked by every event method and by PostListData; nothing in this class sets it to false.
	 */
	private boolean IsEnable=true;
	private String mGoogleADID="";
	private String mXSellURL="";
	/**
	 * Popups shown today, from 0 to 2. InitRestAPI seeds it from the saved dates,
	 * RestAPIXSellPopup increments it, and the heartbeat loop stops arming popups once it reaches
	 * 2.
	 */
	private byte mXSellCount=0;
	/**
	 * URL head up to the platform parameter; each event appends its parameters directly after it.
	 */
	private String mPostUrlContent1="";
	/**
	 * Identifier tail that starts with '&', so it joins straight onto the event parameters; mac is
	 * always sent empty.
	 */
	private String mPostUrlContent2="";
	/**
	 * Raw list of URL strings waiting while a POST is in flight, consumed first-in first-out by
	 * PostListData.
	 */
	private ArrayList PostDataList = new ArrayList();
	/**
	 * False from the start of HttpPostURL until its response is read or it fails, and used to
	 * decide whether a new POST must wait in the list.
	 */
	private boolean isDone=true; 
	private boolean isStartHeartbeat=false;
	/**
	 * Field initializers call TalvilinActivity.getInstance(), so the first getInstance() here
	 * must come after the activity instance is available.
	 */
	private SharedPreferences sharedPreferences_Game_POP=TalvilinActivity.getInstance().getSharedPreferences("Game_POP", TalvilinActivity.getInstance().MODE_PRIVATE);
	/**
	 * One shared editor for the Game_POP preferences; RestAPIXSellPopup puts the dates and commits
	 * them.
	 */
	private SharedPreferences.Editor editor = sharedPreferences_Game_POP.edit();
	
	/**
	 * The first call runs the field initializers, which open the Game_POP preferences through the
	 * activity.
	 */
	public static TalvilinRestAPIsInterface getInstance(){
		if(instance == null){
			instance = new TalvilinRestAPIsInterface();
		}
		
		return instance;
	}
	
	
	public void onStart() {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onStart()");
	}

	public void onRestart() {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onRestart()");
	}

	public void onResume() {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onResume()");
		// Every resume sends an access event and then tries a level event, which is sent only in
		// game with a non-empty level.
		RestAPIAccess();	
		RestAPILevel();
	}

	public void onPause() {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onPause()");
	}

	public void onStop() {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onStop()");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface:onActivityResult()");
	}
	
	/**
	 * 遊戲初始化Call一次
	 * 刷新資料並讀取今日XSell已彈出的次數
	 */
	public void InitRestAPI(){
		
		// Example: if day_once and day_twice both hold today's date, the second check overrides
		// the first and the count becomes 2. If only day_once matches, the count is 1. If neither
		// matches, the count keeps its current value, which is 0 on a fresh instance.
		if(IsEnable){
			//設定mPostUrlContent
			RefreshData();
			
			String day_once = sharedPreferences_Game_POP.getString("day_once", "_null");
			String day_twice= sharedPreferences_Game_POP.getString("day_twice", "_null");
			String day =TalvilinUtils.getInstance().getDay();//今天日期
			if(day_once.equals(day)){
				mXSellCount = 1;
			}
			if(day_twice.equals(day)){
				mXSellCount = 2;
				
			}
		}
		
	}
	
	/**
	 * 重整取得最新的資料，將常用易忘的資料components統一組好
	 */
	public void RefreshData()
	{
	
		// With no GUID the previously built URL parts are kept. PostDataToDrasaNo then drops the
		// request anyway.
		if(TalvilinConfig.RestAPIs_Guid.length()<1) {
				TalvilinUtils.getInstance().Log("TalvilinRestAPIsInterface RefreshData return,TalvilinConfig.RestAPIs_Guid.length()<1");
				return;
		}else{
			//刷新取得   Google AD ID
			mGoogleADID = TalvilinUtils.getInstance().getGoogleADId(TalvilinActivity.getInstance());
			
			//Xsell URL
			mXSellURL=TalvilinConfig.RestAPIs_XSell_URL+"?"+
					"client=android"+
					"&"+
					"appid="+TalvilinConfig.DrasaNo_AppID;
			//////////////send URL 1
			mPostUrlContent1=TalvilinConfig.SixWave_RestAPIURL+"?"+
					"v="+"1"+
					"&"+
					"appid="+TalvilinConfig.DrasaNo_AppID
					+"&"+
					"app_version="+TalvilinConfig.RestAPIs_app_version
					+"&"+
					"t="+"android";
		
			//////////////send URL 2
			mPostUrlContent2=
					"&"+
					"gudid="+
					TalvilinConfig.RestAPIs_Guid
					+"&"+
					"mac="
					+"&"+
					"udid="+
					TalvilinUtils.getInstance().getOpenUDID()
					+"&"+
					"vid="+
					mGoogleADID;	
		}
	}
	


	/*
	 * access
	 * 紀錄使用者啟動遊戲的速率
	 */
	public void RestAPIAccess()
	{
		
		if(IsEnable){
			RefreshData();
			// The result is the head, then &event=access&ts=<ms>, then the identifier tail, then
			// &fbuid=; a null Facebook UID becomes an empty value, not the text null.
			String urls=mPostUrlContent1
						+"&"+"event=access"
						+"&"+"ts="+System.currentTimeMillis()
						+mPostUrlContent2
						+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls  , false);
		}
	}
	
//	===============================================================================
	
	
	/*
	 * purchase
	 * 當玩家購買實體物品，真實貨幣(需有發票)
	 */
	public void RestAPIPurchase(String itemName ,String  val,String receipt)
	{
		if(IsEnable){
			RefreshData();
			//receipt 需要URLEncode
			String receipt1= URLEncoder.encode(receipt);
			String urls=mPostUrlContent1
					+"&"+"event=purchase"
					+"&"+"item="+URLEncoder.encode(itemName)
					+"&"+"val="+val
					+"&"+"currency="+TalvilinConfig.RestAPIs_currency
					+"&"+"receipt="+receipt1
					+"&"+"ts="+System.currentTimeMillis()
					+mPostUrlContent2
					+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls  , false);
			
		}
	}
	
	
	/*
	 * ftue
	 * 用來追蹤新玩家在遊戲中的進度
	 */
	public void RestAPIFTUE(String step)
	{
	
		if(IsEnable){
			RefreshData();
			// The step is inserted unencoded, so the caller must pass a value that is valid in a
			// query.
			String urls=mPostUrlContent1
						+"&"+"event=ftue"
						+"&"+"step="+step
						+"&"+"ts="+System.currentTimeMillis()
						+mPostUrlContent2
						+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls ,false);
		}
	}
	
	/*
	 * tutorial
	 * 用來追蹤新玩家在遊戲中進度
	 */
	public void RestAPITutorial()
	{
		if(IsEnable){
				RefreshData();
				String urls=mPostUrlContent1
						+"&"+"event=tutorial"
						+"&"+"tc=c"
						+"&"+"ts="+System.currentTimeMillis()
						+mPostUrlContent2
						+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
				PostDataToDrasaNo( urls ,false);
			}
		}
	
	
	/*
	 * facebook
	 * 當玩家介接上FB的時候触发
	 */
	public void RestAPIFacebook()
	{
		
		if(IsEnable){
			RefreshData();
			// fbid and fbuid both carry the same stored Facebook UID.
			String urls=mPostUrlContent1
					+"&"+"event=fbconnect"
					+"&"+"fbid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"")
					+"&"+"ts="+System.currentTimeMillis()
					+mPostUrlContent2
					+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls  , false);	
		}
}
	
//==============================================================================================	
	/*
	 * level
	 * 送出玩家目前等級
	 */
	public void RestAPILevel()
	{
		
		if(IsEnable){
			RefreshData();
			
			// RefreshData runs first, so the URL parts are rebuilt even when the level event is
			// then skipped.
			if(!(TalvilinConfig.Game_Is_In_The_Game)) return;
			
			//等級為空時不做
			if(TalvilinConfig.Game_RoleLevel==null||TalvilinConfig.Game_RoleLevel.isEmpty()){
				return;
			}
			
					
			String urls=mPostUrlContent1
					+"&"+"event=level"
					+"&"+"level_user="+((TalvilinConfig.Game_RoleLevel!=null)?TalvilinConfig.Game_RoleLevel:"")
					+"&"+"ts="+System.currentTimeMillis()
					+mPostUrlContent2
					+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls  , false);	
		}
}
	
//==============================================================================================
	/*
	 * life
	 * 處理life的情形
	 */
	public void RestAPILife(String life_balance_1 , String life_balance_2)
	{
		
		if(IsEnable){
				RefreshData();
							
				// The balance strings are inserted exactly as given, without encoding.
				String urls=mPostUrlContent1
						+"&"+"event=life"
						+"&"+"life_balance_1="+life_balance_1
						+"&"+"life_balance_2="+life_balance_2
						+"&"+"ts="+System.currentTimeMillis()
						+mPostUrlContent2
						+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
				PostDataToDrasaNo( urls , false);
			}
	}
	
	/*
	 * currency
	 * 處理currency的情形
	 */
	public void RestAPICurrency(String currency_balance_1 , String currency_balance_2 , String currency_balance_3)
	{
		
		if(IsEnable){
			RefreshData();
						
			String urls=mPostUrlContent1
					+"&"+"event=currency"
					+"&"+"currency_balance_1="+currency_balance_1
					+"&"+"currency_balance_2="+currency_balance_2
					+"&"+"currency_balance_3="+currency_balance_3
					+"&"+"ts="+System.currentTimeMillis()
					+mPostUrlContent2
					+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");
			PostDataToDrasaNo( urls  , false);
			
		}
	}


//============================================================================
	/**
	 * 送出heartbeat，由mserver每60秒呼叫一次
	 */
	
	public void RestAPIHeartbeat()
	{
		
		if(IsEnable){
				RefreshData();
				// The English locale keeps the digits ASCII, and HH is 24-hour. For a device time
				// of 14:05:09 the event carries hh=14&mm=05&ss=09, while int=60 reports the loop's
				// interval in seconds.
				SimpleDateFormat format_hh= new SimpleDateFormat("HH",Locale.ENGLISH);
				SimpleDateFormat format_mm= new SimpleDateFormat("mm",Locale.ENGLISH);
				SimpleDateFormat format_ss= new SimpleDateFormat("ss",Locale.ENGLISH);
				
				// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; the fields
				// use the device time zone.
				Date curDate = new Date(System.currentTimeMillis());
				String urls=mPostUrlContent1
						+"&"+"event=heartbeat"
						+"&"+"int="+"60"
						+"&"+"hh="+format_hh.format(curDate)
						+"&"+"mm="+format_mm.format(curDate)
						+"&"+"ss="+format_ss.format(curDate)
						+"&"+"ts="+System.currentTimeMillis()
						+mPostUrlContent2
						+"&"+"fbuid="+((TalvilinConfig.RestAPIs_FacebookUID!=null)?TalvilinConfig.RestAPIs_FacebookUID:"");	
				PostDataToDrasaNo( urls  , false);
		}
	}

	/**
	 * XSELL廣告Function
	 */
	public void RestAPIXSellPopup()
	{
		
		if(IsEnable){
			RefreshData();
			
			//控制 用戶10級以上才能開出來
			if(TalvilinConfig.Game_RoleLevel==null||TalvilinConfig.Game_RoleLevel.isEmpty()) return;
			// Level "10" passes and "9" returns. A non-numeric level makes parseInt throw a
			// NumberFormatException out of this method.
			if(Integer.parseInt(TalvilinConfig.Game_RoleLevel)>9){
				
			}else{
				return;
			}
			
			// The checks run in order: daily cap, stage condition, then the flag armed by the
			// heartbeat loop. All three must pass before anything is sent.
			if(mXSellCount>=2) return;
			if(!TalvilinConfig.Game_CurrentStageAreaShip) return;
			//由heartbeat計時設為true，在POST後鎖住
			if(!TalvilinConfig.RestAPIs_XSell_shouldPOP) return;
			
			// The true flag makes PostDataToDrasaNo prefix the bridge message with "0" instead of
			// "1".
			PostDataToDrasaNo(mXSellURL, true);
			// Cleared right after sending, so a later popup needs the heartbeat loop to set the
			// flag again.
			TalvilinConfig.RestAPIs_XSell_shouldPOP=false;
			//記錄彈出次數
			mXSellCount++;
			//存入日期
			String day_once = sharedPreferences_Game_POP.getString("day_once", "_null");
			String day_twice= sharedPreferences_Game_POP.getString("day_twice", "_null");
			String day =TalvilinUtils.getInstance().getDay();//今天日期
			
			// The first popup of a day stores the date under day_once, and the second stores it
			// under day_twice. If both already hold today's date, nothing is put, but the commit
			// still runs.
			if(!day_once.equals(day)){
				//如果day_once沒有開過-->存入day
				editor.putString("day_once",TalvilinUtils.getInstance().getDay());	
			}else if(!day_twice.equals(day)){
				//如果day_twice沒有開過-->存入day
				editor.putString("day_twice",TalvilinUtils.getInstance().getDay());
			}
			editor.commit();
		}
	
	}
	
//============================================================================
	
	public void StartHeartbeat(){
		// The flag is never reset, so only one heartbeat loop is started per instance, however
		// often this is called. The loop never ends, so it runs on the thread pool, not on the
		// serial executor that every other AsyncTask waits for.
		if(IsEnable&&!isStartHeartbeat){
			isStartHeartbeat=true;
			RefreshData();
			new mserver().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");	
		}
	}
	
	/**
	 * Background task that never returns; its only input is the empty string passed by
	 * StartHeartbeat.
	 */
	class mserver extends AsyncTask<String, String, String>{
		
		@Override
		protected String doInBackground(String... params) {
			
			// Counts completed sleeps while fewer than two popups have been shown today, and stops
			// counting at 183.
			long index=0;
			while(true)	{
				// The first heartbeat goes out at once, before the first sleep.
				RestAPIHeartbeat();
			
				try {
					Thread.sleep(60000); //每60秒一次heartbeat
					
					// Trace: the first sleep makes index 1 and the second makes it 2, which arms a
					// popup about two minutes after the first heartbeat. Index 182 arms another.
					// After 183 no further popup is armed.
					if((mXSellCount<2)&&index<183){
						index++;
					
						//1.第一次打Heartbeat的 2 分鐘打下一個 sdk call , pop up
						//2.第 182 分鐘再打下一個 sdk call , pop up 
						if(index==2) TalvilinConfig.RestAPIs_XSell_shouldPOP=true;
						if(index==182) TalvilinConfig.RestAPIs_XSell_shouldPOP=true;
					}
					
				}
				catch (InterruptedException e) {
					// An interrupt is only printed, and the loop carries on with the next
					// heartbeat.
					e.printStackTrace();
				}
			}
		}
	}
	
//============================================================================


	private void PostListData() {
		
		if(IsEnable){
			TalvilinUtils.getInstance().Log("PostListData PostDataList.size()="+PostDataList.size()+"isDone="+isDone);
			if(PostDataList.size()<=0) return;
			if(!isDone)	return;
			TalvilinUtils.getInstance().Log("PostDataList.size()="+PostDataList.size());
			// This is a first-in, first-out queue. Only one request is in flight, because
			// PostDataToDrasaNo queues while isDone is false.
			String url = PostDataList.get(0).toString();
			TalvilinUtils.getInstance().Log("PostDataList.get(0).toString() = " + url);
			// remove(Object) deletes the first equal string, which is the entry just read at index
			// 0.
			PostDataList.remove(url);
			
			// On success HttpPostURL calls back into this method, so the list drains one request
			// after another on the same thread. After a failure the remaining entries wait for the
			// next successful POST.
			HttpPostURL(url);
		}
	}

	public void HttpPostURL(String _url) {
		
		// Cleared before connecting, so requests that arrive during this call are put in the list
		// instead of running at the same time.
		isDone = false;
		try {
			URL url = new URL(_url);
			// A TLS context with default key and trust managers. Installing its factory as the
			// default affects every HttpsURLConnection opened later in the process.
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, null); 
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			// A POST with no body: all data travels in the query string.
			connection.setRequestMethod("POST");
			connection.connect();
			InputStream in = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuffer result = new StringBuffer();
			// Reads the whole reply and joins the lines without separators; the result is only
			// logged.
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				result.append(line);
			}
				
			isDone = true;
			TalvilinUtils.getInstance().Log("HttpPostURL result=" + result.toString());
			PostListData();
				
		} catch (NoSuchAlgorithmException e1) {
			TalvilinUtils.getInstance().Log("PostToDrasano NoSuchAlgorithmException:"+e1.toString());
			e1.printStackTrace();
			isDone=true;
		} catch (KeyManagementException e) {
			TalvilinUtils.getInstance().Log("PostToDrasano KeyManagementException:"+e.toString());
			e.printStackTrace();
			isDone=true;
		} catch (IOException e) {
			TalvilinUtils.getInstance().Log("PostToDrasano IOException:"+e.toString());
			e.printStackTrace();
			isDone=true;
		} 
	}	
		
	/**
	 * Uses the connection's default method, GET, and passes the reply on to ShowXSellPopup.
	 */
	private void HttpGetURL(String _url) {
		
		TalvilinUtils.getInstance().Log("HttpGetURL _isXSellPopup _url=" + _url);
		try {
			URL url = new URL(_url);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			if (urlConnection != null) {
				InputStream in = urlConnection.getInputStream();
				if(in==null) return;
				urlConnection.getLocalCertificates();
				
				StringBuffer result = new StringBuffer();
				while (true) {
					int buffer=in.read();
					if (buffer== -1) {
						break;
					}
					//Buffer編碼為utf-8，數字若是超過127(不包含) 讀取進來會出現負數 理論上不該有負數出現，讀取進來要該編碼問題，Java沒有unsigned byte
					//uby 為要處理編碼的byte
					Integer mInteger =buffer;
					// read() returns 0 to 255, and byteValue maps values above 127 to negatives;
					// for example, 200 becomes -56. Each byte is then decoded on its own with the
					// default charset.
					byte m = mInteger.byteValue();
					byte[] uby = {m};
					result.append(new String(uby));
				}	
				TalvilinUtils.getInstance().Log("HttpGetURL _isXSellPopup result=" + result.toString());
				ShowXSellPopup(result);
				
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void PostDataToDrasaNo(final String _url , final boolean _isXSellPopup) {
		// "_null" is the value Rest_logoutClean stores and the default Rest_SaveGUDID reads when
		// no GUID was saved, so both cases drop the request.
		if(TalvilinConfig.RestAPIs_Guid.length()<1||TalvilinConfig.RestAPIs_Guid.equals("_null")){
			TalvilinUtils.getInstance().Log("PostDataToDrasaNo return,TalvilinConfig.RestAPIs_Guid.length()<1");
			return; 
		}
		
		TalvilinUtils.getInstance().Log("PostDataToDrasaNo: url="+_url+" isxsellpopup="+_isXSellPopup);
		boolean isUseUnityPost = true;
		if(isUseUnityPost) {
			// Message format: "0" for a popup or "1" for an event, then ";_;_;", then the full
			// URL.
			TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_En_RestAPI,(_isXSellPopup ? "0" : "1") + ";_;_;" + _url);
		} else {
			// Popups always get their own thread. Events start at once only when no POST is in
			// flight, and otherwise wait in PostDataList.
			if (isDone || _isXSellPopup) {
				new Thread() {

					@Override
					public void run() {
						TalvilinUtils.getInstance().Log("new thread");
						if (_isXSellPopup) {
							HttpGetURL(_url);
						} else {
							HttpPostURL(_url);
						}
					}

				}.start();
	
			} else {
				PostDataList.add(_url);
			}
		}
	}

	private void ShowXSellPopup( StringBuffer _result) {
		if (_result==null) {
			TalvilinUtils.getInstance().Log("ShowXSellPopup result==null");
		} else {
			JSONObject mjson;
			try {
				mjson = new JSONObject(_result.toString());
				// Only status 1 shows a dialog. A missing key or a reply that is not JSON throws
				// JSONException, which is logged below.
				if (mjson.getInt("status") == 1) {
					String title = mjson.getString("name");
					String content = mjson.getString("message");
					String clickUrl = mjson.getString("url");
					String deeplink = mjson.getString("deeplink");
					Popup_Dialog(title, content, clickUrl, deeplink);
				}
			} catch (JSONException e) {
				TalvilinUtils.getInstance()
						.Log("PostToDrasano JSONObject:" + e.toString());
				e.printStackTrace();
			}
		}
	}
	
	private void Popup_Dialog(final String title, final String content,
			final String clickUrl, final String deeplink) {
		// HttpGetURL runs on a background thread, so the dialog is built and shown on the UI
		// thread.
		TalvilinActivity.getInstance().runOnUiThread(new Runnable() {

            public void run()
            {
				new AlertDialog.Builder(TalvilinActivity.getInstance())
				.setTitle(title).setMessage(content).setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which){
								
								// The deeplink is first tried as a package name. If no launch
								// intent exists, it is opened as a URI with a VIEW intent. Only if
								// that throws does the click URL below get used.
								if ((deeplink != null)
										&& (deeplink.length() != 0)) {
									PackageManager pm = TalvilinActivity.getInstance().getPackageManager();
									Intent packageIntent = pm.getLaunchIntentForPackage(deeplink);
									if (packageIntent != null) {
										TalvilinActivity.getInstance().startActivity(packageIntent);
										return;
									}
									try {
										Intent urlIntent = new Intent("android.intent.action.VIEW",
												Uri.parse(deeplink));
										if (urlIntent != null) {
											TalvilinActivity.getInstance().startActivity(urlIntent);
											return;
										}
									} catch (Exception localException) {
									}
								}
								if ((clickUrl != null)
										&& 	(clickUrl.length() != 0)) {
									Uri uri = Uri.parse(clickUrl);
									Intent i = new Intent("android.intent.action.VIEW", uri);
									TalvilinActivity.getInstance().startActivity(i);
								}
							}
							})
						.setNegativeButton("Back", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						}).show();
			}

		});
	}

	

	/**
	 * The preferences map each UID to itself. Example: the first call with "abc" finds nothing,
	 * reads "_null", sets the GUID to "abc" and saves abc→abc. Later calls read "abc" back, so the
	 * GUID ends up equal to UID either way.
	 */
	public void Rest_SaveGUDID(String UID) {

		TalvilinUtils.getInstance().Log("Rest_SaveGUDID  UID:"+UID);
		//從SharedPreferences取值
		 TalvilinConfig.RestAPIs_Guid=TalvilinActivity.getInstance().getSharedPreferences("Channal_Guid", TalvilinActivity.getInstance().MODE_PRIVATE).getString(UID, "_null");
		 //如果guid沒存入
		 if(TalvilinConfig.RestAPIs_Guid.equals("_null")){
			 //存入
			 TalvilinConfig.RestAPIs_Guid=UID;
			 SharedPreferences sharedPreferences_Rest_gudid=TalvilinActivity.getInstance().getSharedPreferences("Channal_Guid", TalvilinActivity.getInstance().MODE_PRIVATE);
			 SharedPreferences.Editor editor1= sharedPreferences_Rest_gudid.edit();
			 editor1.putString(UID, UID);
			 editor1.commit();
		 }
	
		 TalvilinUtils.getInstance().Log("Rest_getGUDID   TalvilinConfig.RestAPIs_Guid:"+TalvilinConfig.RestAPIs_Guid);
	}
	
	/**
	 * After logout, "_null" makes PostDataToDrasaNo drop every request. The empty level also stops
	 * level events and popups until new values are set.
	 */
	public void Rest_logoutClean(){
		
		//清空變數
			TalvilinConfig.RestAPIs_Guid="_null";
			TalvilinConfig.Game_RoleLevel="";
			TalvilinConfig.RestAPIs_FacebookUID="";
	}

		
}
