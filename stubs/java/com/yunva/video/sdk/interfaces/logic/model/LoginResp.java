// Stand-in for the YaYa (Yunva) SDK login answer: result, message and the member's yunva id.
package com.yunva.video.sdk.interfaces.logic.model;

public class LoginResp {
	private final int result;
	private final String msg;
	private final long yunvaId;

	public LoginResp(int result, String msg, long yunvaId) {
		this.result = result;
		this.msg = msg;
		this.yunvaId = yunvaId;
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public long getYunvaId() {
		return yunvaId;
	}
}
