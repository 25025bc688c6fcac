/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which is not on Maven Central.
 * Only the members the app calls. The stand-in store sells nothing and answers unpaid; only a
 * test may add products or approve a purchase, through BillingStandIn.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play Billing, which binds to the Play Store service, build() here yields a StandInClient
 * that answers from BillingStandIn's in-memory store, posting every callback to the main looper.
 */
public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;
        private boolean autoServiceReconnection;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            this.autoServiceReconnection = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike Play Billing, which throws when enablePendingPurchases was not called, build()
         * checks only the context and listener; the pending-purchase and auto-reconnection
         * settings are kept but never read.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StandInClient(listener);
        }
    }

    /**
     * Talks to BillingStandIn's store instead of Google Play. Answers arrive on the main thread,
     * as Play's do.
     */
    static final class StandInClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private boolean ready;

        StandInClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // The connection succeeds at once with OK, and isReady turns true before the posted
            // callback runs; the query methods below never check it, whereas Play answers
            // SERVICE_DISCONNECTED when not connected.
            ready = true;
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            List<ProductDetails> found = new ArrayList<>();
            List<QueryProductDetailsParams.Product> unfetched = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = BillingStandIn.findProduct(product.getProductId(), product.getProductType());
                if (details != null) {
                    found.add(details);
                } else {
                    unfetched.add(product);
                }
            }
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found, unfetched)));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            List<Purchase> owned = BillingStandIn.ownedPurchases(params.getProductType());
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            boolean known = BillingStandIn.acknowledge(params.getPurchaseToken());
            main.post(() -> listener.onAcknowledgePurchaseResponse(known ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token")));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            boolean known = BillingStandIn.consume(params.getPurchaseToken());
            main.post(() -> listener.onConsumeResponse(known ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token"), params.getPurchaseToken()));
        }

        /**
         * The flow ends unpaid (USER_CANCELED) unless a test approved purchases.
         */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The activity and offer token are ignored and no purchase screen is shown; the
            // returned result is OK even when the posted update reports USER_CANCELED.
            if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
                return result(BillingResponseCode.DEVELOPER_ERROR, "No product details");
            }
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            Purchase purchase = BillingStandIn.completeFlow(details, params);
            if (purchase == null) {
                main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            } else {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
            }
            return result(BillingResponseCode.OK, "");
        }
    }
}
