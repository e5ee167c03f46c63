// Stand-in for a YaYa (Yunva) SDK answer: result and message.
package com.yunva.video.sdk.interfaces.logic.model;

public class TextMessageResp {
	private final int result;
	private final String msg;

	public TextMessageResp(int result, String msg) {
		this.result = result;
		this.msg = msg;
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
}
