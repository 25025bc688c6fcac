/*
 * Wraps a billing Client behind a builder-made manager that caches product details, starts
 * purchases and reports each purchase outcome as an event. Builder.build sets the static log
 * switch and runs init, which creates the Client with a connection callback. It then fills the
 * shared EventManager singleton with package, version, country, production id, language and time
 * zone. When the connection succeeds, the configured in-app and subscription lists are queried and
 * the replies land in skuDetailsMap, which buy and the price getters read. The purchase queries
 * return null until the client reports a successful connection.
 */
package com.minovex.purchase_v3.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzu;
import com.minovex.purchase_v3.event.EventBuilder;
import com.minovex.purchase_v3.event.EventManager;

import j.c.a.a.g_2;
import j.c.a.a.h_2;
import j.c.a.a.j_2;
import j.c.a.a.o_2;
import j.c.a.a.p_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 用于管理内购操作
 */
public class PurchaseManager {

    private Client client;
    /**
     * Filled only inside the response callback in querySkuDetails, keyed by each entry's d()
     * value. buy and the price getters look products up here by the sku string they are given.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Static, so the most recent build sets it for every instance; log prints nothing while it is
     * false.
     */
    public static boolean showLog;
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build, which also runs init.
     */
    private PurchaseManager() {
    }

    /**
     * client stays null until this runs.
     */
    private void init(Builder builder) {
        this.builder = builder;
        client = new Client(builder.context, new ConnectedCallback() {

            // These flags let each branch forward at most once per manager, so a repeated success
            // report neither refetches details nor calls the caller twice. Success and failure are
            // tracked separately, so one of each can still reach the caller.
            public boolean isCallbackSuccess;
            public boolean isCallbackFail;

            @Override
            public void onSuccess() {
                if (isCallbackSuccess) {
                    return;
                }
                // The map is updated inside the response callback of querySkuDetails. Whether the
                // details are stored before the caller's onSuccess below runs depends on when the
                // Client delivers that response.
                innerUpdateSkuDetails(builder.inAppSkuList, builder.subsSkuList);

                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onSuccess();
                }
                // Set only after the caller's callback returns, so an exception thrown there
                // leaves the flag false and a later success would run the fetch again.
                isCallbackSuccess = true;
            }

            @Override
            public void onFail(@NonNull Error error) {
                if (isCallbackFail) {
                    return;
                }

                if (builder.connectedCallback != null) {
                    builder.connectedCallback.onFail(error);
                }
                isCallbackFail = true;
            }
        });
    }


    /**
     * The listener here only logs; storing into skuDetailsMap happens inside querySkuDetails. A
     * null or empty list skips its type, so with both empty nothing is queried and the map stays
     * empty.
     */
    private void innerUpdateSkuDetails(List<String> inAppSkuList, List<String> subsSkuList) {
        log("innerUpdateSkuDetails ");

        p_2 listener = new p_2() {
            @Override
            public void onSkuDetailsResponse(
                    @NonNull h_2 result,
                    @Nullable List<SkuDetails> list) {

                log("querySkuDetails onSkuDetailsResponse code:" + result.a_4 + "  " + result.b);
                if (list == null) {
                    return;
                }
                log("querySkuDetails onSkuDetailsResponse list :" + list);
            }
        };

        if (inAppSkuList != null && inAppSkuList.size() > 0) {
            querySkuDetails("inapp", inAppSkuList, listener);
        }

        if (subsSkuList != null && subsSkuList.size() > 0) {
            querySkuDetails("subs", subsSkuList, listener);
        }
    }

    /**
     * Static so the static setters and the anonymous callbacks can share it.
     */
    public static void log(String msg) {
        if (showLog) {
            Log.d("PurchaseManager", msg);
        }
    }

    /**
     * 设置abTestTag
     */
    public static void setAbTestTag(String abTestTag) {
        // Stored on the EventManager singleton, so the value applies to events from every
        // PurchaseManager instance.
        EventManager.getInstance().setAbTestTag(abTestTag);
    }

    /**
     * 设置luid
     */
    public static void setLUID(String luid) {
        EventManager.getInstance().setLuid(luid);
    }

    /**
     * 设置uuid
     */
    public static void setUUID(String uuid) {
        EventManager.getInstance().setUuid(uuid);
    }

    /**
     * 设置userId
     */
    public static void setUserId(String userId) {
        EventManager.getInstance().setUserId(userId);
    }

    /**
     * Starts an event with the clue id, production id, user id, resource count and sku. It is sent
     * once, either at once when the product is not cached, or from the client's buy callback.
     */
    public void buy(@NonNull BuyParams buyParams) {

        EventBuilder eventBuilder = new EventBuilder(buyParams.clueId)
                .setProductionId(EventManager.getInstance().getProductionId())
                .setUserId(EventManager.getInstance().getUserId())
                .setResourceCount(buyParams.resourceCount)
                .setSku(buyParams.sku);

        // An unknown sku and details not yet fetched both end here. The caller gets
        // SERVICE_UNAVAILABLE and a failed event is sent without calling the client.
        SkuDetails skuDetails = skuDetailsMap.get(buyParams.sku);
        if (skuDetails == null) {
            //拉取商品失败
            if (buyParams.buyCallback != null) {
                buyParams.buyCallback.onFail(Error.SERVICE_UNAVAILABLE);
            }

            eventBuilder.setSuccess(false);
            eventBuilder.setFailureReason(Error.SERVICE_UNAVAILABLE.getMsg());

            EventManager.getInstance().sendEvent(eventBuilder);
            return;
        } else {
            // The amount is the b() value divided by one million as a float, so 4990000 is
            // recorded as "4.99".
            eventBuilder
                    .setCurrencyCode(skuDetails.c())
                    .setPaymentAmount("" + (skuDetails.b() / 1000000f));
        }

        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);

        int prorationMode;
        String oldSkuPurchaseToken;
        // Both the old sku and its token must be non-empty to count as a subscription switch. If
        // either is empty this is a plain purchase with mode 0 and no old token, and the old order
        // id is not recorded.
        if (!TextUtils.isEmpty(buyParams.oldSku)
                && !TextUtils.isEmpty(buyParams.oldSkuPurchaseToken)) {
            eventBuilder.setOldToken(buyParams.oldSkuPurchaseToken)
                    .setOldSku(buyParams.oldSku)
                    .setOldOrderId(buyParams.oldOrderId)
                    .setSwitchSubs(true);

            // This mode value goes into flowParams.e below; plain purchases pass 0.
            prorationMode = 3;
            oldSkuPurchaseToken = buyParams.oldSkuPurchaseToken;
            if (TextUtils.isEmpty(oldSkuPurchaseToken) && TextUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
            }
        } else {
            prorationMode = 0;
            oldSkuPurchaseToken = null;
        }

        //校验商品列表
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (skuDetailsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (skuDetailsList.size() > 1) {
            SkuDetails first = skuDetailsList.get(0);
            String type = first.e();
            for (int index = 0; index < skuDetailsList.size(); index++) {
                SkuDetails other = skuDetailsList.get(index);
                if (!type.equals("play_pass_subs")
                        && !other.e().equals("play_pass_subs")
                        && !type.equals(other.e())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.f();
            for (int index = 0; index < skuDetailsList.size(); index++) {
                SkuDetails other = skuDetailsList.get(index);
                if (!type.equals("play_pass_subs")
                        && !other.e().equals("play_pass_subs")
                        && !packageName.equals(other.f())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        // The token and mode chosen above are carried in c and e, and g gets a copy of the
        // one-element details list.
        g_2 flowParams = new g_2();
        flowParams.a = !skuDetailsList.get(0).f().isEmpty();
        flowParams.b = null;
        flowParams.d = null;
        flowParams.c = oldSkuPurchaseToken;
        flowParams.e = prorationMode;
        flowParams.g = new ArrayList<>(skuDetailsList);
        flowParams.h = false;
        flowParams.f = zzu.zzh();

        // Both outcomes call the caller's BuyCallback first and only then finish and send the
        // event. An exception from the caller's callback therefore stops the event from being
        // sent.
        client.buy(
                buyParams.activity,
                skuDetails,
                flowParams, new BuyCallback() {

                    @Override
                    public void onFail(Error error) {
                        if (buyParams.buyCallback != null) {
                            buyParams.buyCallback.onFail(error);
                        }

                        eventBuilder.setSuccess(false);
                        eventBuilder.setFailureReason(error.getMsg());
                        EventManager.getInstance().sendEvent(eventBuilder);
                    }

                    @Override
                    public void onSuccess(Purchase purchase) {
                        if (buyParams.buyCallback != null) {
                            buyParams.buyCallback.onSuccess(purchase);
                        }

                        eventBuilder.setSuccess(true);
                        // Read with optLong, so a missing "purchaseTime" key records 0.
                        long purchaseTime = purchase.c
                                .optLong("purchaseTime");

                        eventBuilder.setPurchaseTime(purchaseTime);
                        eventBuilder.setOrderId(purchase.a());
                        eventBuilder.setToken(purchase.b());

                        EventManager.getInstance().sendEvent(eventBuilder);
                    }
                });
    }

    public void consumeAsync(
            String purchaseToken,
            j_2 listener) {
        client.consumeAsync(purchaseToken, listener);
    }

    /**
     * A new random UUID on each call; pass it as clueId in BuyParams to tag the resulting event.
     */
    @NonNull
    public String generatorClueId() {
        return UUID.randomUUID().toString();
    }

    public int getConnectionCode() {
        return client.getBillingConnectionCode();
    }


    /**
     * Returns 0 for a sku not in the cache, the same value a cached zero amount would give.
     */
    public long getPriceAmountMicrosBySkuName(String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return 0;
        }
        return skuDetails.b();
    }

    /**
     * Reads the "price" field with optString; returns null only when the sku is not cached.
     */
    public String getPriceBySkuName(String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.b.optString("price");
    }

    public String getPriceCurrencyCodeBySkuName(String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.c();
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller change what buy and the
     * getters see.
     */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    public boolean icConnectionSuccess() {
        return client.isConnectionSuccess();
    }


    /**
     * Returns null when not connected, or when either query's b.a_4 is non-zero; a failure of one
     * type discards the other's results too. Otherwise in-app purchases come first, then
     * subscriptions.
     */
    @Nullable
    public List<Purchase> queryAllPurchases() {
        if (!client.isConnectionSuccess()) {
            return null;
        }
        Purchase.a inApps = client.queryPurchases("inapp");
        Purchase.a subscriptions = client.queryPurchases("subs");

        if (inApps.b.a_4 != 0 || subscriptions.b.a_4 != 0) {
            log("queryAllPurchases fail inApp code :"
                    + inApps.b.a_4 + " " + inApps.b.b
                    + " subs code:" + subscriptions.b.a_4 + " " + subscriptions.b.b);
            return null;
        }

        List<Purchase> list = new ArrayList<>();

        List<Purchase> inAppsPurchasesList = inApps.a;
        if (inAppsPurchasesList != null) {
            list.addAll(inAppsPurchasesList);
        }

        List<Purchase> subscriptionsPurchaseList = subscriptions.a;
        if (subscriptionsPurchaseList != null) {
            list.addAll(subscriptionsPurchaseList);
        }

        // acknowledgePurchase is requested with b() for each purchase whose d() is false. The
        // returned list still holds every purchase as queried.
        for (Purchase purchase : list) {
            if (!purchase.d()) {
                client.acknowledgePurchase(purchase.b());
            }
        }
        log("queryAllPurchases success purchase size:" + list.size());
        return list;
    }

    /**
     * Same as queryAllPurchases for one type. A null list from a successful query becomes an empty
     * list, so a non-null result means the query succeeded.
     */
    @Nullable
    public List<Purchase> queryPurchases(String skuType) {
        if (!client.isConnectionSuccess()) {
            return null;
        }
        Purchase.a purchasesResult = client.queryPurchases(skuType);

        if (purchasesResult.b.a_4 != 0) {
            log("queryAllPurchases fail " + skuType + " code :"
                    + purchasesResult.b.a_4 + " " + purchasesResult.b.b);
            return null;
        }

        List<Purchase> list = purchasesResult.a;
        if (list == null) {
            list = new ArrayList<>();
        }

        for (Purchase purchase : list) {
            if (!purchase.d()) {
                client.acknowledgePurchase(purchase.b());
            }
        }
        log("query " + skuType + " purchases "
                + " success purchase size:" + list.size());
        return list;
    }

    /**
     * Answers from the cache synchronously when enough names match, passing a built result with
     * code 0 and an empty message. The cache check ignores skuType, so a null type with all names
     * cached returns without the exception below.
     */
    public void querySkuDetails(String skuType,
            List<String> skuNames,
            final p_2 skuDetailsResponseListener) {
        //内存缓存拉取
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

        // Counts one hit per matching key-name pair. For example, names [A, B] with only A cached
        // gives 1, not 2, so the whole list, A included, is requested again.
        for (Map.Entry<String, SkuDetails> entry : skuDetailsMap.entrySet()) {
            for (String name : skuNames) {
                if (entry.getKey().equals(name)) {
                    skuDetailsList.add(entry.getValue());
                }
            }
        }
        if (skuDetailsList.size() == skuNames.size()) {
            log("querySkuDetails use memory cache");
            h_2 result = new h_2();
            result.a_4 = 0;
            result.b = "";

            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(result, skuDetailsList);
            }
            return;
        }

        // Reached only after a cache miss, so the listener gets code 5 together with whatever
        // partial list the cache produced.
        if (client == null) {
            h_2 result = new h_2();
            result.a_4 = 5;
            result.b = "client is null";

            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(result, skuDetailsList);
            }
            return;
        }

        ArrayList<String> skuList = new ArrayList<>(skuNames);
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        o_2 skuDetailsParams = new o_2();
        skuDetailsParams.a = skuType;
        skuDetailsParams.b = skuList;
        // The caller's listener is told first. Then every returned entry is stored under its d()
        // value, replacing any earlier entry with the same key. A null list leaves the map
        // unchanged.
        client.querySkuDetailsAsync(skuDetailsParams,
                new p_2() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull h_2 result,
                            @Nullable List<SkuDetails> list) {
                        if (skuDetailsResponseListener != null) {
                            skuDetailsResponseListener.onSkuDetailsResponse(result, list);
                        }

                        if (list == null) {
                            return;
                        }
                        for (SkuDetails skuDetails : list) {
                            skuDetailsMap.put(skuDetails.d(), skuDetails);
                        }
                    }
                });
    }

    /**
     * Collects settings for build; package name, version name, country and language left empty get
     * defaults there.
     */
    public static class Builder {

        private final Context context;
        private ConnectedCallback connectedCallback;
        private List<String> inAppSkuList;
        private List<String> subsSkuList;
        private String packageName;
        private String versionName;
        private String country;
        private String productionId;
        private String language;
        private boolean debug;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new manager and Client and overwrites showLog and every EventManager
         * setting, so the last build wins for all instances.
         */
        public PurchaseManager build() {

            PurchaseManager.showLog = debug;

            PurchaseManager purchaseManager = new PurchaseManager();
            purchaseManager.init(this);

            EventManager.getInstance()
                    .init(context, debug);

            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            EventManager
                    .getInstance()
                    .setPackageName(packageName);

            if (TextUtils.isEmpty(versionName)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // Looks up the possibly custom packageName. If the lookup throws, the trace is
                    // printed and versionName stays as it was, which may be null.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    versionName = packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventManager
                    .getInstance()
                    .setVersionName(versionName);

            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
            EventManager
                    .getInstance()
                    .setCountry(country);

            //production id
            EventManager
                    .getInstance()
                    .setProductionId(productionId);

            if (TextUtils.isEmpty(language)) {
                language = Locale.getDefault().getLanguage();
            }
            EventManager
                    .getInstance()
                    .setLanguage(language);

            //TimeZone
            String timeZone = TimeZone.getDefault().getDisplayName(Locale.US);
            // The time zone comes from getDisplayName(Locale.US), which gives the long
            // standard-time name in US English, for example "Pacific Standard Time", even during
            // daylight saving.
            EventManager
                    .getInstance()
                    .setTimezone(timeZone);

            return purchaseManager;
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            this.connectedCallback = connectedCallback;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInAppSkuList(List<String> inAppSkuList) {
            this.inAppSkuList = inAppSkuList;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setSubsSkuList(List<String> subsSkuList) {
            this.subsSkuList = subsSkuList;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }

    /**
     * activity and sku are fixed at construction; clueId may be null. setOldSku turns the purchase
     * into a subscription switch only when both the sku and the token are non-empty.
     */
    public static class BuyParams {

        private final Activity activity;

        private final String sku;

        @Nullable //从旧订阅切换时传
        private String oldSkuPurchaseToken;

        @Nullable
        private String oldSku;

        @Nullable
        private String oldOrderId;

        @Nullable
        private final String clueId;

        /**
         * May stay null; buy checks it before every call.
         */
        private BuyCallback buyCallback;
        /**
         * Defaults to 0 and is copied into the purchase event as is.
         */
        private long resourceCount;

        public BuyParams(Activity activity, String sku, @Nullable String clueId) {
            this.activity = activity;
            this.sku = sku;
            this.clueId = clueId;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        public BuyParams setOldSku(String oldSku, String oldPurchaseToken, String oldOrderId) {
            this.oldSku = oldSku;
            this.oldSkuPurchaseToken = oldPurchaseToken;
            this.oldOrderId = oldOrderId;
            return this;
        }

        public BuyParams setResourceCount(long resourceCount) {
            this.resourceCount = resourceCount;
            return this;
        }
    }

}
