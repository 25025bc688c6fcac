/*
 * Builds a strategy record from one JSON object and exposes it through getters only. getFromJson
 * reads the id, tag and flow domain id as strings, which are null when a key is missing or holds
 * JSON null. It parses the nested condition through AbCondition and converts the params and
 * extra_info objects into plain maps through AbValue.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * A strategy: parameter values set for everyone who meets its condition (in its flow domain, when
 * it names one), under its tag.
 */
public class AbStrategy {
    private String id;
    private String tag;
    private String flowDomainId;
    private AbCondition condition;
    private Map<String, Object> params;
    private Map<String, Object> extraInfo;

    /**
     * A null object gives null rather than an empty strategy, so callers must check for it. A
     * missing condition object reaches AbCondition.getFromJson as null.
     */
    public static AbStrategy getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbStrategy strategy = new AbStrategy();
        strategy.id = AbCenterUtil.optString(json, "id");
        strategy.tag = AbCenterUtil.optString(json, "tag");
        strategy.flowDomainId = AbCenterUtil.optString(json, "flow_domain_id");
        strategy.condition = AbCondition.getFromJson(json.optJSONObject("condition"));
        // Params and extra info stay null, not empty, when their objects are absent.
        strategy.params = AbValue.getMap(json, "params");
        strategy.extraInfo = AbValue.getExtraInfo(json);
        return strategy;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getFlowDomainId() {
        return flowDomainId;
    }

    public AbCondition getCondition() {
        return condition;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
