package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Groups that exclude another: a user in any of the hit groups is taken out of the excluded one.
 * Applied in order.
 */
public class AbExpDependency {
    private int order;
    private String excludedGroupTag;
    private List<String> hitGroupTagList;

    public static AbExpDependency getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbExpDependency dependency = new AbExpDependency();
        dependency.order = json.optInt("order", 0);
        dependency.excludedGroupTag = AbCenterUtil.optString(json, "excluded_group_tag");
        dependency.hitGroupTagList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("hit_group_tags"));
        return dependency;
    }

    public int getOrder() {
        return order;
    }

    public String getExcludedGroupTag() {
        return excludedGroupTag;
    }

    public List<String> getHitGroupTagList() {
        return hitGroupTagList;
    }
}
