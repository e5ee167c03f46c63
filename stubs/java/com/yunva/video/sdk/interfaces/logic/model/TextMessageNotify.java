// Stand-in for the YaYa (Yunva) SDK text message a room hears: sender, room, text and time.
package com.yunva.video.sdk.interfaces.logic.model;

public class TextMessageNotify {
	private final long yunvaId;
	private final String troopsId;
	private final String text;
	private final long time;

	public TextMessageNotify(long yunvaId, String troopsId, String text, long time) {
		this.yunvaId = yunvaId;
		this.troopsId = troopsId;
		this.text = text;
		this.time = time;
	}

	public long getYunvaId() {
		return yunvaId;
	}

	public String getTroopsId() {
		return troopsId;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}
}
