package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Google Play Store's billing service: an in-memory store of the products the caller
// lists. Tests and the start register it as the service bound for com.android.vending; nothing is paid
// unless their own call to pay() says so.
public class PlayStoreStandIn extends IInAppBillingService.Stub
{
	/** Action of the purchase screen intent inside BUY_INTENT; the product id is under "productId". */
	public static final String ACTION_PURCHASE = "com.android.vending.stub.PURCHASE";

	private final Context context;
	private final Map<String, String> prices = new LinkedHashMap<String, String>();
	// productId -> developerPayload of the last getBuyIntent for it
	private final Map<String, String> payloads = new HashMap<String, String>();
	// purchaseToken -> {purchase data, signature}
	private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
	private int purchaseCount = 0;

	public PlayStoreStandIn(Context context)
	{
		this.context = context;
	}

	public synchronized void addProduct(String productId, String price)
	{
		prices.put(productId, price);
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> details = new ArrayList<String>();
		// Each detail carries only productId and price, fewer fields than Play returns.
		for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST"))
		{
			if (prices.containsKey(productId))
			{
				details.add(json("productId", productId, "price", prices.get(productId)));
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle bundle = new Bundle();
		// An already owned product still gets a new buy intent here, where Play answers with an
		// error code instead.
		if (!prices.containsKey(sku))
		{
			bundle.putInt("RESPONSE_CODE", 4);
			return bundle;
		}
		payloads.put(sku, developerPayload);
		Intent purchase = new Intent(ACTION_PURCHASE).putExtra("productId", sku);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	/** The player pays for productId: returns the purchase screen's result data and the item is owned. */
	public synchronized Intent pay(String productId)
	{
		purchaseCount++;
		String token = "token-" + purchaseCount;
		String data = json("orderId", "order-" + purchaseCount, "productId", productId,
				"purchaseToken", token, "developerPayload", payloads.get(productId));
		String signature = sign(data);
		owned.put(token, new String[] { data, signature });
		return new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> dataList = new ArrayList<String>();
		ArrayList<String> signatureList = new ArrayList<String>();
		// Type and continuationToken are ignored here, so every owned purchase comes back in one
		// page whatever type was asked. Play filters by type and can page with a continuation
		// token.
		for (String[] purchase : owned.values())
		{
			dataList.add(purchase[0]);
			signatureList.add(purchase[1]);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}

	// A JSON object of the given name/value pairs.
	private static String json(String... namesAndValues)
	{
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < namesAndValues.length; i += 2)
			{
				object.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object.toString();
	}

	// The stand-in's signature: base64 SHA-256 of the purchase data (no signing key here).
	private static String sign(String data)
	{
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
