// Stand-in for the channel SDK com.quicksdk, which no registry serves: a plain local replacement
// written from QuickSdkManager's calls, not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Takes the order and answers unpaid: there is no billing behind the stand-in.
 */
public class Payment {

    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(QuickSDK.TAG, "pay " + order + " | " + role);
        // Reports every order as failed at once, unlike the real SDK, whose pay starts a payment.
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "no billing in the stand-in", "");
    }
}
