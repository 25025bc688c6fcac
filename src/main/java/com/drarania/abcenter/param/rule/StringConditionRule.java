/*
 * Decides whether a String value meets one exclude condition. The condition's args become a string
 * list, its first entry is the operand, and the func name picks the test. Funcs not handled here
 * fall out of the switch and return false.
 */
package com.drarania.abcenter.param.rule;

import android.text.TextUtils;

import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbParamExcludeRule;
import com.drarania.abcenter.util.CheckUtil;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class StringConditionRule extends BaseConditionRule<String> {
	public StringConditionRule(ConfigChecker checker) {
		super(checker);
	}

	private final String FUNC_EQ = "eq";
	private final String FUNC_NEQ = "neq";
	private final String FUNC_IN = "in";
	private final String FUNC_NOT_IN ="not_in";
	private final String FUNC_LIKE = "like";
	private final String FUNC_NOT_LIKE = "not_like";
	private final String FUNC_START_WITH = "start_with";
	private final String FUNC_NOT_START_WITH = "not_start_with";
	private final String FUNC_END_WITH = "end_with";
	private final String FUNC_NOT_END_WITH = "not_end_with";

	@Override
	public boolean isRuleMatch(@NotNull AbParamExcludeRule.AbExcludeCondition condition, @NotNull String value) {
		List<String> conditionValueList = getStringList(condition.getArgs());
		// Only index 0 is used; the list as a whole matters only to in and not_in.
		String baseValue = getValue(conditionValueList, 0);

		switch (condition.getFunc()) {
			case FUNC_EQ:
				return Objects.nonNull(baseValue) && TextUtils.equals(value, baseValue);
			case FUNC_NEQ:
				return Objects.nonNull(baseValue) && !TextUtils.equals(value, baseValue);
			case FUNC_IN:
				// in and not_in compare whole strings by equals, and a null or empty list makes
				// both false.
				return !CheckUtil.isListNullOrEmpty(conditionValueList) && conditionValueList.contains(value);
			case FUNC_NOT_IN:
				return !CheckUtil.isListNullOrEmpty(conditionValueList) && !conditionValueList.contains(value);
			case FUNC_LIKE:
				// like is a plain case-sensitive substring test, not a pattern: base "ab" matches
				// "cabd" but not "CAB".
				return Objects.nonNull(baseValue) && value.contains(baseValue);
			case FUNC_NOT_LIKE:
				return Objects.nonNull(baseValue) && !value.contains(baseValue);
			case FUNC_START_WITH:
				// start_with with base "v2" matches "v2.1" but not "v12".
				return Objects.nonNull(baseValue) && value.startsWith(baseValue);
			case FUNC_NOT_START_WITH:
				return Objects.nonNull(baseValue) && !value.startsWith(baseValue);
			case FUNC_END_WITH:
				return Objects.nonNull(baseValue) && value.endsWith(baseValue);
			case FUNC_NOT_END_WITH:
				return Objects.nonNull(baseValue) && !value.endsWith(baseValue);
		}
		return false;
	}
}
