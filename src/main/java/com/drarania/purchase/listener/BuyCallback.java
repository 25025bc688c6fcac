/*
 * Callback for one buy: the resulting PurchaseData on success, or a PurchaseError.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseData;

public interface BuyCallback {
    void onSuccess(PurchaseData purchaseData);

    void onFail(PurchaseError error);
}
