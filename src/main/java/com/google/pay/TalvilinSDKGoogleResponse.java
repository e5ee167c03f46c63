/*
 * Turns a Google Play billing response code into an English message and shows it as a long toast
 * on the given activity. The toast is posted to that activity's UI thread, so callers on any
 * thread can use it. GetInstance hands out one shared instance, which holds no state.
 */
package com.google.pay;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the player what a failed Google Play billing response code means.
 */
public class TalvilinSDKGoogleResponse {

    private static TalvilinSDKGoogleResponse instance = null;

    /**
     * The instance is created on the first call without locking, and every later call returns that
     * same object.
     */
    public static TalvilinSDKGoogleResponse GetInstance() {
        if (instance == null) {
            instance = new TalvilinSDKGoogleResponse();
        }
        return instance;
    }

    public void showResponse(final Activity activity, int response) {
        // Final so the anonymous Runnable below can capture it, and each branch assigns it exactly
        // once.
        final String msg;
        switch (response) {
            case 1: // BILLING_RESPONSE_RESULT_USER_CANCELED
                msg = "Purchase canceled.";
                break;
            case 2: // BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE
                msg = "Google Play service is unavailable, please check your network.";
                break;
            case 3: // BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                msg = "Google Play billing is unavailable on this device.";
                break;
            case 4: // BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE
                msg = "This item is not available for purchase.";
                break;
            case 5: // BILLING_RESPONSE_RESULT_DEVELOPER_ERROR
                msg = "Purchase failed: invalid request.";
                break;
            case 6: // BILLING_RESPONSE_RESULT_ERROR
                msg = "Purchase failed, please try again later.";
                break;
            case 7: // BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                msg = "You already own this item.";
                break;
            case 8: // BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED
                msg = "You do not own this item.";
                break;
            // Any other code, including 0 and negative values, still gets a message with the raw
            // number, e.g. 9 gives "Purchase failed (9).".
            default:
                msg = "Purchase failed (" + response + ").";
                break;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
