/*
 * Compares a numeric user tag with the rule's first value, and for between also its second, after
 * turning both sides into doubles. A value on either side that does not parse as a number makes
 * the rule fail instead of throwing.
 */
package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;

import java.util.List;

/**
 * A rule on a number (version, days, RAM): gt, gte, lt, lte, eq, or between (both ends
 * included). A tag that is not a number never matches.
 */
public class RangeRuleMatcher extends BaseRuleMatcher {

    public RangeRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    /**
     * Numbers are widened to double. Anything else goes through its trimmed string, so " 42 "
     * reads as 42.0, while null and unparseable text read as null.
     */
    private static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? null : Double.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData abUserTagData, Context context) {
        Double userValue = toNumber(getUserValue(rule.getKey(), abUserTagData, context));
        List<String> ruleValues = toStringList(rule.getValue());
        // A null here covers both a missing tag and a tag that is not a number.
        if (userValue == null || ruleValues.isEmpty()) {
            return false;
        }
        // Every op takes its bound from the first rule value. Further values are ignored except by
        // between.
        Double min = toNumber(ruleValues.get(0));
        if (min == null) {
            return false;
        }
        switch (rule.getOpType()) {
            case "gt":
                return userValue > min;
            case "gte":
                return userValue >= min;
            case "lt":
                return userValue < min;
            case "lte":
                return userValue <= min;
            case "eq":
                // Compares the unboxed doubles, because == on two Double objects would compare
                // references.
                return userValue.doubleValue() == min.doubleValue();
            case "between":
                // With fewer than two values, or a second value that does not parse, between never
                // matches. For example, rule [1, 5] matches 1, 3.5 and 5 but not 5.1.
                Double max = ruleValues.size() > 1 ? toNumber(ruleValues.get(1)) : null;
                return max != null && userValue >= min && userValue <= max;
            default:
                return false;
        }
    }
}
