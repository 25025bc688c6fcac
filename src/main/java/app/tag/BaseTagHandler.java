/*
 * Default TagHandler that holds the shared UserTagData. Every callback except init is a no-op, so
 * subclasses override only what they handle. Config arrives through the two-argument setConfig,
 * which forwards to the one-argument form only for allowed scopes.
 */
package app.tag;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.usertag.AdRevenueInfo;
import app.task.SharedProxyManager;
import sdk.core.InitParams;
import sdk.core.UserTagData;
import usertag.ConfigResult;
import usertag.ConfigResultManager;

public abstract class BaseTagHandler implements TagHandler {

    public final UserTagData data;

    public BaseTagHandler(UserTagData data) {
        this.data = data;
    }

    /**
     * Gives subclasses the inner shared store for a context.
     */
    public static SharedProxyManager.SharedProxy getSharedProxy(Context context) {
        return SharedProxyManager.get().getInnerSharedProxy(context);
    }

    @Override
    public abstract void init(InitParams params);

    @Override
    public void addLocalTag(String tagId, String tagValue) {

    }

    @Override
    public void addLocalTag(String tagId, List<String> tagValueList) {

    }

    @Override
    public void removeLocalTag(String tagId) {

    }

    /**
     * Subclasses override the one-argument setConfig. This gate decides whether it runs.
     */
    @Override
    public void setConfig(ConfigResult result, ConfigResultManager.ConfigSetScope configSetScope) {
        if (canSetConfig(configSetScope)) {
            setConfig(result);
        }
    }

    public void setConfig(ConfigResult result) {

    }

    /**
     * Only ALL and EXCLUDE_AF_PUSH_API allow config. Any other scope, or null, returns false.
     */
    public boolean canSetConfig(ConfigResultManager.ConfigSetScope configSetScope) {
        return configSetScope == ConfigResultManager.ConfigSetScope.ALL
                || configSetScope == ConfigResultManager.ConfigSetScope.EXCLUDE_AF_PUSH_API;
    }

    @Override
    public void setAfData(Map<String, String> afData) {

    }

    @Override
    public void onAdImpression(AdRevenueInfo info) {

    }

    @Override
    public void onAdFill(AdRevenueInfo info) {

    }

    @Override
    public void setPmFlowDomainTag(Map<String, String> tags) {

    }

    @Override
    public void setMoFlowDomainTag(Map<String, String> tags) {

    }
}
