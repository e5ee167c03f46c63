// Stand-in for the YouMe IM SDK: one user and its chat in memory, no network, no native engine.
// Callbacks are delivered synchronously on the calling thread, so they reach the listeners in call order.
// No translation service can be had here: a translation's text is the source text as given.
package com.youme.imsdk;

import android.content.Context;

import com.youme.im.IMEngine;
import com.youme.imsdk.internal.GeographyLocation;
import com.youme.imsdk.internal.NewMessageNotifyObj;
import com.youme.imsdk.internal.OnPlayCompleteNotify;
import com.youme.imsdk.internal.RelativeLocation;
import com.youme.imsdk.internal.UserStatusInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YIMService {

	public enum LanguageCode {
		LANG_ZH, LANG_EN, LANG_RU
	}

	public static class MessageSendStatus {
		private final int errorCode;

		MessageSendStatus(int errorCode) {
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}
	}

	public static class TranslateMsgStatus {
	}

	public interface LoginListener {
		void onLogin(String userId, Integer errcode);

		void onLogout();
	}

	public interface ChatRoomListener {
		void onJoinChatRoom(Integer errcode, String chatRoomid);

		void onLeaveChatRoom(Integer errorcode, String chatRoomId);
	}

	public interface MessageListener {
		void onRecvMessage(YIMMessage msg);

		void OnRecvNewMessage(NewMessageNotifyObj msg);

		void onSendAudioMessageStatus(Long messageID, Integer errcode, String text, String path, Integer audioTime);

		void onStartSendAudioMessage(Long requestId, Integer errorcode, String text, String path, Integer audioTime);

		void onDownload(Long requestId, Integer errorcode, String savePath);

		void onSendMessageStatus(Long requestId, Integer errcode);

		void OnStopAudioSpeechStatus(Integer errorcode, Long requestId, String downloadUrl, Integer duration, Integer fileSize, String localPath, String text);

		void OnTranslateTextComplete(Integer errorCode, Long requestId, String Text, Integer iLangCode, Integer iSrcLangCode);

		void OnQueryHistoryMessage(Integer errorCode, YIMHistoryMessage historyMessage);
	}

	public interface ContactListener {
		void onGetUserInfo(Integer errorcode, YIMExtraUserInfo userInfo);

		void onGetContact(List<String> userList);

		void onQueryUserStatus(Integer errorcode, UserStatusInfo statusInfo);
	}

	public interface AudioPlayListener {
		void onPlayCompletion(Integer errorCode, OnPlayCompleteNotify onPlayCompleteNotify);
	}

	public interface LocationListen {
		void OnUpdateLocation(Integer errorcode, GeographyLocation geo);

		void OnGetNearbyObjects(Integer errorcode, ArrayList<RelativeLocation> locations, Integer totalcount, Integer curcount);
	}

	private static final int ERROR = 1; // the stand-in's one failure code
	private static final int AUDIO_MESSAGE = 5;
	private static YIMService instance = null;

	private Context context = null; // null until init
	private String userId = null; // null until login
	private LoginListener loginListener;
	private ChatRoomListener chatRoomListener;
	private MessageListener messageListener;
	private long lastId = 0; // message and request ids
	private long recordStartTime = 0; // 0 when not recording
	private final HashMap<Long, YIMMessage> receivedMessages = new HashMap<Long, YIMMessage>();

	public static YIMService getInstance() {
		if (instance == null)
			instance = new YIMService();
		return instance;
	}

	/**
	 * appKey, appSecret and region are ignored, so any keys answer 0 here.
	 */
	public int init(Context context, String appKey, String appSecret, int region) {
		this.context = context;
		return 0;
	}

	public void uninit() {
		context = null;
		userId = null;
		recordStartTime = 0;
	}

	public void registerLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void registerChatRoomListenr(ChatRoomListener listener) {
		chatRoomListener = listener;
	}

	public void registerMessageListener(MessageListener listener) {
		messageListener = listener;
	}

	/**
	 * The listener is dropped, so no contact callback ever arrives.
	 */
	public void registerContactListener(ContactListener listener) {
	}

	/**
	 * The listener is dropped, so onPlayCompletion never fires.
	 */
	public void registerAudioPlayListener(AudioPlayListener listener) {
	}

	/**
	 * The listener is dropped, so no location callback ever arrives.
	 */
	public void registerLocationListen(LocationListen listener) {
	}

	/**
	 * password and token are ignored; any user id logs in once init has run.
	 */
	public int login(String userId, String password, String token) {
		if (context == null)
			return ERROR;
		this.userId = userId;
		loginListener.onLogin(userId, 0);
		return 0;
	}

	public int logout() {
		if (userId == null)
			return ERROR;
		userId = null;
		recordStartTime = 0;
		loginListener.onLogout();
		return 0;
	}

	public int joinChatRoom(String chatRoomId) {
		if (userId == null)
			return ERROR;
		chatRoomListener.onJoinChatRoom(0, chatRoomId);
		return 0;
	}

	public int leaveCharRoom(String chatRoomId) {
		if (userId == null)
			return ERROR;
		chatRoomListener.onLeaveChatRoom(0, chatRoomId);
		return 0;
	}

	public MessageSendStatus startRecordAudioMessage(String recvId, int chatType) {
		if (userId == null)
			return new MessageSendStatus(ERROR);
		recordStartTime = System.currentTimeMillis();
		return new MessageSendStatus(0);
	}

	public MessageSendStatus startOnlyRecordAudioMessage(String recvId, int chatType) {
		return startRecordAudioMessage(recvId, chatType);
	}

	// Writes the recording (its param's bytes, no real audio) into the audio cache folder and reports it sent.
	public int stopAndSendAudioMessage(String param) {
		if (recordStartTime == 0)
			return ERROR;
		int seconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
		recordStartTime = 0;
		long id = ++lastId;
		String path = GetAudioCachePath() + id + ".wav";
		messageListener.onSendAudioMessageStatus(id, writeFile(path, param) ? 0 : ERROR, "", path, seconds);
		return 0;
	}

	public int cancleAudioMessage() {
		recordStartTime = 0;
		return 0;
	}

	// The test's own call: another member's voice message reaches this user; answers its message id.
	public long receiveAudioMessage(String senderID, String receiveID, String param) {
		long id = ++lastId;
		YIMMessage msg = new YIMMessage(id, AUDIO_MESSAGE, senderID, receiveID, new YIMMessageBodyAudio(param));
		receivedMessages.put(id, msg);
		messageListener.onRecvMessage(msg);
		return id;
	}

	public int downloadAudioMessage(long messageID, String savePath) {
		YIMMessage msg = receivedMessages.get(messageID);
		if (msg == null)
			return ERROR;
		String param = ((YIMMessageBodyAudio) msg.getMessageBody()).getParam();
		messageListener.onDownload(messageID, writeFile(savePath, param) ? 0 : ERROR, savePath);
		return 0;
	}

	private boolean writeFile(String path, String content) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes());
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// Playback lasts until StopPlayAudio.
	public int StartPlayAudio(String path) {
		if (!new File(path).exists())
			return ERROR;
		AudioPlayer.GetInstance().playing = true;
		return 0;
	}

	public int StopPlayAudio() {
		AudioPlayer.GetInstance().playing = false;
		return 0;
	}

	public String GetAudioCachePath() {
		return new File(context.getCacheDir(), "youme_audio").getAbsolutePath() + File.separator;
	}

	/**
	 * path is ignored; GetAudioCachePath always answers the youme_audio folder under the context's
	 * cache directory.
	 */
	public void setAudioCachePath(String path) {
	}

	public boolean ClearAudioCachePath() {
		File[] files = new File(GetAudioCachePath()).listFiles();
		if (files != null) {
			for (File file : files)
				file.delete();
		}
		return true;
	}

	public TranslateMsgStatus translateText(String text, int srcLangCode, int destLangCode) {
		messageListener.OnTranslateTextComplete(0, ++lastId, text, destLangCode, srcLangCode);
		return new TranslateMsgStatus();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void setUpdateInterval(int interval) {
	}

	public void SetVolume(float ratio) {
	}

	public int SetUserInfo(YIMExtraUserInfo userInfo) {
		return 0;
	}

	public int getUserInfo(String userId) {
		return 0;
	}

	public int QueryUserStatus(String userId) {
		return 0;
	}

	public int SetRoomHistoryMessageSwitch(List<String> roomIds, boolean on) {
		return 0;
	}

	public int setReceiveMessageSwitch(List<String> channelIDs, boolean on) {
		return 0;
	}

	public int getNewMessage(List<String> channelIDs) {
		return 0;
	}

	/**
	 * Answers 0 but converts nothing and writes no file at wavPath.
	 */
	public int convertAMRToWav(String amrPath, String wavPath) {
		return 0;
	}

	public int deleteHistoryMessageBeforeTime(int chatType, long timestamp) {
		return 0;
	}

	public int deleteHistoryMessageByID(long messageID) {
		return 0;
	}

	/**
	 * Answers 0 but writes nothing at savePath and never calls onDownload.
	 */
	public int downloadFile(long messageID, String savePath) {
		return 0;
	}

	public int getCurrentLocation() {
		return 0;
	}

	public int getNearbyObjects(int listType, String str, int maxCount, boolean checkChange) {
		return 0;
	}

	public int getHistoryContact() {
		return 0;
	}

	// Nothing is filtered.
	public String getFilterText(String text, IMEngine.IntegerVal level) {
		return text;
	}

	public int multiSendTextMessage(List<String> receivers, String text) {
		return 0;
	}

	public int queryHistoryMessage(String targetId, int chatType, long startMessageID, int count, int direction) {
		return 0;
	}

	public int queryRoomHistoryMessageFromServer(String roomId) {
		return 0;
	}

	/**
	 * Nothing is sent and no onSendMessageStatus follows; the status always carries error code 0.
	 */
	public MessageSendStatus sendTextMessage(String recvId, int chatType, String text) {
		return new MessageSendStatus(0);
	}

	public MessageSendStatus sendCustomMessage(String recvId, int chatType, byte[] content, int length) {
		return new MessageSendStatus(0);
	}

	public MessageSendStatus sendFile(String recvId, int chatType, String filePath, String extParam, int fileType) {
		return new MessageSendStatus(0);
	}

	public MessageSendStatus sendGift(String anchorId, String channel, int giftId, int giftCount, YIMExtraGifParam param) {
		return new MessageSendStatus(0);
	}

	/**
	 * No recording is made, and stopAudioSpeech never calls OnStopAudioSpeechStatus.
	 */
	public MessageSendStatus startAudioSpeech(boolean translate) {
		return new MessageSendStatus(0);
	}

	public int stopAudioSpeech() {
		return 0;
	}
}
