// Stand-in for the YouMe IM SDK user info; the project only builds it to hand to SetUserInfo.
package com.youme.imsdk;

public class YIMExtraUserInfo {
	public YIMExtraUserInfo(String contactId, String nickName, String iconUrl, Integer sex, Integer age, String region, String area,
			String school, String userDef) {
	}
}
