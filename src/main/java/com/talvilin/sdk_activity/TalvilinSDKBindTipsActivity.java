/*
 * Shows a localized bind prompt with two buttons. "Next time" closes the screen; "bind now" sets
 * isFristOpenLoginScene to true, calls TalvilinSDKInterface.Bind() and closes the screen. When
 * TalvilinSDK_IS_Mandatory_Bind is set, the "next time" button is removed from the layout.
 */
package com.talvilin.sdk_activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.drasano.heroesofskyrealm.R;

public class TalvilinSDKBindTipsActivity extends Activity{

	Button cancelBindButton;
	Button oKBindButton;
	TextView bindTipsTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mj_bind_tips);
		
		TalvilinSDKLanguage.GetInstance().Log("打开绑定提示界面！"+"    "+"0");
		
		// This reads and then clears the shared isFristOpenLoginScene flag, so it must run before
		// anything else sets the flag again.
		background_init();
		
		TalvilinSDKLanguage.GetInstance().Log("打开绑定提示界面！"+"    "+"1");
		
		bindTipsTextView = (TextView)findViewById(R.id.textView_bind_text);
		bindTipsTextView.setText( TalvilinSDKLanguage.GetInstance().GetBindTipScene_BindTips() );
		
		cancelBindButton = (Button)findViewById(R.id.button_bind_nexttime);
		cancelBindButton.setText( TalvilinSDKLanguage.GetInstance().BindTips_NextTime() );
		// 强制绑定时隐藏“下次再说”按钮
		if( !TalvilinSDKConfig.TalvilinSDK_IS_Mandatory_Bind )
		{
			cancelBindButton.setOnClickListener(
					new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							finish();
						}
						
					});
		}
		else
		{
			cancelBindButton.setVisibility(View.GONE);
		}
		
		TalvilinSDKLanguage.GetInstance().Log("打开绑定提示界面！"+"     "+"2");
		
		oKBindButton = (Button)findViewById(R.id.button_bind_go);
		oKBindButton.setText(TalvilinSDKLanguage.GetInstance().BindTips_BindNow());
		oKBindButton.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Setting the flag before Bind() makes the next screen that checks it keep its own
				// background once.
				TalvilinSDKConfig.isFristOpenLoginScene = true;
				TalvilinSDKInterface.GetInstance().Bind();
				finish();
			}
			
		});
		
	}
	
	/**
	 * Same rule as BrackGroundInit in TalvilinSDKBindActivity: mj_backg is applied only when the
	 * flag is false, and the flag is cleared either way.
	 */
	private void background_init(){
		if(!TalvilinSDKConfig.isFristOpenLoginScene)
		{
			RelativeLayout mLayout = (RelativeLayout)findViewById(R.id.isfiret_show_bindtips);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
				mLayout.setBackground(getResources().getDrawable(R.drawable.mj_backg)); 
			} else { 
				mLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mj_backg)); 
			} 
		}
		TalvilinSDKConfig.isFristOpenLoginScene = false;
	}
	
}
