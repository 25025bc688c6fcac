/*
 * Callback saying whether a connection attempt succeeded or failed with a PurchaseError.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;


public interface ConnectedCallback {
    void onSuccess();

    void onFail(PurchaseError error);
}
