// Stand-in for the YouMe IM SDK voice message body: its param is the sender's message id.
package com.youme.imsdk;

public class YIMMessageBodyAudio {
	private final String param;

	YIMMessageBodyAudio(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}
}
