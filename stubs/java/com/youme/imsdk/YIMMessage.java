// Stand-in for the YouMe IM SDK message: id, type (5 audio), sender, receiver and body.
package com.youme.imsdk;

public class YIMMessage {
	private final long messageID;
	private final int messageType;
	private final String senderID;
	private final String receiveID;
	private final Object messageBody;

	YIMMessage(long messageID, int messageType, String senderID, String receiveID, Object messageBody) {
		this.messageID = messageID;
		this.messageType = messageType;
		this.senderID = senderID;
		this.receiveID = receiveID;
		this.messageBody = messageBody;
	}

	public long getMessageID() {
		return messageID;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getSenderID() {
		return senderID;
	}

	public String getReceiveID() {
		return receiveID;
	}

	public Object getMessageBody() {
		return messageBody;
	}
}
