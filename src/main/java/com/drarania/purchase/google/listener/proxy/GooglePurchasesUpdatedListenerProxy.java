/*
 * Relays purchase updates unchanged to a wrapped billing listener and only moves the call onto the
 * main thread; unlike the other proxies, it does no response-code check or conversion.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Hands purchase updates to the client on the main thread.
 */
public class GooglePurchasesUpdatedListenerProxy implements PurchasesUpdatedListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public GooglePurchasesUpdatedListenerProxy(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The receiver gets the same BillingResult and purchase list, error codes included, so it
        // must check the code itself.
        mainHandler.post(() -> listener.onPurchasesUpdated(billingResult, purchases));
    }
}
