package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;
import com.drarania.abcenter.util.AbCenterDebugUtil;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Matches one condition rule against the user's tags: the user's value of the rule's key, and the
 * rule's value as one or several strings.
 */
public abstract class BaseRuleMatcher {
    private final ConfigChecker mConfigChecker;

    public BaseRuleMatcher(ConfigChecker configChecker) {
        mConfigChecker = configChecker;
    }

    public ConfigChecker getConfigChecker() {
        return mConfigChecker;
    }

    public abstract boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData abUserTagData, Context context);

    /** The user's value of key: the country (a debug country first), else the tag of that name. */
    protected Object getUserValue(String key, AbUserTagData abUserTagData, Context context) {
        if ("country".equals(key)) {
            String country = AbCenterDebugUtil.getCountry();
            return TextUtils.isEmpty(country) ? AbCenterUtil.getCountry(context) : country;
        }
        Object value = abUserTagData.getOriginAllTagData() == null ? null : abUserTagData.getOriginAllTagData().get(key);
        if (value == null && abUserTagData.getAllTagData() != null) {
            value = abUserTagData.getAllTagData().get(key);
        }
        return value;
    }

    /** A value as strings: each element of a collection, or the value itself. */
    protected static List<String> toStringList(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null) {
                    list.add(toString(item));
                }
            }
        } else if (value != null) {
            list.add(toString(value));
        }
        return list;
    }

    /** Whole numbers read back from JSON as doubles are written without ".0". */
    protected static String toString(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** The string comparisons: eq, neq, in, not_in, like, start_with, end_with and their not_. */
    protected static boolean matchString(String opType, String userValue, List<String> ruleValues) {
        if (userValue == null || ruleValues.isEmpty()) {
            return false;
        }
        String base = ruleValues.get(0);
        switch (opType) {
            case "eq":
                return userValue.equals(base);
            case "neq":
                return !userValue.equals(base);
            case "in":
                return ruleValues.contains(userValue);
            case "not_in":
                return !ruleValues.contains(userValue);
            case "like":
                return userValue.contains(base);
            case "not_like":
                return !userValue.contains(base);
            case "start_with":
                return userValue.startsWith(base);
            case "not_start_with":
                return !userValue.startsWith(base);
            case "end_with":
                return userValue.endsWith(base);
            case "not_end_with":
                return !userValue.endsWith(base);
            default:
                return false;
        }
    }
}
