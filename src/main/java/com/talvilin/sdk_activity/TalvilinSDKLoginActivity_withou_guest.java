/*
 * Shows the same agreement-gated login chooser as TalvilinSDKLoginActivity, but with its own
 * layout and only the two fixed buttons, both taken from TalvilinSDK_DviceLogins_withoutGuest.
 * onCreate binds the views and ticks the agreement checkbox, then sets up the buttons, the
 * agreement link and the background, in that order. A click with the checkbox ticked dispatches to
 * the platform's login singleton and finishes the activity; unticked, it only shows a toast. It
 * shares the static first-open background flag with the other picker. The placeholder field links
 * each drawable lookup to the button text set right after it.
 */
package com.talvilin.sdk_activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig.LoginType;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.sdk_thirdplatform.TalvilinSDKFacebookLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGoogleLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKGuestLogin;
import com.talvilin.sdk_thirdplatform.TalvilinSDKVKLogin;
import com.drasano.heroesofskyrealm.R;

/**
 * Same picker without the scrolling list. It is fed from TalvilinSDK_DviceLogins_withoutGuest and
 * uses its own layout.
 */
public class TalvilinSDKLoginActivity_withou_guest extends Activity {
    TextView mUserAgreementTextView;
    /**
     * Ticked by onCreate; each click reads it to choose between the tip toast and a login.
     */
    CheckBox mUserAgreementCheckBox;

    TextView mTitleTextView;

    Button mDviceLoginButton1;
    Button mDviceLoginButton2;

    /**
     * Label prefix rewritten by GetDviceLoginDrawable and read right after each lookup.
     */
    String placeholder = "";
    String guestID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mj_login_pager_without_guest);

        mTitleTextView = (TextView) findViewById(R.id.welcomeCode);
        mDviceLoginButton1 = (Button) findViewById(R.id.imageView1);
        mDviceLoginButton2 = (Button) findViewById(R.id.imageView2);
        mUserAgreementCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        mUserAgreementCheckBox.setChecked(true);
        mUserAgreementTextView = (TextView) findViewById(R.id.url_TestView);

        mTitleTextView.setText(TalvilinSDKLanguage.GetInstance().GetLoginScene_Title());

        DviceLoginButtonInit();
        UserAgreementInit();

        BackgroundInit();
    }

    public void DviceLoginButtonInit() {
        // Slots 0 and 1 are both read below, so fewer than two entries logs and returns. The
        // buttons then have no platform drawable, text or listener.
        if (TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest.length < 2) {
            TalvilinSDKLanguage.GetInstance().Log("推荐登录配置错误：个数小2");
            return;
        }

        // ---------------------------- 设备Login 1-----------------------------
        int drawID_1 = GetDviceLoginDrawable(TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[0]);
        // The lookup just above has set placeholder for this platform.
        String buttonText_1 = TalvilinSDKLanguage.GetInstance()
                .getLoginScene_LoginPlatformName(
                        TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[0]);

        mDviceLoginButton1.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawID_1));

        // Example: VK under TalvilinSDK_ARAB gives four tabs and then the localized name; under
        // other languages it gives one tab.
        mDviceLoginButton1.setText(placeholder + buttonText_1);

        mDviceLoginButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform is read from the config array at click time.
                if (!mUserAgreementCheckBox.isChecked()) {
                    ShowUserAgreementTip();
                } else {
                    OnClickLoginButtonCallBack(TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[0]);
                }
            }
        });

        // ---------------------------- 设备Login 2-----------------------------

        int drawID_2 = GetDviceLoginDrawable(TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[1]);
        // The second lookup overwrites placeholder, so button 2 gets its own prefix.
        String buttonText_2 = TalvilinSDKLanguage.GetInstance()
                .getLoginScene_LoginPlatformName(
                        TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[1]);

        mDviceLoginButton2.setBackground(ContextCompat.getDrawable(getApplicationContext(), drawID_2));

        mDviceLoginButton2.setText(placeholder + buttonText_2);

        mDviceLoginButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUserAgreementCheckBox.isChecked()) {
                    ShowUserAgreementTip();
                } else {
                    OnClickLoginButtonCallBack(
                            TalvilinSDKConfig.TalvilinSDK_DviceLogins_withoutGuest[1]);
                }
            }
        });
    }

    /**
     * Same format as the other picker: lead-in, link label and trailing text joined by _;_.
     */
    public void UserAgreementInit() {
        String Agreement_Tip = TalvilinSDKLanguage.GetInstance()
                .GetLoginScene_UserAgreement();
        // String.split drops trailing empty parts, so text ending in _;_ yields fewer than three
        // parts and is rejected below.
        String[] Agreement_Tips = Agreement_Tip.split("_;_");
        TalvilinSDKLanguage.GetInstance().Log("GetLoginScene_UserAgreement():" + TalvilinSDKLanguage.GetInstance().GetLoginScene_UserAgreement());
        if (Agreement_Tips.length != 3) {
            TalvilinSDKLanguage.GetInstance().Log(
                    "Agreement_Tips.length != 3  length = "
                            + Agreement_Tips.length);
            // On a bad count the TextView keeps its layout text and gets no link handling.
            return;
        }
        mUserAgreementTextView
                .setText(Html.fromHtml(Agreement_Tips[0]
                        + "<a href=\""
                        + TalvilinSDKLanguage.GetInstance()
                        .GetLoginScene_UserAgreementURL() + "\">"
                        + Agreement_Tips[1] + "</a> " + Agreement_Tips[2]));
        // Needed for a tap on the anchor to open the URL.
        mUserAgreementTextView.setMovementMethod(LinkMovementMethod
                .getInstance());
    }

    /**
     * The first open keeps the layout background, and later opens use mj_backg. The static flag is
     * shared with TalvilinSDKLoginActivity.
     */
    private void BackgroundInit() {
        // The flag is read before it is cleared, so only the first open across both pickers keeps
        // the layout background.
        if (!TalvilinSDKConfig.isFristOpenLoginScene) {
            // init background
            RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.BindViewBackground_login);
            mLayout.setBackground(this.getResources().getDrawable(R.drawable.mj_backg));
        }
        TalvilinSDKConfig.isFristOpenLoginScene = false;
    }


    /**
     * Same mapping as the other picker: a drawable per platform, plus a placeholder of nothing for
     * Guest, one tab, or four tabs under TalvilinSDK_ARAB. Unmatched types return 0 and keep the
     * old placeholder.
     */
    private int GetDviceLoginDrawable(LoginType loginType) {
        int drawableId = 0;
        switch (loginType) {
            case TalvilinSDK_LoginType_Guest:
                placeholder = ""; // 占位
                drawableId = R.drawable.mj_guest_l;
                break;
            case TalvilinSDK_LoginType_Facebook:
                if (TalvilinSDKConfig.TalvilinSDK_LanguageType == TalvilinSDKConfig.LanguageType.TalvilinSDK_ARAB) {
                    placeholder = "\t\t\t\t";
                } else {
                    placeholder = "\t";
                }
                drawableId = R.drawable.mj_facebook_l;
                break;
            case TalvilinSDK_LoginType_VK:
                if (TalvilinSDKConfig.TalvilinSDK_LanguageType == TalvilinSDKConfig.LanguageType.TalvilinSDK_ARAB) {
                    placeholder = "\t\t\t\t";
                } else {
                    placeholder = "\t";
                }
                drawableId = R.drawable.mj_vk_l;
                break;
            case TalvilinSDK_LoginType_Google:
                if (TalvilinSDKConfig.TalvilinSDK_LanguageType == TalvilinSDKConfig.LanguageType.TalvilinSDK_ARAB) {
                    placeholder = "\t\t\t\t";
                } else {
                    placeholder = "\t";
                }
                drawableId = R.drawable.mj_google_l;
                break;
        }
        return drawableId;
    }

    public void ShowUserAgreementTip() {
        TalvilinSDKInterface.GetInstance().ShowToast(
                TalvilinSDKLanguage.GetInstance()
                        .GetLoginScene_UserAgreementTip());
    }

    /**
     * Dispatches straight to the platform singleton; this method does not read or change
     * TalvilinConfig.is_Can_Call_Login.
     */
    private void OnClickLoginButtonCallBack(LoginType loginType) {
        switch (loginType) {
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
        }
        // Runs for every type, including ones with no case, so the picker closes after each click
        // made with the box ticked.
        finish();
    }
}
