// Stand-in for the YouMe Talk (voice engine) SDK: one conference in memory, no network, no native engine.
// Events are delivered synchronously on the calling thread, so they reach the callback in call order.
package com.youme.voiceengine;

public class api {
	private static final int EVENT_JOIN_OK = 3;
	private static final int EVENT_LEAVE_OK = 5;

	private static YouMeCallBackInterface callback;
	private static boolean speakerMute = false;
	private static boolean microphoneMute = false;
	private static int volume = 100;
	private static boolean useMobileNetwork = true;
	private static boolean paused = false;

	public static void SetCallback(YouMeCallBackInterface callBack) {
		callback = callBack;
	}

	/**
	 * appKey and appSecret are ignored; onInitEvent always reports code 0 at once.
	 */
	public static void init(String appKey, String appSecret) {
		callback.onInitEvent(0, 0);
	}

	public static void unInit() {
	}

	public static void setServerRegion(int region) {
	}

	/**
	 * userId and roomId are ignored; every join reports success and OnMemberChangeMsg is never
	 * sent.
	 */
	public static void joinConference(String userId, String roomId) {
		callback.onCallEvent(EVENT_JOIN_OK, 0);
	}

	public static void joinConference2(String userId, String roomId, Boolean option1, Boolean option2, Boolean option3, Boolean option4) {
		joinConference(userId, roomId);
	}

	public static void leaveConference(String roomId) {
		callback.onCallEvent(EVENT_LEAVE_OK, 0);
	}

	public static void pauseConference() {
		paused = true;
	}

	public static void resumeConference() {
		paused = false;
	}

	public static void setSpeakerMute(boolean mute) {
		speakerMute = mute;
	}

	public static boolean getSpeakerMute() {
		return speakerMute;
	}

	public static void setMicrophoneMute(boolean mute) {
		microphoneMute = mute;
	}

	public static boolean getMicrophoneMute() {
		return microphoneMute;
	}

	public static void setVolume(int vol) {
		volume = vol;
	}

	public static int getVolume() {
		return volume;
	}

	public static void setUseMobileNetworkEnabled(boolean enabled) {
		useMobileNetwork = enabled;
	}

	public static boolean getUseMobileNetworkEnabled() {
		return useMobileNetwork;
	}

	public static void setMicBypassToSpeaker(boolean bypass) {
	}

	public static void avoidOtherVoiceStatus(String userId, Boolean status) {
	}

	public static void setOtherMicStatus(String userId, Boolean status) {
	}

	public static void setOtherSpeakerStatus(String userId, Boolean status) {
	}

	/**
	 * Nothing plays; the music calls below keep no state.
	 */
	public static void playBackgroundMusic(String path, Boolean repeat, int mode) {
	}

	public static void setBackgroundMusicVolume(int volume, int mode) {
	}

	public static void stopBackgroundMusic(int mode) {
	}
}
