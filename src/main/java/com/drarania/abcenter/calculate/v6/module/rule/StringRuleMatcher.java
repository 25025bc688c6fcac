package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;

/**
 * A rule on a tag's text (eq, in, like, start_with, ...); a user without the tag never matches.
 */
public class StringRuleMatcher extends BaseRuleMatcher {

    public StringRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    public boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData abUserTagData, Context context) {
        Object userValue = getUserValue(rule.getKey(), abUserTagData, context);
        return userValue != null && matchString(rule.getOpType(), toString(userValue), toStringList(rule.getValue()));
    }
}
