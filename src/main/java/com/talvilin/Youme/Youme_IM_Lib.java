/*
 * Wraps the YIMService IM SDK behind one lazily created instance and turns SDK events into
 * ";__;"-joined strings passed to YouMeInterface.Youme_IM_SDKCallBack. Init registers every
 * listener once, guarded by YoumeConfig flags. Outgoing voice flows through a start-record call,
 * which stores the receiver and start time, then stopAndSendAudioMessage, which tags the message
 * with a random ID that the send-status callback echoes back. Incoming voice flows from
 * RecvMessage, which records the receiver and tag under a fresh cache path and starts a download,
 * to onDownload, which looks both up by that path and reports them. All of this shares plain
 * instance fields with no locking.
 */
package com.talvilin.Youme;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.talvilin.configuration.TalvilinConfig;
import com.youme.im.IMEngine;
import com.youme.imsdk.AudioPlayer;
import com.youme.imsdk.YIMExtraGifParam;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.YIMHistoryMessage;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.YIMMessageBodyCustom;
import com.youme.imsdk.YIMMessageBodyFile;
import com.youme.imsdk.YIMMessageBodyText;
import com.youme.imsdk.YIMService;
import com.youme.imsdk.internal.GeographyLocation;
import com.youme.imsdk.internal.NewMessageNotifyObj;
import com.youme.imsdk.internal.OnPlayCompleteNotify;
import com.youme.imsdk.internal.RelativeLocation;
import com.youme.imsdk.internal.UserStatusInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class Youme_IM_Lib {

	/**
	 * Created on the first getInstance call by a plain null check.
	 */
	private static Youme_IM_Lib instance = null;
	/**
	 * Holds the SDK message ID of the most recently received voice or file message; the file
	 * branch reuses it too.
	 */
	private long mRecvAudioMsgId = 0;
	/**
	 * Taken from the ext param of the last received file message and joined to mStoragePath by
	 * getFilePath.
	 */
	private String FileName = "";
	/**
	 * Set only when external storage is mounted; otherwise it stays null and getFilePath yields a
	 * path starting with "null/".
	 */
	private String mStoragePath;
	/**
	 * Created and started on the first getMicrophoneVolume call and released in Destroy.
	 */
	private MediaRecorder mRecorder;

	/**
	 * Receiver of the latest text send or recording; onSendAudioMessageStatus reports it, so any
	 * later send replaces the value reported for a still-pending voice message.
	 */
	private String _recvId;

	/**
	 * Recording start time in milliseconds; stopAndSendAudioMessage measures the recording length
	 * against it.
	 */
	private long mPTTStartTime = 0;

	/**
	 * Random tag from the last stop-and-send, sent as the voice message's extra param; receivers
	 * read it back through getParam in RecvMessage.
	 */
	private long msgID_out = 0;

	/**
	 * Both maps are keyed by local save path because onDownload receives only the path; entries
	 * are removed only after a successful download.
	 */
	HashMap<String, String> ReceiveId_savePath = new HashMap<String, String>();
	HashMap<String, String> MsgId_savePath = new HashMap<String, String>();

	// 获取录音路径
	private String getAudioPath() {
		// The name is appended with no separator added, so the file lands inside the cache
		// directory only if the returned path ends with one.
		String root = GetAudioCachePath();
		// A random UUID keeps each download path unique, so concurrent downloads never share a map
		// key.
		String audioPath = root + UUID.randomUUID().toString() + ".wav";

		Log("获取存储语音的路径 " + audioPath);
		return audioPath;
	}

	private String getFilePath() {
		// FileName comes from the sender, so the result may point outside the storage directory;
		// isInStoragePath checks it before use.
		String filePath = mStoragePath + "/";
		filePath += FileName;
		return filePath;
	}

	/**
	 * Canonical paths resolve ".." and symlinks, so a FileName such as "../x" resolves outside the
	 * base and returns false.
	 */
	private boolean isInStoragePath(String filePath) {
		try {
			String base = new File(mStoragePath + "/").getCanonicalPath();
			// The trailing separator keeps a base of "/sdcard" from matching "/sdcard2/x" by
			// prefix.
			if (!base.endsWith(File.separator))
				base += File.separator;
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public static Youme_IM_Lib getInstance() {
		if (instance == null)
			instance = new Youme_IM_Lib();

		return instance;

	}

	/**
	 * Returns a value in 0..99999.
	 */
	private long getRandomLong() {
		// nextInt(100000) bounds the tag to 0..99999, so two messages can get the same tag.
		Random random = new Random();
		return random.nextInt(100000);
	}

	// 设置录音的存储路径
	private void setStoragePath() {
		// Without mounted external storage mStoragePath is left unset.
		boolean isExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isExists) {
			mStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			Log("存储路径: " + mStoragePath);
		}
	}

	// IM 清理语音录音缓存
	public boolean ClearAudioCachePath() {
		Log("YouMi_IM_Lib 清理录音缓存目录");
		return YIMService.getInstance().ClearAudioCachePath();
	}

	// IM SDK 反初始化
	public void Destroy() {
		// YoumeConfig.IM_isInit is not reset here, so calling Init again after Destroy returns 0
		// without initializing the SDK again.
		YIMService.getInstance().uninit();
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	// 获取语音录音缓存路径
	public String GetAudioCachePath() {
		Log("YouMi_IM_Lib 获取当前设置的录音缓存目录");
		return YIMService.getInstance().GetAudioCachePath();
	}

	// IM SDK 初始化
	public int Init(Context context, String gameID, String gameKey, int region) {
		int nRet = 0;

		// Returns 0 when IM is disabled, the same value as a failed SDK init.
		if (!YoumeConfig.IM_isEnable) {
			Log("YouMi_IM_Lib init IM_isEnable = false, reture");
			return 0;
		} else {

			if (YoumeConfig.IM_isInit) {
				Log("YouMi_IM_Lib init 已经初始化过！, reture");
				return 0;
			}
			// The flag is set before the SDK call, so a failed init still blocks any later Init
			// attempt.
			YoumeConfig.IM_isInit = true;
			Log("IM 初始化");
			nRet = YIMService.getInstance().init(context, gameID, gameKey, region);
			// Inverts the SDK code: SDK 0 (success) becomes 1 and any nonzero error becomes 0, so
			// callers treat 1 as success.
			if (nRet != 0)
				nRet = 0;
			else
				nRet = 1;

			Log("TalvilinYMIMInterface Init " + nRet);

			// 登陆回调
			YIMService.getInstance().registerLoginListener(new YIMService.LoginListener() {
				@Override
				public void onLogout() {
					Log("TalvilinYMIMInterface onLogout");
				}

				@Override
				public void onLogin(String userId, Integer errcode) {
					Log("TalvilinYMIMInterface onLogin  userId:" + userId + "  errcode:" + errcode);
					// Login result is reported as "<LoginChat code>;__;1" on success or ";__;0" on
					// any error code.
					if (errcode == 0) {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_LoginChat + ";__;1");
					} else {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_LoginChat + ";__;0");

					}
				}
			});

			// 加入退出聊天室
			YIMService.getInstance().registerChatRoomListenr(new YIMService.ChatRoomListener() {
				@Override
				public void onJoinChatRoom(Integer errcode, String chatRoomid) {
					Log("TalvilinYMIMInterface onJoinChatRoom  errorcode:" + errcode + "  roomID:" + chatRoomid);
					if (errcode == 0) {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_LoginChatRoom + ";__;1");
					} else {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_LoginChatRoom + ";__;0");

					}
				}

				@Override
				public void onLeaveChatRoom(Integer errorcode, String chatRoomId) {
					Log("TalvilinYMIMInterface onLeaveChatRoom  errorcode:" + errorcode + "  roomID:" + chatRoomId);
					// Leave results are only logged; neither branch reports to the game.
					if (errorcode == 0) {

					} else {

					}
				}
			});

			// 自定义信息，图片信息，文本信息，语音信息
			YIMService.getInstance().registerMessageListener(new YIMService.MessageListener() {

				@Override
				public void onRecvMessage(YIMMessage msg) {
					Log("TalvilinYMIMInterface onRecvMessage  message");

					RecvMessage(msg);
				}

				@Override
				public void OnRecvNewMessage(NewMessageNotifyObj msg) {
					Log("TalvilinYMIMInterface NewMessageNotifyObj  ");
				}

				@Override
				public void onSendAudioMessageStatus(Long messageID, Integer errcode, String text, String path, Integer audioTime) {
					Log("TalvilinYMIMInterface onSendAudioMessageStatus  requestId:" + messageID + "  errorcode:" + errcode + "  strText:" + text
							+ "  strAudioPath:" + path + "  audioTime:" + audioTime);

					Log("自己说话一条语音消息请下载 requestID:" + messageID);

					// Reports "<Chat
					// code>;__;1;__;path;__;_recvId;__;msgID_out;__;roleID;__;text", for example
					// "…;__;1;__;/cache/a.wav;__;room1;__;4821;__;77;__;hello" with the configured
					// role ID 77. The failure form is the same with 0.
					if (errcode == 0) {
						Log("自己说话一条语音消息请下载 MessageID:" + mRecvAudioMsgId);
						// Recognized text is passed on only for the Chinese setting; otherwise the
						// last field is empty.
						if (!YoumeConfig.IM_isCN) // 不是中文就不传送
								{
							text = "";
						}

						YouMeInterface
								.getInstance()
								.Youme_IM_SDKCallBack(
										YouMeInterface.YouMiSDKCALLBACK_IM_Chat + ";__;1;__;" + path + ";__;" + _recvId + ";__;" + msgID_out + ";__;" + TalvilinConfig.Game_RoleID
												+ ";__;" + text);
					} else {
						YouMeInterface
								.getInstance()
								.Youme_IM_SDKCallBack(
										YouMeInterface.YouMiSDKCALLBACK_IM_Chat + ";__;0;__;" + path + ";__;" + _recvId + ";__;" + msgID_out + ";__;" + TalvilinConfig.Game_RoleID
												+ ";__;" + text);
					}

				}

				@Override
				public void onStartSendAudioMessage(Long requestId, Integer errorcode, String text, String path, Integer audioTime) {
					Log("TalvilinYMIMInterface onStartSendAudioMessage  ");
				}

				@Override
				public void onDownload(Long requestId, Integer errorcode, String savePath) {
					Log("TalvilinYMIMInterface onDownload  requestID:" + requestId + "  errorcode:" + errorcode + "   savePath:" + savePath);

					// Only a successful download is reported, with role ID "0" and an empty text
					// field; a failed download leaves both map entries in place.
					if (errorcode == 0) {

						YouMeInterface
								.getInstance()
								.Youme_IM_SDKCallBack(
										YouMeInterface.YouMiSDKCALLBACK_IM_Chat + ";__;1;__;" + savePath + ";__;" + ReceiveId_savePath.get(savePath) + ";__;"
												+ MsgId_savePath.get(savePath) + ";__;" + "0;__;");

						// Entries are removed after the lookup so the maps do not grow with
						// completed downloads.
						ReceiveId_savePath.remove(savePath);
						MsgId_savePath.remove(savePath);
					}
				}

				@Override
				public void onSendMessageStatus(Long requestId, Integer errcode) {
					Log("TalvilinYMIMInterface onSendMessageStatus  requestId:" + requestId + "  errcode:" + errcode);
				}

				@Override
				public void OnStopAudioSpeechStatus(Integer errorcode, Long requestId, String downloadUrl, Integer duration, Integer fileSize, String localPath, String text) {
					Log("TalvilinYMIMInterface OnStopAudioSpeechStatus  ");
				}

				@Override
				public void OnTranslateTextComplete(Integer errorCode, Long requestId, String Text, Integer iLangCode, Integer iSrcLangCode) {
					Log("TalvilinYMIMInterface OnTranslateTextComplete  text:" + Text);
					// On success the translated text is the third field; on failure only the 0
					// flag is sent.
					if (errorCode == 0) {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_TranslateText + ";__;1;__;" + Text);
					} else {
						YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_TranslateText + ";__;0");
					}
				}

				@Override
				public void OnQueryHistoryMessage(Integer errorCode, YIMHistoryMessage historyMessage) {
					Log("TalvilinYMIMInterface OnQueryHistoryMessage  errorcode:" + errorCode);
				}

			});

			// 用户信息回调
			YIMService.getInstance().registerContactListener(new YIMService.ContactListener() {
				@Override
				public void onGetUserInfo(Integer errorcode, YIMExtraUserInfo userInfo) {
				}

				@Override
				public void onGetContact(List<String> userList) {

				}

				@Override
				public void onQueryUserStatus(Integer errorcode, UserStatusInfo statusInfo) {

				}
			});

			// 播放回调接口
			YIMService.getInstance().registerAudioPlayListener(new YIMService.AudioPlayListener() {

				@Override
				public void onPlayCompletion(Integer errorCode, OnPlayCompleteNotify onPlayCompleteNotify) {

				}

			});

			// 位置信息
			YIMService.getInstance().registerLocationListen(new YIMService.LocationListen() {

				@Override
				public void OnUpdateLocation(Integer errorcode, GeographyLocation geo) {
					Log("OnUpdateLocation errorcode:" + errorcode + "  strCity:" + geo.strCity);
					Log("OnUpdateLocation errorcode:" + errorcode + "  strCountry:" + geo.strCountry);
					Log("OnUpdateLocation errorcode:" + errorcode + "  strDistrictCounty:" + geo.strDistrictCounty);
					Log("OnUpdateLocation errorcode:" + errorcode + "  strProvince:" + geo.strProvince);
					Log("OnUpdateLocation errorcode:" + errorcode + "  strStreet:" + geo.strStreet);
					Log("OnUpdateLocation errorcode:" + errorcode + "  hashCode:" + geo.hashCode());

				}

				@Override
				public void OnGetNearbyObjects(final Integer errorcode, final ArrayList<RelativeLocation> locations, Integer totalcount,
						Integer curcount) {
				}
			});

			// 初始化 录音存储路径
			setStoragePath();

			// 初始化 录音音量
			SetVolume(1);
		}

		return nRet;
	}

	// IM SDK 播放器是否正在播放
	public boolean IsPlaying() {
		Log("YouMi_IM_Lib 查询当前音频播放器状态");
		return AudioPlayer.GetInstance().IsPlaying();
	}

	public void Log(String str) {
		System.out.println("talvilin------------" + str);
	}

	// IM SDK 登陆接口
	public int Login(String gameRoleID, String authContent, String userInfo) {
		int result = YIMService.getInstance().login(gameRoleID, authContent, userInfo);
		Log("YouMi_IM_Lib 登陆接口  result = " + result);

		return result;
	}

	// 语音暂停通知
	public void Pause() {
		Log("语音暂停通知");
		YIMService.getInstance().onPause();
	}

	// IM SDK 查询用户状态
	public int QueryUserStatus(String userId) {
		return YIMService.getInstance().QueryUserStatus(userId);
	}

	// IM SDK 接收消息
	public void RecvMessage(YIMMessage msg) {
		if (msg == null)
			return;

		// Type codes handled below: 1 text, 2 custom, 3 emoji, 4 image, 5 voice, 7 file, 8 gift;
		// anything else is logged as unknown.
		int iType = msg.getMessageType();

		// 1 文本，5 语音，2 自定义，3 表情，7 文件，8 礼物，4 图片
		if (1 == iType) {
			Log("接收到一条文本消息： " + msg.getSenderID() + " 说：" + ((YIMMessageBodyText) msg.getMessageBody()).getMessageContent());
		} else if (5 == iType) {
			Log("接收到一条语音消息请下载");
			mRecvAudioMsgId = msg.getMessageID();

			// The audio param carries the sender's msgID_out as a decimal string; Long.valueOf
			// throws NumberFormatException if it is empty or not numeric.
			String extraMsgID = ((YIMMessageBodyAudio) msg.getMessageBody()).getParam();
			Log("接收到一条语音消息请下载  extraMsgID:" + extraMsgID);
			Long MsgID = Long.valueOf(extraMsgID);

			String path = getAudioPath();
			msg.getSenderID();
			String ReceiveId = msg.getReceiveID();

			Log("接收到一条语音消息请下载 mRecvAudioMsgId:" + mRecvAudioMsgId);
			Log("接收到一条语音消息请下载 getReceiveID:" + msg.getReceiveID());
			Log("接收到一条语音消息请下载 getSenderID:" + msg.getSenderID());
			Log("接收到一条语音消息请下载 存储路径:" + path);

			// Storing "" + MsgID normalizes the tag, so a param of "007" is reported as "7".
			MsgId_savePath.put(path, "" + MsgID);
			ReceiveId_savePath.put(path, ReceiveId);

			// The download uses the SDK's own message ID, not the sender's tag; onDownload later
			// returns the same path as its key.
			YIMService.getInstance().downloadAudioMessage(mRecvAudioMsgId, path);
		} else if (2 == iType) {
			Log("接收到一个自定义信息");
			byte[] text = ((YIMMessageBodyCustom) msg.getMessageBody()).getMessageContent();
			Log("接收到一个自定义信息: " + new String(text));
		} else if (3 == iType) {
			Log("接收到一个表情信息");
		} else if (7 == iType) {
			Log("接收到一个文件信息");

			// File messages also overwrite mRecvAudioMsgId before the download starts.
			mRecvAudioMsgId = msg.getMessageID();
			FileName = ((YIMMessageBodyFile) msg.getMessageBody()).getExtParam();
			Log("接收到一个文件信息  文件名字：" + FileName);
			Log("接收到一个文件信息:" + mRecvAudioMsgId + "  getFilePathL:" + getFilePath());

			String filePath = getFilePath();
			// A file name that resolves outside the storage directory is dropped without a
			// download.
			if (!isInStoragePath(filePath)) {
				Log("接收到一个文件信息  文件名无效：" + FileName);
				return;
			}

			YIMService.getInstance().downloadFile(mRecvAudioMsgId, filePath);
		} else if (8 == iType) {
			Log("接收到一个礼物信息");
		} else if (4 == iType) {
			Log("接收到一个图片信息");

		} else {
			Log("接收到一条格式未知消息");
		}

	}

	// 语音恢复通知
	public void Resume() {
		Log("语音恢复运行通知");
		YIMService.getInstance().onResume();
	}

	public int SetRoomHistoryMessageSwitch(List<String> roomIds, boolean on) {

		return YIMService.getInstance().SetRoomHistoryMessageSwitch(roomIds, on);
	}

	// IM SDK 更新间隔
	public void SetUpdateInterval(int interval) {
		YIMService.getInstance().setUpdateInterval(interval);
	}

	// IM SDK 设置用户信息
	public int SetUserInfo(String contactid, String nickName, String iconUrl, Integer sex, Integer age, String region, String area, String school,
			String userDef) {
		YIMExtraUserInfo user = new YIMExtraUserInfo(contactid, nickName, iconUrl, sex, age, region, area, school, userDef);
		int status = YIMService.getInstance().SetUserInfo(user);
		return status;

	}

	// 设置音量
	public void SetVolume(float ratio) {
		Log("TalvilinYMIMInterface SetVolume:" + ratio);
		YIMService.getInstance().SetVolume(ratio);
	}

	// IM SDK 播放语音
	public int StartPlayAudio(String strPath) {
		Log("YouMi_IM_Lib 播放语音");

		// A missing file is reported through the AudioNoExist callback with the path, and -1 is
		// returned without calling the SDK.
		if (!isFileExists(strPath)) {
			YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_AudioNoExist + ";__;" + strPath);
			return -1;
		}

		int result = YIMService.getInstance().StartPlayAudio(strPath);
		return result;
	}

	// IM SDK 停止语音播放
	public int StopPlayAudio() {
		Log("YouMi_IM_Lib 停止播放");
		return YIMService.getInstance().StopPlayAudio();
	}

	// IM SDK 取消录音消息
	public int cancleAudioMessage() {
		Log("YouMi_IM_Lib 取消录音");
		return YIMService.getInstance().cancleAudioMessage();
	}

	// IM SDK 将amr转换为wav
	public int convertAMRToWav(String amr, String wav) {
		return YIMService.getInstance().convertAMRToWav(amr, wav);
	}

	public int deleteHistoryMessageBeforeTime(int chatType, long timestamp) {

		return YIMService.getInstance().deleteHistoryMessageBeforeTime(chatType, timestamp);
	}

	public int deleteHistoryMessageByID(long messageID) {

		return YIMService.getInstance().deleteHistoryMessageByID(messageID);
	}

	// IM SDK 下载文件
	public int downloadFile(long requestId, String savePath) {
		Log("YouMi_IM_Lib 下载文件");
		return YIMService.getInstance().downloadFile(requestId, savePath);
	}

	// IM SDK 获取当前的地理位置信息
	public int getCurrentLocation() {
		return YIMService.getInstance().getCurrentLocation();
	}

	public String getFilterText(String strText, IMEngine.IntegerVal status) {
		return YIMService.getInstance().getFilterText(strText, status);
	}

	public int getHistoryContact() {

		return YIMService.getInstance().getHistoryContact();
	}

	// IM SDK 获取麦克风音量
	public void getMicrophoneVolume() {
		// The recorder is started once and keeps running until Destroy; later calls only read the
		// amplitude.
		if (mRecorder == null) {
			// getMaxAmplitude needs a started recorder; what it records goes nowhere.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile("/dev/null");
			try {
				mRecorder.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRecorder.start();
		}

		// getMaxAmplitude returns the peak since the previous call, so the first reading after
		// start is 0; the value is only logged.
		int ratio = mRecorder.getMaxAmplitude();
		Log("ratio:" + ratio);
	}

	public int getNearbyObjects(int listType, String str, int MaxCount, boolean checkChange) {
		return YIMService.getInstance().getNearbyObjects(listType, str, MaxCount, checkChange);
	}

	public int getNewMessage(List<String> channelIDs) {

		return YIMService.getInstance().getNewMessage(channelIDs);
	}

	// IM SDK 获取用户信息
	public int getUserInfo(String contactId) {
		return YIMService.getInstance().getUserInfo(contactId);
	}

	public int getlanguageCode(String code) {
		int ret = 0;
		// Returns the enum ordinal; any code other than CN, EN or RU, for example "FR", gives 0,
		// which is the ordinal of the enum's first constant.
		if (("CN").equals(code))
			ret = YIMService.LanguageCode.LANG_ZH.ordinal(); // 库里这个中文声明
		else if (("EN").equals(code))
			ret = YIMService.LanguageCode.LANG_EN.ordinal();
		else if (("RU").equals(code))
			ret = YIMService.LanguageCode.LANG_RU.ordinal();

		return ret;
	}

	// IM SDK 文件是否存在
	public boolean isFileExists(String strPath) {
		File f = new File(strPath);
		return f.exists();
	}

	// IM SDK 加入聊天室
	public int joinChatRoom(String channelID) {
		int status = YIMService.getInstance().joinChatRoom(channelID);
		Log("YouMi_IM_Lib 加入聊天室 结果 " + status);
		return status;

	}

	// IM SDK 退出聊天室
	public int leaveChatRoom(String channelID) {
		int status = YIMService.getInstance().leaveCharRoom(channelID);
		Log("YouMi_IM_Lib 退出聊天室 " + status);
		return status;
	}

	// IM SDK 退出
	public int logout() {
		int result = YIMService.getInstance().logout();
		Log("YouMi_IM_Lib 登出 接口 result = " + result);
		return result;
	}

	public int multiSendTextMessage(List<String> receiverList, String fromId) {

		return YIMService.getInstance().multiSendTextMessage(receiverList, fromId);
	}

	public int queryHistoryMessage(String targetId, int channelType, long startId, int queryCount, int reserved) {
		return YIMService.getInstance().queryHistoryMessage(targetId, channelType, startId, queryCount, reserved);

	}

	public int queryRoomHistoryMessageFromServer(String channelId) {
		return YIMService.getInstance().queryRoomHistoryMessageFromServer(channelId);
	}

	// IM SDK 发送自定义消息
	public YIMService.MessageSendStatus sendCustomMessage(String receiverID, int veriType, byte[] contents, int contentLength) {
		Log("YouMi_IM_Lib 发送自定义消息");
		return YIMService.getInstance().sendCustomMessage(receiverID, veriType, contents, contentLength);
	}

	public YIMService.MessageSendStatus sendFile(String strChannelId, int iChatType, String strFileName, String Param, int param) {
		return YIMService.getInstance().sendFile(strChannelId, iChatType, strFileName, Param, param);
	}

	public YIMService.MessageSendStatus sendGift(String anchorId, String channel, int giftId, int giftCount, YIMExtraGifParam param) {
		Log("anchorId：" + anchorId + "  channel：" + channel + "  giftID：" + giftId + "  giftCount：" + giftCount);

		return YIMService.getInstance().sendGift(anchorId, channel, giftId, giftCount, param);

	}

	// IM SDK 发送文字消息
	public void sendTextMessage(String recvId, int chatType, String content) {
		Log("sendTextMessage recvId:" + recvId + " chatType:" + chatType + "  msgContent:" + content);

		// Setting _recvId here also changes the receiver that a pending voice message's
		// send-status callback will report.
		_recvId = recvId;
		YIMService.getInstance().sendTextMessage(recvId, chatType, content);
	}

	// IM SDK 设置录音缓存目录
	public void setAudioCachePath(String Path) {
		Log("YouMi_IM_Lib 设置录音缓存目录:" + Path);
		YIMService.getInstance().setAudioCachePath(Path);
	}

	public int setReceiveMessageSwitch(List<String> channelIDs, boolean on) {
		return YIMService.getInstance().setReceiveMessageSwitch(channelIDs, on);
	}

	// IM SDK 设置区域
	public void setServerZone(int serverZone) {

	}

	public YIMService.MessageSendStatus startAudioSpeech(boolean bOpen) {
		return YIMService.getInstance().startAudioSpeech(bOpen);
	}

	// IM SDK
	// 开始 录音不带语音转文字识别
	public YIMService.MessageSendStatus startOnlyRecordAudioMessage(String recvId, int chatType) {
		Log("sendTextMessage recvId:" + recvId + " chatType:" + chatType);
		Log("YouMi_IM_Lib 开始录音,不带带语音转文字识别");
		_recvId = recvId;

		mPTTStartTime = System.currentTimeMillis();
		Log("sendTextMessage recvId:" + recvId + " chatType:" + chatType);
		return YIMService.getInstance().startOnlyRecordAudioMessage(recvId, chatType);
	}

	// IM SDK
	// 开始 录音带语音转文字识别
	public YIMService.MessageSendStatus startRecordAudioMessage(String recvId, int chatType) {
		mPTTStartTime = System.currentTimeMillis();

		// roomchat is only written to the log.
		int roomchat = 2;

		_recvId = recvId;

		YIMService.MessageSendStatus status = YIMService.getInstance().startRecordAudioMessage(recvId, chatType);

		int errorCode = status.getErrorCode();

		Log("YouMi_IM_Lib 开始录音,带语音转文字识别 " + errorCode + "  recvId:" + recvId + "  chatType:" + chatType + " RoomChat:" + roomchat);

		// A failed start is reported as a selfChat failure with empty path and text fields.
		if (errorCode != 0) {
			Log("YouMi_IM_Lib 录音失败 返回码：" + errorCode);
			YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_selfChat + ";__;0;__;;__;");
		}

		return status;
	}

	// IM SDK 停止录音并发送到服务器
	public int stopAndSendAudioMessage() {
		Log("YouMi_IM_Lib 停止录音并发送出去");

		// With no recording started mPTTStartTime is 0, so the difference is huge and the check
		// passes.
		long curDura = System.currentTimeMillis() - mPTTStartTime;
		// A recording of 800 ms, for example, reports a selfChat failure and returns -1; the SDK
		// recording is neither stopped nor cancelled on this path.
		if (curDura < 1000) {
			Log("录音时间过短");
			YouMeInterface.getInstance().Youme_IM_SDKCallBack(YouMeInterface.YouMiSDKCALLBACK_IM_selfChat + ";__;0;__;;__;");
			return -1;
		}

		// A new tag is drawn for each send and passed to the SDK as a string, which is how
		// receivers get it back.
		msgID_out = getRandomLong();
		int status = YIMService.getInstance().stopAndSendAudioMessage(msgID_out + "");

		Log("正在发送IM语音 " + status);
		return status;
	}

	public int stopAudioSpeech() {
		return YIMService.getInstance().stopAudioSpeech();
	}

	// 文本翻译消息
	public YIMService.TranslateMsgStatus translateText(String source, int srcLang, int desLang) {
		Log("文本翻译");
		// The translated text arrives later through OnTranslateTextComplete, not in the returned
		// status.
		return YIMService.getInstance().translateText(source, srcLang, desLang);
	}
}
