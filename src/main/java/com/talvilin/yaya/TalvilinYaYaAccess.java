/*
 * Bridges string commands from the Unity side to the YaYa voice SDK (YunvaVideoTroops) and pushes
 * SDK results back. YaYaAPI splits a ';_;_;'-joined command, reads an action code and calls a
 * yaya_ wrapper. TalvilinYaYaListener turns SDK callbacks into payloads for YaYaAPICallBack, which
 * prefixes the type and forwards them to TalvilinUnityAccess under SDKCALLBACK_YAYA. Action 0
 * (init) must run before any other action, because yayaSDK stays null until then.
 */
package com.talvilin.yaya;

import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;
import com.yunva.video.sdk.YunvaVideoTroops;

public class TalvilinYaYaAccess {
	//单例模式
	private static TalvilinYaYaAccess instance = null;
	/**
	 * Lazy singleton with no locking. TalvilinYaYaListener reaches this same instance through
	 * getInstance.
	 */
	public static TalvilinYaYaAccess getInstance()
	{
		if(instance == null)
		{
			instance = new TalvilinYaYaAccess();
		}
		return instance;//返回单例的引用
	}
	
	/**
	 * Set only by yaya_Init; every other yaya_ wrapper dereferences it without a check.
	 */
	private YunvaVideoTroops  yayaSDK = null;
    /**
     * Created with this singleton and handed to the SDK at init; its callbacks reach this same
     * object again through getInstance.
     */
    private TalvilinYaYaListener yayaListener = new TalvilinYaYaListener();
	//传入yaya的方法
	public void YaYaAPI(String _content)
	{
		TalvilinUtils.getInstance().Log("TalvilinYaYa:YaYaAPI content="+_content);
		// Null input and strings shorter than two characters are logged and dropped before any
		// splitting.
		if( _content == null || _content.length() < 2 )
		{
			TalvilinUtils.getInstance().LogError("TalvilinYaYa:YaYaAPI(content) content is null");
			return;
		}
		/*类型;_;_;
		0 初始化 
		1 登陆 房间号
		2 登出
		3 发送信息 文本信息
		4 打开麦克
		5 关闭麦克
		6 暂停播放语音
		7 恢复播放语音
		8 获取是否暂停播放语音
		9 切换麦克模式 modeType
		*/
		
		String[] contentArray = _content.split(";_;_;");
		// Field 0 is not read; the action code is field 1 and the argument, where one is needed,
		// is field 2. Example: "3;_;_;1;_;_;room42" splits into ["3","1","room42"], giving
		// configType 1 and a login to room42.
		int configType = Integer.parseInt(contentArray[1]);
		switch(configType){
			case 0:
				yaya_Init();	
				break;
			case 1:
				// Actions 1, 3 and 9 need a third field; without it the error is logged and
				// nothing is sent to the SDK.
				if(contentArray.length < 3){
					TalvilinUtils.getInstance().LogError("talvilinYaYa:YaYaAPI(content) 3;_;_;1;_;_;房间号 参数错误 登录："+_content);
					return;
				}
				String roomId = contentArray[2];
				yaya_Login(roomId);	
				break;
			case 2:
				yaya_Logout();
				break;
			case 3:
				if(contentArray.length < 3){
					TalvilinUtils.getInstance().LogError("talvilinYaYa:YaYaAPI(content) 3;_;_;3;_;_;文本信息 参数错误 登录："+_content);
					return;
				}
				String text = contentArray[2];
				yaya_sendText(text);
				break;
			case 4:
				yaya_OpenMic();
				break;
			case 5:
				yaya_CloseMic();
				break;
			case 6:
				yaya_Pause();
				break;
			case 7:
				yaya_unPause();
				break;
			case 8:
				yaya_GetIsPause();
				break;
			case 9:
				if(contentArray.length < 3){
					TalvilinUtils.getInstance().LogError("talvilinYaYa:YaYaAPI(content) 3;_;_;9;_;_;modeType参数错误 登录："+_content);
					return;
				}
				int modeType = Integer.parseInt(contentArray[2]);
				yaya_setMicMod(modeType);
				break;
		default:
				break;
		}
	}
	/*传出到Unity，onSDKCallBack(9, 类型;_;_;内容)
	0 登录结果
	2 登出结果
	3 发送文本结果
	4 收到文本消息
	5 麦克操作结果
	6 是否暂停播放语音
	7 发送实时语音结果
	9 被踢出房间
	10 模式设置结果
	11 房间模式变化
	*/
	//yaya的数据回调
	public void YaYaAPICallBack(int _type, String _content)
	{
		TalvilinUtils.getInstance().Log("TalvilinYaYa:YaYaAPICallBack type="+_type+" content="+_content);
		// A null payload is logged and dropped, so Unity gets no callback for it.
		if( _content == null )
		{
			TalvilinUtils.getInstance().LogError("talvilinYaYa:YaYaAPICallBack content = null");
			return;
		}
		
		String spiltString = ";_;_;";
		// Every type from 0 to 11 is forwarded the same way, as "type;_;_;content"; other types
		// are dropped silently. Example: type 6 with "1" reaches Unity as "6;_;_;1".
		switch(_type){
			case 0:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));	
				break;
			case 1:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));	
				break;
			case 2:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 3:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));	
				break;
			case 4:
				//收到文本消息
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 5:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 6:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 7:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 8:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 9:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 10:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
			case 11:
				TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YAYA, (_type+spiltString+_content));
				break;
		default:
				break;
		}
	}
	
	//yaya的sdk接口
	public void yaya_Init(){
		
		// 初始化SDK    
	    yayaSDK = YunvaVideoTroops.getInstance(TalvilinActivity.getInstance(), "YOUR_YAYA_APP_ID", yayaListener, false, false);
	}
	
	public void yaya_Destroy() {
		yayaSDK.onDestroy();
	}
	/** 进入房间，结果在onLoginResp回调接口中获取 */
	public void yaya_Login(String roomId) {
		// Only the room id varies; the other three login arguments are fixed. The result arrives
		// later through the listener's onLoginResp, not as a return value.
		yayaSDK.login(roomId,false,(byte)0,0);
	}
	
	public void yaya_Logout(){
		yayaSDK.logout();
	}
	
	public void yaya_sendText(String text){
		yayaSDK.sendTextMessage(text,"");
	}
	/** 手动麦克开启 */
	public void yaya_OpenMic(){
		
		// "1" opens and "0" closes the mic; the outcome comes back asynchronously as callback type
		// 5.
		yayaSDK.mic("1", null);
	}
	/** 手动麦克关闭 */
	public void yaya_CloseMic(){
		yayaSDK.mic("0", null);
	}
	
	//暂停播放语音
	public void yaya_Pause(){
		yayaSDK.setPausePlayAudio(true);
	}
	//恢复播放语音
	public void yaya_unPause(){
		yayaSDK.setPausePlayAudio(false);
	}
	//获取是否暂停播放语音
	public void yaya_GetIsPause(){
		// Unlike the other wrappers this one answers synchronously, turning the flag into "1" or
		// "0" and sending it to Unity as callback type 6.
		boolean isPause = yayaSDK.isPausePlayAudio();
		if(isPause){
			YaYaAPICallBack(6, "1");
		}else {
			YaYaAPICallBack(6, "0");
		}
	}
	//切换麦克模式 0、1、2
	public void yaya_setMicMod(int modeType){
		// Mode 0 sends bytes (0,0), mode 1 sends (1,0) and mode 2 sends (1,1); any other value
		// sends no request.
		if(modeType == 0){
			yayaSDK.modeSettingReq((byte)0, (byte)0);
		}else if(modeType == 1){
			yayaSDK.modeSettingReq((byte)1, (byte)0);
		}else if(modeType == 2){
			yayaSDK.modeSettingReq((byte)1, (byte)1);
		}
	}
}
