package com.drarania.abcenter.calculate.v6.module.rule;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;

/**
 * A custom rule on a user tag of the tag system (all tag data), compared as text.
 */
public class UserTagRuleMatcher extends BaseRuleMatcher {

    public UserTagRuleMatcher(ConfigChecker configChecker) {
        super(configChecker);
    }

    @Override
    public boolean isRuleMatch(AbCondition.AbConditionGroup.AbConditionRule rule, AbUserTagData abUserTagData, Context context) {
        String userValue = abUserTagData.getAllTagData() == null ? null : abUserTagData.getAllTagData().get(rule.getKey());
        return matchString(rule.getOpType(), userValue, toStringList(rule.getValue()));
    }
}
