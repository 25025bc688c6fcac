package com.drarania.abcenter.param.rule;

import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbParamExcludeRule;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Matches a device value of type T against one exclude condition; the arguments are read as
 * strings or longs (those that are not are skipped).
 */
public abstract class BaseConditionRule<T> {
    private final ConfigChecker mChecker;

    public BaseConditionRule(ConfigChecker checker) {
        mChecker = checker;
    }

    public ConfigChecker getChecker() {
        return mChecker;
    }

    public abstract boolean isRuleMatch(@NotNull AbParamExcludeRule.AbExcludeCondition condition, @NotNull T value);

    public List<String> getStringList(List<Object> args) {
        List<String> list = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (arg != null) {
                    list.add(String.valueOf(arg));
                }
            }
        }
        return list;
    }

    public List<Long> getLongList(List<Object> args) {
        List<Long> list = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Number) {
                    list.add(((Number) arg).longValue());
                } else if (arg != null) {
                    try {
                        list.add(Long.parseLong(String.valueOf(arg).trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return list;
    }

    /** The element at index, or null past the end. */
    public <V> V getValue(List<V> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
