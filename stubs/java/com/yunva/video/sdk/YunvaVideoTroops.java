// Stand-in for the YaYa (Yunva) voice SDK: one room in memory, no network, no native engine.
// Answers are delivered synchronously on the calling thread, so they reach the listener in call order.
package com.yunva.video.sdk;

import android.content.Context;

import com.yunva.video.sdk.interfaces.logic.model.LoginResp;
import com.yunva.video.sdk.interfaces.logic.model.ModeSettingResp;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageNotify;
import com.yunva.video.sdk.interfaces.logic.model.TextMessageResp;
import com.yunva.video.sdk.interfaces.logic.model.TroopsModeChangeNotify;

public class YunvaVideoTroops {
	private static final int NOT_LOGGED_IN = 1;
	private static YunvaVideoTroops instance = null;
	private static long lastYunvaId = 0;

	private VideoTroopsRespondListener listener;
	private String troopsId = null; // the room, null when logged out
	private long yunvaId;
	private boolean pausePlayAudio = false;

	/**
	 * context, appId, isTest and isVideo are ignored; initComplete fires at once on every call.
	 */
	public static YunvaVideoTroops getInstance(Context context, String appId, VideoTroopsRespondListener listener, boolean isTest, boolean isVideo) {
		if (instance == null)
			instance = new YunvaVideoTroops();
		instance.listener = listener;
		listener.initComplete();
		return instance;
	}

	public void onDestroy() {
		troopsId = null;
		instance = null;
	}

	/**
	 * hide, modeType and position are ignored; every login succeeds with the next yunva id.
	 */
	public void login(String seq, boolean hide, byte modeType, int position) {
		troopsId = seq;
		yunvaId = ++lastYunvaId;
		listener.onLoginResp(new LoginResp(0, "login " + seq, yunvaId));
	}

	public void logout() {
		if (troopsId == null) {
			listener.onLogoutResp(NOT_LOGGED_IN, "not logged in");
			return;
		}
		String room = troopsId;
		troopsId = null;
		listener.onLogoutResp(0, "logout " + room);
	}

	public void sendTextMessage(String text, String expand) {
		if (troopsId == null) {
			listener.onSendTextMessageResp(new TextMessageResp(NOT_LOGGED_IN, "not logged in"));
			return;
		}
		listener.onSendTextMessageResp(new TextMessageResp(0, "sent"));
		// the room hears the sender's own message too
		listener.onTextMessageNotify(new TextMessageNotify(yunvaId, troopsId, text, System.currentTimeMillis()));
	}

	/**
	 * Nothing is opened on the device; only the answer is given.
	 */
	public void mic(String actionType, String expand) {
		if (troopsId == null)
			listener.onMicResp(NOT_LOGGED_IN, "not logged in", actionType);
		else
			listener.onMicResp(0, "mic " + actionType, actionType);
	}

	public void setPausePlayAudio(boolean pause) {
		pausePlayAudio = pause;
	}

	public boolean isPausePlayAudio() {
		return pausePlayAudio;
	}

	public void modeSettingReq(byte modeType, byte leader) {
		if (troopsId == null) {
			listener.onModeSettingResp(new ModeSettingResp(NOT_LOGGED_IN, "not logged in"));
			return;
		}
		listener.onModeSettingResp(new ModeSettingResp(0, "mode " + modeType + " " + leader));
		listener.onTroopsModeChangeNotify(new TroopsModeChangeNotify(modeType, leader != 0));
	}
}
