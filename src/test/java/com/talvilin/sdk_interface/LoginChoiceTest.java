/*
 * Checks which login screen processSDKLogin starts. The guest picker comes first; once thirdLogin
 * has run with VK as the current login type, the picker without guest is started instead.
 */
package com.talvilin.sdk_interface;

import static org.junit.Assert.assertEquals;

import com.talvilin.access.TalvilinPHPAccess;
import com.talvilin.host.Host;
import com.talvilin.host.RunsApp;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity;
import com.talvilin.sdk_activity.TalvilinSDKLoginActivity_withou_guest;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;

import org.junit.Test;

public class LoginChoiceTest extends RunsApp {
	@Test
	public void playerWithThirdPartyLoginBeforeGetsPickerWithoutGuest() throws Exception {
		initSdk();

		activity.processSDKLogin("");
		Host.settle();
		assertEquals(TalvilinSDKLoginActivity.class.getName(), Host.nextScreen().getComponent().getClassName());

		// The type is set before thirdLogin, so the recorded third-party login is a VK one.
		TalvilinSDKConfig.currence_LoginType = LoginType.TalvilinSDK_LoginType_VK;
		TalvilinPHPAccess.getInstance().thirdLogin();
		activity.processSDKLogin("");
		Host.settle();
		assertEquals(TalvilinSDKLoginActivity_withou_guest.class.getName(), Host.nextScreen().getComponent().getClassName());
	}
}
