/*
 * Process-wide singleton fan-out: onSuccess hands one PurchaseData to each registered
 * PurchaseCallback in registration order.
 */
package com.drarania.purchase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every registered observer about each paid purchase.
 */
public class PurchaseCallbackManager {
    private static final PurchaseCallbackManager INSTANCE = new PurchaseCallbackManager();

    /**
     * Copy-on-write list: a callback added or removed while onSuccess is looping does not change
     * the current pass, and a callback added twice is called twice.
     */
    private final List<PurchaseCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface PurchaseCallback {
        void onSuccess(PurchaseData purchaseData);
    }

    public static PurchaseCallbackManager get() {
        return INSTANCE;
    }

    public void addCallback(PurchaseCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(PurchaseCallback callback) {
        callbacks.remove(callback);
    }

    public void onSuccess(PurchaseData purchaseData) {
        for (PurchaseCallback callback : callbacks) {
            callback.onSuccess(purchaseData);
        }
    }
}
