/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not on Maven Central.
 * Only the members the app calls. The stand-in store sells nothing and answers unpaid; only a
 * test may add products or approve a purchase, through BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's store, kept in memory: no products and no purchases until a test adds them.
 * Purchases are never approved unless a test calls approvePurchases(true).
 */
public final class BillingStandIn {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static boolean approve;

    private BillingStandIn() {
    }

    /** For tests: offers a product at a price. */
    public static synchronized void addProduct(String productId, String productType, String formattedPrice, long priceAmountMicros, String currencyCode) {
        products.put(productType + "/" + productId, new ProductDetails(productId, productType, productId, formattedPrice, priceAmountMicros, currencyCode));
    }

    /** For tests: whether the next billing flows end paid. */
    public static synchronized void approvePurchases(boolean approvePurchases) {
        approve = approvePurchases;
    }

    /** For tests: empties the store. */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        approve = false;
    }

    static synchronized ProductDetails findProduct(String productId, String productType) {
        return products.get(productType + "/" + productId);
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
            Purchase purchase = entry.getValue();
            ProductDetails details = products.get(productType + "/" + purchase.getProducts().get(0));
            if (details != null) {
                list.add(purchase);
            }
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        Purchase purchase = purchases.get(token);
        if (purchase == null) {
            return false;
        }
        purchase.acknowledged = true;
        return true;
    }

    static synchronized boolean consume(String token) {
        return purchases.remove(token) != null;
    }

    static synchronized Purchase completeFlow(ProductDetails details, BillingFlowParams params) {
        if (!approve) {
            return null;
        }
        if (params.subscriptionUpdateParams != null) {
            purchases.remove(params.subscriptionUpdateParams.oldPurchaseToken);
        }
        String token = UUID.randomUUID().toString();
        Purchase purchase = new Purchase("GPA." + token.substring(0, 8), details.getProductId(), token,
                System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, params.obfuscatedAccountId);
        purchases.put(token, purchase);
        return purchase;
    }
}
