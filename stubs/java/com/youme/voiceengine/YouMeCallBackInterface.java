// Stand-in for the YouMe Talk (voice engine) SDK: the callback the api answers through.
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
	void onInitEvent(int eventType, int iErrorCode);

	void onCallEvent(int eventType, int iErrorCode);

	void OnRequestRestApi(String request);

	void OnMemberChangeMsg(String[] members);

	void OnCommonEventStatus(int eventType, String userId, int status);
}
