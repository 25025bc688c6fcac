/*
 * Holds the settings used to initialize the kit: product id, context, flags, user tags, analyze
 * and push keys, notification handlers, the ad algorithm timeout, product id lists, purchase flags
 * and a listener. Callers create a Builder with a product id and a context, chain setters that
 * each store one value and return the same Builder, then call build. build checks the required
 * values and copies every field into a new instance. The getters return exactly what build copied.
 * Maps, lists and handler objects are passed on by reference, so later changes the caller makes to
 * them remain visible here.
 */
package kit.init;

import android.content.Context;
import android.text.TextUtils;

import app.util3.DeviceInfo2;

import java.util.List;
import java.util.Map;

import localpush.PushDisplay;
import pushhandler.PushHandler;
import pushpermission.PushPermissionCustomUi;

public final class KitInitParams {
    /**
     * After build, this is always the application context taken in the Builder constructor.
     */
    public Context context;

    /**
     * Non-null and non-empty after build.
     */
    public String productionId;
    /**
     * build refuses true for an APK that DeviceInfo2 reports as a release build.
     */
    public boolean debug;

    public boolean showLog;
    public boolean updateByAccountId;
    public boolean switchAdConfig;
    public boolean grtChannelRule;
    /**
     * Always greater than 0 after build, which rejects zero and negative values.
     */
    public long firstOpenTime;

    /**
     * Each tag map is stored as given and is null when its setter was never called.
     */
    public Map<String, String> variableTags;
    public Map<String, List<String>> variableListTags;
    public Map<String, String> fixedTags;
    public Map<String, List<String>> fixedListTags;

    /**
     * Plain strings with no checks; null when unset.
     */
    public String analyzeKeyId;
    public String analyzeSecret;
    public String analyzeAfDevKey;

    public String pushApiKey;
    public String pushSecret;
    /**
     * 0 when unset, since nothing supplies a default.
     */
    public int smallIconResId;
    public String smallIconBgColor;
    /**
     * Stored as given; null when unset.
     */
    public List<String> filterGroupKeyList;

    /**
     * No range check: 0 when unset, and negative values are kept as passed.
     */
    public long adAlgorithmTimeOut;

    /**
     * The three product lists are separate references and may be null independently.
     */
    public List<String> entitledProductList;
    public List<String> consumableProductList;
    public List<String> subscriptionProductList;
    public boolean purchaseCustomVerify;
    /**
     * false unless setLateInitPurchase(true) was called.
     */
    public boolean lateInitPurchase;

    public PushDisplay localNotification;
    public PushHandler remoteNotification;
    public PushPermissionCustomUi pushPermissionCustomUI;
    /**
     * May be null when no listener was set.
     */
    public InitListener initListener;

    /**
     * Leaves every field at its Java default and skips all of build's checks; build is the path
     * that validates.
     */
    public KitInitParams() {
    }

    /**
     * The getters add no defaults: unset objects come back null, numbers 0 and flags false.
     */
    public boolean isDebug() {
        return debug;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isUpdateByAccountId() {
        return updateByAccountId;
    }

    public boolean isSwitchAdConfig() {
        return switchAdConfig;
    }

    public boolean isGRTChannelRule() {
        return grtChannelRule;
    }

    public long getFirstOpenTime() {
        return firstOpenTime;
    }

    public Map<String, String> getVariableTags() {
        return variableTags;
    }

    public Map<String, List<String>> getVariableListTags() {
        return variableListTags;
    }

    public Map<String, String> getFixedTags() {
        return fixedTags;
    }

    public Map<String, List<String>> getFixedListTags() {
        return fixedListTags;
    }


    public String getAnalyzeKeyId() {
        return analyzeKeyId;
    }

    public String getAnalyzeSecret() {
        return analyzeSecret;
    }

    public String getProductionId() {
        return productionId;
    }

    public Context getContext() {
        return context;
    }

    public String getAnalyzeAfDevKey() {
        return analyzeAfDevKey;
    }


    public String getPushApiKey() {
        return pushApiKey;
    }

    public String getPushSecret() {
        return pushSecret;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public String getSmallIconBgColor() {
        return smallIconBgColor;
    }

    public List<String> getFilterGroupKeyList() {
        return filterGroupKeyList;
    }

    public PushDisplay getLocalNotification() {
        return localNotification;
    }

    public PushHandler getRemoteNotification() {
        return remoteNotification;
    }

    public long getAdAlgorithmTimeOut() {
        return adAlgorithmTimeOut;
    }

    public List<String> getEntitledProductList() {
        return entitledProductList;
    }

    public List<String> getConsumableProductList() {
        return consumableProductList;
    }

    public List<String> getSubscriptionProductList() {
        return subscriptionProductList;
    }

    public boolean isPurchaseCustomVerify() {
        return purchaseCustomVerify;
    }

    public boolean isLateInitPurchase() {
        return lateInitPurchase;
    }

    public PushPermissionCustomUi getPushPermissionCustomUI() {
        return pushPermissionCustomUI;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    /**
     * Mirrors every field of KitInitParams. Only context and productionId are final, fixed by the
     * constructor; all other fields start at their defaults until a setter is called.
     */
    public static class Builder {
        public final Context context;
        public final String productionId;

        public boolean debug;

        public boolean showLog;
        public boolean updateByAccountId;
        public boolean switchAdConfig;
        public boolean grtChannelRule;
        public long firstOpenTime;

        public Map<String, String> variableTags;
        public Map<String, List<String>> variableListTags;
        public Map<String, String> fixedTags;
        public Map<String, List<String>> fixedListTags;

        public String analyzeKeyId;
        public String analyzeSecret;
        public String analyzeAfDevKey;

        public String pushApiKey;
        public String pushSecret;
        public int smallIconResId;
        public String smallIconBgColor;
        public List<String> filterGroupKeyList;

        public long adAlgorithmTimeOut;

        public List<String> entitledProductList;
        public List<String> consumableProductList;
        public List<String> subscriptionProductList;
        public boolean purchaseCustomVerify;
        public boolean lateInitPurchase;

        public PushDisplay localNotification;
        public PushHandler remoteNotification;
        public PushPermissionCustomUi pushPermissionCustomUI;
        public InitListener initListener;

        /**
         * getApplicationContext is called on the argument here, so a null context throws
         * NullPointerException at construction, before build runs. The stored value is the
         * application-wide context, not the caller's component.
         */
        public Builder(String productionId, Context context) {
            this.productionId = productionId;
            this.context = context.getApplicationContext();
        }

        /**
         * Each setter overwrites its field, so the last call wins, and returns this for chaining.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setUpdateByAccountId(boolean updateByAccountId) {
            this.updateByAccountId = updateByAccountId;
            return this;
        }

        public Builder setSwitchAdConfig(boolean switchAdConfig) {
            this.switchAdConfig = switchAdConfig;
            return this;
        }

        public Builder setGRTChannelRule(boolean grtChannelRule) {
            this.grtChannelRule = grtChannelRule;
            return this;
        }

        /**
         * @param firstOpenTime app 首次安装的本机时间戳
         */
        public Builder setFirstOpenTime(long firstOpenTime) {
            // No check happens here; build rejects a value of zero or below.
            this.firstOpenTime = firstOpenTime;
            return this;
        }

        /**
         * The map is stored by reference, not copied.
         */
        public Builder setVariableTags(Map<String, String> variableTags) {
            this.variableTags = variableTags;
            return this;
        }

        public Builder setVariableListTags(Map<String, List<String>> variableListTags) {
            this.variableListTags = variableListTags;
            return this;
        }

        public Builder setFixedTags(Map<String, String> tags) {
            this.fixedTags = tags;
            return this;
        }

        public Builder setFixedListTags(Map<String, List<String>> tags) {
            this.fixedListTags = tags;
            return this;
        }

        public Builder setAnalyzeKeyId(String analyzeKeyId) {
            this.analyzeKeyId = analyzeKeyId;
            return this;
        }

        public Builder setAnalyzeSecret(String analyzeSecret) {
            this.analyzeSecret = analyzeSecret;
            return this;
        }

        /**
         * set AppsFlyer key
         */
        public Builder setAnalyzeAfDevKey(String analyzeAfDevKey) {
            this.analyzeAfDevKey = analyzeAfDevKey;
            return this;
        }

        /**
         * set the api_key of push project
         */
        public Builder setPushApiKey(String pushApiKey) {
            this.pushApiKey = pushApiKey;
            return this;
        }

        /**
         * set the secret of push
         */
        public Builder setPushSecret(String pushSecret) {
            this.pushSecret = pushSecret;
            return this;
        }

        /**
         * set notification small icon
         *
         * @param smallIconResId the small icon of notification
         */
        public Builder setSmallIconResId(int smallIconResId) {
            this.smallIconResId = smallIconResId;
            return this;
        }

        /**
         * set the background color of notification small icon
         *
         * @param smallIconBgColor the background color of smallIconResId
         */
        public Builder setSmallIconBgColor(String smallIconBgColor) {
            this.smallIconBgColor = smallIconBgColor;
            return this;
        }

        /**
         * set the filterGroupKeyList of Push,
         *
         * @param filterGroupKeyList the filterGroupKeyList of Push
         */
        public Builder setFilterGroupKeyList(List<String> filterGroupKeyList) {
            this.filterGroupKeyList = filterGroupKeyList;
            return this;
        }

        /**
         * set LocalNotification Display
         *
         * @param localNotification the LocalNotification Display
         */
        public Builder setLocalNotification(PushDisplay localNotification) {
            this.localNotification = localNotification;
            return this;
        }

        /**
         * set RemoteNotification Handler
         *
         * @param remoteNotification the RemoteNotification Handler
         */
        public Builder setRemoteNotification(PushHandler remoteNotification) {
            this.remoteNotification = remoteNotification;
            return this;
        }

        /**
         * set adAlgorithmTimeOut
         */
        public Builder setAdAlgorithmTimeOut(long adAlgorithmTimeOut) {
            // Any value is accepted, including 0 and negatives; build does not check it.
            this.adAlgorithmTimeOut = adAlgorithmTimeOut;
            return this;
        }

        /**
         * set the entitled productIds
         *
         * @param entitledProductList the entitled productIds
         */
        public Builder setEntitledProductList(List<String> entitledProductList) {
            // Lists are kept by reference, so a later change by the caller shows up in any params
            // already built.
            this.entitledProductList = entitledProductList;
            return this;
        }

        /**
         * set the consumable productIds
         *
         * @param consumableProductList the consumable productIds
         */
        public Builder setConsumableProductList(List<String> consumableProductList) {
            this.consumableProductList = consumableProductList;
            return this;
        }

        /**
         * set the subscription productIds
         *
         * @param subscriptionProductList the subscription productIds
         */
        public Builder setSubscriptionProductList(List<String> subscriptionProductList) {
            this.subscriptionProductList = subscriptionProductList;
            return this;
        }

        public Builder setPurchaseCustomVerify(boolean purchaseCustomVerify) {
            this.purchaseCustomVerify = purchaseCustomVerify;
            return this;
        }

        /**
         * whether to late initialize Purchase
         *
         * @param lateInitPurchase whether to late initialize Purchase
         */
        public Builder setLateInitPurchase(boolean lateInitPurchase) {
            // Only stores the flag.
            this.lateInitPurchase = lateInitPurchase;
            return this;
        }

        public Builder setPushPermissionCustomUI(PushPermissionCustomUi pushPermissionCustomUI) {
            this.pushPermissionCustomUI = pushPermissionCustomUI;
            return this;
        }

        /**
         * set KitInitParams's InitListener
         *
         * @param initListener {@link InitListener}
         * @return the Builder
         */
        public Builder setInitListener(InitListener initListener) {
            // Passing null is allowed and simply clears any listener set before.
            this.initListener = initListener;
            return this;
        }

        /**
         * Checks run in order, and the first failure throws: context, productionId, firstOpenTime,
         * then the release and debug combination.
         */
        public KitInitParams build() {
            // Guards the value stored from getApplicationContext.
            if (context == null) {
                throw new NullPointerException("context must set, use Builder(Context context)");
            }
            // TextUtils.isEmpty rejects null and "" but accepts whitespace such as " ".
            if (TextUtils.isEmpty(productionId)) {
                throw new IllegalArgumentException("productionId must set, use setProductionId(String productionId)");
            }
            // firstOpenTime defaults to 0, so setFirstOpenTime must be called with a positive
            // value; 0 or -5 both throw NullPointerException here.
            if (firstOpenTime <= 0) {
                throw new NullPointerException("installTime must set, use setInstallTime(long installTime)");
            }
            // Applies only when debug is true; with debug false this passes whatever
            // DeviceInfo2.isApkInRelease reports.
            if (DeviceInfo2.isApkInRelease(context) && debug) {
                throw new RuntimeException("Apk is release，But isDebug = true，the correct isDebug must be false");
            }

            // Each build makes a new instance, so one Builder can produce several params that
            // share the same maps, lists and handlers.
            KitInitParams params = new KitInitParams();

            params.productionId = productionId;
            params.context = context;

            params.debug = debug;
            params.showLog = showLog;
            params.updateByAccountId = updateByAccountId;
            params.switchAdConfig = switchAdConfig;
            params.grtChannelRule = grtChannelRule;
            params.firstOpenTime = firstOpenTime;
            params.variableTags = variableTags;
            params.variableListTags = variableListTags;
            params.fixedTags = fixedTags;
            params.fixedListTags = fixedListTags;

            params.analyzeKeyId = analyzeKeyId;
            params.analyzeSecret = analyzeSecret;
            params.analyzeAfDevKey = analyzeAfDevKey;

            params.pushApiKey = pushApiKey;
            params.pushSecret = pushSecret;
            params.smallIconResId = smallIconResId;
            params.smallIconBgColor = smallIconBgColor;
            params.filterGroupKeyList = filterGroupKeyList;

            params.adAlgorithmTimeOut = adAlgorithmTimeOut;

            params.entitledProductList = entitledProductList;
            params.consumableProductList = consumableProductList;
            params.subscriptionProductList = subscriptionProductList;
            params.purchaseCustomVerify = purchaseCustomVerify;
            params.lateInitPurchase = lateInitPurchase;

            // The notification handlers and listener are copied by reference and may be null.
            params.localNotification = localNotification;
            params.remoteNotification = remoteNotification;

            params.pushPermissionCustomUI = pushPermissionCustomUI;
            params.initListener = initListener;

            return params;
        }

    }


    /**
     * Prints one "name = value" line per setting, with null values shown as "null" and maps and
     * lists through their own toString. Context, notification handlers, permission UI and listener
     * are not included.
     */
    @Override
    public String toString() {
        return "KitInitParams{\n" +
                "productionId = '" + productionId + '\n' +
                "isDebug = " + debug + '\n' +
                "isShowLog = " + showLog + '\n' +
                ("isUpdateByAccountId = " + updateByAccountId) + "\n" +
                ("isSwitchAdConfig = " + switchAdConfig) + "\n" +
                ("isGRTChannelRule = " + grtChannelRule) + "\n" +
                "firstOpenTime = " + firstOpenTime + '\n' +
                "variableTags = " + variableTags + '\n' +
                "variableListTags = " + variableListTags + '\n' +
                "fixedTags = " + fixedTags + '\n' +
                "fixedListTags = " + fixedListTags + '\n' +
                "analyzeKeyId = '" + analyzeKeyId + '\'' + '\n' +
                "analyzeSecret = '" + analyzeSecret + '\'' + '\n' +
                "analyzeAfDevKey = '" + analyzeAfDevKey + '\'' + '\n' +
                "pushApiKey = '" + pushApiKey + '\'' + '\n' +
                "pushSecret = '" + pushSecret + '\'' + '\n' +
                "smallIconResId = " + smallIconResId + '\n' +
                "smallIconBgColor = '" + smallIconBgColor + '\'' + '\n' +
                "filterGroupKeyList = " + filterGroupKeyList + '\n' +
                "adAlgorithmTimeOut = " + adAlgorithmTimeOut + '\n' +
                "entitledProductList = " + entitledProductList + '\n' +
                "consumableProductList = " + consumableProductList + '\n' +
                "subscriptionProductList = " + subscriptionProductList + '\n' +
                ("isPurchaseCustomVerify = " + purchaseCustomVerify) + "\n" +
                ("isLateInitPurchase = " + lateInitPurchase) + "\n" +
                '}';
    }

}
