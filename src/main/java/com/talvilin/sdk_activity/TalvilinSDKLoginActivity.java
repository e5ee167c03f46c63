/*
 * Shows a login chooser with two fixed buttons whose platforms come from TalvilinSDK_DviceLogins,
 * plus a horizontal list whose items come from TalvilinSDK_SelectLogins. onCreate binds the views
 * and ticks the agreement checkbox by default. It then sets up the fixed buttons, the agreement
 * link text and the background, in that order. Every button follows the same click path: an
 * unticked checkbox shows a toast; otherwise OnClickLoginButtonCallBack claims the global
 * is_Can_Call_Login flag, starts the chosen platform's login and closes the activity. The
 * placeholder field is shared state: the drawable and layout lookups write it, and the button-text
 * code reads it.
 */
package com.talvilin.sdk_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LanguageType;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.sdk_thirdplatform.TalvilinSDKFacebookLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGoogleLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGuestLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKVKLogin;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.heroesofskyrealm.R;

/**
 * Login picker with two fixed recommended buttons fed from TalvilinSDK_DviceLogins, plus a
 * horizontal list fed from TalvilinSDK_SelectLogins. Every login button first checks the
 * agreement checkbox.
 */
public class TalvilinSDKLoginActivity extends Activity
{
	TextView mUserAgreementTextView;
	/**
	 * Read on every login click from both the fixed buttons and the list items; onCreate ticks it,
	 * so logins go through unless the user unticks it.
	 */
	CheckBox mUserAgreementCheckBox;
	
	TextView mTitleTextView;

	Button mDviceLoginButton1;
	Button mDviceLoginButton2;

	/**
	 * Inflater and list used by mBaseAdapter to build one item view per entry of
	 * TalvilinSDK_SelectLogins.
	 */
	LayoutInflater mSelectLoginLayoutInflater;
	HorizontalListView mSelectLoginListView ;
	
	/**
	 * Text prefix put before the fixed buttons' labels; GetDviceLoginDrawable rewrites it on each
	 * call, so its value is whatever the last lookup set.
	 */
	String placeholder = "";
	String guestID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mj_login_pager);
		mSelectLoginLayoutInflater = getLayoutInflater();
		mSelectLoginListView = (HorizontalListView) findViewById(R.id.mj_mlistView);      
        mBaseAdapter myAdapter = new mBaseAdapter();    
        mSelectLoginListView.setAdapter( myAdapter );
        
		mTitleTextView = (TextView) findViewById(R.id.welcomeCode);
		mDviceLoginButton1 = (Button) findViewById(R.id.imageView1);
		mDviceLoginButton2 = (Button) findViewById(R.id.imageView2);
		mUserAgreementCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		mUserAgreementCheckBox.setChecked(true);
		mUserAgreementTextView = (TextView) findViewById(R.id.url_TestView);
		
		mTitleTextView.setText(TalvilinSDKLanguage.GetInstance().GetLoginScene_Title());

		// The checkbox is bound above because every listener set up here reads it when clicked.
		DviceLoginButtonInit();
		UserAgreementInit();
		BackgroundInit();
	}

	/**
	 * Needs at least two entries, because slots 0 and 1 are read below. With fewer, it logs and
	 * returns, leaving both buttons without a platform drawable, text or click listener. Entries
	 * past index 1 are ignored.
	 */
	public void DviceLoginButtonInit()
	{
		if (TalvilinSDKConfig.TalvilinSDK_DviceLogins.length < 2)
		{
			TalvilinSDKLanguage.GetInstance().Log("推荐登录配置错误：个数小2");
			return;
		}

		// ---------------------------- 设备Login 1-----------------------------
		int drawID_1 = GetDviceLoginDrawable(
				TalvilinSDKConfig.TalvilinSDK_DviceLogins[0]);
		// GetDviceLoginDrawable has just set placeholder for this platform, so the label built
		// below gets the matching prefix.
		String buttonText_1 = TalvilinSDKLanguage.GetInstance()
				.getLoginScene_LoginPlatformName(
						TalvilinSDKConfig.TalvilinSDK_DviceLogins[0]);

		// setBackground exists only from API 16 (JELLY_BEAN); older devices get the same drawable
		// through setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mDviceLoginButton1.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawID_1));
		}else{
			mDviceLoginButton1.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), drawID_1));
		}

		// Example: Facebook under TalvilinSDK_ARAB gives four tabs before the localized name, any
		// other language gives one tab, and Guest gives none.
		mDviceLoginButton1.setText(placeholder+buttonText_1);

		mDviceLoginButton1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The platform is read from slot 0 of the config array at click time, not when the
				// listener is built.
				if (!mUserAgreementCheckBox.isChecked())
				{
					ShowUserAgreementTip();
				}
				else
				{
					OnClickLoginButtonCallBack(
							TalvilinSDKConfig.TalvilinSDK_DviceLogins[0]);
				}
			}
		});

		// ---------------------------- 设备Login 2-----------------------------

		int drawID_2 = GetDviceLoginDrawable(
				TalvilinSDKConfig.TalvilinSDK_DviceLogins[1]);
		// This second lookup overwrites placeholder again, so button 2's prefix matches its own
		// platform rather than button 1's.
		String buttonText_2 = TalvilinSDKLanguage.GetInstance()
				.getLoginScene_LoginPlatformName(
						TalvilinSDKConfig.TalvilinSDK_DviceLogins[1]);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mDviceLoginButton2.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawID_2));
		}else{
			mDviceLoginButton2.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), drawID_2));
		}

		mDviceLoginButton2.setText(placeholder+buttonText_2);

		mDviceLoginButton2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!mUserAgreementCheckBox.isChecked())
				{
					ShowUserAgreementTip();
				}
				else
				{
					OnClickLoginButtonCallBack(
							TalvilinSDKConfig.TalvilinSDK_DviceLogins[1]);
				}
			}
		});
	}

	/**
	 * Expects the localized text in three parts joined by _;_ : a lead-in, the link label and the
	 * trailing text.
	 */
	public void UserAgreementInit()
	{
		String Agreement_Tip = TalvilinSDKLanguage.GetInstance()
				.GetLoginScene_UserAgreement();
		// Example: a_;_b_;_c gives three parts, and the text becomes a<a href="URL">b</a> c.
		// String.split drops trailing empty parts, so text ending in _;_ yields fewer than three.
		String[] Agreement_Tips = Agreement_Tip.split("_;_");
		TalvilinSDKLanguage.GetInstance().Log("GetLoginScene_UserAgreement():"+TalvilinSDKLanguage.GetInstance().GetLoginScene_UserAgreement());
		// Any other count leaves the TextView with its layout text and no link handling.
		if (Agreement_Tips.length != 3)
		{
			TalvilinSDKLanguage.GetInstance().Log(
					"Agreement_Tips.length != 3  length = "
							+ Agreement_Tips.length);
			return;
		}
		mUserAgreementTextView
				.setText(Html.fromHtml(Agreement_Tips[0]
						+ "<a href=\""
						+ TalvilinSDKLanguage.GetInstance()
								.GetLoginScene_UserAgreementURL() + "\">"
						+ Agreement_Tips[1] + "</a> " + Agreement_Tips[2]));
		// Without LinkMovementMethod the anchor is drawn, but tapping it does not open the URL.
		mUserAgreementTextView.setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	/**
	 * The first time the scene opens, the layout's own background stays, and every later open sets
	 * mj_backg. The static flag is shared with TalvilinSDKLoginActivity_withou_guest.
	 */
	private void BackgroundInit()
	{
		// The flag is read before it is cleared, so only the very first open across both login
		// activities keeps the layout background.
		if (!TalvilinSDKConfig.isFristOpenLoginScene)
		{
			// init background
			RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.BindViewBackground_login);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mLayout.setBackground(this.getResources().getDrawable(R.drawable.mj_backg));
			}else{
				mLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mj_backg)); 
			}
		}
		TalvilinSDKConfig.isFristOpenLoginScene = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Maps a platform to its wide button drawable. As a side effect it sets placeholder: empty for
	 * Guest; one tab for Facebook, VK and Google; four tabs for those three under
	 * TalvilinSDK_ARAB. A type with no case returns 0 and leaves placeholder unchanged.
	 */
	private int GetDviceLoginDrawable(LoginType loginType)
	{
		int drawableId = 0;
		switch (loginType)
		{
		case TalvilinSDK_LoginType_Guest:
			placeholder = ""; // 占位
			drawableId = R.drawable.mj_guest_l;
			break;
		case TalvilinSDK_LoginType_Facebook:
			if (TalvilinSDKConfig.TalvilinSDK_LanguageType == LanguageType.TalvilinSDK_ARAB) {
				placeholder = "\t\t\t\t";
			}else {
				placeholder = "\t";
			}
			drawableId = R.drawable.mj_facebook_l;
			break;
		case TalvilinSDK_LoginType_VK:
			if (TalvilinSDKConfig.TalvilinSDK_LanguageType == LanguageType.TalvilinSDK_ARAB) {
				placeholder = "\t\t\t\t";
			}else {
				placeholder = "\t";
			}
			drawableId = R.drawable.mj_vk_l;
			break;
		case TalvilinSDK_LoginType_Google:
			if (TalvilinSDKConfig.TalvilinSDK_LanguageType == LanguageType.TalvilinSDK_ARAB) {
				placeholder = "\t\t\t\t";
			}else {
				placeholder = "\t";
			}
			drawableId = R.drawable.mj_google_l;
			break;
		}
		return drawableId;
	}
	
	/**
	 * Chooses the list item layout per platform; Guest and Facebook share mj_item00. Only the
	 * Guest case touches placeholder, and unmatched types return 0.
	 */
	private int GetSelectLoginImageLayout(LoginType loginType)
	{
		int drawableId = 0;
		switch (loginType)
		{
		case TalvilinSDK_LoginType_Guest:
			placeholder = ""; // 占位
			drawableId = R.layout.mj_item00;
			break;
		case TalvilinSDK_LoginType_Facebook:
			drawableId = R.layout.mj_item00;
			break;
		case TalvilinSDK_LoginType_VK:
			drawableId = R.layout.mj_item01;
			break;
		case TalvilinSDK_LoginType_Google:
			drawableId = R.layout.mj_item02;
			break;
		}
		return drawableId;
	}
	
	/**
	 * Returns the small icon drawable for Facebook, VK and Google; for Guest it returns the
	 * mj_item00 layout id and clears placeholder.
	 */
	private int GetSelectLoginImageDrawable(LoginType loginType)
	{
		int drawableId = 0;
		switch (loginType)
		{
		case TalvilinSDK_LoginType_Guest:
			placeholder = ""; // 占位
			drawableId = R.layout.mj_item00;
			break;
		case TalvilinSDK_LoginType_Facebook:
			drawableId = R.drawable.mj_facebook_f;
			break;
		case TalvilinSDK_LoginType_VK:
			drawableId = R.drawable.mj_vk_f;
			break;
		case TalvilinSDK_LoginType_Google:
			drawableId = R.drawable.mj_google_f;
			break;
		}
		return drawableId;
	}

	public void ShowUserAgreementTip()
	{
		TalvilinSDKInterface.GetInstance().ShowToast(
				TalvilinSDKLanguage.GetInstance()
						.GetLoginScene_UserAgreementTip());
	}

	private void OnClickLoginButtonCallBack(LoginType loginType)
	{
		// Global latch. While it is false, every login click in this activity is ignored here and
		// finish is not called.
		if (!TalvilinConfig.is_Can_Call_Login) {
			TalvilinUtils.getInstance().Log("TalvilinSDKLoginActivity OnClickLoginButtonCallBack  TalvilinConfig.is_Can_Call_Login = " + TalvilinConfig.is_Can_Call_Login + "  return");
			return;
		}
		// Cleared before dispatch, so a second tap during the platform call returns early.
		TalvilinConfig.is_Can_Call_Login = false;
		TalvilinUtils.getInstance().Log("防多次调用3 is_Can_Call_Login = false");
		switch (loginType)
		{
		case TalvilinSDK_LoginType_Guest:
			TalvilinSDKGuestLogin.GetInstance().GuestLogin();
			break;
		case TalvilinSDK_LoginType_Facebook:
			TalvilinSDKFacebookLogin.GetInstance().FacebookShowLogin();
			break;
		case TalvilinSDK_LoginType_VK:
			TalvilinSDKVKLogin.GetInstance().VKLogin();
			break;
		case TalvilinSDK_LoginType_Google:
			TalvilinSDKGoogleLogin.GetInstance().GoogleShowLogin();
			break;
		// An unhandled type starts no login, so the latch is restored to true; the activity still
		// finishes below.
		default:
			TalvilinConfig.is_Can_Call_Login = true;
			TalvilinUtils.getInstance().Log("防多次调用4 is_Can_Call_Login = true");
			break;
		}
		// Reached after each dispatched login and after the default branch.
		finish();
	}
	
	
    /**
     * Adapter for the horizontal list, with one item per TalvilinSDK_SelectLogins entry. getItem
     * and getItemId carry no data, so getView works from the position alone.
     */
    class mBaseAdapter extends BaseAdapter{
        
        @Override
        public int getCount() {
        	return TalvilinSDKConfig.TalvilinSDK_SelectLogins.length;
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

        	// Captured as final so the click listener can read the same position's entry later.
        	final int index = position;
        	
        	// Each call inflates a new view from the platform's layout. That layout must contain a
        	// Button with id button1, or the listener setup below fails.
        	int layoutID = GetSelectLoginImageLayout(TalvilinSDKConfig.TalvilinSDK_SelectLogins[index]);
        	GetSelectLoginImageDrawable(TalvilinSDKConfig.TalvilinSDK_SelectLogins[index]);
        	View mView = mSelectLoginLayoutInflater.inflate(layoutID, null);
            
        	Button mButton = (Button) mView.findViewById(R.id.button1);
        	mButton.setOnClickListener(new View.OnClickListener()
    		{
    			@Override
    			public void onClick(View v)
    			{
    				if (!mUserAgreementCheckBox.isChecked())
    				{
    					ShowUserAgreementTip();
    				}
    				else
    				{
    					OnClickLoginButtonCallBack(TalvilinSDKConfig.TalvilinSDK_SelectLogins[index]);
    				}
    			}
    		});
        	
        	return mView;
        }
     }
}
