/*
 * Adapts Play's acknowledge callback to a GoogleAcknowledgePurchaseListener: the result is posted
 * to the main looper and there turned into onSuccess or onFail.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.drarania.purchase.google.GooglePurchaseError;
import com.drarania.purchase.google.listener.GoogleAcknowledgePurchaseListener;

/**
 * Answers an acknowledge on the main thread.
 */
public class GoogleAcknowledgePurchaseListenerProxy implements AcknowledgePurchaseResponseListener {
    /**
     * Bound to the main looper at construction, so the proxy can be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GoogleAcknowledgePurchaseListener listener;

    public GoogleAcknowledgePurchaseListenerProxy(GoogleAcknowledgePurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Posting means the listener always runs later, never inside this call, even when Play
        // calls it on the main thread.
        mainHandler.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onSuccess();
            } else {
                // Any non-OK code goes through GooglePurchaseError, e.g. 8 becomes ITEM_NOT_OWNED.
                listener.onFail(GooglePurchaseError.get(billingResult.getResponseCode()));
            }
        });
    }
}
