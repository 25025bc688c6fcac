/*
 * Parses a condition tree from JSON into three nested levels: the condition, its groups, and each
 * group's rules. The condition and each group keep their join type as the raw string from JSON,
 * and each rule keeps its key, rule type, op type and value. Nothing here evaluates the tree;
 * matchers read the parsed rules through the getters.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Who an experiment or strategy is for: groups of rules on the user's tags, joined by "and" or
 * "or" (groups among themselves, and the rules inside each group).
 */
public class AbCondition {
    private String conditionGroupType;
    private List<AbConditionGroup> conditionGroupList;

    public static AbCondition getFromJson(JSONObject json) {
        // A missing object gives null, so callers must handle a null condition themselves.
        if (json == null) {
            return null;
        }
        AbCondition condition = new AbCondition();
        condition.conditionGroupType = AbCenterUtil.optString(json, "condition_group_type");
        JSONArray groups = json.optJSONArray("condition_groups");
        // A missing condition_groups array leaves the list null, while an empty array gives an
        // empty list, so readers see two different cases.
        if (groups != null) {
            condition.conditionGroupList = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                // A non-object array item becomes a null entry that is kept, unlike
                // AbConfigV6.readList, which drops such items. The list can therefore hold nulls.
                condition.conditionGroupList.add(AbConditionGroup.getFromJson(groups.optJSONObject(i)));
            }
        }
        return condition;
    }

    public String getConditionGroupType() {
        return conditionGroupType;
    }

    public List<AbConditionGroup> getConditionGroupList() {
        return conditionGroupList;
    }

    /**
     * A group of rules joined by its conditionType string.
     */
    public static class AbConditionGroup {
        private String conditionType;
        private List<AbConditionRule> conditionRuleList;

        static AbConditionGroup getFromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            AbConditionGroup group = new AbConditionGroup();
            group.conditionType = AbCenterUtil.optString(json, "condition_type");
            JSONArray rules = json.optJSONArray("condition_rules");
            // As with groups, a missing array leaves the list null, and a non-object item becomes
            // a null entry in the list.
            if (rules != null) {
                group.conditionRuleList = new ArrayList<>();
                for (int i = 0; i < rules.length(); i++) {
                    group.conditionRuleList.add(AbConditionRule.getFromJson(rules.optJSONObject(i)));
                }
            }
            return group;
        }

        public String getConditionType() {
            return conditionType;
        }

        public List<AbConditionRule> getConditionRuleList() {
            return conditionRuleList;
        }

        /**
         * One rule: the tag (key), how it is compared (rule type string, list, range or custom,
         * and op type), and the value it is compared with.
         */
        public static class AbConditionRule {
            private String key;
            private String ruleType;
            private String opType;
            private String valueType;
            private Object value;

            static AbConditionRule getFromJson(JSONObject json) {
                if (json == null) {
                    return null;
                }
                AbConditionRule rule = new AbConditionRule();
                rule.key = AbCenterUtil.optString(json, "key");
                rule.ruleType = AbCenterUtil.optString(json, "rule_type");
                rule.opType = AbCenterUtil.optString(json, "op_type");
                rule.valueType = AbCenterUtil.optString(json, "value_type");
                // The value is read from the whole rule object by AbValue.getValue, not from a
                // single field here.
                rule.value = AbValue.getValue(json);
                return rule;
            }

            public String getKey() {
                return key;
            }

            public String getRuleType() {
                return ruleType;
            }

            public String getOpType() {
                return opType;
            }

            public String getValueType() {
                return valueType;
            }

            public Object getValue() {
                return value;
            }
        }
    }
}
