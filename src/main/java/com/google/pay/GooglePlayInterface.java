/*
 * Wraps Google Play's in-app billing service for the game: binding to it, launching purchases,
 * re-reading owned purchases, consuming them after the server has verified them, and fetching
 * localized display prices. GooglePay_Init must run first. It stores the Activity in a static
 * field and starts an asynchronous bind, and mService stays null until onServiceConnected fires.
 * GooglePay_Buy starts the purchase flow with request code 1001, and the host Activity is expected
 * to forward its result to onActivityResult. onActivityResult then posts the purchase JSON, its
 * signature and the game order ID to the server. Once the server has verified a purchase, mComsume
 * consumes its token and records the sale. GooglePay_QueryPurchased posts every owned purchase
 * through the same server path.
 */
package com.google.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.talvilin.access.TalvilinPHPAccess;
import com.talvilin.access.TalvilinSDKPurchasedItems;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk_interface.TalvilinSDKLanguage;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinUtils;
import com.drasano.RestAPIs.TalvilinRestAPIsInterface;
import com.drasano.heroesofskyrealm.GCM_Interface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance, so the bound billing service held in mService is shared by every
 * caller.
 */
public class GooglePlayInterface {

    
    /**
     * Static Activity used for binding, for the package name sent with every billing call, and for
     * launching the purchase UI; it is set only by GooglePay_Init.
     */
    private static Activity mActivity;

    private static GooglePlayInterface instance = null;

    public static GooglePlayInterface getInstance() {
        if(instance==null) {
            instance = new GooglePlayInterface();
        }
        return instance;
    }

    /**
     * Typed billing proxy; it is null from construction until the bind set up in GooglePay_Init
     * completes.
     */
    IInAppBillingService mService;

    
    public void GooglePay_Init(Activity _Activity){

    	mActivity = _Activity;
        //链接GOOGLE 应用内支付
    	ServiceConnection mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 与GOOGLE 服务断开连接

                TalvilinSDKLanguage.GetInstance().Log("Google服务连接失败: " + name.toString());
                TalvilinUtils.getInstance().showToast("Google service connection failed.");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // asInterface turns the raw binder into the typed billing proxy. GCM setup is
                // started here, so it runs only after billing is connected.
                mService = IInAppBillingService.Stub.asInterface(service);
                TalvilinSDKLanguage.GetInstance().Log("Google服务连接成功: " + name.toString());

                GCM_Interface.GetInstance().Init_GCM();
                
            }
        };

        // The explicit package confines the bind to the Play Store's billing service.
        // BIND_AUTO_CREATE starts that service if it is not running. bindService returns before
        // the connection exists, so mService is still null right after this method.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        
    }//GooglePay_Init
    
    //购买商品
    public void GooglePay_Buy(String productID, String gameOrderID){

        TalvilinUtils.getInstance().Log("调用Google充值接口 商品ID：" + productID +
                " 游戏订单号：" + gameOrderID);

        //获取支付请求
        Bundle buyIntentBundle = null;
        try {
            // Without a connected service the purchase is abandoned with a toast, and no purchase
            // flow starts.
            if(mService == null ){
                TalvilinUtils.getInstance().showToast("Google service connection failed.");
                return;
            }
            // gameOrderID travels as the developer payload. It comes back in the purchase JSON
            // under "developerPayload", where onActivityResult and GooglePay_QueryPurchased read
            // it to tie the purchase to the game order.
            buyIntentBundle = mService.getBuyIntent(
                    TalvilinConfig.SDK_Google_Wallet_API_Version,
                    mActivity.getPackageName(),
                    productID,
                    TalvilinConfig.sDK_Google_Wallet_Type,
                    gameOrderID);

        } catch (RemoteException e) {

            TalvilinSDKLanguage.GetInstance().
                    Log("调用Google充值接口 调用失败 " + e.toString());
            e.printStackTrace();
        }

        // Still null when getBuyIntent threw a RemoteException, so nothing further happens.
        if(buyIntentBundle == null){
            return;
        }

        // In the billing API a code of 0 means OK; any other code is handed to the response helper
        // to be shown to the player.
        int WanBuyResponse = buyIntentBundle.getInt("RESPONSE_CODE");

        //WanBuyResponse == 0 表示支付请求成功
        if(WanBuyResponse == 0){
            //从返回的信息中取得购买用的PendingIntent
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            try {
                // The request code 1001 must match the check in onActivityResult, and the outcome
                // arrives only if the host Activity forwards its own onActivityResult here.
                mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1001, new Intent(), 0, 0, 0);
                
            } catch (IntentSender.SendIntentException e) {

                TalvilinSDKLanguage.GetInstance().
                        Log("调用Google充值接口 无法购买：" + e.toString());
                e.printStackTrace();
            }
            
        }else{
            //请求失败
            TalvilinSDKGoogleResponse.GetInstance().showResponse(TalvilinActivity.getInstance(),
                    WanBuyResponse);

        }

    }//GooglePay_Buy


    //查询Google平台已购买的商品
    public void GooglePay_QueryPurchased(){

        TalvilinUtils.getInstance().Log("查询Google库存开始");
        Bundle ownedItems = null;
        try {
            if(mService == null ){
                TalvilinUtils.getInstance().Log("查询Google库存失败 service==null");
                return;
            }
            TalvilinUtils.getInstance().Log("查询Google库存  mService.getPurchases 1 ");
            // A null continuation token asks for the first page of owned items of the configured
            // type.
            ownedItems = mService.getPurchases(TalvilinConfig.SDK_Google_Wallet_API_Version,
                    mActivity.getPackageName(), TalvilinConfig.sDK_Google_Wallet_Type, null);
            TalvilinUtils.getInstance().Log("查询Google库存  mService.getPurchases 2 ");

        } catch (RemoteException e) {

            TalvilinSDKLanguage.GetInstance().Log("查询Google库存失败:" + e.toString());
            e.printStackTrace();
        }
            
        if(ownedItems==null){
            TalvilinUtils.getInstance().Log("查询Google库存失败 ownedItems==null");
        }else{
            int response = ownedItems.getInt("RESPONSE_CODE");

            if(response == 0){
                TalvilinSDKLanguage.GetInstance().Log("查询Google库存成功");
                // The two lists are parallel: signatureList entry i signs purchaseDataList entry
                // i, so both are read with the same index.
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                for(int i = 0; i < purchaseDataList.size(); ++i) {

                    String purchaseData = purchaseDataList.get(i);

                    String signature = signatureList.get(i);

                    // If the purchase JSON cannot be parsed, gameOrderID stays "" and the purchase
                    // is still posted.
                    String gameOrderID = "";

                    try {

                        JSONObject object = new JSONObject(purchaseData);

                        gameOrderID = object.getString("developerPayload");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    TalvilinUtils.getInstance().Log("查询库存成功" +
                            " i=" + i + " purchaseData:" + purchaseData + " signature:" + signature +
                            " gameOrderID:" + gameOrderID);

                    // Owned items are returned until consumed, so each one is re-sent for server
                    // verification, which leads on to mComsume.
                    TalvilinPHPAccess.getInstance().PostGoogleWalletDataToPHPServer(purchaseData,
                            signature, gameOrderID);
                }

            }else{
                TalvilinSDKLanguage.GetInstance().Log(
                        "查询Google库存失败" + " response=" + response);
            }
        }

    }//GooglePay_QueryPurchased

    //Google平台充值验证成功->发货->消费
    public void mComsume(String token, String productId, String _signature_data){

        TalvilinUtils.getInstance().Log(
                "PHP Google充值验证回调 消费Google订单 token=" + token);

        // A null token only logs, and nothing is consumed.
        if(token == null){

            TalvilinSDKLanguage.GetInstance().Log("token == null return 148");
        }else{

            try {
                //验证成功->发货->消费
                int ConsumeResponse = mService.consumePurchase(TalvilinConfig.SDK_Google_Wallet_API_Version,
                        mActivity.getPackageName(), token);

                TalvilinUtils.getInstance().Log("php Google充值验证回调 Google消费" + productId +
                                " 回调" + ConsumeResponse + " (0表示消费成功)"
                );

                if(ConsumeResponse == 0){
                    //消费成功 记录
                    String amount = String.valueOf(
                            TalvilinSDKPurchasedItems.GetInstance().GetAppGoodPrice(productId));
                    TalvilinRestAPIsInterface.getInstance().RestAPIPurchase(productId, amount, _signature_data);
                    String price = String.valueOf(
                            TalvilinSDKPurchasedItems.GetInstance().GetAppGoodPrice(productId));
                    String pamrams = price + ";_;_;" + price + ";_;_;" + productId;
                    TalvilinStatistical.getInstance().statistical(
                            TalvilinStatistical.getInstance().Statistical_PaySucceed + ";_;_;" + pamrams);
                }

            } catch (RemoteException e) {
                TalvilinUtils.getInstance().Log("PHP Google充值验证回调 消费Google订单 失败 error:" +
                        e.toString());
                e.printStackTrace();
            }

        }//end if(token == null)

    }//mComsume

    //处理充值回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Only results from the purchase flow started in GooglePay_Buy are handled; any other
        // request code is logged and ignored.
        if(requestCode == 1001){
            
            // A result without data is dropped silently.
            if(data != null){
                TalvilinUtils.getInstance().Log("Google 充值回调 onActivityResult");
                //Google trade Data Object String
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                //Data Signature
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                // A cancelled or failed flow only logs the resultCode, and nothing is posted.
                if(resultCode == Activity.RESULT_OK){

                    try {
                        
                        // Malformed purchase JSON lands in the JSONException handler, so nothing
                        // is posted for that purchase.
                        JSONObject signature_dataJson = new JSONObject(purchaseData);

                        TalvilinSDKLanguage.GetInstance().Log("Google 充值回调 onActivityResult" +
                                " json:" + signature_dataJson.toString() );

                        String gameOrderID = signature_dataJson.getString("developerPayload");

                        // Posts the re-serialized purchase JSON together with its signature and
                        // the order ID taken from the developer payload.
                        TalvilinPHPAccess.getInstance().PostGoogleWalletDataToPHPServer(
                                signature_dataJson.toString(), dataSignature, gameOrderID);

                    } catch (JSONException e) {

                        TalvilinUtils.getInstance().Log("Google 充值回调 onActivityResult" +
                                " 异常：" + e.toString());
                        e.printStackTrace();

                    }
                    
                }else{
                    
                    TalvilinSDKLanguage.GetInstance().Log("Google 充值回调 onActivityResult" +
                            " resultCode == " + resultCode);
                    
                }//end if(resultCode == Activity.RESULT_OK)
                
            }//end if(data != null)
            
        }else{
            TalvilinSDKLanguage.GetInstance().Log("Google 充值回调 onActivityResult" +
                    " requestCode == " + requestCode);
        }//end if(requestCode == 1001)
                

    }//end public void onActivityResult(int requestCode, int resultCode, Intent data)

    public void PurchasedItems_GetPrice(String SKU){

        TalvilinUtils.getInstance().Log(
                "向Google查询商品信息 获取商品显示价格：" + SKU);

        // Queries the details of one SKU per call.
        ArrayList<String> skuList = new ArrayList<String>();// 用来存盛发过来的参数的ArrayList数组
        // SKU是发送过来的数据
        skuList.add(SKU);

        try {
            // 把skuList塞进一个bundle中
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            // 调用接口的方法,参数的意思分别是:api的版本号,包名, 商品类型, 要查询的商品id
            if(mService == null){
                TalvilinUtils.getInstance().Log(
                        "向Google查询商品信息 获取商品显示价格：" + "mService==null");
            }else{
                // getSkuDetails returns a bundle whose DETAILS_LIST holds one JSON string per
                // known SKU, each with "productId" and a localized, formatted "price" such as
                // "$0.99".
                Bundle skuDetails = mService.getSkuDetails(TalvilinConfig.SDK_Google_Wallet_API_Version,
                        mActivity.getPackageName(), TalvilinConfig.sDK_Google_Wallet_Type, querySkus);
                //查询出来的商品信息在key为DETAILS_LIST的列表里面
                int response = skuDetails.getInt("RESPONSE_CODE");//如果是0代表查询成功
                // Any non-zero response leaves the stored show price unchanged.
                if (response==0){
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                    for (String thisResponse:responseList ){
                        JSONObject object;
                        object = new JSONObject(thisResponse);
                        TalvilinUtils.getInstance().Log(
                                "向Google查询商品信息 获取商品显示价格回调：" +
                                        object.getString("productId") +
                                        "  价格：" +
                                        object.getString("price")
                        );
                        // Records the formatted price string as the display price for that
                        // product.
                        TalvilinSDKPurchasedItems.GetInstance().PutAppGoodShowPrice(
                                object.getString("productId"), object.getString("price"), true);

                    }
                }
            }


        } catch (RemoteException rex) {
            // Remote and JSON failures are only logged, so no price is stored.
            TalvilinUtils.getInstance().Log(
                    "调用PaymentArea_GetPaymentArea 异常" + rex.toString());

        } catch (JSONException jex) {
            TalvilinUtils.getInstance().Log(
                    "调用PaymentArea_GetPaymentArea 异常" + jex.toString());

        }

    }

    /**
     * Builds a numeric string by keeping only digits and dots from the trimmed input; an empty
     * trimmed input returns "".
     */
    private String getNumber(String val) {
        val = val.trim();
        String numberString = "";
        if (val == null || "".equals(val)) {
            return numberString;
        }

        // Each character is checked on its own. For example, "$1,299.00" gives "1299.00", because
        // the currency sign, the comma and any spaces are dropped.
        for(int idx=0; idx<val.length(); ++idx) {
            if(val.charAt(idx)>='0' && val.charAt(idx)<='9' ||
                    val.charAt(idx)=='.') {
                numberString += val.charAt(idx);
            }
        }

        return numberString;
    }

}//GooglePlayInterface
