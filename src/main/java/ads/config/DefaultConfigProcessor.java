/*
 * Produces the ad config result from the bundled and stored configs without any network call. It
 * reads the bundled asset, or a test asset. When a stored local copy exists with a versionCode at
 * least as high, it tries the A/B path on the local copy and falls back to the bundled config if
 * that path yields null.
 */
package ads.config;

import android.text.TextUtils;

import ad.util.FileUtils2;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import ads.mixer.AdSdkConfig;
import app.ads4.LogUtil;
import app.config3.AppConfig;

public class DefaultConfigProcessor extends BaseConfigProcessor {

    public DefaultConfigProcessor(
            AdSdkConfig initParameter,
            AbCenterHelper abCenterHelper) {
        super(initParameter, abCenterHelper);
    }

    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) {
        AdSdkConfig initParameter = this.initParameter;
        String assetsConfig = initParameter.getDefaultConfigFileName();
        String configName = AppConfig.get().isTestAdConfig() ? AppConfig.get().getTestAdConfigName() : assetsConfig;
        String defaultConfigJson = FileUtils2.readAssetFileContent(initParameter.getContext(), configName);
        // The bundled config is the final fallback in every branch, so its absence throws at once.
        if (TextUtils.isEmpty(defaultConfigJson)) {
            throw new IllegalArgumentException("defaultConfigFile is null or empty");
        }

        // read local config
        String localConfigJson = FileUtils2.readLocalFileContent(getLocalFile());
        if (TextUtils.isEmpty(localConfigJson)) {
            return generateFromAssets(abUserTagData, defaultConfigJson);
        } else {
            long assetsVersionCode = readVersionCode(defaultConfigJson);
            long localVersionCode = readVersionCode(localConfigJson);
            // The bundled copy wins only when strictly newer; equal versions use the local copy.
            if (assetsVersionCode > localVersionCode) {
                return generateFromAssets(abUserTagData, defaultConfigJson);
            } else {
                LogUtil.logInfo("ADSDK_ConfigProcessor", "use local config, calculate local config abResult");
                AdConfig adConfig = AdConfig.getFromJson(localConfigJson);
                // A null result means the local copy gave no A/B data or a rejected plan map. The
                // bundled config is then used, which can still produce default plans.
                AdConfigResult adConfigResult = generateFromAbTest(adConfig, abUserTagData);
                if (adConfigResult != null) {
                    LogUtil.logInfo("ADSDK_ConfigProcessor", "local config abResult is right, use abResult");
                    return adConfigResult;
                } else {
                    LogUtil.logInfo("ADSDK_ConfigProcessor", "local config abResult is wrong, calculate assets config abResult");
                    return generateFromAssets(abUserTagData, defaultConfigJson);
                }
            }
        }
    }
}
