/*
 * Receives the outcome of a purchase started by PurchaseQueryListener: on success it refreshes VIP
 * state through the listener's manager and passes along the listener's ClickCallback; on failure
 * it reports the error under the action "buy".
 */
package billing.subscribe;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.BuyCallback;

public final class BuyResultCallback implements BuyCallback {
    public final PurchaseQueryListener listener;

    public BuyResultCallback(PurchaseQueryListener purchaseQueryListener) {
        this.listener = purchaseQueryListener;
    }

    @Override
    public void onSuccess(PurchaseData purchaseData) {
        PurchaseQueryListener queryListener = this.listener;
        queryListener.manager.updateVipState(queryListener.callback);
    }

    @Override
    public void onFail(PurchaseError purchaseError) {
        this.listener.manager.reportIapErrorInfo(purchaseError, "buy");
    }
}
