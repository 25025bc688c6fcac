/*
 * Converts an owned-purchases query answer into the SDK's PurchaseData list and reports it on the
 * main thread, failing with the mapped error on any non-OK response code.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.drarania.purchase.google.GoogleDataHelper;
import com.drarania.purchase.google.GooglePurchaseError;
import com.drarania.purchase.listener.PurchaseDataListener;

import java.util.List;

/**
 * Turns Play's owned purchases into PurchaseData and answers on the main thread.
 */
public class GooglePurchaseDataListenerProxy implements PurchasesResponseListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchaseDataListener listener;

    public GooglePurchaseDataListenerProxy(PurchaseDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Posting keeps listener calls on the main looper; the billing result and list are
        // captured as they were passed in.
        mainHandler.post(() -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onFail(GooglePurchaseError.get(billingResult.getResponseCode()));
            } else {
                // The raw list goes straight to GoogleDataHelper.generate, so how a null or empty
                // list is handled rests on that helper.
                listener.onSuccess(GoogleDataHelper.generate(purchases));
            }
        });
    }
}
