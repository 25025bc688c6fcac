package kit.init;

import app.ads4.AdError2;

import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;
import com.minovex.abtest.AbTestManager;

import java.util.Map;

/**
 * Callbacks from kit initialisation. Purchase, the Af callback and ads each report success or
 * failure through a separate method pair; the other subsystems report only success.
 */
public interface InitListener {
    /**
     * Gets the A/B test result map once at init. Later changes arrive through onAbTestResultUpdate
     * together with their update type.
     */
    void onAbTestInit(final Map<String, Object> testResult);

    void onAbTestResultUpdate(AbTestManager.UpdateType type, final Map<String, Object> testResult);

    /**
     * Remote Config Update Finish
     */
    void onAbTestRemoteConfigResult();

    /**
     * Push load finish
     */
    void onPushInitSuccess();

    /**
     * UserTag load finish
     */
    void onUserTagInitSuccess();

    /**
     * GrtInfo load finish
     */
    void onGrtInitSuccess();

    /**
     * Purchase init success
     */
    void onPurchaseInitSuccess();

    /**
     * Purchase init fail
     */
    void onPurchaseInitFail(PurchaseError error);

    /**
     * Purchase history restoration success
     */
    void onPurchaseRestored(PurchaseData entitlementPurchaseList);

    /**
     * Analyze Af callback success
     */
    void onAnalyzeAfCallbackSuccess(Map<String, String> weData);

    /**
     * Analyze Af callback fail
     */
    void onAnalyzeAfCallbackFail(String errorMessage);

    /**
     * Analyze init success
     */
    void onAnalyzeInitSuccess();

    /**
     * ad init success
     */
    void onAdInitSuccess();

    /**
     * ad init fail
     */
    void onAdInitError(AdError2 adError);

}
