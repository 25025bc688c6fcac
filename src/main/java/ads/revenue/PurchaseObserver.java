/*
 * Turns a successful purchase callback into a RevenueData holding price and currency, and passes
 * it to the listener fixed at construction.
 */
package ads.revenue;

import app.util2.LogUtils;

import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseCallbackManager;
import com.drarania.purchase.PurchaseData;

/**
 * Forwards a finished purchase to the revenue listener as RevenueData carrying its price and
 * currency.
 */
public final class PurchaseObserver implements PurchaseCallbackManager.PurchaseCallback {
    public final ChannelUtils.RevenueListener callback;

    public PurchaseObserver(ChannelUtils.RevenueListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PurchaseData purchaseData) {
        ChannelUtils.RevenueListener listener = this.callback;
        try {
            RevenueData data = new RevenueData();
            ProductData productData = purchaseData.getProductData();
            // The micros amount is stored as is, without division, so a price of 1990000 micros is
            // reported as 1990000.0.
            data.setValue(productData.getPriceAmountMicros());
            data.setCurrency(productData.getPriceCurrencyCode());
            listener.onPurchased(data);
        } catch (Throwable tr) {
            tr.printStackTrace();
            LogUtils.log("GRT_BridgeManager", "observePurchased onPurchased fail：" + tr.getMessage());
        }
    }
}
