/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not on Maven Central.
 * Only the members the app calls. The stand-in store sells nothing and answers unpaid; only a
 * test may add products or approve a purchase, through BillingStandIn.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public final boolean oneTimeProducts;

    PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
