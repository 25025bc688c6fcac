/*
 * Decides whether a Long value meets one exclude condition. The base class turns the condition's
 * args into a Long list, and the list's first and second entries act as operand and bounds. The
 * func string then picks the comparison, and any func not listed here never matches.
 */
package com.drarania.abcenter.param.rule;

import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbParamExcludeRule;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LongConditionRule extends BaseConditionRule<Long> {
	public LongConditionRule(ConfigChecker checker) {
		super(checker);
	}

	/**
	 * Private final fields set from literals are compile-time constants, which lets the switch
	 * below use them as case labels.
	 */
	private final String FUNC_EQ = "eq";
	private final String FUNC_NEQ = "neq";
	private final String FUNC_IN = "in";
	private final String FUNC_NOT_IN = "not_in";
	private final String FUNC_GTE = "gte";
	private final String FUNC_GT = "gt";
	private final String FUNC_LTE = "lte";
	private final String FUNC_LT = "lt";
	private final String FUNC_BETWEEN = "between";


	@Override
	public boolean isRuleMatch(@NotNull AbParamExcludeRule.AbExcludeCondition condition, @NotNull  Long value) {
		List<Long> conditionValueList = getLongList(condition.getArgs());
		// Index 0 is the operand for single-value funcs and the lower bound for between; index 1
		// is read only by between.
		Long baseValue = getValue(conditionValueList, 0);
		Long refValue = getValue(conditionValueList, 1);

		switch (condition.getFunc()) {
			case FUNC_EQ:
				return (Objects.nonNull(baseValue) && AbCenterUtil.equals(value, baseValue));
			case FUNC_NEQ:
				return (Objects.nonNull(baseValue) && !AbCenterUtil.equals(value, baseValue));
			case FUNC_IN:
				// in and not_in test the whole list, so a null or empty list makes both false,
				// not_in included.
				return (!CheckUtil.isListNullOrEmpty(conditionValueList) && AbCenterUtil.contains(conditionValueList, value));
			case FUNC_NOT_IN:
				return (!CheckUtil.isListNullOrEmpty(conditionValueList) && !AbCenterUtil.contains(conditionValueList, value));
			case FUNC_GTE:
				return (Objects.nonNull(baseValue) && value >= baseValue);
			case FUNC_GT:
				return (Objects.nonNull(baseValue) && value > baseValue);
			case FUNC_LTE:
				return (Objects.nonNull(baseValue)) && value <= baseValue;
			case FUNC_LT:
				return (Objects.nonNull(baseValue)) && value < baseValue;
			case FUNC_BETWEEN:
				// Both ends are inclusive: args [10, 20] match 10, 15 and 20 but not 21.
				return (Objects.nonNull(baseValue)) && (Objects.nonNull(refValue)) && value >= baseValue && value <= refValue;
			default:
				return false;
		}
	}
}
