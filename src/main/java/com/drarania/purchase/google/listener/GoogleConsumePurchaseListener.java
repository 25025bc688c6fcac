/*
 * Callback for one consume: the consumed token on success, or a PurchaseError.
 */
package com.drarania.purchase.google.listener;

import com.drarania.purchase.PurchaseError;

public interface GoogleConsumePurchaseListener {
    void onSuccess(String consumeToken);

    void onFail(PurchaseError purchaseError);
}
