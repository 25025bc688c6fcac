/*
 * Thin forwarder: each method passes its arguments unchanged to the one GoogleClient it owns, and
 * only init does work of its own first, resetting the shared consumable id list from the init
 * parameter.
 */
package com.drarania.purchase.google;

import com.android.billingclient.api.ProductDetails;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseInitParameter;
import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.FinishOrderListener;
import com.drarania.purchase.listener.ProductDataListener;
import com.drarania.purchase.listener.PurchaseDataListener;

/**
 * The public door to the Google Play client of the purchase SDK.
 */
public class GoogleDispatcher {
    /**
     * Created with the dispatcher, so every call on this dispatcher reaches the same client.
     */
    private final GoogleClient client = new GoogleClient();

    public void init(PurchaseInitParameter initParameter, ConnectedCallback connectedCallback) {
        // Cleared before refilling so the list holds exactly the parameter's consumable ids,
        // without leftovers from an earlier dispatcher.
        GoogleDataHelper.consumableProducts.clear();
        if (initParameter.getConsumableProductList() != null) {
            GoogleDataHelper.consumableProducts.addAll(initParameter.getConsumableProductList());
        }
        // Filled before client.init runs, so any product converted from then on sees the current
        // consumable ids.
        client.init(initParameter, connectedCallback);
    }

    public void queryProduct(String productType, java.util.List<String> productIdList, ProductDataListener listener) {
        client.queryProduct(productType, productIdList, listener);
    }

    public void queryPurchases(String productType, PurchaseDataListener listener) {
        client.queryPurchases(productType, listener);
    }

    public void buy(PurchaseDispatcher.BuyParams buyParams, ProductDetails productDetails, GoogleBuyParams.GoogleBuyCallback callback) {
        client.buy(buyParams, productDetails, callback);
    }

    public void acknowledgePurchase(String token, FinishOrderListener listener) {
        client.acknowledgePurchase(token, listener);
    }

    public void consumeAsync(String token, FinishOrderListener listener) {
        client.consumeAsync(token, listener);
    }
}
