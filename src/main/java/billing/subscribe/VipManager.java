/*
 * Tracks whether the user holds one of three subscription products and starts subscription
 * purchases. buy queries existing purchases first; PurchaseQueryListener then starts the purchase,
 * and BuyResultCallback calls updateVipState on success. updateVipState queries purchases again,
 * writes the result to the subscribe_success preference, the vipState LiveData, purchasedSkus and
 * latestOrderId, and then reports back through the ClickCallback. isVIP reads those stored values.
 */
package billing.subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.PurchaseDataListener;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.EventReporter;

import app.res.StringResources;
import app.base.PrefsStore;
import app.modules.PurchaseModule;
import app.core.ClickCallback;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class VipManager {

    /**
     * Rebuilt by updateVipState with one entry per returned purchase, subscription or not; an
     * empty query result returns before clearing it, so the previous entries remain.
     */
    public static final ArrayList<SkuInfo> purchasedSkus = new ArrayList<>();

    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final VipManager instance = new VipManager();
    }

    //最新的subscribe订单id
    public String latestOrderId = null;
    public static final String LEVEL_YEARLY = "jigsaw.puzzle.relax.jigsawscapes.pro.yearly";

    /**
     * Set with postValue from the query callback; its value stays null until the first successful
     * query with a result.
     */
    public final MutableLiveData<Boolean> vipState = new MutableLiveData<>();

    public static VipManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The purchase starts only after the current purchases are known, so an owned subscription can
     * be passed as the product being replaced; subId is the product bought.
     */
    public void buy(Activity activity, int skuId, String subId, ClickCallback callback) {
        PurchaseModule.queryAllPurchases(new PurchaseQueryListener(this, activity, subId, callback));
    }

    /**
     * position indexes getSubscribeSkuList (0 weekly, 1 monthly, 2 yearly); while product data is
     * unavailable, fixed dollar strings are returned, and positions outside 0 to 2 throw from get.
     */
    public String getPriceByPosition(int position) {
        String currentSku = getSubscribeSkuList().get(position);
        ProductData productData = PurchaseModule.getProductData(currentSku);
        if (productData == null) {
            if (position == 0) {
                return "$6.99";
            } else if (position == 1) {
                return "$12.99";
            } else {
                return "$69.99";
            }
        }
        String price = productData.getDisplayPrice();
        return price;
    }

    /**
     * Any SKU other than the three subscriptions gets an empty name.
     */
    public String getSkuName(String sku) {
        String name = "";
        if (sku.equals("jigsaw.puzzle.relax.jigsawscapes.pro.weekly")) {
            name = MyApplication.getContext().getResources().getString(StringResources.manage_subscribes_weekly_name);
        } else if (sku.equals("jigsaw.puzzle.relax.jigsawscapes.pro.monthly")) {
            name = MyApplication.getContext().getResources().getString(StringResources.manage_subscribes_monthly_name);
        } else if (sku.equals("jigsaw.puzzle.relax.jigsawscapes.pro.yearly")) {
            name = MyApplication.getContext().getResources().getString(StringResources.manage_subscribes_yearly_name);
        }
        return name;
    }

    /**
     * Builds a new list on each call, so callers may change it freely; its order fixes the
     * positions used by getPriceByPosition.
     */
    public List<String> getSubscribeSkuList() {
        List<String> subscribeSkuList = new ArrayList<>();
        subscribeSkuList.add("jigsaw.puzzle.relax.jigsawscapes.pro.weekly");
        subscribeSkuList.add("jigsaw.puzzle.relax.jigsawscapes.pro.monthly");
        subscribeSkuList.add(LEVEL_YEARLY);
        return subscribeSkuList;
    }

    public boolean isVIP() {
        // The debug override is checked first; otherwise either a stored flag of 1 or a true
        // vipState counts, so a stored 1 keeps the user VIP until a query returns no purchases.
        if (DebugInfoHelper.isShowDebugInfo() && PrefsStore.getBoolean("SP_DEBUG_REMOVE_ADS", false)) {
            return true;
        }
        return PrefsStore.getInt("subscribe_success", 0) == 1 ||
                (vipState != null && vipState.getValue() != null && vipState.getValue());
    }

    /**
     * Sends "action code message", cutting texts over 100 characters to their first 99; any
     * exception while reporting goes to Crashlytics instead of being thrown.
     */
    public void reportIapErrorInfo(PurchaseError error, String action) {
        try {
            String errorText = action + " " + error.getCode() + " " + error.getMsg();
            if (errorText.length() > 100) {
                errorText = errorText.substring(0, 99);
            }
            EventReporter.sendIAPError("fail", errorText);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A failed query calls back false and leaves stored state unchanged. An empty result clears
     * the flag, posts false and calls back false. Otherwise every purchase is recorded, each
     * subscription purchase sets the flag, posts true and stores its order id so the last match
     * wins, and the callback gets true even when no subscription was found.
     */
    public void updateVipState(ClickCallback callback) {
        PurchaseModule.queryAllPurchases(new PurchaseDataListener() {
            @Override
            public void onFail(PurchaseError error) {
                // Unlike onSuccess, this path sends the init event even when a callback is given.
                if (callback != null) {
                    callback.callback(false);
                }
                EventReporter.sendIAPInit("fail", VipManager.getInstance().isVIP());
            }

            @Override
            public void onSuccess(List<PurchaseData> purchaseData) {
                if (purchaseData.isEmpty()) {
                    PrefsStore.setInt("subscribe_success", 0);
                    vipState.postValue(false);
                    if (callback != null) {
                        callback.callback(false);
                    }
                    return;
                }
                // Reset on any non-empty result, whether or not it contains a subscription.
                PrefsStore.setInt("query_subscribe_count", 0);
                purchasedSkus.clear();
                for (PurchaseData pData : purchaseData) {
                    purchasedSkus.add(new SkuInfo(pData.getProductId(), getSkuName(pData.getProductId()), "", ""));
                    if (pData.getProductId().equals("jigsaw.puzzle.relax.jigsawscapes.pro.weekly")
                            || pData.getProductId().equals("jigsaw.puzzle.relax.jigsawscapes.pro.monthly")
                            || pData.getProductId().equals(LEVEL_YEARLY)) {
                        latestOrderId = pData.getOrderId();
                        PrefsStore.setInt("subscribe_success", 1);
                        vipState.postValue(true);
                        Logger2.d("IAP", "current is Vip");
                    }
                }
                // The init event is sent only when no callback was passed.
                if (callback == null) {
                    EventReporter.sendIAPInit("success", VipManager.getInstance().isVIP());
                }
                if (callback != null) {
                    callback.callback(true);
                }
            }
        });
    }
}
