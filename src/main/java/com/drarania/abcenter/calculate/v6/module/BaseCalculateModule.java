/*
 * Shared base for the v6 calculation modules. It stores the context, dyeing flag, source and
 * ConfigChecker that subclasses read through getters. It evaluates AbCondition trees against user
 * tag data: a condition is a list of groups and a group is a list of rules, each level joined by
 * "and" or, for any other type value, by "or". Each rule is dispatched to a matcher by its rule
 * type. calculateIndex maps an id deterministically to a bucket index. The helpers turn
 * flow-domain results into id lists and turn experiment groups into flat AbResultData lists.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.v6.module.rule.ListRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.RangeRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.StringRuleMatcher;
import com.drarania.abcenter.calculate.v6.module.rule.UserTagRuleMatcher;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCondition;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseCalculateModule {

    private final ConfigChecker mConfigChecker;

    private final Context mContext;

    private final AbCenterHelper.From mFrom;

    private final boolean isDyeing;

    public BaseCalculateModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        mContext = context;
        this.isDyeing = isDyeing;
        mFrom = from;
        mConfigChecker = configChecker;
    }

    /**
     * A null group, or a group with no rules, counts as a match. For "and" the first failing rule
     * ends the check; for any other type, including null, the first passing rule ends it.
     */
    private boolean isConditionGroupMatch(AbCondition.AbConditionGroup conditionGroup, AbUserTagData abUserTagData) {
        if (mConfigChecker.checkNull(conditionGroup)) {
            return true;
        }

        List<AbCondition.AbConditionGroup.AbConditionRule> conditionRuleList = conditionGroup.getConditionRuleList();
        if (mConfigChecker.checkListNullOrEmpty(conditionRuleList)) {
            return true;
        }

        if (isAnd(conditionGroup.getConditionType())) {
            for (AbCondition.AbConditionGroup.AbConditionRule conditionRule : conditionRuleList) {
                if (!isConditionRuleMatch(conditionRule, abUserTagData)) {
                    return false;
                }
            }
            return true;
        }

        for (AbCondition.AbConditionGroup.AbConditionRule conditionRule : conditionRuleList) {
            if (isConditionRuleMatch(conditionRule, abUserTagData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null condition, or one with no groups, matches everyone. Groups are combined the same way
     * rules are combined inside a group.
     */
    private boolean isConditionMatch(AbCondition abCondition, AbUserTagData abUserTagData) {
        if (abCondition == null) {
            return true;
        }

        List<AbCondition.AbConditionGroup> conditionGroupList = abCondition.getConditionGroupList();
        if (mConfigChecker.checkListNullOrEmpty(conditionGroupList)) {
            return true;
        }

        if (isAnd(abCondition.getConditionGroupType())) {
            for (AbCondition.AbConditionGroup group : conditionGroupList) {
                if (!isConditionGroupMatch(group, abUserTagData)) {
                    return false;
                }
            }
            return true;
        }

        for (AbCondition.AbConditionGroup group : conditionGroupList) {
            if (isConditionGroupMatch(group, abUserTagData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A rule with a null value or any missing key, rule type, op type or value type fails. In an
     * "and" group this fails the whole group, whereas a null group passes.
     */
    private boolean isConditionRuleMatch(AbCondition.AbConditionGroup.AbConditionRule conditionRule, AbUserTagData abUserTagData) {
        if (mConfigChecker.checkNull(conditionRule)
                || mConfigChecker.checkStringNullOrEmpty(conditionRule.getKey())
                || mConfigChecker.checkStringNullOrEmpty(conditionRule.getRuleType())
                || mConfigChecker.checkStringNullOrEmpty(conditionRule.getOpType())
                || mConfigChecker.checkStringNullOrEmpty(conditionRule.getValueType())
                || mConfigChecker.checkNull(conditionRule.getValue())) {
            return false;
        }

        // Only the rule types string, list, range and custom are understood; any other type never
        // matches.
        switch (conditionRule.getRuleType()) {
            case "string":
                return new StringRuleMatcher(mConfigChecker).isRuleMatch(conditionRule, abUserTagData, mContext);

            case "list":
                return new ListRuleMatcher(mConfigChecker).isRuleMatch(conditionRule, abUserTagData, mContext);

            case "range":
                return new RangeRuleMatcher(mConfigChecker).isRuleMatch(conditionRule, abUserTagData, mContext);

            case "custom":
                // A custom rule matches only when its value type is exactly "user_tag"; any other
                // custom value type fails.
                if (AbCenterUtil.equals("user_tag", conditionRule.getValueType())) {
                    return new UserTagRuleMatcher(mConfigChecker).isRuleMatch(conditionRule, abUserTagData, mContext);
                }
                return false;

            default:
                return false;
        }
    }

    /**
     * Hashes id plus the group id, takes the md5 string from character 16 onward as an unsigned
     * hex number, and returns that number mod size. For example, a tail of "000000000000000a" is
     * 10, and 10 mod 4 gives index 2. The same id and group id always give the same index. size
     * must be positive, because BigInteger.mod throws ArithmeticException for zero; callers pass
     * the size of a list already checked to be non-empty.
     */
    public final int calculateIndex(String id, int size) {
        String input = id + AbCenterUtil.getGroupId(mContext);
        String md5Str = AbCenterUtil.md5(input);
        String md5LastStr = md5Str.substring(16);
        BigInteger md5Id = new BigInteger(md5LastStr, 16);
        // The round trip through a decimal string gives back the same value as md5Id.
        String md5DecimalIdStr = md5Id.toString(10);
        BigInteger decimalId = new BigInteger(md5DecimalIdStr);
        BigInteger decimalSize = new BigInteger(String.valueOf(size), 10);
        BigInteger result = decimalId.mod(decimalSize);
        return result.intValue();
    }

    /**
     * Flattens the data ids of every flow-domain result into one list, skipping null results, null
     * data and empty ids. A null or empty input gives an empty list, not null; callers read an
     * empty list as no restriction.
     */
    public List<String> getAllFlowDomainIdList(List<AbResult.AbFlowDomainResult> resultList) {
        ConfigChecker configChecker = getConfigChecker();
        ArrayList<String> list = new ArrayList<>();

        if (CheckUtil.isListNullOrEmpty(resultList)) {
            return list;
        }

        for (AbResult.AbFlowDomainResult result: resultList) {
            if (configChecker.checkNull(result)) {
                continue;
            }

            List<AbResult.AbFlowDomainResult.AbFlowDomainData> abFlowDomainDataList = result.getAbFlowDomainDataList();
            for (AbResult.AbFlowDomainResult.AbFlowDomainData data: abFlowDomainDataList) {
                if (configChecker.checkNull(data) || configChecker.checkStringNullOrEmpty(data.getId())) {
                    continue;
                }
                list.add(data.getId());
            }
        }
        return list;
    }

    public ConfigChecker getConfigChecker() {
        return mConfigChecker;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Converts every group in the map into result data and concatenates the results; groups that
     * convert to nothing are skipped. Returns null for a null or empty map, but an empty list when
     * no group yields any data.
     */
    public List<AbResult.AbResultData> getExpAbResult(Map<String, AbExpGroup> abExpGroupMap, ConfigChecker configChecker) {
        if (CheckUtil.isMapNullOrEmpty(abExpGroupMap)) {
            return null;
        }

        List<AbResult.AbResultData> values = new ArrayList<>();
        for (String key : abExpGroupMap.keySet()) {
            List<AbResult.AbResultData> list = getExpAbResult(abExpGroupMap.get(key), configChecker);
            if (CheckUtil.isListNullOrEmpty(list)) {
                continue;
            }
            values.addAll(list);
        }
        return values;
    }

    /**
     * Builds one EXP-typed AbResultData for each non-empty key with a non-null value in the
     * group's data. Each entry carries the group's tag, dyeing time and extra info. A closed group
     * still produces data, marked INVALID instead of VALID. Returns null when the group, its data
     * or its tag is missing.
     */
    private List<AbResult.AbResultData> getExpAbResult(AbExpGroup abExpGroup, ConfigChecker configChecker) {
        if (configChecker.checkNull(abExpGroup)
                || configChecker.checkMapNullOrEmpty(abExpGroup.getGroupData())
                || configChecker.checkStringNullOrEmpty(abExpGroup.getGroupTag())) {
            return null;
        }

        List<AbResult.AbResultData> abResultDataList = new ArrayList<>();
        Map<String, Object> groupData = abExpGroup.getGroupData();
        for (String key : groupData.keySet()) {
            if (configChecker.checkStringNullOrEmpty(key)) {
                continue;
            }
            Object value = groupData.get(key);
            if (configChecker.checkNull(value)) {
                continue;
            }

            AbResult.AbResultData abResultData = new AbResult.AbResultData();
            abResultData.setDyeingTime(abExpGroup.getDyeingTime());
            abResultData.setGroupStatus(abExpGroup.isClosed() ? AbResult.AbGroupStatus.INVALID : AbResult.AbGroupStatus.VALID);
            abResultData.setKey(key);
            abResultData.setType(AbResult.AbResultType.EXP);
            abResultData.setValue(value);
            abResultData.setTag(abExpGroup.getGroupTag());
            abResultData.setExtraInfo(abExpGroup.getExtraInfo());
            abResultDataList.add(abResultData);
        }
        return abResultDataList;
    }

    public AbCenterHelper.From getFrom() {
        return mFrom;
    }

    /**
     * Only the exact string "and" is treated as AND; every other value, including null, is treated
     * as OR by the matchers above.
     */
    public boolean isAnd(String type) {
        return AbCenterUtil.equals(type, "and");
    }

    public final boolean isConditionNotMatch(AbCondition abCondition, AbUserTagData abUserTagData) {
        return !isConditionMatch(abCondition, abUserTagData);
    }

    public boolean isDyeing() {
        return isDyeing;
    }
}
