// Stand-in for the YouMe IM SDK custom message body (bytes).
package com.youme.imsdk;

public class YIMMessageBodyCustom {
	private final byte[] messageContent;

	YIMMessageBodyCustom(byte[] messageContent) {
		this.messageContent = messageContent;
	}

	public byte[] getMessageContent() {
		return messageContent;
	}
}
