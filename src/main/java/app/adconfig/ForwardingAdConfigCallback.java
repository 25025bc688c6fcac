/*
 * Wraps an AdConfigCallback so that a successful result first goes through
 * AdConfigManager2.applyConfigResult, which updates the version code and flow domain tag before
 * calling the delegate. Failures pass straight through, and a null delegate is tolerated on both
 * paths.
 */
package app.adconfig;

import com.minovex.adsdk.core.config.model.AdConfigResult;

public final class ForwardingAdConfigCallback implements AdConfigManager2.AdConfigCallback {
    public final AdConfigManager2.AdConfigCallback delegate;

    public ForwardingAdConfigCallback(AdConfigManager2 host, AdConfigManager2.AdConfigCallback adConfigCallback) {
        this.delegate = adConfigCallback;
    }

    @Override
    public void onFail(Throwable throwable) {
        AdConfigManager2.AdConfigCallback adConfigCallback = delegate;
        if (adConfigCallback != null) {
            adConfigCallback.onFail(throwable);
        }
    }

    @Override
    public void onSuccess(AdConfigResult adConfigResult) {
        AdConfigManager2.applyConfigResult(adConfigResult, delegate);
    }
}
