/*
 * Marks the SDK as being in bind-login mode and fills a ListView from
 * TalvilinSDKConfig.TalvilinSDK_BindLogins through the inner adapter. Up and down arrow buttons
 * are shown or hidden according to the scroll position. Each row takes its label and text colour
 * from TalvilinSDKLanguage and its background from GetBindPlatformDrawable, all keyed by that
 * row's login type. The layout background depends on the shared isFristOpenLoginScene flag, which
 * is cleared afterwards, and the back button just finishes the activity.
 */
package com.talvilin.sdk_activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.sdk_thirdplatform.TalvilinSDKFacebookLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGoogleLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKVKLogin;
import com.drasano.heroesofskyrealm.R;

/**
 * Lists the platforms in TalvilinSDK_BindLogins; tapping one starts that platform's bind and
 * closes this screen.
 */
public class TalvilinSDKBindActivity extends Activity {

	Button btn_up;
	Button btn_dowm;
	
	LayoutInflater mlayoutInflater;
	
	TextView tv_bindTitle;
	TextView tv_bindBottom;
	
	String placeholder="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mj_bind_account);
		
		// This is set on every opening, and nothing in this class resets it.
		TalvilinSDKConfig.isBindLogin = true;
		
		btn_up = (Button)findViewById(R.id.button_up);
		btn_dowm = (Button)findViewById(R.id.button_down);
		
		tv_bindTitle = (TextView)findViewById(R.id.bind_title);
		tv_bindBottom = (TextView)findViewById(R.id.tv_BindBottom);
		
		tv_bindTitle.setText(TalvilinSDKLanguage.GetInstance().Bind_Title());
		tv_bindBottom.setText(TalvilinSDKLanguage.GetInstance().Bind_Bottom());
		
		ListView mListView = (ListView)findViewById(R.id.listView_LoginButton);
		
		mlayoutInflater = getLayoutInflater();
		
		mBaseAdapter mAdapter = new mBaseAdapter();
		
		mListView.setAdapter( mAdapter );
		
		
		
		mListView.setOnScrollListener( new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
					
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// With fewer than four rows, both arrows stay hidden whatever the position.
				if( totalItemCount < 4 )
				{
					TalvilinSDKLanguage.GetInstance().Log("渠道数量 < 4 不需要上下箭头");
					btn_up.setVisibility(View.INVISIBLE);
					btn_dowm.setVisibility(View.INVISIBLE);
				}
					
				else if (firstVisibleItem == 0)
				{
					TalvilinSDKLanguage.GetInstance().Log("滚动到顶部");
					btn_up.setVisibility( View.INVISIBLE);
					btn_dowm.setVisibility( View.VISIBLE);
				}
				else if( firstVisibleItem == totalItemCount - 3 )
				{
					TalvilinSDKLanguage.GetInstance().Log("滚动到底部");
					btn_up.setVisibility( View.VISIBLE);
					btn_dowm.setVisibility( View.INVISIBLE);
				}
				else
				{
					btn_up.setVisibility( View.VISIBLE);
					btn_dowm.setVisibility( View.VISIBLE);
				}
				
			}
		});
		
		BrackGroundInit();
		
		Button mbtn_back = (Button)findViewById(R.id.button2_back);
		mbtn_back.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Returns the background drawable for a login type, or 0 for any type other than Facebook, VK
	 * and Google. It also sets the placeholder field: six spaces for Facebook or VK when the
	 * language is Arabic, a tab for them otherwise, and an empty string for Google. Any other type
	 * leaves the field unchanged.
	 */
	private int GetBindPlatformDrawable(TalvilinSDKConfig.LoginType loginType)
	{
		int drableID = 0;
		
		switch ( loginType )
		{
			case TalvilinSDK_LoginType_Facebook:
			{
				
				if (TalvilinSDKConfig.TalvilinSDK_LanguageType == TalvilinSDKConfig.LanguageType.TalvilinSDK_ARAB)
	        	{
	        		placeholder = "      ";
	        	}
	        	else
	        	{
	        		placeholder = "\t";
	        	}
				drableID = R.drawable.mj_facebook_l;
				break;
			}
			case TalvilinSDK_LoginType_VK:
			{
				if (TalvilinSDKConfig.TalvilinSDK_LanguageType == TalvilinSDKConfig.LanguageType.TalvilinSDK_ARAB)
	        	{
					placeholder = "      ";
	        	}
	        	else
	        	{
	        		placeholder = "\t";
	        	}
				drableID = R.drawable.mj_vk_l;
				break;
			}
			case TalvilinSDK_LoginType_Google:
			{
				placeholder = "";
				drableID = R.drawable.mj_google_l;
				break;
			}
		}
		
		return drableID;
	}
	
	/**
	 * The row count follows TalvilinSDK_BindLogins. getItem and getItemId return constants, so a
	 * row is identified only by its position.
	 */
	class mBaseAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return TalvilinSDKConfig.TalvilinSDK_BindLogins.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View mView = mlayoutInflater.inflate(R.layout.mj_bind_button_list, null);
			Button mButton = (Button)mView.findViewById(R.id.button_listview);
			
			// The position indexes TalvilinSDK_BindLogins directly, so the array must not change
			// while the list is shown, or getCount and these lookups disagree.
			String button_Text = TalvilinSDKLanguage.GetInstance().GetBindScene_LoginPlatformName(TalvilinSDKConfig.TalvilinSDK_BindLogins[position]);
			int button_Text_color = TalvilinSDKLanguage.GetInstance().GetBind_ButtonTextColor(TalvilinSDKConfig.TalvilinSDK_BindLogins[position]);
			
			int drawID_1 = GetBindPlatformDrawable( TalvilinSDKConfig.TalvilinSDK_BindLogins[position] );
			
			// setBackground exists only from API 16 (JELLY_BEAN); older devices take the
			// deprecated setBackgroundDrawable path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
				mButton.setBackground( ContextCompat.getDrawable( getApplicationContext() , drawID_1)); 
			} else { 
				mButton.setBackgroundDrawable(ContextCompat.getDrawable( getApplicationContext() , drawID_1));
			} 
			
			mButton.setText( button_Text );
			
			// GetBind_ButtonTextColor must return a colour-state-list resource ID, not a colour
			// value, because it is resolved here through getResources().
			ColorStateList  textColor = getResources().getColorStateList( button_Text_color );
			mButton.setTextColor(textColor);
			
			System.out.println("-------------------------------button_Text_color:" + button_Text_color + "  "+ TalvilinSDKConfig.TalvilinSDK_BindLogins[position]);
			
			// position is final, so each button's listener keeps its own row's login type.
			mButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					OnClickBindCallBack( TalvilinSDKConfig.TalvilinSDK_BindLogins[position] );
					
				}
			});
			
			return mView;
		}
		
	}
	
	
	
	/**
	 * The background is applied only when isFristOpenLoginScene is false. If
	 * TalvilinSDKBindTipsActivity's bind button has set the flag true, the first screen to run
	 * this keeps its layout's own background and resets the flag, so later openings get mj_backg.
	 */
	private void BrackGroundInit()
	{
		if(!TalvilinSDKConfig.isFristOpenLoginScene)
		{
			RelativeLayout mLayout = (RelativeLayout)findViewById(R.id.BindViewBackground);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
				mLayout.setBackground(getResources().getDrawable(R.drawable.mj_backg)); 
			} else { 
				mLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mj_backg)); 
			} 
		}
		TalvilinSDKConfig.isFristOpenLoginScene = false;
	}
	
	/**
	 * Starts the bind for the chosen platform through that platform's login singleton. finish()
	 * runs for every type, including types with no case.
	 */
	private void OnClickBindCallBack(TalvilinSDKConfig.LoginType type)
	{
		switch (type)
		{
			case TalvilinSDK_LoginType_Facebook:
		    {
				TalvilinSDKFacebookLogin.GetInstance().FacebookBindLogin();
				break;
		    }
			
			case TalvilinSDK_LoginType_VK:
		    {
				TalvilinSDKVKLogin.GetInstance().VKBindLogin();
		    	break;
		    }
			
			case TalvilinSDK_LoginType_Google:
		    {
				TalvilinSDKGoogleLogin.GetInstance().GoogleBindLogin();
		    	break;
		    }
			
			default:
				break;
		}
		finish();
	}
}
