/*
 * Handles the result of a remote config fetch. A success needs no action here. A failure is
 * reported to stats, unless it only means the config did not change.
 */
package ads.mixer;

import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.remote.RemoteConfigError;

import ad.tracker.AdStats;
import app.adconfig.AdConfigManager2;

public final class RemoteConfigCallback implements AdConfigManager2.AdConfigCallback {

    @Override
    public void onSuccess(AdConfigResult adConfigResult) {


    }

    @Override
    public void onFail(Throwable throwable) {
        // The throwable is first converted to a config error, which supplies the code and message
        // used in the report.
        RemoteConfigError configError = RemoteConfigError.generate(throwable);
        if (configError.isConfigNotUpdate()) {
            return;
        }
        AdStats.statsConfigUpdateError(configError.getErrorCode(), configError.getErrorMessage());
    }
}
