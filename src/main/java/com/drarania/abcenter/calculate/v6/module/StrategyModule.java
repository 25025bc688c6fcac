/*
 * Turns the V6 config's strategies into result values. Each strategy goes through three checks: it
 * must have params, it must pass the flow-domain filter built from FlowDomainModule's results, and
 * its condition must pass the base-class test. Each parameter it then sets becomes a STRATEGY
 * result entry carrying the strategy's tag and extra info.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.model.v6.AbStrategy;
import com.drarania.abcenter.util.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** 多策略: strategies set their values for the users who meet them ***/
public class StrategyModule extends BaseCalculateModule {

    public StrategyModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, isDyeing, from, configChecker);
    }

    /**
     * The values of every strategy the user meets; a strategy naming a flow domain needs that
     * domain hit (or no domain hit at all). On a key set by two strategies the earlier one in the
     * config wins. Null when none applies.
     */
    public Map<String, AbResult.AbResultData> calculate(AbConfigV6 abConfig, AbUserTagData abUserTagData, List<AbResult.AbFlowDomainResult> flowDomainResultList) {
        List<AbStrategy> strategyList = abConfig.getStrategyList();
        if (CheckUtil.isListNullOrEmpty(strategyList)) {
            return null;
        }
        ConfigChecker configChecker = getConfigChecker();
        // The ids of the flow domains the user was put in; getAllFlowDomainIdList comes from the
        // base class.
        List<String> flowDomainIdList = getAllFlowDomainIdList(flowDomainResultList);
        Map<String, AbResult.AbResultData> resultMap = new HashMap<>();
        for (AbStrategy strategy : strategyList) {
            if (configChecker.checkNull(strategy) || configChecker.checkMapNullOrEmpty(strategy.getParams())) {
                continue;
            }
            String flowDomainId = strategy.getFlowDomainId();
            // A strategy is skipped only when it names a domain, some domain was hit, and its
            // domain is not among them. With hit ids [d1], a strategy on d2 is skipped and one on
            // d1 is kept; with no domains hit, both are kept.
            if (!configChecker.checkStringNullOrEmpty(flowDomainId)
                    && !CheckUtil.isListNullOrEmpty(flowDomainIdList) && !flowDomainIdList.contains(flowDomainId)) {
                continue;
            }
            if (isConditionNotMatch(strategy.getCondition(), abUserTagData)) {
                continue;
            }
            for (Map.Entry<String, Object> entry : strategy.getParams().entrySet()) {
                // Empty keys, null values and keys already taken are skipped. Example: S1 sets
                // x=1, then S2 sets x=2 and y=3; the result is x=1 from S1 and y=3 from S2.
                if (configChecker.checkStringNullOrEmpty(entry.getKey()) || configChecker.checkNull(entry.getValue())
                        || resultMap.containsKey(entry.getKey())) {
                    continue;
                }
                AbResult.AbResultData resultData = new AbResult.AbResultData();
                resultData.setKey(entry.getKey());
                resultData.setValue(entry.getValue());
                resultData.setType(AbResult.AbResultType.STRATEGY);
                // UNKNOWN status means AbCenterHelper.markKeepHittingDyeing ignores these values,
                // since it acts only on VALID.
                resultData.setGroupStatus(AbResult.AbGroupStatus.UNKNOWN);
                resultData.setTag(strategy.getTag());
                resultData.setExtraInfo(strategy.getExtraInfo());
                resultMap.put(entry.getKey(), resultData);
            }
        }
        // Null rather than an empty map when no strategy set anything.
        return resultMap.isEmpty() ? null : resultMap;
    }
}
