/*
 * Callback for one acknowledge: success with no value, or a PurchaseError.
 */
package com.drarania.purchase.google.listener;

import com.drarania.purchase.PurchaseError;

public interface GoogleAcknowledgePurchaseListener {
    void onSuccess();

    void onFail(PurchaseError purchaseError);
}
