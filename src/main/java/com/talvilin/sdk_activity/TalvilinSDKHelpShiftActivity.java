/*
 * Shows a small customer-support menu with three buttons: one opens the Helpshift FAQ screen, one
 * opens a Helpshift conversation, and one only closes the menu. Each click logs which button was
 * pressed and then finishes this activity.
 */
package com.talvilin.sdk_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.helpshift.support.Support;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.drasano.heroesofskyrealm.R;

public class TalvilinSDKHelpShiftActivity  extends Activity{

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //设置当前窗口
        this.setContentView(R.layout.mj_helpshifts);
        //按键1，进入FAQs的位置
        Button btn_1 = (Button)this.findViewById(R.id.button_1_help);
        btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示FAQs
				TalvilinSDKLanguage.GetInstance().Log("按键 1");
				// The Helpshift screen is launched first and finish() runs after it, so this menu
				// leaves the back stack and backing out of Helpshift skips it.
				Support.showFAQs(TalvilinSDKHelpShiftActivity.this);
				//关闭界面
				TalvilinSDKHelpShiftActivity.this.finish();
				
			}
		});
        //按键2，进入给我们提问的位置
        Button btn_2 = (Button)this.findViewById(R.id.button_2_help);
        btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//技术支持
				TalvilinSDKLanguage.GetInstance().Log("按键 2");
				Support.showConversation(TalvilinSDKHelpShiftActivity.this);
				//关闭界面
				TalvilinSDKHelpShiftActivity.this.finish();
				
			}
		});
        //按键5，关闭客服页面，返回游戏
        Button btn_5 = (Button)this.findViewById(R.id.button_closeHelpshift);
        btn_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭界面
				TalvilinSDKLanguage.GetInstance().Log("按键 5");
				// No Helpshift call is made here; finishing returns straight to the screen that
				// started this one.
				TalvilinSDKHelpShiftActivity.this.finish();
			}
		});
        
    }
}
