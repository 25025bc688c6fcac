/*
 * Immutable snapshot of SDK settings built through the nested Builder: the builder collects values
 * with chained setters, build hands the builder to the constructor, and the constructor copies
 * each field once. Product lists default to empty and never end up null, because the list setters
 * ignore null. Flags default to false, and productionId and both listeners to null.
 * PurchaseManager.init and GoogleDispatcher.init read the lists to decide which ids are
 * subscriptions and which are consumables.
 */
package com.drarania.purchase;

import android.content.Context;

import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.PurchaseRestoredListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the purchase SDK is started with: the configured product ids by type, log and verify
 * switches, and the listeners for the store connection and for restored orders.
 */
public class PurchaseInitParameter {
    private final Context context;
    private final List<String> subscriptionProductList;
    private final List<String> entitledProductList;
    private final List<String> consumableProductList;
    private final boolean showLog;
    private final boolean debug;
    private final boolean customVerify;
    private final String productionId;
    private final PurchaseRestoredListener purchaseRestoredListener;
    private final ConnectedCallback connectedCallback;

    /**
     * Package-private, so code outside the package can only get an instance through Builder.build.
     */
    PurchaseInitParameter(Builder builder) {
        context = builder.context;
        // The builder's list objects are taken as they are, not copied again; the getters return
        // those same lists.
        subscriptionProductList = builder.subscriptionProductList;
        entitledProductList = builder.entitledProductList;
        consumableProductList = builder.consumableProductList;
        showLog = builder.showLog;
        debug = builder.debug;
        customVerify = builder.customVerify;
        productionId = builder.productionId;
        purchaseRestoredListener = builder.purchaseRestoredListener;
        connectedCallback = builder.connectedCallback;
    }

    public Context getContext() {
        return context;
    }

    public List<String> getSubscriptionProductList() {
        return subscriptionProductList;
    }

    public List<String> getEntitledProductList() {
        return entitledProductList;
    }

    public List<String> getConsumableProductList() {
        return consumableProductList;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCustomVerify() {
        return customVerify;
    }

    public String getProductionId() {
        return productionId;
    }

    public PurchaseRestoredListener getPurchaseRestoredListener() {
        return purchaseRestoredListener;
    }

    public ConnectedCallback getConnectedCallback() {
        return connectedCallback;
    }

    public static class Builder {
        private final Context context;
        /**
         * Start empty so a parameter built without a list setter still gives PurchaseManager.init
         * a list it can addAll from.
         */
        private List<String> subscriptionProductList = new ArrayList<>();
        private List<String> entitledProductList = new ArrayList<>();
        private List<String> consumableProductList = new ArrayList<>();
        private boolean showLog;
        private boolean debug;
        private boolean customVerify;
        private String productionId;
        private PurchaseRestoredListener purchaseRestoredListener;
        private ConnectedCallback connectedCallback;

        public Builder(Context context) {
            // Keeps the application context when there is one, else the given context; a null
            // context throws NullPointerException here.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the SDK; null keeps
         * the current list, and a second call replaces the first rather than adding to it.
         */
        public Builder setSubscriptionProductList(List<String> list) {
            if (list != null) {
                subscriptionProductList = new ArrayList<>(list);
            }
            return this;
        }

        public Builder setEntitledProductList(List<String> list) {
            if (list != null) {
                entitledProductList = new ArrayList<>(list);
            }
            return this;
        }

        public Builder setConsumableProductList(List<String> list) {
            if (list != null) {
                consumableProductList = new ArrayList<>(list);
            }
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomVerify(boolean customVerify) {
            this.customVerify = customVerify;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setPurchaseRestoredListener(PurchaseRestoredListener listener) {
            this.purchaseRestoredListener = listener;
            return this;
        }

        public Builder setConnectedCallback(ConnectedCallback callback) {
            this.connectedCallback = callback;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new parameter, and parameters built
         * before a later list setter keep the list they had.
         */
        public PurchaseInitParameter build() {
            return new PurchaseInitParameter(this);
        }
    }
}
