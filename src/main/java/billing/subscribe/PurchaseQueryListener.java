/*
 * Runs once all existing purchases have been queried, then starts the purchase of productId. It
 * looks for an owned product that appears in the subscription SKU list and passes it as the old
 * product id, so the new purchase can replace that subscription. BuyResultCallback then handles
 * the result, using this listener's manager and callback.
 */
package billing.subscribe;

import android.app.Activity;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.PurchaseDataListener;

import app.core.ClickCallback;
import app.modules.PurchaseModule;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener implements PurchaseDataListener {
    public final VipManager manager;
    public final Activity activity;
    public final String productId;
    public final ClickCallback callback;

    public PurchaseQueryListener(VipManager manager, Activity activity, String productId, ClickCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.productId = productId;
        this.callback = callback;
    }

    /**
     * A failed query starts no purchase and never calls the callback.
     */
    @Override // com.drarania.purchase.listener.PurchaseDataListener
    public void onFail(PurchaseError purchaseError) {
    }

    @Override // com.drarania.purchase.listener.PurchaseDataListener
    public void onSuccess(List<PurchaseData> list) {
        VipManager vipManager = this.manager;
        List<String> subscribeSkuList = vipManager.getSubscribeSkuList();
        String str = null;
        // A null list, or one with no listed subscription, leaves the old product id null.
        if (list != null) {
            Iterator<PurchaseData> it = list.iterator();
            while (it.hasNext()) {
                PurchaseData purchaseData = it.next();
                // The first matching purchase in list order is taken as the subscription being
                // replaced.
                if (subscribeSkuList.contains(purchaseData.getProductId())) {
                    str = purchaseData.getProductId();
                    break;
                }
            }
        }
        vipManager.getSubscribeSkuList();
        PurchaseDispatcher.BuyParams buyParams = new PurchaseDispatcher.BuyParams(this.activity, this.productId)
                .setBuyCallback(new BuyResultCallback(this));
        buyParams.setOldProductId(str);
        PurchaseModule.buy(buyParams);
    }
}
