/*
 * Wraps the purchase library behind static methods. init maps KitInitParams into a
 * PurchaseInitParameter and starts PurchaseManager; the other methods forward product queries,
 * buying, purchase lookup and order completion straight to PurchaseManager. Setup results and
 * restored purchases reach the app through the InitListener carried in the params. The initialized
 * flag is written by ModuleManager after init returns, not by this class.
 */
package app.modules;

import app.learnings.LearningsLogger;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseInitParameter;
import com.drarania.purchase.PurchaseManager;
import com.drarania.purchase.listener.ConnectedCallback;
import com.drarania.purchase.listener.FinishOrderListener;
import com.drarania.purchase.listener.ProductDataListener;
import com.drarania.purchase.listener.PurchaseDataListener;
import kit.init.InitListener;
import kit.init.KitInitParams;

import java.util.List;
import java.util.Map;

public class PurchaseModule {

    /**
     * Read here only by isIsInitialized; ModuleManager sets it true once init returns.
     */
    public static volatile boolean initialized;

    public static void init(KitInitParams initParams) {
        // When late init is requested, nothing is built or started here; purchase setup then waits
        // for a caller to pass its own parameter to lateInitPurchase.
        if (initParams.isLateInitPurchase()) {
            LearningsLogger.e("PurchaseModule", "init PurchaseModule delay");
        } else {
            // Captured once, so the callbacks below use the listener present at init time; each
            // callback checks it for null because it is optional.
            InitListener initListener = initParams.getInitListener();
            PurchaseInitParameter parameter = new PurchaseInitParameter.Builder(initParams.getContext())
                    .setSubscriptionProductList(initParams.getSubscriptionProductList())
                    .setEntitledProductList(initParams.getEntitledProductList())
                    .setConsumableProductList(initParams.getConsumableProductList())
                    .setShowLog(initParams.isShowLog())
                    .setDebug(initParams.isDebug())
                    .setCustomVerify(initParams.isPurchaseCustomVerify())
                    .setProductionId(initParams.getProductionId())
                    .setPurchaseRestoredListener(list -> {
                        // Restored purchases from the library are passed on unchanged to the app
                        // listener.
                        if (initListener != null) {
                            initListener.onPurchaseRestored(list);
                        }
                    })
                    .setConnectedCallback(new ConnectedCallback() {
                        @Override
                        public void onFail(PurchaseError error) {
                            // Failure is logged at info level, and the error object is forwarded
                            // as is.
                            LearningsLogger.i("PurchaseModule", "onPurchaseInitFail: " + error);
                            if (initListener != null) {
                                initListener.onPurchaseInitFail(error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            LearningsLogger.i("PurchaseModule", "onPurchaseInitSuccess");
                            if (initListener != null) {
                                initListener.onPurchaseInitSuccess();
                            }
                        }
                    }).build();

            // The non-late path ends in the same call a caller would use for late init, so both
            // paths start PurchaseManager the same way.
            lateInitPurchase(parameter);
        }
    }

    public static Map<String, ProductData> getAllProductData() {
        return PurchaseManager.getAllProductData();
    }

    public static ProductData getProductData(String productId) {
        return PurchaseManager.getProductData(productId);
    }

    public static void addProducts(ProductData.ProductType productType, List<String> productIds, ProductDataListener listener) {
        PurchaseManager.addProducts(productType, productIds, listener);
    }

    public static void buy(PurchaseDispatcher.BuyParams buyParams) {
        PurchaseManager.buy(buyParams);
    }

    public static void queryAllPurchases(PurchaseDataListener listener) {
        PurchaseManager.queryAllPurchases(listener);
    }

    public static void finishOrder(String type, String orderId, FinishOrderListener listener) {
        PurchaseManager.finishOrder(type, orderId, listener);
    }

    public static boolean isIsInitialized() {
        return initialized;
    }

    /**
     * Starts the purchase library with a caller-built parameter; it does not set initialized.
     */
    public static void lateInitPurchase(PurchaseInitParameter initParameter) {
        PurchaseManager.init(initParameter);
    }
}
