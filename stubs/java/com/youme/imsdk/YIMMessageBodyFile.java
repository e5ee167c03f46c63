// Stand-in for the YouMe IM SDK file message body: its extra param names the file.
package com.youme.imsdk;

public class YIMMessageBodyFile {
	private final String extParam;

	YIMMessageBodyFile(String extParam) {
		this.extParam = extParam;
	}

	public String getExtParam() {
		return extParam;
	}
}
