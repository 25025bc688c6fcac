/*
 * Loads one ad config on whatever thread runs it and reports it through an AdConfigCallback. Mode
 * 0 asks a RemoteConfigProcessor. Any other mode first asks AlgorithmManager, records its config
 * type on the owner, and uses its result if present, falling back to a DefaultConfigProcessor
 * otherwise. Both processors are built from the owner's adSdkConfig and abCenterHelper, so
 * AdConfigManager2.init must already have run.
 */
package app.adconfig;

import android.util.Pair;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import app.adconfig.AdConfigManager2.AdConfigCallback;

import ads.config.ConfigProcessor;
import ads.config.DefaultConfigProcessor;
import ads.config.RemoteConfigProcessor;

import ads.mixer.AdSdkConfig;

import algorithm.AlgorithmManager;

public final class AdConfigTask implements Runnable {

    public final AdConfigCallback listener;
    public final AbUserTagData tagData;
    public final AdConfigManager2 owner;

    public AdConfigTask(AdConfigManager2 owner, AbUserTagData abUserTagData, AdConfigCallback adConfigCallback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.tagData = abUserTagData;
        this.listener = adConfigCallback;
    }
    /**
     * Only 0 is told apart; every other value takes the algorithm path.
     */
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:

                AbUserTagData finalTagData = tagData;
                AdConfigCallback finalListener = listener;

                // The remote result goes straight to the listener, without applyConfigResult. Any
                // Throwable from loading, including Errors, reaches onFail.
                ConfigProcessor processor = new RemoteConfigProcessor(owner.adSdkConfig, owner.abCenterHelper);
                AdConfigResult remoteResult;
                try {
                    remoteResult = processor.getAdConfigResult(finalTagData);
                } catch (Throwable throwable) {
                    if (finalListener != null) {
                        finalListener.onFail(throwable);
                    }
                    break;
                }
                // onSuccess sits outside the try, so an exception thrown by the listener
                // propagates out of run rather than reaching onFail.
                if (finalListener != null) {
                    finalListener.onSuccess(remoteResult);
                }
                break;
            default:

                AlgorithmManager algorithmManager = AlgorithmManager.get();
                AdSdkConfig adSdkConfig = owner.adSdkConfig;
                AbCenterHelper helper = owner.abCenterHelper;
                AbUserTagData abUserTagData = tagData;
                Pair<Integer, AdConfigResult> algorithmResultPair = algorithmManager.getAdConfigResult(
                        adSdkConfig,
                        helper,
                        abUserTagData);
                // configType is updated even when the second element is null and the default
                // processor is used.
                owner.configType = algorithmResultPair.first;
                AdConfigResult algorithmResult = algorithmResultPair.second;

                AdConfigCallback callback = listener;

                if (algorithmResult != null) {
                    AdConfigManager2.applyConfigResult(algorithmResult, callback);
                } else {

                    ConfigProcessor p = new DefaultConfigProcessor(owner.adSdkConfig, owner.abCenterHelper);
                    // The wrapper sends a default result through applyConfigResult as well, so
                    // both non-zero paths update the version code and flow domain tag.
                    final AdConfigCallback listener = new ForwardingAdConfigCallback(owner, callback);
                    // Because onSuccess is inside the try, a Throwable thrown while applying or
                    // delivering the result is also passed to onFail.
                    try {
                        AdConfigResult result = p.getAdConfigResult(abUserTagData);
                        listener.onSuccess(result);
                    } catch (Throwable throwable) {
                        listener.onFail(throwable);
                    }
                }
                break;
        }
    }
}
