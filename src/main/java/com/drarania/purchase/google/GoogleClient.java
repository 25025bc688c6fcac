/*
 * Wraps the billing library client so the rest of the purchase module can connect, query products
 * and purchases, buy, and finish orders. init builds the client and must run before any other
 * call, since every other public method uses it; the connection result reaches ConnectedCallback
 * once for success and once for failure. The library reports a buy's outcome only through
 * onPurchasesUpdated, so buy pushes a GoogleBuyParams onto a stack, and the update path peeks or
 * pops the top entry to report success, pending or failure. Every purchase query also passes its
 * results to dealHistoryPurchase, which restores, consumes or acknowledges purchased orders.
 * Acknowledge and consume requests are tracked by token so that repeats are dropped, and the
 * internal finish paths are skipped when custom verify is on.
 */
package com.drarania.purchase.google;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.ProductDataManager;
import com.drarania.purchase.PurchaseCallbackManager;
import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseInitParameter;
import com.drarania.purchase.PurchaseLogUtil;
import com.drarania.purchase.google.listener.GoogleAcknowledgePurchaseListener;
import com.drarania.purchase.google.listener.GoogleConsumePurchaseListener;
import com.drarania.purchase.google.listener.proxy.GoogleAcknowledgePurchaseListenerProxy;
import com.drarania.purchase.google.listener.proxy.GoogleBillingClientStateListenerProxy;
import com.drarania.purchase.google.listener.proxy.GoogleConsumePurchaseListenerProxy;
import com.drarania.purchase.google.listener.proxy.GoogleProductDataListenerProxy;
import com.drarania.purchase.google.listener.proxy.GooglePurchaseDataListenerProxy;
import com.drarania.purchase.google.listener.proxy.GooglePurchasesUpdatedListenerProxy;
import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.FinishOrderListener;
import com.drarania.purchase.listener.ProductDataListener;
import com.drarania.purchase.listener.PurchaseDataListener;
import com.drarania.purchase.restore.PurchaseRestoreManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Acts as both the connection-state listener and the purchase-update listener, though the client
 * receives these events through proxy objects built around this instance.
 */
class GoogleClient implements BillingClientStateListener, PurchasesUpdatedListener {

    private static final String TAG = "Purchase_GoogleClient";
    private PurchaseInitParameter mInitParameter;
    private BillingClient mBillingClient;
    /**
     * Response code from the latest onBillingSetupFinished. It is -1000 only until the first setup
     * result arrives, and notifyInitFail maps whatever value is stored into the reported error.
     */
    private int mBillingConnectionCode = -1000;
    /**
     * The two volatile flags are independent one-shot guards, so a failed setup followed by a
     * later successful one reports both a failure and a success, each only once.
     */
    private volatile boolean isInitSuccess;
    private volatile boolean isInitFail;

    /**
     * Google购买是通过购买回调监听实现的，不再有购买方法的回调。故通过栈存储方式，购买回调监听结束弹栈，进行对应处理
     */
    private final Stack<GoogleBuyParams> mInnerBuyParamsStack = new Stack<>();
    /**
     * Tokens with an acknowledge request in flight. A token is added before the request and
     * removed in both callbacks, so a repeat call for the same token is ignored until the first
     * request finishes.
     */
    private final Set<String> mAcknowledgeSet = new HashSet<>();
    /**
     * Same in-flight guard as mAcknowledgeSet, but for consume requests.
     */
    private final Set<String> mConsumeSet = new HashSet<>();

    private ConnectedCallback mConnectedCallback;

    /**
     * Only the first OK setup result is forwarded; later successful reconnections are silent.
     */
    private void notifyInitSuccess() {
        if (!isInitSuccess) {
            isInitSuccess = true;
            if (mConnectedCallback != null) {
                mConnectedCallback.onSuccess();
            }
        }
    }

    /**
     * The error is built from mBillingConnectionCode, so the setup result must be stored before
     * this is called, as onBillingSetupFinished does.
     */
    private void notifyInitFail() {
        if (!isInitFail) {
            // 避免重复回调
            isInitFail = true;
            if (mConnectedCallback != null) {
                mConnectedCallback.onFail(GooglePurchaseError.get(mBillingConnectionCode));
            }
        }
    }

    /**
     * Stores the parameter and callback first, because the connection result and later purchase
     * handling read both. Pending purchases are enabled for one-time products, and the update
     * listener given to the builder is a proxy around this instance.
     */
    public void init(PurchaseInitParameter initParameter, ConnectedCallback connectedCallback) {
        mInitParameter = initParameter;
        mConnectedCallback = connectedCallback;
        // 构造billing client
        mBillingClient = BillingClient.newBuilder(initParameter.getContext())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .setListener(new GooglePurchasesUpdatedListenerProxy(this))
                .build();

        // 启动连接
        startConnection();
    }

    /**
     * Fails only the most recent buy, which is the top of the stack; if no buy is waiting, the
     * error is dropped. Example: buys for A and then B push A, then B; one failure pops B and
     * leaves A waiting.
     */
    private void callbackFail(int responseCode) {
        PurchaseError error = GooglePurchaseError.get(responseCode);
        // Google购买是通过购买回调监听实现的，不再有购买方法的回调。故通过栈存储方式，购买回调监听结束弹栈，进行对应处理
        if (!mInnerBuyParamsStack.isEmpty()) {
            mInnerBuyParamsStack.pop().callbackFail(error);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // 已开启 BillingClient#enableAutoServiceReconnection 自动重连，这里仅记录日志
        PurchaseLogUtil.log(TAG, "onBillingServiceDisconnected");
    }

    /**
     * The setup result comes back through a state-listener proxy built around this instance.
     */
    private void startConnection() {
        mBillingClient.startConnection(new GoogleBillingClientStateListenerProxy(this));
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Stored before branching so that notifyInitFail can map the code.
        mBillingConnectionCode = billingResult.getResponseCode();
        PurchaseLogUtil.log(TAG, "onBillingSetupFinished: " + mBillingConnectionCode);
        if (mBillingConnectionCode == BillingClient.BillingResponseCode.OK) {
            // 初始化成功
            notifyInitSuccess();
        } else {
            notifyInitFail();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        PurchaseLogUtil.log(TAG, "onPurchasesUpdated:" + billingResult.getResponseCode() + ",list info:" + (list == null ? "null" : list.size()));
        // An update with no waiting buy triggers a silent re-query of both product types, so those
        // purchases are still restored and finished through dealHistoryPurchase.
        if (mInnerBuyParamsStack.isEmpty()) {
            // 如果是栈为空，则仅是Google成功方法的数据查询，不执行对应逻辑
            queryAllPurchasesSilence();
            return;
        }
        // The library's response code is passed unchanged to callbackFail, which pops the top buy.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // 其他失败情况，透传服务器返回码
            callbackFail(billingResult.getResponseCode());
        } else {
            // Only the first purchase in the list is matched to the waiting buy; any others are
            // not examined here.
            if (list == null || list.isEmpty()) {
                //OK，但返回数据为空时，相当于出现异常，业务进行回调
                callbackFail(100);
            } else {
                // 过滤未支付/已支付的订单
                filterPurchase(GoogleDataHelper.generate(list.get(0)));
            }
        }
    }

    /**
     * A null or empty id list reports success with an empty list and sends no request. Otherwise
     * the cache answers only when it holds every requested id; if not, all ids are sent to the
     * library, not just the missing ones.
     */
    public void queryProduct(String productType, List<String> productIdList, ProductDataListener listener) {
        PurchaseLogUtil.log(TAG, "queryProduct productType: " + productType + " productIdList: " + productIdList);
        List<ProductData> productDataList = new ArrayList<>();
        if (productIdList != null && !productIdList.isEmpty()) {
            // 内存缓存一份, 全部获取到了, 就不再发起 queryProduct 请求了
            Map<String, ProductData> map = ProductDataManager.get().getAllProductData();
            // Every cache entry is compared against every requested id. A duplicated id in the
            // request adds the same cached entry twice, so the count check below still balances.
            for (Map.Entry<String, ProductData> entry : map.entrySet()) {
                for (String id : productIdList) {
                    if (TextUtils.equals(entry.getKey(), id)) {
                        productDataList.add(entry.getValue());
                    }
                }
            }
            // Example: with ids [a, b] and only a cached, the list holds 1 entry, 1 != 2, and a
            // library query runs for both a and b.
            if (productDataList.size() != productIdList.size()) {
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId : productIdList) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType).build();
                    products.add(product);
                }

                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

                // Each result is written into ProductDataManager by its product id before the
                // caller is told, so a later call for the same ids can be answered from memory.
                // filterPurchase also depends on this cache.
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        new GoogleProductDataListenerProxy(new ProductDataListener() {
                            @Override
                            public void onSuccess(List<ProductData> productDataList) {
                                PurchaseLogUtil.log(TAG, "queryProductDetails " + productType + " onSuccess：\n" + productDataList);
                                // update product info to cache
                                for (ProductData productData : productDataList) {
                                    ProductDataManager.get().updateProduct(productData.getProductId(), productData);
                                }
                                if (listener != null) {
                                    listener.onSuccess(productDataList);
                                }
                            }

                            @Override
                            public void onFail(PurchaseError purchaseError) {
                                PurchaseLogUtil.log(TAG, "queryProductDetails onFail：" + purchaseError);
                                if (listener != null) {
                                    listener.onFail(purchaseError);
                                }
                            }
                        }));
            } else {
                // Cache hit: the caller gets the cached entries in cache iteration order, not
                // request order.
                PurchaseLogUtil.log(TAG, "queryProductDetails use memory cache：" + productIdList);
                if (listener != null) {
                    listener.onSuccess(productDataList);
                }
            }
        } else {
            // Success with an empty list, so callers need not special-case null or empty input.
            PurchaseLogUtil.log(TAG, "queryProductDetails productIdList is empty, productType: " + productType);
            if (listener != null) {
                listener.onSuccess(productDataList);
            }
        }
    }

    /**
     * On success the caller's listener is called first, and then the whole list goes to
     * dealHistoryPurchase. Any query, including the one buy makes for subscription changes,
     * therefore also restores and finishes purchased orders. On failure only the listener hears of
     * it.
     */
    public void queryPurchases(String productType, PurchaseDataListener listener) {
        PurchaseLogUtil.log(TAG, "queryPurchases productType: " + productType);
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build(),
                new GooglePurchaseDataListenerProxy(new PurchaseDataListener() {
                    @Override
                    public void onSuccess(List<PurchaseData> list) {
                        PurchaseLogUtil.log(TAG, productType + " queryPurchases onSuccess size: " + list.size());
                        PurchaseLogUtil.log(TAG, productType + " queryPurchases onSuccess：\n" + list);
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                        dealHistoryPurchase(list);
                    }

                    @Override
                    public void onFail(PurchaseError purchaseError) {
                        PurchaseLogUtil.log(TAG, productType + " queryPurchases onFail：" + purchaseError);
                        if (listener != null) {
                            listener.onFail(purchaseError);
                        }
                    }
                }));
    }

    /**
     * Uses null listeners, so the results serve only dealHistoryPurchase. The two product-type
     * queries run independently.
     */
    public void queryAllPurchasesSilence() {
        // 静默查询 inapp 和 subs 两种类型的订单
        queryPurchases(BillingClient.ProductType.INAPP, null);
        queryPurchases(BillingClient.ProductType.SUBS, null);
    }

    /**
     * 过滤历史订单和新订单
     */
    private void filterPurchase(PurchaseData purchaseData) {
        // Asks PurchaseRestoreManager for a stored "pending" record of this purchase. If one
        // exists, the purchase is handled by the silent query path rather than by the waiting buy.
        PurchaseRestoreManager.get().queryPurchase("pending", purchaseData, restorePurchaseEntity -> {
            PurchaseLogUtil.log(TAG, "filterPurchase:" + purchaseData.getToken() + ",restorePurchaseEntity:  " + restorePurchaseEntity);
            if (restorePurchaseEntity != null) {
                // 已有 pending 记录，静默查询所有订单
                queryAllPurchasesSilence();
            } else {
                // Without a waiting buy there is no caller to notify, so the result is dropped.
                // peek, not pop, leaves the entry for handlePurchase or callbackFail to remove.
                if (mInnerBuyParamsStack.isEmpty()) {
                    return;
                }
                // The product id comes from the waiting buy, not from the purchase.
                // ProductDataManager must already hold it, normally from queryProduct, or the buy
                // fails with a local code.
                String productId = mInnerBuyParamsStack.peek().getProductId();
                ProductData productData = ProductDataManager.get().getProductData(productId);
                if (productData == null) {
                    // 走到这个分支，代表不存在商品本地配置的信息
                    callbackFail(200);
                } else {
                    handlePurchase(productData, purchaseData);
                }
            }
        });
    }

    /**
     * 处理购买回调
     */
    private void handlePurchase(ProductData productData, PurchaseData purchaseData) {
        // The cast requires the source data to be a billing-library Purchase; any other type would
        // throw ClassCastException.
        switch (((Purchase) purchaseData.getSourceData()).getPurchaseState()) {
            // The waiting buy is popped and told of success before PurchaseCallbackManager
            // notifies the global listeners, and the token is finished only after both.
            case Purchase.PurchaseState.PURCHASED:
                // 已支付，执行购买成功逻辑
                mInnerBuyParamsStack.pop().callbackSuccess(purchaseData);
                // 通知所有相关监听
                PurchaseCallbackManager.get().onSuccess(purchaseData);
                // Consumable products are consumed so they can be bought again and, without custom
                // verify, are saved under "consumable". Every other type is only acknowledged.
                // With custom verify on, the inner methods skip both finish calls.
                if (productData.getType() == ProductData.ProductType.CONSUMABLE) {
                    // 消耗商品类型，执行消耗 purchase token
                    innerConsumeAsync(purchaseData.getToken());
                    // 状态变为已支付时，存储一份
                    if (!mInitParameter.isCustomVerify()) {
                        PurchaseRestoreManager.get().savePurchase(purchaseData, "consumable");
                    }
                } else {
                    // 非消耗类型，执行响应确认 purchase token
                    innerAcknowledgePurchase(purchaseData.getToken());
                }
                break;
            // Saved under "pending" whether or not custom verify is on. A later update for the
            // same purchase then finds this record in filterPurchase and goes to the silent query
            // path instead of this switch.
            case Purchase.PurchaseState.PENDING:
                mInnerBuyParamsStack.pop().callbackPending(purchaseData);
                // 用于后面的校验时候，进行对应重置处理
                PurchaseRestoreManager.get().savePurchase(purchaseData, "pending");
                break;
            // Any other state, such as unspecified, fails the waiting buy with a local code.
            default:
                callbackFail(300);
        }
    }

    /**
     * 处理历史订单
     * @param purchases 所有订单数据，包含 item 和 sub 类型
     */
    private void dealHistoryPurchase(List<PurchaseData> purchases) {
        // 遍历所有
        for (PurchaseData item : purchases) {
            // The same cast rule as in handlePurchase applies to every item in the list.
            Purchase purchase = ((Purchase) item.getSourceData());
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    // Every purchased item goes to the restore manager first, whatever its product
                    // type.
                    PurchaseRestoreManager.get().restorePurchase(item);
                    // An item is consumed only when its cached product is consumable, even if it
                    // is already acknowledged. An item whose product is not cached falls to the
                    // acknowledge branch, which runs only when the purchase is not yet
                    // acknowledged.
                    ProductData productData = ProductDataManager.get().getProductData(item.getProductId());
                    if (productData != null 
                            && productData.getType() == ProductData.ProductType.CONSUMABLE) {
                        innerConsumeAsync(item.getToken());
                    } else {
                        if (!purchase.isAcknowledged()) {
                            // 非消耗类型，执行响应确认 purchase token
                            innerAcknowledgePurchase(item.getToken());
                        }
                    }
                    break;
                // Pending and unspecified purchases are left alone until a later query sees them
                // as purchased.
                case Purchase.PurchaseState.PENDING:
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                default:
                    // do nothing.
            }
        }
    }

    /**
     * Builds flow params for exactly one product, and the per-buy callback is kept until the flow
     * is launched. For a subscription with offers, the first offer's token is always used.
     */
    public void buy(PurchaseDispatcher.BuyParams buyParams, ProductDetails productDetails, GoogleBuyParams.GoogleBuyCallback mCallback) {
        Activity activity = buyParams.getActivity();
        String oldProductId = buyParams.getOldProductId();
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        if (TextUtils.equals(productDetails.getProductType(), BillingClient.ProductType.SUBS) 
                && productDetails.getSubscriptionOfferDetails() != null
                && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        productDetailsParamsList.add(builder.build());

        BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);

        if (!TextUtils.isEmpty(buyParams.getInnerOrderId())) {
            billingFlowParams.setObfuscatedAccountId(buyParams.getInnerOrderId());
        }

        // A plan change applies only when an old product id is given and the new product is a
        // subscription. The current subscriptions are queried first, and the flow launches whether
        // the query finds the old purchase, finds nothing, or fails; only a match adds replacement
        // params.
        if (!TextUtils.isEmpty(oldProductId)
                && TextUtils.equals(productDetails.getProductType(), BillingClient.ProductType.SUBS)) {
            // 升降级处理
            // 查旧商品
            queryPurchases(BillingClient.ProductType.SUBS, new PurchaseDataListener() {
                @Override
                public void onSuccess(List<PurchaseData> list) {
                    // The first purchase whose product id matches wins: its token becomes the old
                    // token, with WITHOUT_PRORATION as the replacement mode.
                    for (PurchaseData purchaseData : list) {
                        if (TextUtils.equals(purchaseData.getProductId(), oldProductId)) {
                            BillingFlowParams.SubscriptionUpdateParams.Builder builder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                            // 升降级处理
                            BillingFlowParams.SubscriptionUpdateParams params = builder
                                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                                    .setOldPurchaseToken(purchaseData.getToken())
                                    .build();
                            billingFlowParams.setSubscriptionUpdateParams(params);
                            break;
                        }
                    }
                    // This query also passes its list through dealHistoryPurchase, so active
                    // subscriptions may be restored or acknowledged around the launch.
                    buy(activity,productDetails, billingFlowParams, mCallback);
                }

                @Override
                public void onFail(PurchaseError purchaseError) {
                    buy(activity,productDetails, billingFlowParams, mCallback);
                }
            });
        } else {
            buy(activity,productDetails, billingFlowParams, mCallback);
        }
    }

    /**
     * A token already in flight returns without calling finishOrderListener at all, so a duplicate
     * caller gets no callback. A null listener is allowed.
     */
    public void acknowledgePurchase(String token, FinishOrderListener finishOrderListener) {
        PurchaseLogUtil.log(TAG, "acknowledgePurchase token: " + token);
        if (mAcknowledgeSet.contains(token)) {
            PurchaseLogUtil.log(TAG, "acknowledging , just return");
        } else {
            mAcknowledgeSet.add(token);

            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();

            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new GoogleAcknowledgePurchaseListenerProxy(new GoogleAcknowledgePurchaseListener() {
                @Override
                public void onFail(PurchaseError purchaseError) {
                    PurchaseLogUtil.log(TAG, "acknowledgePurchase onFail: " + purchaseError);
                    // The token is removed before notifying, so a retry made from inside the
                    // listener is not dropped as a duplicate.
                    mAcknowledgeSet.remove(token);
                    if (finishOrderListener != null) {
                        finishOrderListener.onFail(purchaseError);
                    }
                }

                @Override
                public void onSuccess() {
                    PurchaseLogUtil.log(TAG, "acknowledgePurchase success");
                    mAcknowledgeSet.remove(token);
                    if (finishOrderListener != null) {
                        finishOrderListener.onSuccess(token);
                    }
                }
            }));
        }
    }

    /**
     * Same duplicate rule as acknowledgePurchase: a token already being consumed returns silently
     * and gives no callback.
     */
    public void consumeAsync(String token, FinishOrderListener finishOrderListener) {
        PurchaseLogUtil.log(TAG, "consumeAsync token: " + token);
        if (mConsumeSet.contains(token)) {
            PurchaseLogUtil.log(TAG, "consuming , just return");
        } else {
            mConsumeSet.add(token);
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();
            mBillingClient.consumeAsync(consumeParams, new GoogleConsumePurchaseListenerProxy(new GoogleConsumePurchaseListener() {
                @Override
                public void onFail(PurchaseError purchaseError) {
                    // The token is removed first, so a retry from the listener goes through.
                    mConsumeSet.remove(token);
                    // 回调消耗失败
                    PurchaseLogUtil.log(TAG, "consumeAsync onFail: " + purchaseError);
                    if (finishOrderListener != null) {
                        finishOrderListener.onFail(purchaseError);
                    }
                }

                @Override
                public void onSuccess(String consumeToken) {
                    PurchaseLogUtil.log(TAG, "consumeAsync success: " + token);
                    mConsumeSet.remove(token);
                    // 回调消耗成功
                    if (finishOrderListener != null) {
                        // Reports the token given by the library callback, while the log line
                        // shows the requested token.
                        finishOrderListener.onSuccess(consumeToken);
                    }
                }
            }));
        }
    }

    /**
     * 内部调用的消耗订单，此方法中拦截是否开启服务器消耗状态校验功能
     */
    private void innerConsumeAsync(String token) {
        // 开启custom verify 需开发者手动维护purchase token的finish
        if (mInitParameter.isCustomVerify()) {
            // With custom verify on, the caller must finish the token itself through the public
            // consumeAsync.
            return;
        }
        // Null listener: the result is only logged, and a failure leaves the token free for a
        // later retry.
        consumeAsync(token, null);
    }

    /**
     * 内部调用的确认订单，此方法中拦截是否开启服务器确认状态校验功能
     */
    private void innerAcknowledgePurchase(String token) {
        // 开启custom verify 需开发者手动维护purchase token的finish
        if (mInitParameter.isCustomVerify()) {
            // With custom verify on, the caller must acknowledge through the public
            // acknowledgePurchase.
            return;
        }
        // Null listener: the outcome is only logged.
        acknowledgePurchase(token, null);
    }

    /**
     * 统一发起buy
     * @param activity activity
     * @param productDetails 当前商品信息
     * @param params 商品参数
     * @param mCallback 购买回调
     */
    private void buy(Activity activity, ProductDetails productDetails,
                     BillingFlowParams.Builder params,
                     GoogleBuyParams.GoogleBuyCallback mCallback) {
        // Pushes before launching so the entry exists when onPurchasesUpdated arrives. The product
        // id stored here is what filterPurchase later peeks to find the ProductData.
        GoogleBuyParams buyParams = new GoogleBuyParams(productDetails.getProductId(), mCallback);
        mInnerBuyParamsStack.push(buyParams);
        BillingResult result = mBillingClient.launchBillingFlow(activity, params.build());
        PurchaseLogUtil.log(TAG, "send buy code:" + result.getResponseCode() + "  " + result.getDebugMessage());
        // Only a non-OK launch result fails here, popping the entry just pushed. After an OK
        // launch, the outcome arrives later through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callbackFail(result.getResponseCode());
        }
    }
}
