/*
 * BuyParams is a chained builder for one buy request: the activity and product id are fixed at
 * construction, and the other fields stay null until set.
 */
package com.drarania.purchase;

import android.app.Activity;

import com.drarania.purchase.listener.BuyCallback;

/**
 * Holds what one buy needs; PurchaseManager.buy hands it to the store client.
 */
public class PurchaseDispatcher {

    public static class BuyParams {
        private final Activity activity;
        private final String productId;
        private String oldProductId;
        private String innerOrderId;
        /**
         * With no callback set, PurchaseManager.buy still runs the buy but nobody hears its
         * outcome.
         */
        private BuyCallback buyCallback;

        public BuyParams(Activity activity, String productId) {
            this.activity = activity;
            this.productId = productId;
        }

        /**
         * Each setter returns this so calls chain, e.g. new BuyParams(activity,
         * id).setBuyCallback(cb).setInnerOrderId(orderId).
         */
        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        /**
         * The subscription the user owns now; buying another one replaces it.
         */
        public BuyParams setOldProductId(String oldProductId) {
            this.oldProductId = oldProductId;
            return this;
        }

        public BuyParams setInnerOrderId(String innerOrderId) {
            this.innerOrderId = innerOrderId;
            return this;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getProductId() {
            return productId;
        }

        public String getOldProductId() {
            return oldProductId;
        }

        public String getInnerOrderId() {
            return innerOrderId;
        }

        public BuyCallback getBuyCallback() {
            return buyCallback;
        }
    }
}
