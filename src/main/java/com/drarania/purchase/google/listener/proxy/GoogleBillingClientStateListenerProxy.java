/*
 * Wraps a BillingClientStateListener so both connection events are re-posted to the main looper
 * before the wrapped listener sees them.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hands the billing connection state to the client on the main thread.
 */
public class GoogleBillingClientStateListenerProxy implements BillingClientStateListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BillingClientStateListener listener;

    public GoogleBillingClientStateListenerProxy(BillingClientStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Both events go through one main-looper Handler, so they reach the wrapped listener in
        // the order they were posted.
        mainHandler.post(() -> listener.onBillingSetupFinished(billingResult));
    }

    @Override
    public void onBillingServiceDisconnected() {
        mainHandler.post(listener::onBillingServiceDisconnected);
    }
}
