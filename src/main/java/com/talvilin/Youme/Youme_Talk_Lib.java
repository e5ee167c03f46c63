/*
 * Wraps the voice-chat engine's static api calls behind one lazily created shared instance, and
 * gates almost every call on a config switch and an init flag. init starts the engine service and
 * registers a callback. That callback sets the flag from the init result and forwards room-join
 * success or failure to YouMeInterface. init then applies the server region, credentials and
 * default audio settings. Each other public method except Log returns early when the switch is off
 * or the flag is false; getters then return false or -1. UnInit clears the flag so that init can
 * run again.
 */
package com.talvilin.Youme;

import android.content.Context;
import android.content.Intent;

import com.youme.voiceengine.VoiceEngineService;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;

public class Youme_Talk_Lib {

    /**
     * Public and assignable, so any caller can replace the shared object; getInstance creates one
     * only while this is null.
     */
    public static Youme_Talk_Lib instance = null;
    public static Youme_Talk_Lib getInstance(){
        if(instance == null){
            instance = new Youme_Talk_Lib();
        }
        return instance;
    }

    /**
     * Set true early by init, then overwritten by onInitEvent with the real result, and cleared by
     * UnInit. Every guarded wrapper reads it.
     */
    private boolean isInitOk = false;

    public void AvoidOtherVoice(String userId, Boolean status) {
        // The same guard is used in every wrapper below, with the same log text, so the log does
        // not show whether the switch or the init flag stopped the call.
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.avoidOtherVoiceStatus(userId, status);
    }

    /**
     * Returns false both when the call is gated and when the engine reports mobile network use is
     * off, so a caller cannot tell these apart.
     */
    public boolean GetUseMobileNetworkEnabled() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return false;
        }

        boolean enabled = api.getUseMobileNetworkEnabled();
        Log("YoumeAndroid Talk 获取是否允许使用移动网络:" + enabled);
        return enabled;
    }

    /**
     * The four option flags go to joinConference2 unchanged; whether the join worked arrives later
     * through onCallEvent, not as a return value.
     */
    public void JoinConference(String userId, String roomId, Boolean option1, Boolean option2, Boolean option3, Boolean option4) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.joinConference2(userId,roomId,option1,option2,option3,option4);
    }

    /**
     * Not guarded, so it works before init and while the feature switch is off.
     */
    public void Log(String log){
        YouMeInterface.getInstance().Log(log);
    }

    /**
     * repeat and mode are passed straight to the engine; the end of playback is only logged, as
     * onCallEvent type 8.
     */
    public void PlayBackgroundMusic(String path, Boolean repeat, int mode) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.playBackgroundMusic(path,repeat,mode);
    }

    public void SetBackgroundMusicVolume(int volume, int mode) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.setBackgroundMusicVolume(volume,mode);
    }

    public void SetOtherMicStatus(String userId, Boolean status) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.setOtherMicStatus(userId,status);
    }

    public void SetOtherSpeakerStatus(String userId, Boolean status) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.setOtherSpeakerStatus(userId,status);
    }

    public void SetServerRegion(int region) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YouMi_IM_Lib setServerRegion:"+region);
        api.setServerRegion(region);
    }

    public void SetSpeakerMute(boolean mute) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 设置扬声器状态:" + mute);
        api.setSpeakerMute(mute);
    }

    public void SetUseMobileNetworkEnabled(boolean enabled) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 设置是否允许使用移动网络:" + enabled);
        api.setUseMobileNetworkEnabled(enabled);
    }

    public void StopBackgroundMusic(int mode) {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.stopBackgroundMusic(mode);
    }

    /**
     * Does nothing unless init has succeeded; afterwards the cleared flag makes every guarded
     * wrapper a no-op until init runs again.
     */
    public void UnInit() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        api.unInit();
        isInitOk = false;
    }

    public boolean getMicrophoneMute() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return false;
        }
        boolean mute = api.getMicrophoneMute();
        Log("YoumeAndroid Talk 是否是关闭麦克风:" + mute);
        return mute;
    }

    public boolean getSpeakerMute() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return false;
        }
        boolean mute = api.getSpeakerMute();
        Log("YoumeAndroid Talk 是否是关闭扬声器:" + mute);
        return mute;
    }

    /**
     * -1 marks the gated case, apart from any volume the engine returns.
     */
    public int getVolume() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return -1;
        }
        int volume = api.getVolume();
        Log("YoumeAndroid Talk 获取音量:" + volume);
        return volume;
    }

    public void init(Context context, String appKey, String appSecret) {
        if (!YoumeConfig.Talk_isEnable) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        // A second call is ignored while the flag is true, but after a failed init event the flag
        // is false, so init may run again.
        if (isInitOk) {
            Log("YouMi_IM_Lib init 已经初始化过，不需要再次初始化");
            return;
        }
        // Set early so the setup calls below pass the init guard; the init callback corrects it
        isInitOk = true;
        // The manager is initialised and the service started before the callback and api.init.
        YouMeManager.Init(context);

        Intent myIntent = new Intent(context, VoiceEngineService.class);
        context.startService(myIntent);
        api.SetCallback(new YouMeCallBackInterface() {
            // Event type 0 counts as success; any other value clears the flag, which silently
            // disables every guarded wrapper.
            public void onInitEvent(int eventType, int iErrorCode) {
                if (eventType == 0 ){
                    Log("YoumeTalk  初始化成功 ");
                    isInitOk = true;
                }else {
                    Log("YoumeTalk  初始化失败 ,error code:"+iErrorCode);
                    isInitOk = false;
                }
            }

            public void onCallEvent(int eventType, int iErrorCode) {
                // Only types 3 and 6 reach YouMeInterface: success sends
                // YouMiSDKCALLBACK_Talk_LoginChatRoom + ";__;1" and failure sends the same prefix
                // with ";__;0". Types 5 and 8 and all others are only logged.
                if (eventType == 3 ){
                    Log("YoumeTalk  进入房间成功 ");
                    YouMeInterface.getInstance().Youme_Talk_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_Talk_LoginChatRoom + ";__;1");
                }else if(eventType == 6 ){
                    Log("YoumeTalk  进入房间失败 ,error code:"+iErrorCode);
                    YouMeInterface.getInstance().Youme_Talk_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_Talk_LoginChatRoom + ";__;0");
                }else if(eventType == 5 ){
                    Log("YoumeTalk  离开房间成功 ,error code:"+iErrorCode);
                }else if(eventType == 8 ){
                    Log("YoumeTalk  背景音乐播放结束 ,error code:"+iErrorCode);
                }else {
                    Log("YoumeTalk  一些备用的其它状态 code:"+iErrorCode);
                }
            }

            // Requests from the engine are ignored here.
            public  void OnRequestRestApi(String request){

            }

            public void OnMemberChangeMsg(String[] members){
                Log("YoumeTalk  会议成员有： ");
                for ( int i = 0;i < members.length;i ++){
                    Log("YoumeTalk  OnMemberChangeMsg "+members[i]);
                }
            }

            // Types 0 to 4 are logged, with status 0 meaning on, or for type 4 meaning the block
            // was lifted; other types are dropped without a log.
            public void OnCommonEventStatus(int eventType, String userId, int status){
                switch (eventType){
                    case 0:Log("YoumeTalk  "+userId+": 麦克风 "+ (status==0 ? " 开 ":" 关 "));break;
                    case 1:Log("YoumeTalk  "+userId+": 扬声器 "+ (status==0 ? " 开 ":" 关 "));break;
                    case 2:Log("YoumeTalk  我被 "+userId+ (status==0 ? " 开 ":" 关 ")+" 麦克风");break;
                    case 3:Log("YoumeTalk  我被 "+userId+ (status==0 ? " 开 ":" 关 ")+" 扬声器");break;
                    case 4:Log("YoumeTalk  我被 "+userId+ (status==0 ? " 取消 ":"")+" 屏蔽\t");break;
                }
            }
        });

        // This goes through the guard and passes only because the flag was set early; it runs
        // before api.init, so the region is set ahead of credentials.
        SetServerRegion(YoumeConfig.Talk_ServerID);
        api.init(appKey, appSecret);
        // These three calls use api directly, skipping the guard and the logging, so the defaults
        // are unmuted speaker and microphone and volume 100.
        api.setSpeakerMute(false);
        api.setMicrophoneMute(false);
        api.setVolume(100);
        // Unlike the lines above, this goes through the guard, so it is skipped if the init
        // callback has already cleared the flag.
        isBypassToSpeaker(false);
    }

    public void isBypassToSpeaker(boolean b) {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }

        Log("是否监听自己的声音："+b);
        api.setMicBypassToSpeaker(b);
    }

    /**
     * Returns true only when both the switch and the flag are on, and logs whenever it returns
     * false.
     */
    public boolean isInitOk() {
        if (!YoumeConfig.Talk_isEnable || !isInitOk) {
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return false;
        }
        return isInitOk;
    }

    /**
     * This uses the two-argument joinConference, while JoinConference uses joinConference2 with
     * extra options; both report the result through onCallEvent.
     */
    public void onJoinConferenceClick(String userId,String roomId) {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 加入语音房间，即可开始语音聊天");
        api.joinConference(userId,roomId);
    }

    /**
     * Leaving is confirmed only by a log line from onCallEvent type 5; nothing is sent to
     * YouMeInterface.
     */
    public void onLevelConferenceClick(String roomId) {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 离开语音房间，不聊了");
        api.leaveConference(roomId);
    }

    /**
     * The pause is passed to the engine with no state kept here, so resumeConference does not
     * check that a pause happened.
     */
    public void pauseConference() {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 暂停语音会话");
        api.pauseConference();

    }

    public void resumeConference() {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 开启语音会话");
        api.resumeConference();
    }

    public void setMicrophoneMute(boolean b) {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 设置麦克风状态:" + b);
        api.setMicrophoneMute(b);
    }

    /**
     * The value reaches the engine unchecked; init sets 100 as the starting value.
     */
    public void setVolume(int volume) {
        if(!YoumeConfig.Talk_isEnable || !isInitOk){
            Log("YouMi_IM_Lib init IM_isEnable = false, reture !");
            return;
        }
        Log("YoumeAndroid Talk 设置音量:" + volume);
        api.setVolume(volume);
    }
}
