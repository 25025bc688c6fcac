/*
 * Wraps the A/B calculators and the kept-hit store behind one object tied to a context and a
 * calling SDK. Each calculateAbResult call builds a new calculator from the helper's context, From
 * and dyeing flag. A V5 config goes to BaseAbCalculator and a V6 config to AbCalculatorV6.
 * markKeepHittingDyeing writes through KeepHitExpModule. excludeParam edits a finished AbResult in
 * place, checking each exclusion condition against this device's package version, OS level and
 * country. setShowLog sets a static flag, so it changes logging for every helper at once.
 */
package com.drarania.abcenter;

import android.content.Context;
import android.os.Build;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.BaseAbCalculator;
import com.drarania.abcenter.calculate.IAbCalculator;
import com.drarania.abcenter.calculate.v6.AbCalculatorV6;
import com.drarania.abcenter.calculate.v6.module.KeepHitExpModule;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbParamExcludeRule;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.param.rule.LongConditionRule;
import com.drarania.abcenter.param.rule.StringConditionRule;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.Collections;

/**
 * The A/B engine's entry for one user of it (the A/B SDK or the ad SDK): computes results from a
 * config and the user's tags, keeps dyed experiments hit, and applies the config's exclusions.
 */
public class AbCenterHelper {

    /**
     * Identifies the calling SDK; it is passed to the calculators, the config checkers and the
     * kept-hit load and save.
     */
    public enum From {
        ABTEST_SDK("abtest_sdk"),
        AD_SDK("ad_sdk");

        private final String name;

        From(String name) {
            this.name = name;
        }

        /**
         * Returns the lowercase tag such as "ad_sdk", not the constant name that name() gives.
         */
        public String getName() {
            return name;
        }
    }

    private final Context mContext;
    private final From mFrom;
    /**
     * False until setDyeing is called; each calculation reads the value current at the time of the
     * call.
     */
    private boolean isDyeing;

    public AbCenterHelper(Context context, From from) {
        mContext = context;
        mFrom = from;
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public AbCenterHelper setDyeing(boolean dyeing) {
        isDyeing = dyeing;
        return this;
    }

    public AbCenterHelper setShowLog(boolean showLog) {
        AbCenterLogUtil.showLog = showLog;
        return this;
    }

    public AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData) {
        // A fresh calculator on every call, so a setDyeing made between two calls applies to the
        // second call.
        IAbCalculator calculator = new BaseAbCalculator(mContext, mFrom, isDyeing);
        return calculator.calculateAbResult(config, userTagData);
    }

    public AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData) {
        return new AbCalculatorV6(mContext, mFrom, isDyeing).calculateAbResult(config, userTagData);
    }

    /**
     * The user is counted in the group that sets groupKey: a kept (retained) group of a valid
     * experiment then stays the user's in later calculations.
     */
    public void markKeepHittingDyeing(String groupKey, String hitExpId, AbResult.AbGroupStatus groupStatus) {
        // Only VALID groups are marked; UNKNOWN, which strategy values carry, and every other
        // status leave storage untouched.
        if (groupStatus != AbResult.AbGroupStatus.VALID) {
            return;
        }
        AbCenterLogUtil.log("markKeepHittingDyeing, key: " + groupKey + ", tag: " + hitExpId);
        // The checker gets version code 0, and only groupKey is passed on; hitExpId appears in the
        // log line alone.
        new KeepHitExpModule(mContext, isDyeing, mFrom, new ConfigChecker(0, mFrom))
                .markKeepHittingDyeing(Collections.singletonList(groupKey));
    }

    /** Takes out of the result the parameters of every exclusion rule whose conditions all hold. */
    public void excludeParam(AbResult abResult) {
        // A null result or an empty rule list leaves the result unchanged.
        if (abResult == null || CheckUtil.isListNullOrEmpty(abResult.getParamExcludeRuleList())) {
            return;
        }
        // Conditions are checked against the version code carried by the result itself.
        ConfigChecker checker = new ConfigChecker(abResult.getVersionCode(), mFrom);
        for (AbParamExcludeRule rule : abResult.getParamExcludeRuleList()) {
            // A rule without parameters or without conditions is skipped; it is not treated as
            // always matching.
            if (rule == null || CheckUtil.isListNullOrEmpty(rule.getParamList())
                    || CheckUtil.isListNullOrEmpty(rule.getConditionList())) {
                continue;
            }
            // The conditions are joined by AND and the loop stops at the first failure. For
            // conditions [os_version, country], a failing os_version means country is never looked
            // up and the parameters stay.
            boolean match = true;
            for (AbParamExcludeRule.AbExcludeCondition condition : rule.getConditionList()) {
                if (!isConditionMatch(condition, checker)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                AbCenterLogUtil.log("excludeParam: " + rule.getParamList());
                for (String key : rule.getParamList()) {
                    // Removes the key from the result's data map in place; a key that is already
                    // absent changes nothing.
                    abResult.getAllDataMap().remove(key);
                }
            }
        }
    }

    /** A condition on the app's version (code or name), the OS version or the country. */
    private boolean isConditionMatch(AbParamExcludeRule.AbExcludeCondition condition, ConfigChecker checker) {
        // A condition missing its key or its function never matches, which makes its whole rule
        // fail.
        if (condition.getKey() == null || condition.getFunc() == null) {
            return false;
        }
        switch (condition.getKey()) {
            case "app_version_code":
                long versionCode;
                try {
                    versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode();
                } catch (Exception e) {
                    // If the package lookup fails, the condition is false, so the rule's
                    // parameters are kept.
                    return false;
                }
                return new LongConditionRule(checker).isRuleMatch(condition, versionCode);
            case "os_version":
                // SDK_INT is the API level as a number, such as 33, compared as a long.
                return new LongConditionRule(checker).isRuleMatch(condition, (long) Build.VERSION.SDK_INT);
            case "app_version":
                return new StringConditionRule(checker).isRuleMatch(condition, String.valueOf(AbCenterUtil.getVersionName(mContext)));
            case "country":
                return new StringConditionRule(checker).isRuleMatch(condition, AbCenterUtil.getCountry(mContext));
            // Unrecognised keys never match.
            default:
                return false;
        }
    }
}
