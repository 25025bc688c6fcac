/*
 * Parses one parameter exclusion rule from JSON: the parameter keys it can remove, and its
 * conditions, each made of a key, a function name and raw arguments. Nothing here evaluates the
 * conditions; the parsed parts are only exposed through getters. AbResult carries a list of these
 * rules along with a result.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A rule of the config that takes parameters out of the result: when all its conditions hold on
 * the device (app version, OS version, country, ...), its parameters are removed.
 */
public class AbParamExcludeRule {
    private List<String> paramList;
    private List<AbExcludeCondition> conditionList;

    public static AbParamExcludeRule getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbParamExcludeRule rule = new AbParamExcludeRule();
        rule.paramList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("params"));
        JSONArray conditions = json.optJSONArray("conditions");
        // A missing conditions array leaves the list null, while an empty array gives an empty
        // list. Null entries are dropped, unlike in AbCondition.
        if (conditions != null) {
            rule.conditionList = new ArrayList<>();
            for (int i = 0; i < conditions.length(); i++) {
                AbExcludeCondition condition = AbExcludeCondition.getFromJson(conditions.optJSONObject(i));
                if (condition != null) {
                    rule.conditionList.add(condition);
                }
            }
        }
        return rule;
    }

    public List<String> getParamList() {
        return paramList;
    }

    public List<AbExcludeCondition> getConditionList() {
        return conditionList;
    }

    /** One condition: the device value it reads (key), the function, and its arguments. */
    public static class AbExcludeCondition {
        private String key;
        private String func;
        private List<Object> args;

        static AbExcludeCondition getFromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            AbExcludeCondition condition = new AbExcludeCondition();
            condition.key = AbCenterUtil.optString(json, "key");
            condition.func = AbCenterUtil.optString(json, "func");
            JSONArray args = json.optJSONArray("args");
            if (args != null) {
                condition.args = new ArrayList<>();
                for (int i = 0; i < args.length(); i++) {
                    // Arguments are the raw values from opt, so an item may be a String, Number,
                    // Boolean, JSONObject, JSONArray or JSONObject.NULL. Callers must check the
                    // type before using an argument.
                    condition.args.add(args.opt(i));
                }
            }
            return condition;
        }

        public String getKey() {
            return key;
        }

        public String getFunc() {
            return func;
        }

        public List<Object> getArgs() {
            return args;
        }
    }
}
