/*
 * Holder for one buy in flight: the product id it is for and the GoogleBuyCallback its outcome is
 * relayed to as success, pending or failure.
 */
package com.drarania.purchase.google;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;

/**
 * One buy waiting for Play's purchase update, with the callback its outcome goes to.
 */
public class GoogleBuyParams {
    private final String productId;
    private final GoogleBuyCallback callback;

    public interface GoogleBuyCallback {
        void onSuccess(PurchaseData purchaseData);

        void onPending(PurchaseData purchaseData);

        void onFail(PurchaseError error);
    }

    public GoogleBuyParams(String productId, GoogleBuyCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Each callback method checks for null, so a GoogleBuyParams built without a callback drops
     * outcomes instead of throwing.
     */
    public void callbackSuccess(PurchaseData purchaseData) {
        if (callback != null) {
            callback.onSuccess(purchaseData);
        }
    }

    public void callbackPending(PurchaseData purchaseData) {
        if (callback != null) {
            callback.onPending(purchaseData);
        }
    }

    public void callbackFail(PurchaseError error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
