/*
 * Callback for finishing an order: the order's token on success, otherwise a PurchaseError.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;


public interface FinishOrderListener {
    void onSuccess(String token);

    void onFail(PurchaseError error);
}
