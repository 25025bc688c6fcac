/*
 * Decides a list rule by turning both the user's tag value and the rule's value into string lists
 * and comparing them according to the op type. The user value comes from the inherited
 * getUserValue.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;

import java.util.List;

/**
 * A rule on a tag holding several values: in (any rule value is among them), all_in (all are),
 * not_in (none is).
 */
public class ListRuleMatcher extends BaseRuleMatcher {

    public ListRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    public boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData abUserTagData, Context context) {
        Object userValue = getUserValue(rule.getKey(), abUserTagData, context);
        // Returns before the op switch, so a user without the tag fails not_in as well as in and
        // all_in.
        if (userValue == null) {
            return false;
        }
        List<String> userValues = toStringList(userValue);
        List<String> ruleValues = toStringList(rule.getValue());
        switch (rule.getOpType()) {
            case "in":
                for (String value : ruleValues) {
                    if (userValues.contains(value)) {
                        return true;
                    }
                }
                return false;
            case "all_in":
                // An empty rule list would make containsAll true for any user, so it is rejected
                // first. For example, rule [a, b] against user [a, b, c] matches, and rule []
                // never does.
                return !ruleValues.isEmpty() && userValues.containsAll(ruleValues);
            case "not_in":
                for (String value : ruleValues) {
                    if (userValues.contains(value)) {
                        return false;
                    }
                }
                // An empty rule list matches every user who has the tag.
                return true;
            default:
                // An unknown or null op type never matches.
                return false;
        }
    }
}
