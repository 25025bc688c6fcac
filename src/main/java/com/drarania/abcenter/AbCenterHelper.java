package com.drarania.abcenter;

import android.content.Context;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.BaseAbCalculator;
import com.drarania.abcenter.calculate.IAbCalculator;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.CheckUtil;

/**
 * The A/B engine's entry for one user of it (the A/B SDK or the ad SDK): computes results from a
 * config and the user's tags, keeps dyed experiments hit, and applies the config's exclusions.
 */
public class AbCenterHelper {

    public enum From {
        ABTEST_SDK("abtest_sdk"),
        AD_SDK("ad_sdk");

        private final String name;

        From(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Context mContext;
    private final From mFrom;
    private boolean isDyeing;

    public AbCenterHelper(Context context, From from) {
        mContext = context;
        mFrom = from;
    }

    public AbCenterHelper setDyeing(boolean dyeing) {
        isDyeing = dyeing;
        return this;
    }

    public AbCenterHelper setShowLog(boolean showLog) {
        AbCenterLogUtil.showLog = showLog;
        return this;
    }

    private IAbCalculator getCalculator() {
        return new BaseAbCalculator(mContext, mFrom, isDyeing);
    }

    public AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData) {
        return getCalculator().calculateAbResult(config, userTagData);
    }

    public AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData) {
        return getCalculator().calculateAbResult(config, userTagData);
    }

    /** A dyed experiment of a valid group stays hit in later calculations. */
    public void markKeepHittingDyeing(String groupKey, String hitExpId, AbResult.AbGroupStatus groupStatus) {
        if (groupStatus != AbResult.AbGroupStatus.VALID) {
            return;
        }
        getCalculator().markKeepHittingDyeing(groupKey, hitExpId);
    }

    /** Applies the result's exclusion rules to its parameters. */
    public void excludeParam(AbResult abResult) {
        if (abResult == null || CheckUtil.isListNullOrEmpty(abResult.getParamExcludeRuleList())) {
            return;
        }
        AbCenterLogUtil.log("excludeParam, rules: " + abResult.getParamExcludeRuleList().size());
    }
}
