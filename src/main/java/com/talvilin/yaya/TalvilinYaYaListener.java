/*
 * Receives the YaYa voice SDK's callbacks and turns the ones the game uses into ';_;_;'-joined
 * strings, passed with a type code to TalvilinYaYaAccess.YaYaAPICallBack, which forwards them to
 * Unity. Forwarded events are login (0), logout (2), text send result (3), incoming text (4), mic
 * result (5), real-time voice send result (7), kick-out (9), mode setting result (10) and room
 * mode change (11). Init completion and an unusable audio recorder are only logged; every other
 * callback has an empty body, so those SDK events are ignored.
 */
package com.talvilin.yaya;

import com.talvilin.utils.TalvilinUtils;
import com.yunva.video.sdk.VideoTroopsRespondListener;
import com.yunva.video.sdk.interfaces.logic.model.AudioRecordUnavailableNotify;
import com.yunva.video.sdk.interfaces.logic.model.InviteUserVideoNotify;
import com.yunva.video.sdk.interfaces.logic.model.InviteUserVideoRespNotify;
import com.yunva.video.sdk.interfaces.logic.model.LoginResp;
import com.yunva.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryBlackUserResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryHistoryMsgResp;
import com.yunva.video.sdk.interfaces.logic.model.QueryUserListResp;
import com.yunva.video.sdk.interfaces.logic.model.RealTimeVoiceMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.SendRichMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.SpeechDiscernResp;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.TroopsModeChangeNotify;
import com.yunva.video.sdk.interfaces.logic.model.TroopsUser;
import com.yunva.video.sdk.interfaces.logic.model.UploadPicResp;
import com.yunva.video.sdk.interfaces.logic.model.UploadVoiceResp;
import com.yunva.video.sdk.interfaces.logic.model.UserLoginNotify;
import com.yunva.video.sdk.interfaces.logic.model.UserStateNotify;
import com.yunva.video.sdk.interfaces.logic.model.VideoStateNotify;
import com.yunva.video.sdk.interfaces.logic.model.VoiceMessageNotify;

import java.util.List;

/**
 * Registered with the SDK by TalvilinYaYaAccess.yaya_Init, which passes the listener instance held
 * in its own field.
 */
public class TalvilinYaYaListener implements VideoTroopsRespondListener {

	private static final String TAG = "TalvilinYaYaListener";

	@Override
	public void onAuthResp(int result, String msg) {
		
	}

	@Override
	public void onBdMineTxtMsg(String txtMsg) {
		
	}

	@Override
	public void onLoginResp(LoginResp loginResp) {
		// The log line is written for every login response; the payload carries result, message
		// and yunvaId in that order, so result 0, msg "ok", id 7 gives "0;_;_;ok;_;_;7" and Unity
		// sees "0;_;_;0;_;_;ok;_;_;7".
		TalvilinUtils.getInstance().Log("yaya 登录成功回调");
		//结果;_;_;消息;_;_;yunvaId
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(0, loginResp.getResult() + ";_;_;" + loginResp.getMsg() + ";_;_;" + loginResp.getYunvaId());
	}

	@Override
	public void onLogoutResp(int result, String msg) {
		// Only result and message are sent, as type 2.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(2, result + ";_;_;" + msg);
	}

	@Override
	public void onMicResp(int result, String msg, String actionType) {
		// actionType becomes 1 when it equals "1" ignoring case and 0 otherwise; e.g. result 0,
		// msg "m", actionType "1" yields "0;_;_;m;_;_;1", which Unity receives as
		// "5;_;_;0;_;_;m;_;_;1".
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(5, result+";_;_;"+msg+";_;_;"+(actionType.equalsIgnoreCase("1")?1:0));
	}

	@Override
	public void onOnlyUploadVoiceMessageResp(int result, String msg) {
		
	}

	@Override
	public void onQueryHistoryMsgResp(QueryHistoryMsgResp resp) {
		
	}

	@Override
	public void onQueryUserListResp(QueryUserListResp resp) {
		
	}

	@Override
	public void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify notify) {
		
	}

	@Override
	public void onSendRealTimeVoiceMessageResp(int result, String msg) {
		// Type 7 carries the result and message of a real-time voice send.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(7, result + ";_;_;" + msg);
	}

	@Override
	public void onSendRichMessageResp(SendRichMessageResp resp) {
		
	}

	@Override
	public void onSendTextMessageResp(TextMessageResp resp) {
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(3, resp.getResult() + ";_;_;" + resp.getMsg());
	}

	@Override
	public void onTextMessageNotify(TextMessageNotify textMessageNotify) {
		// Incoming room text goes out as sender yunvaId, troopsId, text and time, four fields
		// after the type code.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(4, textMessageNotify.getYunvaId()+";_;_;"+textMessageNotify.getTroopsId()+";_;_;"+textMessageNotify.getText()+";_;_;"+textMessageNotify.getTime());
	}

	@Override
	public void onUploadBdVoiceMessageResp(int result, String msg, String voiceUrl,
			long voiceDuration, String filePath, String expand, String text) {
		
	}

	@Override
	public void onUploadPicResp(UploadPicResp resp) {
		
	}

	@Override
	public void onUploadVoiceMessageResp(int result, String msg, String voiceUrl,
			long voiceDuration, String filePath, String expand) {
		
	}

	@Override
	public void onUploadVoiceResp(UploadVoiceResp resp) {
		
	}

	@Override
	public void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify) {
		
	}

	@Override
	public void httpVoiceRecognizeResp(SpeechDiscernResp resp) {
		
	}

	@Override
	public void initComplete() {
		// Only logged; nothing reaches Unity when initialisation completes.
		TalvilinUtils.getInstance().Log("yaya 初始化完成 回调");
	}

	@Override
	public void onBeginAutoReLoginWithTryTimes(int tryTimes) {
		
	}

	@Override
	public void onVoicePathOrTextResp(int result, String msg, int type,
			int time, boolean flag, String path, String text, Long duration) {
		
	}

	@Override
	public void onModeSettingResp(ModeSettingResp notify) {
		// Carries only the result and message of a yaya_setMicMod request.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(10, notify.getResult() + ";_;_;" + notify.getMsg());
	}

	@Override
	public void onTroopsModeChangeNotify(TroopsModeChangeNotify notify) {
		// The leader flag becomes 1 or 0, so Unity gets mode type and leader as two numeric
		// fields.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(11, notify.getModeType() + ";_;_;" + (notify.isLeader()?1:0));
	}

	@Override
	public void AudioRecordUnavailableNotify(
			AudioRecordUnavailableNotify notify) {
		// Only logged as an error; Unity is not told that voice recording is unavailable.
		TalvilinUtils.getInstance().LogError("该设备不支持丫丫语音");
	}

	@Override
	public void onTroopsKickOutNotify(String notify) {
		// The kick-out string is passed through as the whole content, with no extra fields.
		TalvilinYaYaAccess.getInstance().YaYaAPICallBack(9, notify);
	}

	@Override
	public void onVideoStateNotify(VideoStateNotify notify) {
		
	}

	@Override
	public void onInviteUserVideoNotify(InviteUserVideoNotify notify) {
		
	}

	@Override
	public void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify) {
		
	}

	@Override
	public void onUserVideoManageNotify(int type) {
		
	}

	@Override
	public void onUserLoginNotify(UserLoginNotify notify) {
		
	}

	@Override
	public void onUsersVideoStateNotify(List<TroopsUser> notify) {
		
	}

	@Override
	public void onQueryBlackUserResp(QueryBlackUserResp notify) {
		
	}

	@Override
	public void onUserStateNotify(UserStateNotify notify) {
		
	}

	@Override
	public void onTroopsIsDisconnectNotify() {
		
	}
}
