package com.drarania.purchase.restore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseInitParameter;
import com.drarania.purchase.PurchaseLogUtil;
import com.drarania.purchase.restore.db.RestorePurchaseEntity;

/**
 * Keeps the orders the SDK has seen, by purchase token, in a private preferences file: pending
 * orders (to tell a later update of them from a new buy), paid consumables, and paid orders found
 * again in the store's history, each of which is reported once to the restored listener.
 */
public class PurchaseRestoreManager {
    private static final String TAG = "Purchase_Restore";
    private static final PurchaseRestoreManager INSTANCE = new PurchaseRestoreManager();

    private PurchaseInitParameter initParameter;
    private SharedPreferences preferences;

    public static PurchaseRestoreManager get() {
        return INSTANCE;
    }

    public synchronized void init(PurchaseInitParameter initParameter) {
        this.initParameter = initParameter;
        this.preferences = initParameter.getContext().getSharedPreferences("purchase_restore", Context.MODE_PRIVATE);
    }

    private synchronized RestorePurchaseEntity find(String token) {
        if (preferences == null || TextUtils.isEmpty(token)) {
            return null;
        }
        String json = preferences.getString(token, null);
        return json == null ? null : RestorePurchaseEntity.fromJson(json);
    }

    /**
     * Answers the stored entity of this order when it was saved with the given type, else null.
     */
    public void queryPurchase(String type, PurchaseData purchaseData, IPurchaseRestoreQueryListener listener) {
        RestorePurchaseEntity entity = find(purchaseData.getToken());
        listener.onResult(entity != null && TextUtils.equals(entity.type, type) ? entity : null);
    }

    public synchronized void savePurchase(PurchaseData purchaseData, String type) {
        if (preferences == null || TextUtils.isEmpty(purchaseData.getToken())) {
            return;
        }
        RestorePurchaseEntity entity = new RestorePurchaseEntity(purchaseData.getToken(), purchaseData.getProductId(),
                purchaseData.getOrderId(), type, System.currentTimeMillis());
        preferences.edit().putString(purchaseData.getToken(), entity.toJson()).apply();
    }

    /**
     * A paid order from the store's history: reported to the restored listener the first time
     * it is seen.
     */
    public void restorePurchase(PurchaseData purchaseData) {
        RestorePurchaseEntity entity = find(purchaseData.getToken());
        if (entity != null && TextUtils.equals(entity.type, "restored")) {
            return;
        }
        savePurchase(purchaseData, "restored");
        PurchaseLogUtil.log(TAG, "restorePurchase: " + purchaseData);
        if (initParameter != null && initParameter.getPurchaseRestoredListener() != null) {
            initParameter.getPurchaseRestoredListener().onRestored(purchaseData);
        }
    }
}
