/*
 * Routes game analytics messages and activity lifecycle events to AppsFlyer, Chartboost and a REST
 * reporting interface. The game sends one string of fields separated by ";_;_;", and the first
 * field is one of the byte event codes below. statistical parses that string, then on a new thread
 * copies account, server and role fields into static TalvilinConfig fields and fires the report
 * for that code. Init stores device ids and starts the SDKs. The start, resume, pause, stop and
 * destroy hooks forward to Chartboost only when TalvilinConfig.isOpenChartboost is set, and every
 * hook except onDestroy forwards to the REST interface.
 */
package com.talvilin.statistical;

import android.os.Bundle;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKConfig;
import com.talvilin.sdk_interface.TalvilinSDKInterface;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.RestAPIs.TalvilinRestAPIsInterface;

import java.util.HashMap;
import java.util.Map;

/*
 *服务器统计类  根据客户端的协议  需要分类上报数据 
 */
public class TalvilinStatistical {

    /**
     * Single shared instance, created lazily by getInstance; no lock guards its creation.
     */
    private static TalvilinStatistical instance = null;

    /**
     * Returns the one instance, building it on the first call; later calls return the same object.
     */
    public static TalvilinStatistical getInstance() {
        if (instance == null) {
            instance = new TalvilinStatistical();
        }
        return instance;
    }

    // 启动游戏
    public final byte Statistical_LaunchGame = 0;
    // 开始下载资源
    public final byte Statistical_AssetsDowloadStart = 1;
    // 结束下载资源
    public final byte Statistical_AssetsDownloadEnd = 2;
    // 登录界面
    public final byte Statistical_LoginScreen = 3;
    // 退出登录
    public final byte Statistical_Logout = 4;
    // 登陆成功   参数：账号名
    public final byte Statistical_LoginSucceed = 5;
    // 进入游戏  参数：账号名，区id，区名称
    public final byte Statistical_EnterGame = 6;
    // 新手关卡开始  参数：账号名，区id，区名称
    public final byte Statistical_NoviceLevelStart = 7;
    // 新手关卡结束  参数：账号名，区id，区名称
    public final byte Statistical_NoviceLevelEnd = 8;
    // 进入创建角色界面  参数：账号名，区id，区名称
    public final byte Statistical_CreationRoleScreen = 9;
    // 完成创建角色  参数：账号名，区id，区名称，角色id，角色名
    public final byte Statistical_CreationRoleSucceed = 10;
    // 进入主线 参数：账号名，区id，区名称，角色id，角色名，等级，职业，余额，vip
    public final byte Statistical_EnterMainLevel = 11;
    // 角色等级提升 参数：账号名，区id，区名称，角色id，角色名，等级
    public final byte Statistical_RoleLevelUp = 12;
    // 点击充值 参数：金额，商品名，商品id
    public final byte Statistical_PrepaidScreen = 13;
    // 充值成功 参数：金额，商品名，商品id
    public final byte Statistical_PaySucceed = 14;
    // fb连接
    public final byte Statistical_FBConnect = 15;
    // 引导标记
    public final byte Statistical_FTUE = 16;
    // 玩家信息
    public final byte Statistical_PlayerInfo = 17;

    // 开始加载新手关卡
    public final byte Statistical_StartLoadNoviceLevel = 18;
    // 加载新手关卡结束
    public final byte Statistical_EndLoadNoviceLevel = 19;
    // maxnia出现
    public final byte Statistical_WhiteKnightAppeared = 20;
    // 按下第一个点
    public final byte Statistical_TheFirstPoint = 21;
    // 按下第二个点
    public final byte Statistical_TheSecondPoint = 22;
    // 绿巨人出现
    public final byte Statistical_RobotAppeared = 23;
    // 蕾拉出现
    public final byte Statistical_RylaiAppeared = 24;
    // boss出现
    public final byte Statistical_BossAppeared = 25;
    // boss死亡
    public final byte Statistical_BossDeath = 26;
    // 开始选择角色
    public final byte Statistical_SelectRoleStart = 27;
    // 选择角色结束
    public final byte Statistical_SelectRoleEnd = 28;

    //充值流程完成
    public final byte Statistical_CompletePay = 39;


    /*
     * 初始化服务器接口调用封装
     */
    public void onCreate(Bundle savedInstanceState) {
        // 初始化活动上报  调用
        statistical(Statistical_LaunchGame + "");
    }

    /**
     * Forwards the activity's onStart to Chartboost, when enabled, and to the REST interface;
     * Chartboost is handed the activity singleton, not a parameter.
     */
    public void onStart() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onStart");
        if (TalvilinConfig.isOpenChartboost)
            Chartboost.onStart(TalvilinActivity.getInstance());
        TalvilinRestAPIsInterface.getInstance().onStart();
    }

    /**
     * Forwards only to the REST interface; Chartboost gets no restart call here.
     */
    public void onRestart() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onRestart");
        TalvilinRestAPIsInterface.getInstance().onRestart();
    }

    /**
     * Forwards onResume to Chartboost, when enabled, and to the REST interface, in that order.
     */
    public void onResume() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onResume");
        if (TalvilinConfig.isOpenChartboost)
            Chartboost.onResume(TalvilinActivity.getInstance());
        TalvilinRestAPIsInterface.getInstance().onResume();
    }

    /**
     * Forwards onPause to Chartboost, when enabled, and to the REST interface, in that order.
     */
    public void onPause() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onPause");
        if (TalvilinConfig.isOpenChartboost)
            Chartboost.onPause(TalvilinActivity.getInstance());
        TalvilinRestAPIsInterface.getInstance().onPause();
    }


    /**
     * Forwards onStop to Chartboost, when enabled, and to the REST interface, in that order.
     */
    public void onStop() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onStop");
        if (TalvilinConfig.isOpenChartboost)
            Chartboost.onStop(TalvilinActivity.getInstance());
        TalvilinRestAPIsInterface.getInstance().onStop();
    }


    /**
     * Returns false when Chartboost consumed the back press, so the caller should skip its own
     * back handling. Returns true when the caller should go on as normal, which is always the case
     * while Chartboost is off.
     */
    public boolean onBackPressed() {
        if (TalvilinConfig.isOpenChartboost) {
            // If an interstitial is on screen, close it. Otherwise continue as
            // normal.
            if (Chartboost.onBackPressed())
                return false;
            else
                return true;
        } else {
            return true;
        }
    }


    /**
     * Only Chartboost is told about destruction, and only when it is enabled; the REST interface
     * gets no destroy call.
     */
    public void onDestroy() {
        TalvilinUtils.getInstance().Log("TalvilinStatistical  onDestroy");
        if (TalvilinConfig.isOpenChartboost)
            Chartboost.onDestroy(TalvilinActivity.getInstance());
    }

    /*
     * 初始化　《适配器》
     */
    public void Init() {
        //　初始化RestAPIs
        TalvilinConfig.RestAPIs_DID = TalvilinUtils.getInstance().getOpenUDID();
        // The version name and open UDID are stored in TalvilinConfig for the REST layer, and
        // InitRestAPI is called only at the end, after these fields are set.
        TalvilinConfig.RestAPIs_app_version = TalvilinUtils.getInstance().getVersionName();
        TalvilinUtils.getInstance().Log("RestAPIs_app_version: " + TalvilinUtils.getInstance().getVersionName());
        TalvilinUtils.getInstance().Log("RestAPIs_DID: " + TalvilinUtils.getInstance().getOpenUDID());

        //　初始化AppsFlyer
        TalvilinConfig.AppsFlyerAppID = Settings.Secure.getString(TalvilinActivity
                .getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

//        设置自定义ID
        AppsFlyerLib.getInstance().setImeiData(TalvilinUtils.getInstance().getOpenUDID());
        // AppsFlyer gets the open UDID as its IMEI value and ANDROID_ID as its Android id, both
        // set before startTracking so the tracking session starts with them.
        AppsFlyerLib.getInstance().setAndroidIdData(TalvilinConfig.AppsFlyerAppID);
        AppsFlyerLib.getInstance().startTracking(TalvilinActivity
                .getInstance().getApplication(), "YOUR_APPSFLYER_DEV_KEY");

        //　初始化Chartboost
        if (TalvilinConfig.isOpenChartboost) {

            // Chartboost is started with the configured app id and signature, then given onCreate;
            // both steps are skipped entirely when isOpenChartboost is false.
            Chartboost.startWithAppId(TalvilinActivity.getInstance(), TalvilinConfig.Chartboost_appid, TalvilinConfig.Chartboost_appSignature);

            /*
             * Notify the beginning of the user session.
             */

            Chartboost.onCreate(TalvilinActivity.getInstance());
        }

        // REST setup runs last, after DID and app version are in TalvilinConfig.
        TalvilinRestAPIsInterface.getInstance().InitRestAPI();
    }

    /*
     * 按照接口数据格式 回调给服务器的接口    Statistical_LaunchGame
     */
    public void statistical(final String statisticalMSG) {

        // Null or empty input is logged and dropped, so split and parseInt below never see an
        // empty string.
        if (null == statisticalMSG || statisticalMSG.length() < 1) {

            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) msg is null");
            return;
        }

        TalvilinUtils.getInstance().Log("TalvilinStatistical statisticalMSG = " + statisticalMSG);
        // Splits on the literal ";_;_;", which has no regex metacharacters. String.split drops
        // trailing empty fields, so "5;_;_;" yields one element, not two, and fails the length
        // check below.
        final String[] statisticalArray = statisticalMSG.split(";_;_;");
        // A first field that is not an integer throws NumberFormatException here on the caller's
        // thread, before any worker thread starts. Example: "14;_;_;0.99;_;_;Gems;_;_;p1" gives
        // type 14 and four fields.
        final int statisticalType = Integer.parseInt(statisticalArray[0]);

        // Each message is handled on its own new thread, so statistical returns before any
        // reporting is done and separate calls carry no ordering between them.
        new Thread() {
            @Override
            public void run() {
                // The byte fields are final with constant initialisers, so they count as constant
                // expressions and may be case labels against the int type. Codes with no case,
                // such as the launch code 0 sent by onCreate, are only logged.
                switch (statisticalType) {
                    case Statistical_LoginSucceed: {

                        // Login needs exactly two fields, code and account; an empty account
                        // leaves the previously stored Game_Account in place.
                        if (statisticalArray.length != 2) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_LoginSucceed msg length != 2");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                    }
                    break;
                    case Statistical_EnterGame: {
                        // Enter game needs code, account, server id and server name. Example:
                        // "6;_;_;acc1;_;_;101;_;_;S1" stores acc1, 101 and S1, and any empty field
                        // keeps its old value.
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_LoginSucceed msg length != 4");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }

                        // 上报  进入游戏  调用 (统计参数 statisticalArray[1] 账号 statisticalArray[2] 区id  statisticalArray[3] 区名称)

                        TalvilinRestAPIsInterface.getInstance().RestAPIAccess();

                        // The heartbeat starts only after the access report has been issued for
                        // this login.
                        TalvilinRestAPIsInterface.getInstance().StartHeartbeat();

                        // A Facebook login re-enters statistical with "15", which spawns a further
                        // thread that sends the Facebook report.
                        if (TalvilinSDKConfig.currence_LoginType == TalvilinSDKConfig.LoginType.TalvilinSDK_LoginType_Facebook) {
                            TalvilinStatistical.getInstance().statistical(Statistical_FBConnect + "");
                        }

                    }
                    break;
                    case Statistical_NoviceLevelStart: {
                        // The in-game flag is set before the length check, so it becomes true even
                        // when the message is malformed.
                        TalvilinConfig.Game_Is_In_The_Game = true;
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_NoviceLevelStart msg length != 4");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
						/*
						 *新手关卡开始（参数 statisticalArray[1] 账号 statisticalArray[2] 区
						 * id statisticalArray[3] 区名称）
						 */
                    }
                    break;
                    case Statistical_NoviceLevelEnd: {
                        // Same four-field layout as enter game. The tutorial report is sent only
                        // after the account and server fields are stored.
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_NoviceLevelEnd msg length != 4");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
                        // 上报 新手关卡完成 调用（统计 参数 statisticalArray[1] 账号 statisticalArray[2]
                        // 区 id statisticalArray[3] 区名称）
                        TalvilinRestAPIsInterface.getInstance().RestAPITutorial();
                    }
                    break;
                    case Statistical_CreationRoleScreen: {
                        // Only stores account and server fields; nothing is reported for this
                        // screen.
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_CreationRoleScreen msg length != 4");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
                        // 进入创建角色界面

                    }
                    break;
                    case Statistical_CreationRoleSucceed: {
                        // Needs six fields: code, account, server id, server name, role id and
                        // role name.
                        if (statisticalArray.length != 6) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_CreationRoleScreen msg length != 6");
                            break;
                        }

                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
                        if (!statisticalArray[4].isEmpty()) {
                            TalvilinConfig.Game_RoleID = statisticalArray[4];
                        }
                        if (!statisticalArray[5].isEmpty()) {
                            TalvilinConfig.Game_RoleName = statisticalArray[5];
                        }
                        // A newly created role always has its stored level reset to "1", whatever
                        // level was stored before.
                        TalvilinConfig.Game_RoleLevel = "1";
                        // 创建角色成功（参数 statisticalArray[1] 账号 statisticalArray[2] 区 id
                        // statisticalArray[3] 区名称 statisticalArray[4] 角色ID statisticalArray[5] 角色名称）

                    }
                    break;
                    // Only a successful payment sends af_purchase; opening the recharge screen pays nothing.
                    case Statistical_PrepaidScreen:
                        break;
                    case Statistical_PaySucceed: {
                        // Needs four fields: code, amount, item name and product id.
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_PaySucceed msg length != 4");
                            break;
                        }

                        String money = statisticalArray[1];
                        String item_name = statisticalArray[2];
                        String product_id = statisticalArray[3];

                        //　item_name   statisticalArray[2]
                        // 上报充值 调用AppsFlyer接口
                        float float_money = 0;
                        // An unparsable amount is logged and revenue stays 0, but the purchase
                        // event is still sent.
                        try {
                            float_money = Float.parseFloat(money);
                        } catch (Exception e) {
                            TalvilinUtils.getInstance().Log("充值统计 金额参数错误 :" + e.toString());
                        }

                        // The purchase is sent to AppsFlyer as af_purchase with the currency fixed
                        // to USD. Example: amount "4.99" becomes revenue 4.99f.
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("af_revenue", float_money);
                        eventValue.put("af_content_type", item_name);
                        eventValue.put("af_content_id", product_id);
                        eventValue.put("af_currency", "USD");
                        AppsFlyerLib.getInstance().trackEvent(TalvilinActivity.getInstance(), "af_purchase", eventValue);
                    }
                    break;
                    case Statistical_CompletePay: {
                        // Same four-field layout as a successful payment, but the report goes to
                        // the REST interface instead of AppsFlyer.
                        if (statisticalArray.length != 4) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_PaySucceed msg length != 4");
                            break;
                        }

                        String money = statisticalArray[1];
                        String item_name = statisticalArray[2];
                        String product_id = statisticalArray[3];

                        //　item_name   statisticalArray[2]
                        // 上报充值 调用RestAPIs充值接口
                        try {
                            // The parse only logs a bad amount; its result is discarded and the
                            // raw amount string is what RestAPIPurchase receives.
                            Float.parseFloat(money);
                        } catch (Exception e) {
                            TalvilinUtils.getInstance().Log("充值统计 金额参数错误 :" + e.toString());
                        }

                        // The purchase is reported only when isGameBauPay is set, with the item
                        // name prefixed by "Gems ". Example: item "100" is sent as "Gems 100".
                        if (TalvilinConfig.isGameBauPay) {
                            TalvilinRestAPIsInterface.getInstance().RestAPIPurchase(product_id, money, "Gems " + item_name);
                        }
                    }
                    break;
                    case Statistical_FBConnect: {

                        // Needs no fields beyond the code; this is the case reached by the
                        // re-entrant call from enter game.
                        TalvilinRestAPIsInterface.getInstance().RestAPIFacebook();

                    }
                    break;
                    case Statistical_FTUE: {
                        // Needs exactly two fields; the second is passed unchanged to RestAPIFTUE.
                        if (statisticalArray.length != 2) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_FTUE msg length != 4");
                            break;
                        }

                        TalvilinRestAPIsInterface.getInstance().RestAPIFTUE(statisticalArray[1]);
                    }
                    break;
                    case Statistical_PlayerInfo: {
                        // Needs seven fields. Fields 5 and 6 go to RestAPILife and fields 1 to 3
                        // to RestAPICurrency, and no TalvilinConfig value is changed.
                        if (statisticalArray.length != 7) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_PlayerInfo msg length != 7");
                            break;
                        }

                        TalvilinRestAPIsInterface.getInstance().RestAPILife(statisticalArray[5], statisticalArray[6]);

                        TalvilinRestAPIsInterface.getInstance().RestAPICurrency(statisticalArray[1], statisticalArray[2], statisticalArray[3]);
                    }
                    break;
                    case Statistical_RoleLevelUp: {

                        // Needs seven fields: code, account, server id, server name, role id, role
                        // name and level. Empty fields keep their stored values.
                        if (statisticalArray.length != 7) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_RoleLevelUp msg length != 7");
                            break;
                        }
                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
                        if (!statisticalArray[4].isEmpty()) {
                            TalvilinConfig.Game_RoleID = statisticalArray[4];
                        }
                        if (!statisticalArray[5].isEmpty()) {
                            TalvilinConfig.Game_RoleName = statisticalArray[5];
                        }
                        if (!statisticalArray[6].isEmpty()) {
                            TalvilinConfig.Game_RoleLevel = statisticalArray[6];
                        }

                        // 上报 角色等级提升 调用（统计 参数 statisticalArray[1] 账号 statisticalArray[2] 区 id
                        // statisticalArray[3] 区 名称 statisticalArray[4] 角色ID statisticalArray[5] 角色名称
                        // statisticalArray[6] 等级）
                        int level = Integer.parseInt(statisticalArray[6]);

                        // The level was parsed from field 6 just above; an empty or non-numeric
                        // level throws inside this thread after the config fields are stored, so
                        // neither report is sent. Otherwise AppsFlyer gets af_level_achieved with
                        // the integer level.
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("af_level", level);
                        AppsFlyerLib.getInstance().trackEvent(TalvilinActivity.getInstance(), "af_level_achieved", eventValue);

                        // The REST level report follows the AppsFlyer event and reads its data
                        // from the role fields just stored in TalvilinConfig.
                        TalvilinRestAPIsInterface.getInstance().RestAPILevel();

                        TalvilinUtils.getInstance().Log("Statistical_RoleLevelUp: " + level);

                        // The bind prompt fires only for a reported level of exactly 10. A jump
                        // from 9 straight to 11 never triggers it, and reporting 10 twice triggers
                        // it twice.
                        if (level == 10) {
                            TalvilinSDKInterface.GetInstance().BindTips();
                        }


                    }
                    break;
                    case Statistical_EnterMainLevel: {
                        // Needs ten fields: the six role fields, then level, part name, balance
                        // and vip. Empty fields keep their stored values.
                        if (statisticalArray.length != 10) {
                            TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) Statistical_EnterGame msg length != 10");
                            break;
                        }

                        if (!statisticalArray[1].isEmpty()) {
                            TalvilinConfig.Game_Account = statisticalArray[1];
                        }
                        if (!statisticalArray[2].isEmpty()) {
                            TalvilinConfig.Game_ServerID = statisticalArray[2];
                        }
                        if (!statisticalArray[3].isEmpty()) {
                            TalvilinConfig.Game_ServerName = statisticalArray[3];
                        }
                        if (!statisticalArray[4].isEmpty()) {
                            TalvilinConfig.Game_RoleID = statisticalArray[4];
                        }
                        if (!statisticalArray[5].isEmpty()) {
                            TalvilinConfig.Game_RoleName = statisticalArray[5];
                        }
                        if (!statisticalArray[6].isEmpty()) {
                            TalvilinConfig.Game_RoleLevel = statisticalArray[6];
                        }

                        if (!statisticalArray[7].isEmpty()) {
                            TalvilinConfig.Game_PartName = statisticalArray[7];
                        }
                        if (!statisticalArray[8].isEmpty()) {
                            TalvilinConfig.Game_Balance = statisticalArray[8];
                        }
                        if (!statisticalArray[9].isEmpty()) {
                            TalvilinConfig.Game_Vip = statisticalArray[9];
                        }

                        // The in-game flag is set only after a well-formed message; unlike the
                        // novice-level case, it is not set when the length check fails.
                        TalvilinConfig.Game_Is_In_The_Game = true;

                        // The level report is sent after all ten fields are stored, so it sees
                        // this message's values.
                        TalvilinRestAPIsInterface.getInstance().RestAPILevel();

                    }
                    break;
                }
            }
        }.start();

    }
}
