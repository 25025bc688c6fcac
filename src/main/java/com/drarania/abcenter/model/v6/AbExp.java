/*
 * Parses one experiment from JSON and lets callers look up one of its groups by tag. Its layer id,
 * exp tag and bucket list tie it to the config's layer and flow-domain data, and its groups carry
 * the parameter values. The two flags default to false when they are absent.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One experiment: the layer bucket it runs in (exp tag), its groups and the buckets that lead to
 * them, the parameter keys it sets, who it is for, and whether it runs empty or keeps users in
 * the group they were put in.
 */
public class AbExp {
    private String id;
    private String layerId;
    private String expTag;
    private List<String> expBucketList;
    private List<String> keyList;
    private AbCondition expCondition;
    private List<AbExpGroup> groupList;
    private boolean emptyRunningExp;
    private boolean retainExperimentHit;

    public static AbExp getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbExp exp = new AbExp();
        exp.id = AbCenterUtil.optString(json, "id");
        exp.layerId = AbCenterUtil.optString(json, "layer_id");
        exp.expTag = AbCenterUtil.optString(json, "exp_tag");
        exp.expBucketList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("exp_buckets"));
        exp.keyList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("keys"));
        exp.expCondition = AbCondition.getFromJson(json.optJSONObject("exp_condition"));
        JSONArray groups = json.optJSONArray("groups");
        // Unlike in AbCondition, null group entries are dropped here. This is why getAbExpGroup
        // can call getGroupTag on each item without a null check.
        if (groups != null) {
            exp.groupList = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                AbExpGroup group = AbExpGroup.getFromJson(groups.optJSONObject(i));
                if (group != null) {
                    exp.groupList.add(group);
                }
            }
        }
        // Missing flags read as false, so an experiment neither runs empty nor keeps hits unless
        // the JSON says so.
        exp.emptyRunningExp = json.optBoolean("empty_running", false);
        exp.retainExperimentHit = json.optBoolean("retain_experiment_hit", false);
        return exp;
    }

    public String getId() {
        return id;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getExpTag() {
        return expTag;
    }

    public List<String> getExpBucketList() {
        return expBucketList;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public AbCondition getExpCondition() {
        return expCondition;
    }

    /** The group with that tag, or null. */
    public AbExpGroup getAbExpGroup(String groupTag) {
        // An experiment without groups, or a null tag, finds nothing.
        if (groupList == null || groupTag == null) {
            return null;
        }
        for (AbExpGroup group : groupList) {
            // Calls equals on the argument, so a group with a null tag is skipped instead of
            // throwing. If tags repeat, the first match wins.
            if (groupTag.equals(group.getGroupTag())) {
                return group;
            }
        }
        return null;
    }

    public boolean isEmptyRunningExp() {
        return emptyRunningExp;
    }

    public boolean isRetainExperimentHit() {
        return retainExperimentHit;
    }
}
