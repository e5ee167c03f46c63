/*
 * Turns string commands into calls on the IM library, the Talk library and the microphone level
 * meter, and passes library events back through TalvilinUnityAccess. Youme_getSDKconfig splits its
 * input on ";__;", reads the first field as a command code and uses the later fields as arguments.
 * It returns "-1" for empty or too-short input, "1" or "0" for the status queries, and ""
 * otherwise. Login, logout, room and recording commands are posted to the activity's UI thread, so
 * their results are only logged. The enable commands write YoumeConfig's static flags, and the
 * Init and Login calls read credentials from it.
 */
package com.talvilin.Youme;

import com.talvilin.access.TalvilinUnityAccess;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.utils.TalvilinUtils;

public class YouMeInterface {

	protected final static byte YouMiSDKCALLBACK_IM_LoginChat = 0;
	protected final static byte YouMiSDKCALLBACK_IM_LoginChatRoom = 1;
	protected final static byte YouMiSDKCALLBACK_IM_Chat = 2;
	protected final static byte YouMiSDKCALLBACK_IM_TranslateText = 3;
	protected final static byte YouMiSDKCALLBACK_Talk_LoginChatRoom = 4;
	protected final static byte YouMiSDKCALLBACK_IM_selfChat = 5;
	protected final static byte YouMiSDKCALLBACK_IM_AudioNoExist = 6;
	
	
	/**
	 * Command codes matched against the first input field. Each value must be unique because they
	 * are switch labels: 0 to 9 drive the IM library, 10 to 19 drive the Talk library, 20 stops IM
	 * playback and 21 toggles the microphone level reports.
	 */
	protected final static byte UNITYCALLBACK_YouMi_IM_Enable = 0;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_Init = 1;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_LoginChat = 2;
	protected final static byte UNITYCALLBACK_YouMi_IM_LogoutChat = 3;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_LoginChatRoom = 4;
	protected final static byte UNITYCALLBACK_YouMi_IM_LogoutChatRoom = 5;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_Chat = 6;
	protected final static byte UNITYCALLBACK_YouMi_IM_PlayAudio = 7;
	protected final static byte UNITYCALLBACK_YouMi_IM_ClearChatFile = 8;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_TranslateText = 9;
	
	
	
	protected final static byte UNITYCALLBACK_YouMi_Talk_Enable = 10;
	
	protected final static byte UNITYCALLBACK_YouMi_Talk_Init = 11;
	
	
	protected final static byte UNITYCALLBACK_YouMi_Talk_LoginChatRoom = 12;
	protected final static byte UNITYCALLBACK_YouMi_Talk_LogoutChatRoom = 13;
	
	
	protected final static byte UNITYCALLBACK_YouMi_Talk_GetMiState = 14;
	protected final static byte UNITYCALLBACK_YouMi_Talk_GetSpeakerState = 15;
	protected final static byte UNITYCALLBACK_YouMi_Talk_SetMiState = 16;
	protected final static byte UNITYCALLBACK_YouMi_Talk_SetSpeakerState = 17;
	protected final static byte UNITYCALLBACK_YouMi_Talk_Pause = 18;
	protected final static byte UNITYCALLBACK_YouMi_Talk_Resume = 19;
	protected final static byte UNITYCALLBACK_YouMi_IM_stopPlay = 20;
	
	protected final static byte UNITYCALLBACK_YouMi_IM_MicrophoneVolume = 21;
	
	private static YouMeInterface instance = null;
	/**
	 * Creates the instance on the first call and then returns it each time; the class has no
	 * instance state, so every instance behaves the same.
	 */
	public static YouMeInterface getInstance(){
		if(instance == null){
			instance = new YouMeInterface();
		}
		return instance;
	}
	
	public void Log(String _msg){
		TalvilinUtils.getInstance().Log(_msg);
	}
	
	/**
	 * Logs the content and forwards it unchanged. Both callbacks use the same SDKCALLBACK_YouMi
	 * channel, so the receiver can tell IM events from Talk events only by the content itself.
	 */
	protected void Youme_IM_SDKCallBack(String _content){
		TalvilinUtils.getInstance().Log("YouMiInterface YouMi_IM_SDKCallBack content = " + _content);
		TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YouMi, _content);
	}
	
	protected void Youme_Talk_SDKCallBack(String _content){
		TalvilinUtils.getInstance().Log("YouMiInterface YouMi_Talk_SDKCallBack content = " + _content);
		TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_YouMi, _content);
	} 
	
	/**
	 * The result is decided per command: "-1" for a null or empty input, or too few fields; "1" or
	 * "0" for play, clear-cache and mute queries; "" for every other path, including unknown codes
	 * and work posted to the UI thread. A first field that is not an integer makes parseInt throw
	 * NumberFormatException out of this method.
	 */
	public String Youme_getSDKconfig(String _content){
		TalvilinUtils.getInstance().Log("YouMi_getSDKconfig content =" + _content);
		
		String _msg = "";
		// Declared final so the Runnables posted below can capture the array.
		final String[] contentArray;
		
		if(_content == null || _content.length() < 1){
			TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig content is null");
			_msg = "-1";
			return _msg;
		}
		
		// The separator has no regex metacharacters, so it is matched literally. split drops
		// trailing empty fields, so "2;__;" gives a length of 1.
		contentArray = _content.split(";__;");
		
		switch(Integer.parseInt(contentArray[0])){
		
		// "1" enables and "0" disables the IM flag. Any other value is logged and the flag stays
		// unchanged.
		case UNITYCALLBACK_YouMi_IM_Enable:
			if(contentArray.length < 2){
				_msg = "-1";
				break;
			}
			if("1".equals(contentArray[1])){
				YoumeConfig.IM_isEnable = true;
			} else if("0".equals(contentArray[1])){
				YoumeConfig.IM_isEnable = false;
			} else {
				TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 0 contentArray[1] = "+contentArray[1]+ " ?!");
			}
			
			break;
			
		// The init result is only logged; the caller still gets "".
		case UNITYCALLBACK_YouMi_IM_Init:
			int Init_result = Youme_IM_Lib.getInstance().Init(TalvilinActivity.getInstance(), YoumeConfig.IM_appkey, YoumeConfig.IM_appSecret, YoumeConfig.IM_serverZome);
			Log("IM初始化 Init_result:"+Init_result);
			break;
			
		// Field 1 goes to Login with the configured password and token. The login runs later on
		// the UI thread, so this returns "" before the result exists.
		case UNITYCALLBACK_YouMi_IM_LoginChat:	
			TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TalvilinUtils.getInstance().Log("IM登录 测试 1");
					int loginResult = Youme_IM_Lib.getInstance().Login(contentArray[1], YoumeConfig.IM_password, YoumeConfig.IM_token);
					Log("IM登录 loginResult:"+loginResult);
				}
			});
			break;
			
		case UNITYCALLBACK_YouMi_IM_LogoutChat:
			TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int LogoutResult = Youme_IM_Lib.getInstance().logout();
					Log("IM登出  LogoutResult:"+LogoutResult);
				}
			});
			break;
			
		case UNITYCALLBACK_YouMi_IM_LoginChatRoom:
			TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Field 1 names the room to join.
					int joinChatRoomResult = Youme_IM_Lib.getInstance().joinChatRoom(contentArray[1]);
					Log("加入聊天室   joinChatRoomResult:"+joinChatRoomResult);
				}
			});
			
			break;
			
		case UNITYCALLBACK_YouMi_IM_LogoutChatRoom:
			TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int IM_LogoutResult = Youme_IM_Lib.getInstance().leaveChatRoom(contentArray[1]);
					Log("退出聊天室   IM_LogoutResult:"+IM_LogoutResult);
				}
			});
			break;
			
		// Field 1 selects the action: 0 starts recording to the target in field 3, 1 cancels, and
		// 2 stops and sends. All four fields are required even for cancel and stop. Example:
		// "6;__;2;__;1;__;x" stops and sends.
		case UNITYCALLBACK_YouMi_IM_Chat: // 发送录音 语音
			if(contentArray.length < 4){
				TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 6 contentArray.length < 4! return");
				_msg = "-1";
				break;
			}
			
			TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Starts at 2, so a field 2 other than "0" or "1" is logged and still records
					// with state 2. "0" maps to state 1.
					int _chatState = 2;
					if("0".equals(contentArray[2])){
						_chatState = 1;
					} else if("1".equals(contentArray[2])){
						_chatState = 2;
					} else {
						TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 6 contentArray[3] = "+contentArray[2]+ " ?!  return");
					}
					
					int chatType = Integer.parseInt(contentArray[1]);
					
					switch(chatType){
					case 0:
						Youme_IM_Lib.getInstance().startRecordAudioMessage(contentArray[3], _chatState);
						break;
						
					case 1:
						Youme_IM_Lib.getInstance().cancleAudioMessage();
						break;
						
					case 2:
						Youme_IM_Lib.getInstance().stopAndSendAudioMessage();
						break;
						
					default:
						TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 6 chatType = "+chatType+ " ?!  ");
						break;
					}
				}
			});
			
			break;
			
		// A StartPlayAudio result of 0 is reported as "1", and any other result as "0".
		case UNITYCALLBACK_YouMi_IM_PlayAudio:
			if(contentArray.length < 2){
				TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 7 contentArray.length < 2! return");
				_msg = "-1";
				break;
			}
			
			int StartPlayAudio_result = Youme_IM_Lib.getInstance().StartPlayAudio(contentArray[1]);
			if(StartPlayAudio_result == 0){
				_msg = "1";
			} else {
				_msg = "0";
			}
			
			break;
			
		case UNITYCALLBACK_YouMi_IM_ClearChatFile:
			boolean IM_ClearChatFileResult = Youme_IM_Lib.getInstance().ClearAudioCachePath();
			if(IM_ClearChatFileResult){
				_msg = "1";
			} else {
				_msg = "0";
			}
			break;
			
		// Field 1 is the text, and fields 2 and 3 are the source and target language codes. Each
		// code is mapped through getlanguageCode. The translation result is not returned here, so
		// the caller gets "".
		case UNITYCALLBACK_YouMi_IM_TranslateText:
			if(contentArray.length < 4){
				TalvilinUtils.getInstance().LogError("YouMi_getSDKconfig 9 contentArray.length < 4! return");
				_msg = "-1";
				break;
			}
			String _transText = contentArray[1];
			String _transTextLauguageCode = contentArray[2];
			String _transLauguageCode = contentArray[3];

			Youme_IM_Lib.getInstance().translateText(_transText, Youme_IM_Lib.getInstance().getlanguageCode(_transTextLauguageCode), Youme_IM_Lib.getInstance().getlanguageCode(_transLauguageCode));
			
			break;
			
			
			
			
				/* Youme_Talk*/
		case UNITYCALLBACK_YouMi_Talk_Enable:
			
			if(contentArray.length < 2){
				Log("contentArray.length<1 retuen !");
				_msg = "-1";
				 break; 
			}
			
			// Unlike the IM flag, any value other than "1" disables Talk.
			if("1".equals(contentArray[1])){
				YoumeConfig.Talk_isEnable = true;
			} else {
				YoumeConfig.Talk_isEnable = false;
			}
			
			
			break;
			
		case UNITYCALLBACK_YouMi_Talk_Init:
			Youme_Talk_Lib.getInstance().init(TalvilinActivity.getInstance(), YoumeConfig.Talk_appkey, YoumeConfig.Talk_appSecret);
			break;
			
		// Fields 1 and 2 are passed unchanged to onJoinConferenceClick.
		case UNITYCALLBACK_YouMi_Talk_LoginChatRoom:
			if(contentArray.length < 3){
				Log("contentArray.length<3 retuen !");
				_msg = "-1";
				break;
			}
			
			Youme_Talk_Lib.getInstance().onJoinConferenceClick(contentArray[1], contentArray[2]);
			
			break;
			
		// Three fields are required here, but only field 2 is passed on.
		case UNITYCALLBACK_YouMi_Talk_LogoutChatRoom:
			if(contentArray.length < 3){
				Log("contentArray.length<3 retuen !");
				_msg = "-1";
				 break;
			}
			
			Youme_Talk_Lib.getInstance().onLevelConferenceClick(contentArray[2]);
			
			break;
			
		// Reports "1" when the microphone is not muted and "0" when it is.
		case UNITYCALLBACK_YouMi_Talk_GetMiState:
			if(Youme_Talk_Lib.getInstance().getMicrophoneMute()){
				_msg = "0";
			} else{
				_msg = "1";
			}
			break;
			
		case UNITYCALLBACK_YouMi_Talk_GetSpeakerState:
			if(Youme_Talk_Lib.getInstance().getSpeakerMute()){
				_msg = "0";
			} else{
				_msg = "1";
			}
			
			break;
			
		// "1" unmutes the microphone; any other value mutes it.
		case UNITYCALLBACK_YouMi_Talk_SetMiState:
			if(contentArray.length < 2){
				Log("contentArray.length<2 retuen !");
				_msg = "-1";
				break;
			}
			
			if("1".equals(contentArray[1])){
				Youme_Talk_Lib.getInstance().setMicrophoneMute(false);
			}else {
				Youme_Talk_Lib.getInstance().setMicrophoneMute(true);
			}
			
			break;
			
		// "1" unmutes the speaker; any other value mutes it.
		case UNITYCALLBACK_YouMi_Talk_SetSpeakerState:
			if(contentArray.length < 2){
				Log("contentArray.length<2 retuen !");
				_msg = "-1";
				break;
			}
			
			if("1".equals(contentArray[1])){
				Youme_Talk_Lib.getInstance().SetSpeakerMute(false);
			}else {
				Youme_Talk_Lib.getInstance().SetSpeakerMute(true);
			}
			
			break;
			
		case UNITYCALLBACK_YouMi_Talk_Pause:
			Youme_Talk_Lib.getInstance().pauseConference();
			break;
			
		case UNITYCALLBACK_YouMi_Talk_Resume:
			Youme_Talk_Lib.getInstance().resumeConference();
			break;
			
		case UNITYCALLBACK_YouMi_IM_stopPlay:
			Youme_IM_Lib.getInstance().StopPlayAudio();
			break;
			
		case UNITYCALLBACK_YouMi_IM_MicrophoneVolume:
			if(contentArray.length < 2){
				Log("contentArray.length<2 retuen !");
				_msg = "-1";
				 break;
			}
			
			// "1" starts the microphone level reports; any other value stops them.
			Youme_AudioRecordInfo.getInstance().getNoiseLevel("1".equals(contentArray[1]));
			
			break;
		
		// Unknown codes do nothing and return "".
		default:
			
			break;
		}
		
		
		return _msg;
	}
}
