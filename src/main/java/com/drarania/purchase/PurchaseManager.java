/*
 * Static facade over one GoogleDispatcher created by the first init; each entry point that talks
 * to the store reads that dispatcher once and fails its listener while it is still null. On a
 * successful connection init fetches all configured products and both kinds of purchases before
 * telling the app's connected callback. Two shared lists steer typing: subscriptionProducts picks
 * SUBS or INAPP when buy must fetch an unknown product, and GoogleDataHelper.consumableProducts
 * marks in-app products as consumable; addProducts extends both. buy prefers the cached
 * ProductData and otherwise fetches it first, while queryAllPurchases chains the in-app and
 * subscription queries.
 */
package com.drarania.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.drarania.purchase.google.GoogleBuyParams;
import com.drarania.purchase.google.GoogleDispatcher;
import com.drarania.purchase.listener.BuyCallback;
import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.FinishOrderListener;
import com.drarania.purchase.listener.ProductDataListener;
import com.drarania.purchase.listener.PurchaseDataListener;
import com.drarania.purchase.restore.PurchaseRestoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the purchase SDK: connects to the store, fetches the configured products,
 * restores earlier orders, and runs buys and order queries. Calls before init fail with -1.
 */
public class PurchaseManager {
    private static final String TAG = "Purchase_Manager";

    /**
     * Volatile and read into a local once per call, so each method works with one client even if
     * init runs on another thread; null means not initialised.
     */
    private static volatile GoogleDispatcher dispatcher;
    private static PurchaseInitParameter initParameter;
    /**
     * Ids bought as Play SUBS; filled by init from the parameter and by addProducts, and read by
     * storeType.
     */
    private static final List<String> subscriptionProducts = new ArrayList<>();

    public static synchronized void init(PurchaseInitParameter parameter) {
        // Only the first init takes effect; later calls, even with another parameter, just log and
        // change nothing.
        if (dispatcher != null) {
            PurchaseLogUtil.log(TAG, "already init");
            return;
        }
        initParameter = parameter;
        // Set first so the logs of the steps below already follow the parameter's log switch.
        PurchaseLogUtil.showLog = parameter.isShowLog();
        subscriptionProducts.addAll(parameter.getSubscriptionProductList());
        PurchaseRestoreManager.get().init(parameter);
        GoogleDispatcher client = new GoogleDispatcher();
        // Published before the connection starts, so from here on the other entry points no longer
        // fail with -1, even while connecting.
        dispatcher = client;
        client.init(parameter, new ConnectedCallback() {
            @Override
            public void onSuccess() {
                // Entitled and consumable ids are both Play INAPP products and go out in one
                // query.
                List<String> inApp = new ArrayList<>(parameter.getEntitledProductList());
                inApp.addAll(parameter.getConsumableProductList());
                // Null listeners mean no caller waits on these four queries, and the connected
                // callback below is called once these four calls have been made.
                client.queryProduct(BillingClient.ProductType.SUBS, parameter.getSubscriptionProductList(), null);
                client.queryProduct(BillingClient.ProductType.INAPP, inApp, null);
                // Paid orders of earlier sessions reach the restored listener through this query.
                client.queryPurchases(BillingClient.ProductType.INAPP, null);
                client.queryPurchases(BillingClient.ProductType.SUBS, null);
                if (parameter.getConnectedCallback() != null) {
                    parameter.getConnectedCallback().onSuccess();
                }
            }

            @Override
            public void onFail(PurchaseError error) {
                // On a failed connection only the app's connected callback hears of it, and only
                // if one was set.
                if (parameter.getConnectedCallback() != null) {
                    parameter.getConnectedCallback().onFail(error);
                }
            }
        });
    }

    private static PurchaseError notInit() {
        return new PurchaseError(-1, "purchase sdk has not init");
    }

    private static String storeType(String productId) {
        // Example: with subscriptionProducts holding "vip_month", "vip_month" maps to SUBS, while
        // "coins_100" or any never-listed id maps to INAPP.
        return subscriptionProducts.contains(productId) ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
    }

    public static Map<String, ProductData> getAllProductData() {
        return ProductDataManager.get().getAllProductData();
    }

    public static ProductData getProductData(String productId) {
        return ProductDataManager.get().getProductData(productId);
    }

    public static void addProducts(ProductData.ProductType productType, List<String> productIds, ProductDataListener listener) {
        GoogleDispatcher client = dispatcher;
        if (client == null) {
            if (listener != null) {
                listener.onFail(notInit());
            }
            return;
        }
        // The type is recorded before querying, so storeType and GoogleDataHelper already see it
        // when results come back; ENTITLED needs nothing recorded, since in-app ids not in the
        // consumable list become ENTITLED.
        if (productType == ProductData.ProductType.SUBSCRIPTION) {
            subscriptionProducts.addAll(productIds);
            client.queryProduct(BillingClient.ProductType.SUBS, productIds, listener);
        } else {
            if (productType == ProductData.ProductType.CONSUMABLE) {
                com.drarania.purchase.google.GoogleDataHelper.consumableProducts.addAll(productIds);
            }
            client.queryProduct(BillingClient.ProductType.INAPP, productIds, listener);
        }
    }

    /**
     * Fetches the product first when it is not cached; a product the store does not know fails
     * with 200.
     */
    public static void buy(PurchaseDispatcher.BuyParams buyParams) {
        GoogleDispatcher client = dispatcher;
        BuyCallback buyCallback = buyParams.getBuyCallback();
        if (client == null) {
            if (buyCallback != null) {
                buyCallback.onFail(notInit());
            }
            return;
        }
        GoogleBuyParams.GoogleBuyCallback callback = new GoogleBuyParams.GoogleBuyCallback() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                if (buyCallback != null) {
                    buyCallback.onSuccess(purchaseData);
                }
            }

            @Override
            public void onPending(PurchaseData purchaseData) {
                // A pending buy is only logged; the app's BuyCallback is not called for it.
                PurchaseLogUtil.log(TAG, "buy pending: " + purchaseData);
            }

            @Override
            public void onFail(PurchaseError error) {
                if (buyCallback != null) {
                    buyCallback.onFail(error);
                }
            }
        };
        ProductData productData = getProductData(buyParams.getProductId());
        if (productData != null) {
            // The cast holds because GoogleDataHelper stores the Play ProductDetails as
            // sourceData.
            client.buy(buyParams, (ProductDetails) productData.getSourceData(), callback);
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(buyParams.getProductId());
        // Not cached: fetch just this id with the type storeType picks, then buy with the first
        // product returned.
        client.queryProduct(storeType(buyParams.getProductId()), ids, new ProductDataListener() {
            @Override
            public void onSuccess(List<ProductData> productDataList) {
                if (productDataList.isEmpty()) {
                    // Play returned no product for the id, so the buy fails with code 200 and
                    // never reaches the store.
                    callback.onFail(com.drarania.purchase.google.GooglePurchaseError.get(200));
                } else {
                    client.buy(buyParams, (ProductDetails) productDataList.get(0).getSourceData(), callback);
                }
            }

            @Override
            public void onFail(PurchaseError error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * In-app orders first, then subscriptions, answered together.
     */
    public static void queryAllPurchases(PurchaseDataListener listener) {
        GoogleDispatcher client = dispatcher;
        if (client == null) {
            if (listener != null) {
                listener.onFail(notInit());
            }
            return;
        }
        // The SUBS query starts only after INAPP succeeds; a failure at either step reports that
        // error and drops what was already fetched. Example: 2 in-app and 1 subscription order
        // give one list of 3.
        client.queryPurchases(BillingClient.ProductType.INAPP, new PurchaseDataListener() {
            @Override
            public void onSuccess(List<PurchaseData> inAppList) {
                client.queryPurchases(BillingClient.ProductType.SUBS, new PurchaseDataListener() {
                    @Override
                    public void onSuccess(List<PurchaseData> subsList) {
                        List<PurchaseData> all = new ArrayList<>(inAppList);
                        all.addAll(subsList);
                        if (listener != null) {
                            listener.onSuccess(all);
                        }
                    }

                    @Override
                    public void onFail(PurchaseError error) {
                        if (listener != null) {
                            listener.onFail(error);
                        }
                    }
                });
            }

            @Override
            public void onFail(PurchaseError error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }

    /**
     * With custom verify on, the app finishes each order itself: "consumable" consumes the
     * token, any other type acknowledges it.
     */
    public static void finishOrder(String type, String token, FinishOrderListener listener) {
        GoogleDispatcher client = dispatcher;
        if (client == null) {
            if (listener != null) {
                listener.onFail(notInit());
            }
            return;
        }
        // Constant-first equals, so a null type does not throw and falls through to acknowledge.
        if ("consumable".equals(type)) {
            client.consumeAsync(token, listener);
        } else {
            client.acknowledgePurchase(token, listener);
        }
    }

    /**
     * Null until the first init.
     */
    public static PurchaseInitParameter getInitParameter() {
        return initParameter;
    }
}
