package app.tag;

import java.util.List;
import java.util.Map;

import app.usertag.AdRevenueInfo;
import sdk.core.InitParams;
import usertag.ConfigResult;
import usertag.ConfigResultManager;

/**
 * One source of user tags. The tracker hands every handler each event; a handler keeps what it
 * needs in the shared UserTagData.
 */
public interface TagHandler {
    void init(InitParams params);

    void addLocalTag(String tagId, String tagValue);

    void addLocalTag(String tagId, List<String> tagValueList);

    void removeLocalTag(String tagId);

    void setConfig(ConfigResult result, ConfigResultManager.ConfigSetScope configSetScope);

    void setAfData(Map<String, String> afData);

    void onAdImpression(AdRevenueInfo info);

    void onAdFill(AdRevenueInfo info);

    void setPmFlowDomainTag(Map<String, String> tags);

    void setMoFlowDomainTag(Map<String, String> tags);
}
