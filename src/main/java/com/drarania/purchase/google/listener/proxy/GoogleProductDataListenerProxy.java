/*
 * Converts a product-details query answer into the SDK's ProductData list and delivers it on the
 * main thread. A non-OK response code goes to onFail through GooglePurchaseError.get; otherwise
 * each ProductDetails is mapped by GoogleDataHelper.generate in the order it was returned.
 */
package com.drarania.purchase.google.listener.proxy;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.google.GoogleDataHelper;
import com.drarania.purchase.google.GooglePurchaseError;
import com.drarania.purchase.listener.ProductDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns Play's product details into ProductData and answers on the main thread.
 */
public class GoogleProductDataListenerProxy implements ProductDetailsResponseListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProductDataListener listener;

    public GoogleProductDataListenerProxy(ProductDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        mainHandler.post(() -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onFail(GooglePurchaseError.get(billingResult.getResponseCode()));
                // Returning here ensures a failed query never also reports success.
                return;
            }
            List<ProductData> list = new ArrayList<>();
            // A null result or null details list gives an empty list passed to onSuccess, not a
            // failure; for example, an OK answer with no matching products calls onSuccess with
            // zero items.
            if (result != null && result.getProductDetailsList() != null) {
                for (ProductDetails details : result.getProductDetailsList()) {
                    list.add(GoogleDataHelper.generate(details));
                }
            }
            listener.onSuccess(list);
        });
    }
}
