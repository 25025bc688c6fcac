/*
 * Parses one experiment group from JSON: its tag, the parameter values it sets, a dyeing time kept
 * as raw text, a closed flag and extra info. AbValue builds the group data and extra info maps.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * One group of an experiment: its tag, the parameter values it sets, when it is dyed, and whether
 * it is closed.
 */
public class AbExpGroup {
    private String groupTag;
    private Map<String, Object> groupData;
    private String dyeingTime;
    private boolean closed;
    private Map<String, Object> extraInfo;

    public static AbExpGroup getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbExpGroup group = new AbExpGroup();
        group.groupTag = AbCenterUtil.optString(json, "group_tag");
        group.groupData = AbValue.getMap(json, "group_data");
        group.dyeingTime = AbCenterUtil.optString(json, "dyeing_time");
        // A missing closed field reads as false, so the group counts as open.
        group.closed = json.optBoolean("closed", false);
        group.extraInfo = AbValue.getExtraInfo(json);
        return group;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public Map<String, Object> getGroupData() {
        return groupData;
    }

    public String getDyeingTime() {
        return dyeingTime;
    }

    public boolean isClosed() {
        return closed;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
