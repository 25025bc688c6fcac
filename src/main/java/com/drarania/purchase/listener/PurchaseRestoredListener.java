package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseData;

/**
 * Told of each paid order found again in the store's history (an entitlement or subscription
 * bought earlier).
 */
public interface PurchaseRestoredListener {
    void onRestored(PurchaseData purchaseData);
}
