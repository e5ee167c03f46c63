// Stand-in for the YaYa (Yunva) voice SDK: the listener the room answers through.
package com.yunva.video.sdk;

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

public interface VideoTroopsRespondListener {
	void onAuthResp(int result, String msg);
	void onBdMineTxtMsg(String txtMsg);
	void onLoginResp(LoginResp loginResp);
	void onLogoutResp(int result, String msg);
	void onMicResp(int result, String msg, String actionType);
	void onOnlyUploadVoiceMessageResp(int result, String msg);
	void onQueryHistoryMsgResp(QueryHistoryMsgResp resp);
	void onQueryUserListResp(QueryUserListResp resp);
	void onRealTimeVoiceMessageNotify(RealTimeVoiceMessageNotify notify);
	void onSendRealTimeVoiceMessageResp(int result, String msg);
	void onSendRichMessageResp(SendRichMessageResp resp);
	void onSendTextMessageResp(TextMessageResp resp);
	void onTextMessageNotify(TextMessageNotify textMessageNotify);
	void onUploadBdVoiceMessageResp(int result, String msg, String voiceUrl, long voiceDuration, String filePath, String expand, String text);
	void onUploadPicResp(UploadPicResp resp);
	void onUploadVoiceMessageResp(int result, String msg, String voiceUrl, long voiceDuration, String filePath, String expand);
	void onUploadVoiceResp(UploadVoiceResp resp);
	void onVoiceMessageNotify(VoiceMessageNotify voiceMessageNotify);
	void httpVoiceRecognizeResp(SpeechDiscernResp resp);
	void initComplete();
	void onBeginAutoReLoginWithTryTimes(int tryTimes);
	void onVoicePathOrTextResp(int result, String msg, int type, int time, boolean flag, String path, String text, Long duration);
	void onModeSettingResp(ModeSettingResp notify);
	void onTroopsModeChangeNotify(TroopsModeChangeNotify notify);
	void AudioRecordUnavailableNotify(AudioRecordUnavailableNotify notify);
	void onTroopsKickOutNotify(String notify);
	void onVideoStateNotify(VideoStateNotify notify);
	void onInviteUserVideoNotify(InviteUserVideoNotify notify);
	void onInviteUserVideoRespNotify(InviteUserVideoRespNotify notify);
	void onUserVideoManageNotify(int type);
	void onUserLoginNotify(UserLoginNotify notify);
	void onUsersVideoStateNotify(List<TroopsUser> notify);
	void onQueryBlackUserResp(QueryBlackUserResp notify);
	void onUserStateNotify(UserStateNotify notify);
	void onTroopsIsDisconnectNotify();
}
