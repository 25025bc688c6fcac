/*
 * Fetches the remote ad config for the current SDK version and validates it. It saves the config
 * to the local config file only when its versionCode is higher than that version.
 */
package ads.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.remote.RemoteConfigRequester;

import java.io.File;

import ad.util.AdVersion;
import ad.util.FileUtils2;
import ads.mixer.AdSdkConfig;
import app.adconfig.AdConfigValidator;
import app.ads4.LogUtil;

public class RemoteConfigProcessor extends BaseConfigProcessor {

    public RemoteConfigProcessor(
            AdSdkConfig initParameter,
            AbCenterHelper abCenterHelper) {
        super(initParameter, abCenterHelper);
    }

    @Override
    public AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable {
        long adVersionCode = AdVersion.getAdVersionCode();
        String remoteJson = new RemoteConfigRequester(getInitParameter()).requestConfig(adVersionCode, abUserTagData);
        AdConfig remoteAdConfig = AdConfig.getFromJson(remoteJson);
        AdConfigValidator.checkConfig(remoteAdConfig);
        long remoteVersionCode = remoteAdConfig.getVersionCode();
        // A remote config that is not newer is discarded: SDK version 40 and remote 40 saves
        // nothing.
        if (remoteVersionCode > adVersionCode) {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "calculate remote config abResult");
            File localFile = getLocalFile();
            FileUtils2.saveLocalFile(localFile, remoteJson);
        }
        // Returns null; the saved file is read later by the processors that use getLocalFile.
        return null;
    }
}
