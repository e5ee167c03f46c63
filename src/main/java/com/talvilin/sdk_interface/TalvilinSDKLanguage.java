/*
 * Supplies the SDK's user-facing strings for login, account binding, customer service and failure
 * messages, plus button text colours and a debug logger. Almost every string comes from
 * getMJString, which looks up an Android string resource by name in the package of the activity
 * held by TalvilinSDKInterface. That activity must be set before any text method is called.
 * Methods that take a LoginType switch on it, and any type without a case gets a fixed English
 * fallback.
 */
package com.talvilin.sdk_interface;

import com.drasano.heroesofskyrealm.R;

public class TalvilinSDKLanguage {
    /**
     * Created lazily by the first GetInstance call. The class keeps no other state, so instances
     * made through the public constructor behave the same.
     */
    private static TalvilinSDKLanguage instance = null;

    public static TalvilinSDKLanguage GetInstance() {
        if (instance == null) {
            instance = new TalvilinSDKLanguage();
        }
        return instance;
    }

    public TalvilinSDKLanguage() {
    }

    private int GetDviceLoginDrawable(TalvilinSDKConfig.LoginType type) {
        int retID = 0;
        return retID;
    }

    /**
     * Reads the same "mj_Welcome" resource that GetLoginScene_LoginToast returns.
     */
    public String GetLoginScene_Title() {
        String retStr = "";
        retStr = getMJString("mj_Welcome");
        return retStr;
    }

    /**
     * Guest, Facebook, VK and Google get their own label. Any other LoginType keeps the literal
     * "Miss Language" without a resource lookup.
     */
    public String getLoginScene_LoginPlatformName(TalvilinSDKConfig.LoginType type) {

        String retStr = "Miss Language";
        switch (type) {
            case TalvilinSDK_LoginType_Guest:
                retStr = TextLoginAsGuest();
                break;
            case TalvilinSDK_LoginType_Facebook:
                retStr = TextLoginAsFacebook();
                break;
            case TalvilinSDK_LoginType_VK:
                retStr = TextLoginAsVK();
                break;
            case TalvilinSDK_LoginType_Google:
                retStr = TextLoginAsGoogle();
                break;
            default:
                break;
        }
        return retStr;
    }

    public String TextLoginAsGuest() {
        String retStr = "";

        retStr = getMJString("mj_Play_as_Guest");
        return retStr;
    }

    /**
     * The Facebook, VK and Google labels get five leading spaces added after the resource lookup;
     * the guest label gets none.
     */
    public String TextLoginAsFacebook() {
        String retStr = "";

        retStr = "     " + getMJString("mj_Login_with_Facebook");

        return retStr;
    }

    public String TextLoginAsVK() {
        String retStr = "";

        retStr = "     " + getMJString("mj_Login_with_VK");

        return retStr;
    }

    public String TextLoginAsGoogle() {
        String retStr = "";

        retStr = "     " + getMJString("mj_Sign_in_with_Google");

        return retStr;
    }

    public String GetLoginScene_LoginToast(TalvilinSDKConfig.LoginType type) {
        String retStr = "";

        retStr = getMJString("mj_Welcome");

        return retStr;
    }

    public String GetLoginScene_UserAgreement() {
        String retStr = "";

        // A single space is appended to the resource text here.
        retStr = getMJString("mj_Agreement") + " ";
        return retStr;
    }

    public String GetLoginScene_UserAgreementTip() {
        String retStr = "";

        retStr = getMJString("mj_agreedAgreement");

        return retStr;
    }

    public String GetLoginScene_UserAgreementURL() {

        return getMJString("mj_AgreementURL");
    }

    public String GetBindTipScene_BindTips() {
        String retStr = "";

        retStr = getMJString("mj_Bind_tips");

        return retStr;
    }

    public String BindTips_NextTime() {
        return getMJString("mj_Next_Time");
    }

    public String BindTips_BindNow() {
        return getMJString("mj_Bind_Now");
    }

    /**
     * Guest has no case here, so it falls to the default and yields the literal "Bind Account"
     * rather than a resource string.
     */
    public String GetBindScene_LoginPlatformName(TalvilinSDKConfig.LoginType type) {
        String retStr = "Bind Account";
        switch (type) {
            case TalvilinSDK_LoginType_Facebook:
                retStr = Text_FacebookBind();
                break;
            case TalvilinSDK_LoginType_VK:
                retStr = Text_VKBind();
                break;
            case TalvilinSDK_LoginType_Google:
                retStr = Text_GoogleBind();
                break;
            default:
                break;
        }
        return retStr;
    }

    public String Text_GoogleBind() {
        String retStr = "";

        retStr = getMJString("mj_Google_Bind");

        return retStr;
    }

    public String Text_VKBind() {
        String retStr = "";

        retStr = getMJString("mj_VK_Bind");

        return retStr;
    }

    public String Text_FacebookBind() {
        String retStr = "";

        retStr = getMJString("mj_Facebook_Bind");

        return retStr;
    }

    /**
     * Returns a colour resource ID, not a resolved colour value, so callers still have to resolve
     * it. It is white by default and for Facebook and VK, and gray only for Google.
     */
    public int GetBind_ButtonTextColor(TalvilinSDKConfig.LoginType type) {
        int retColor = R.color.mj_white;
        switch (type) {
            case TalvilinSDK_LoginType_Facebook:
                retColor = R.color.mj_white;
                break;
            case TalvilinSDK_LoginType_VK:
                retColor = R.color.mj_white;
                break;
            case TalvilinSDK_LoginType_Google:
                retColor = R.color.mj_gray;
                break;
            default:
                break;
        }
        return retColor;

    }

    public String Bind_Title() {
        String retStr = "";

        // Four trailing spaces are appended to the resource text.
        retStr = getMJString("mj_Bind_Account") + "    ";

        return retStr;
    }

    public String PHP_check_login_false() {
        String retStr = "";

        retStr = getMJString("mj_Login_failed");

        return retStr;
    }

    public String Bind_Bottom() {
        String retStr = "";

        retStr = getMJString("mj_bind_Userful");

        return retStr;
    }

    /**
     * Prints to standard output only while TalvilinSDKConfig.TalvilinSDK_Is_Debug is true;
     * otherwise the message is dropped.
     */
    public void Log(String log) {
        if (TalvilinSDKConfig.TalvilinSDK_Is_Debug == true) {
            System.out.println("TalvilinSDK---------------------" + log);
        }
    }

    /**
     * Builds three labels joined by the "_;_;_" separator, so callers can split the result into
     * three parts. Only TalvilinSDK_CH replaces them with Chinese text. EN, RU, ARAB and any other
     * language keep the English default, and none of these labels comes from resources.
     */
    public String helpshift_text() {
        String retStr = "Customer Service"
                + "_;_;_"
                + "CONTACT US"
                + "_;_;_"
                + "FAQ SECTION";

        switch (TalvilinSDKConfig.TalvilinSDK_LanguageType) {
            case TalvilinSDK_CH:
                retStr = "客服"
                        + "_;_;_"
                        + "联系我们"
                        + "_;_;_"
                        + "常见问题";
                break;
            case TalvilinSDK_EN:

                break;
            case TalvilinSDK_RU:

                break;
            case TalvilinSDK_ARAB:

                break;
            default:
                break;
        }

        return retStr;
    }

    public String bindSuccess_text() {
        String retStr = "";

        retStr = getMJString("mj_Binding_is_successful");

        return retStr;
    }

    public String bindFailed_text() {
        String retStr = "";

        retStr = getMJString("mj_Bind_fail");

        return retStr;
    }

    /**
     * Resolves a resource name such as "mj_Bind_fail" to its ID with getIdentifier, then reads the
     * text. If the name is not a string resource, getIdentifier returns 0 and getString(0) throws
     * Resources.NotFoundException. A null activity in TalvilinSDKInterface fails here as well.
     */
    public String getMJString(String mstr) {

        int StringID = TalvilinSDKInterface.GetInstance().activity.getResources().getIdentifier(mstr, "string", TalvilinSDKInterface.GetInstance().activity.getPackageName());

        String retStr = TalvilinSDKInterface.GetInstance().activity.getString(StringID);

        return retStr;
    }
}
