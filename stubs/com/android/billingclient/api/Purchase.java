/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not on Maven Central.
 * Only the members the app calls. The stand-in store sells nothing and answers unpaid; only a
 * test may add products or approve a purchase, through BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private final String obfuscatedAccountId;
    /**
     * The field is package-private and not final, so other code in this package can change it
     * after construction; Play Billing's Purchase reads it from fixed JSON.
     */
    boolean acknowledged;

    Purchase(String orderId, String productId, String purchaseToken, long purchaseTime, int purchaseState, String obfuscatedAccountId) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * This JSON is assembled from the fields, unlike Play Billing, which returns the string Google
     * Play sent.
     */
    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken
                + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":" + purchaseState + ",\"acknowledged\":" + acknowledged + "}";
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
