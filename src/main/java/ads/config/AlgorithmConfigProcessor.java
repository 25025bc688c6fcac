/*
 * Builds ad config results for users in the algorithm flow domain. isAlgorithmDomain loads the
 * bundled or stored local config, whichever has the higher versionCode, runs the A/B calculation
 * on it and keeps both the config and its flow-domain map in fields. getAdConfigResult and
 * updateAdConfigResult then fetch an algorithm config, either from a test asset or from the remote
 * client. They validate it and pass it, with those fields, to buildAlgorithmResult. adConfig and
 * flowDomain are set only in isAlgorithmDomain, so it must run first on the same instance or both
 * stay null.
 */
package ads.config;

import android.text.TextUtils;

import ad.util.FileUtils2;
import ad.util.SdkUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AlgorithmAdConfig;
import com.minovex.adsdk.core.config.model.AlgorithmPlacement;
import com.minovex.adsdk.core.config.model.Plan;

import java.util.HashMap;
import java.util.Map;

import ads.mixer.AdSdkConfig;
import ad.config.AdConfigClient;
import app.adconfig.AdConfigValidator;
import app.ads4.LogUtil;
import app.config3.AppConfig;

public class AlgorithmConfigProcessor extends BaseConfigProcessor {

    /**
     * Config chosen by isAlgorithmDomain, passed unchanged into every result built here.
     */
    public AdConfig adConfig;

    /**
     * Flow-domain map from the last A/B calculation in isAlgorithmDomain; null until then, and
     * attached to each result from buildAlgorithmResult.
     */
    public Map<String, String> flowDomain;

    public AlgorithmConfigProcessor(
            AdSdkConfig initParameter,
            AbCenterHelper abCenterHelper) {
        super(initParameter, abCenterHelper);
    }

    /**
     * Turns each algorithm placement into a strategy keyed by its plan's placement name, with
     * strategy and domain ids fixed to "void". When two placements share a name, only the later
     * one is kept. An empty placement list throws IllegalArgumentException instead of returning an
     * empty result.
     */
    public final AdConfigResult buildAlgorithmResult(AdConfig adConfig, AlgorithmAdConfig algorithmAdConfig) {
        HashMap<String, AdConfigResult.StrategyResult> planResult = new HashMap<>();
        for (AlgorithmPlacement algorithmPlacement : algorithmAdConfig.getPlacements()) {
            Plan algPlan = algorithmPlacement.getPlan();
            String placement = algPlan.getPlacementName();
            AdConfigResult.StrategyResult strategyResult = new AdConfigResult.StrategyResult();
            String strategyId = "void";
            String domainId = "void";
            strategyResult.setStrategyId(strategyId);
            strategyResult.setDomainId(domainId);
            strategyResult.setPlan(algPlan);
            String planId = algorithmPlacement.getPlanId();
            // A null or empty plan id becomes "void", so the result never carries a blank id.
            planId = TextUtils.isEmpty(planId) ? "void" : planId;
            strategyResult.setPlanId(planId);
            planResult.put(placement, strategyResult);
        }
        if (CheckUtil.isMapNullOrEmpty(planResult)) {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "algorithm config is wrong, just return");
            throw new IllegalArgumentException("algorithm config is wrong");
        }
        return AdConfigResult.generate(adConfig, algorithmAdConfig, planResult, flowDomain);
    }

    /**
     * Fetches with request type CONFIG_TYPE_ALL, using the client built from the init parameters
     * alone.
     */
    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable {
        String algorithmAdConfigJson;
        // The test flag swaps the network fetch for a named asset file, and the rest of the path
        // runs unchanged.
        if (AppConfig.get().isTestAlgorithmAdConfig()) {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "getAdConfigResult use assets testAlgorithmAdConfig");
            algorithmAdConfigJson = FileUtils2.readAssetFileContent(
                    getInitParameter().getContext(), AppConfig.get().getTestAlgorithmAdConfigName());
        } else {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "getAdConfigResult get algorithmAdConfig from remote");
            algorithmAdConfigJson = new AdConfigClient(getInitParameter()).requestConfig(abUserTagData, AdConfigClient.AdRequestType.CONFIG_TYPE_ALL);
        }
        AlgorithmAdConfig algorithmAdConfig = AlgorithmAdConfig.getFromJson(algorithmAdConfigJson);
        // Validation runs before buildAlgorithmResult reads the placements.
        AdConfigValidator.checkAdConfig(algorithmAdConfig);
        return buildAlgorithmResult(adConfig, algorithmAdConfig);
    }

    /**
     * Sets adConfig and flowDomain as a side effect, which the two fetch methods depend on.
     */
    @Override
    public boolean isAlgorithmDomain(AbUserTagData abUserTagData) throws Throwable {
        AdSdkConfig initParameter = this.initParameter;
        String assetsConfig = initParameter.getDefaultConfigFileName();
        // The test flag replaces the bundled default file name with the test asset name.
        String configName = AppConfig.get().isTestAdConfig() ? AppConfig.get().getTestAdConfigName() : assetsConfig;
        String defaultConfigJson = FileUtils2.readAssetFileContent(initParameter.getContext(), configName);
        // The bundled config is the fallback when no local copy exists, so an empty read throws
        // here.
        if (TextUtils.isEmpty(defaultConfigJson)) {
            throw new IllegalArgumentException("defaultConfigFile is null or empty");
        }
        AdConfig prior;
        String localConfigJson = FileUtils2.readLocalFileContent(getLocalFile());
        if (TextUtils.isEmpty(localConfigJson)) {
            prior = AdConfig.getFromJson(defaultConfigJson);
        } else {
            long assetsVersionCode = readVersionCode(defaultConfigJson);
            long localVersionCode = readVersionCode(localConfigJson);
            // The comparison is strict, so equal versionCodes keep the local copy: assets 5 and
            // local 5 pick local, while assets 6 and local 5 pick assets.
            if (assetsVersionCode > localVersionCode) {
                prior = AdConfig.getFromJson(defaultConfigJson);
            } else {
                prior = AdConfig.getFromJson(localConfigJson);
            }
        }
        // Kept in the field so that later result builds use this same config.
        adConfig = prior;
        AdConfigValidator.checkConfig(adConfig);
        AbResult currentAbResult = getAbCenterHelper().calculateAbResult(adConfig.getAbTestParams(), abUserTagData);
        flowDomain = currentAbResult.getFlowDomainData();
        // With no flow-domain map the answer is false even when the force flag is on, because this
        // check comes first.
        if (flowDomain == null) {
            return false;
        }
        // True when forced; otherwise true only when the map's "mo_flow_domain" entry matches
        // "algorithm".
        return AppConfig.get().isForceAlgorithmFlowDomain()
                || SdkUtils.equals(flowDomain.get("mo_flow_domain"), "algorithm");
    }

    /**
     * Same fetch, validate and build path as getAdConfigResult, but the caller chooses the request
     * type and the client is built with an extra 15000L argument. It also relies on adConfig and
     * flowDomain being set earlier by isAlgorithmDomain.
     */
    public AdConfigResult updateAdConfigResult(
            AbUserTagData abUserTagData,
            AdConfigClient.AdRequestType requestType) throws Throwable {
        String algorithmAdConfigJson;
        if (AppConfig.get().isTestAlgorithmAdConfig()) {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "updateAdConfigResult use assets testAlgorithmAdConfig");
            algorithmAdConfigJson = FileUtils2.readAssetFileContent(
                    getInitParameter().getContext(), AppConfig.get().getTestAlgorithmAdConfigName());
        } else {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "updateAdConfigResult get algorithmAdConfig from remote");
            algorithmAdConfigJson = new AdConfigClient(getInitParameter(), 15000L).requestConfig(abUserTagData, requestType);
        }
        AlgorithmAdConfig algorithmAdConfig = AlgorithmAdConfig.getFromJson(algorithmAdConfigJson);
        AdConfigValidator.checkAdConfig(algorithmAdConfig);
        return buildAlgorithmResult(adConfig, algorithmAdConfig);
    }

}
