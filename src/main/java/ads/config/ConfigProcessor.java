/*
 * Contract for a source of ad config results and for the algorithm flow-domain check.
 */
package ads.config;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;

public interface ConfigProcessor {

    AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable;

    boolean isAlgorithmDomain(AbUserTagData abUserTagData) throws Throwable;

}
