/*
 * Wraps a Play Billing client: it connects during construction, reconnects after failures and
 * routes each purchase result back to the caller that started it. buy pushes a BuyParams onto a
 * stack and launches the billing flow; later, onPurchasesUpdated or callbackFail pops the newest
 * entry and reports either a success or a mapped Error to its callback. Setup and disconnect
 * callbacks are reposted to a main-thread Handler, which also runs the delayed reconnects, so
 * billingConnectionCode, retryCount and lastConnectionTime are updated on the main thread there.
 * In-app purchases are reported after their acknowledgement finishes; subscriptions are reported
 * right away.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Stack;

public class Client implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Last in, first out: each result or failure pops the most recent buy that is still waiting.
     */
    private final Stack<BuyParams> buyParamsStack;
    private final BillingClient billingClient;
    /**
     * Maps billing response codes to Error values; a code not put here becomes Error.createUnknown
     * at lookup time.
     */
    private final SparseArray<Error> errorCodeSparseArray;

    /**
     * Starting value before any setup result. It is replaced by each setup response code and set
     * to -999 after a disconnect, so only a setup code of 0 makes isConnectionSuccess true.
     */
    private int billingConnectionCode = -1000;

    private ConnectedCallback connectedCallback;
    /**
     * Main-looper handler: billing callbacks are posted here, and a CONNECTION message restarts
     * the connection after its delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION) {
                // reconnect on the main thread
                billingClient.startConnection(Client.this);
            }
        }
    };

    /**
     * Incremented in each disconnect log line and reset to 0 on any setup result; it is used only
     * in that log.
     */
    private int retryCount = 0;
    private static final int CONNECTION = 1;

    public Client(Context context, ConnectedCallback connectedCallback) {
        this.connectedCallback = connectedCallback;
        buyParamsStack = new Stack<>();
        errorCodeSparseArray = new SparseArray<>();

        // map billing response codes to errors
        errorCodeSparseArray.put(Error.SERVICE_TIMEOUT.getCode(), Error.SERVICE_TIMEOUT);
        errorCodeSparseArray.put(Error.FEATURE_NOT_SUPPORTED.getCode(), Error.FEATURE_NOT_SUPPORTED);
        errorCodeSparseArray.put(Error.SERVICE_DISCONNECTED.getCode(), Error.SERVICE_DISCONNECTED);
        errorCodeSparseArray.put(Error.USER_CANCELED.getCode(), Error.USER_CANCELED);
        errorCodeSparseArray.put(Error.SERVICE_UNAVAILABLE.getCode(), Error.SERVICE_UNAVAILABLE);
        errorCodeSparseArray.put(Error.BILLING_UNAVAILABLE.getCode(), Error.BILLING_UNAVAILABLE);
        errorCodeSparseArray.put(Error.ITEM_UNAVAILABLE.getCode(), Error.ITEM_UNAVAILABLE);
        errorCodeSparseArray.put(Error.DEVELOPER_ERROR.getCode(), Error.DEVELOPER_ERROR);
        errorCodeSparseArray.put(Error.ERROR.getCode(), Error.ERROR);
        errorCodeSparseArray.put(Error.ITEM_ALREADY_OWNED.getCode(), Error.ITEM_ALREADY_OWNED);
        errorCodeSparseArray.put(Error.ITEM_NOT_OWNED.getCode(), Error.ITEM_NOT_OWNED);

        // Checked before the billing client is built, because newBuilder needs the context.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The result arrives later through onBillingSetupFinished or onBillingServiceDisconnected.
        this.billingClient.startConnection(this);
    }


    public interface AcknowledgeCallback {

        void onResult(BillingResult billingResult);
    }


    /**
     * Looks up the Error for the code (a code missing from the array goes through
     * Error.createUnknown), then pops the newest pending buy and fails it. With no pending buy,
     * the error is dropped.
     */
    private void callbackFail(int errorCode) {
        Error error = errorCodeSparseArray.get(errorCode);
        if (error == null) {
            error = Error.createUnknown(errorCode);
        }
        if (!buyParamsStack.isEmpty()) {
            BuyParams buyParams = buyParamsStack.pop();
            buyParams.callbackFail(error);
        }
    }


    public void acknowledgePurchase(final String token) {
        this.acknowledgePurchase(token, null);
    }

    /**
     * Throws on a null token. The response is always logged, and the optional callback gets the
     * billing result whatever its code.
     */
    public void acknowledgePurchase(final String token, @Nullable final AcknowledgeCallback acknowledgeCallback) {
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull final BillingResult billingResult) {
                PurchaseManager.log("onAcknowledgePurchaseResponse code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                if (acknowledgeCallback != null) {
                    acknowledgeCallback.onResult(billingResult);
                }
            }
        });
    }

    public void buy(final Activity activity, @NonNull final SkuDetails skuDetails, @NonNull final BillingFlowParams billingFlowParams, @NonNull final BuyCallback buyCallback) {
        BuyParams buyParams = new BuyParams(skuDetails, buyCallback);
        // Pushed before launching so that a failure from launchBillingFlow can be matched back to
        // this callback.
        buyParamsStack.push(buyParams);
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        PurchaseManager.log("send buy code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        // a failed launch never reaches onPurchasesUpdated, so report the failure here
        if (billingResult.getResponseCode() != 0 && !buyParamsStack.isEmpty()) {
            callbackFail(billingResult.getResponseCode());
        }
    }


    /**
     * Throws on a null token; otherwise consumption goes straight to the billing client, which
     * calls the listener with the result.
     */
    public void consumeAsync(final String token, @NonNull ConsumeResponseListener consumeResponseListener) {
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    @Override
    public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
        // hop to the main thread
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Every setup result, successful or not, resets the retry counter.
                retryCount = 0;
                PurchaseManager.log("connect to google play success onBillingSetupFinished:" + billingResult.getResponseCode());
                billingConnectionCode = billingResult.getResponseCode();
                if (billingConnectionCode == 0) {
                    long connectionSuccessTime = System.currentTimeMillis();
                    // Limits onSuccess to once per 10 seconds. For example, a success at time T
                    // fires; another 4000 ms later is skipped and lastConnectionTime stays T. The
                    // first success always passes because lastConnectionTime starts at 0.
                    if ((connectionSuccessTime - lastConnectionTime) > 1000 * 10) {
                        connectedCallback.onSuccess();
                        lastConnectionTime = connectionSuccessTime;
                    }
                } else {
                    // Failed setup codes go through the same mapping used for purchase errors.
                    Error error = errorCodeSparseArray.get(billingConnectionCode);
                    if (error == null) {
                        error = Error.createUnknown(billingConnectionCode);
                    }
                    connectedCallback.onFail(error);
                    // retry in two minutes unless billing is unavailable on this device
                    if (billingConnectionCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        // A failed setup waits two minutes, compared with 30 seconds after a
                        // disconnect.
                        retryConnection(1000 * 60 * 2);
                    }
                }
            }
        };
        handler.post(runnable);

    }

    private void retryConnection() {
        retryConnection(1000 * 30);
    }

    private void retryConnection(int time) {
        // Removing any pending CONNECTION first keeps at most one reconnect scheduled; a newer
        // call replaces the older delay.
        handler.removeMessages(CONNECTION);
        handler.sendEmptyMessageDelayed(CONNECTION, time);
    }

    private long lastConnectionTime;

    @Override
    public void onBillingServiceDisconnected() {
        // hop to the main thread
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PurchaseManager.log("onBillingServiceDisconnected try retry :" + (retryCount++));
                // Reports the code from before the disconnect, then marks the state as
                // disconnected so isConnectionSuccess turns false.
                connectedCallback.onFail(Error.create(billingConnectionCode, "disconnected"));
                retryConnection();
                billingConnectionCode = -999;
            }
        };
        handler.post(runnable);
    }

    @Override
    public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
        PurchaseManager.log("onPurchasesUpdated code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        int code = billingResult.getResponseCode();
        // Only OK results are matched to a pending buy; every other code fails the newest pending
        // buy through callbackFail.
        if (code == BillingClient.BillingResponseCode.OK) {
            // An OK result with no purchases returns without popping, so the pending buy stays on
            // the stack.
            if (purchases == null || purchases.size() == 0) {
                return;
            }
            if (buyParamsStack.isEmpty()) {
                return;
            }
            // Popped before matching, so if no purchase contains this sku, the entry is gone and
            // neither callback runs.
            BuyParams buyParams = buyParamsStack.pop();
            SkuDetails skuDetails = buyParams.skuDetails;
            for (Purchase purchase : purchases) {
                // A purchase can list several skus; the first purchase that contains the requested
                // sku is the one reported.
                if (purchase.getSkus().contains(skuDetails.getSku())) {
                    if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                        if (!purchase.isAcknowledged()) {
                            // report the in-app purchase once it has been acknowledged
                            acknowledgePurchase(purchase.getPurchaseToken(), result -> buyParams.callbackSuccess(purchase));
                        } else {
                            buyParams.callbackSuccess(purchase);
                        }
                    } else {
                        if (!purchase.isAcknowledged()) {
                            // subscriptions are reported without waiting for the acknowledgement
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                        buyParams.callbackSuccess(purchase);
                    }
                    // Stops after the first matching purchase, so at most one success is reported
                    // per result.
                    return;
                }
            }
        } else {
            callbackFail(code);
        }
    }

    /**
     * True only after a setup result of 0, until the next disconnect or failed setup.
     */
    public boolean isConnectionSuccess() {
        return billingConnectionCode == 0;
    }

    /**
     * Returns the latest billing connection response code.
     */
    public int getBillingConnectionCode() {
        return this.billingConnectionCode;
    }

    /**
     * Pairs the sku being bought with the callback waiting for its result; with a null callback,
     * both report methods do nothing.
     */
    public static final class BuyParams {

        public SkuDetails skuDetails;

        public BuyCallback buyCallback;

        public BuyParams(SkuDetails skuDetails, BuyCallback buyCallback) {
            this.skuDetails = skuDetails;
            this.buyCallback = buyCallback;
        }

        public void callbackFail(Error error) {
            if (buyCallback != null) {
                buyCallback.onFail(error);
            }
        }

        public void callbackSuccess(Purchase purchase) {
            if (buyCallback != null) {
                buyCallback.onSuccess(purchase);
            }
        }
    }


    /**
     * Passed straight to the billing client, which gives the sku details to the listener.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(params, listener);
    }


    /**
     * Queries the purchases of the given sku type.
     *
     * @param skuType the sku type, see {@link BillingClient.SkuType}
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // A synchronous query on the billing client; the caller gets the result directly.
        return billingClient.queryPurchases(skuType);
    }

}
