/*
 * Adapts a Play Billing consume callback to the SDK's GoogleConsumePurchaseListener, posting to
 * the main looper so the listener runs on the UI thread; an OK response passes the consumed token
 * on, and any other code becomes an error through GooglePurchaseError.get.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.drarania.purchase.google.GooglePurchaseError;
import com.drarania.purchase.google.listener.GoogleConsumePurchaseListener;

/**
 * Answers a consume on the main thread.
 */
public class GoogleConsumePurchaseListenerProxy implements ConsumeResponseListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GoogleConsumePurchaseListener listener;

    public GoogleConsumePurchaseListenerProxy(GoogleConsumePurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The call is posted rather than made directly so the listener runs on the main thread
        // whatever thread this callback arrives on.
        mainHandler.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onSuccess(purchaseToken);
            } else {
                listener.onFail(GooglePurchaseError.get(billingResult.getResponseCode()));
            }
        });
    }
}
