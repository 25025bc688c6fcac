/*
 * Assigns the user to one bucket of each flow domain in a V6 config. For each usable domain tree,
 * calculateIndex from the base class turns the domain id and the bucket count into an index, and
 * the bucket at that index is recorded. The result list has the same type that StrategyModule
 * takes to filter strategies by domain.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbFlowDomainTree;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/*** 流量域: each flow domain puts the user in one of its buckets ***/
public class FlowDomainModule extends BaseCalculateModule {

    public FlowDomainModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, isDyeing, from, configChecker);
    }

    /** One result a flow domain, in config order; domains without id or buckets are skipped. */
    public List<AbResult.AbFlowDomainResult> calculate(AbConfigV6 abConfig) {
        List<AbResult.AbFlowDomainResult> resultList = new ArrayList<>();
        List<AbFlowDomainTree> flowDomainList = abConfig.getFlowDomainList();
        if (CheckUtil.isListNullOrEmpty(flowDomainList)) {
            // With no flow domains the result is an empty list, never null.
            return resultList;
        }
        ConfigChecker configChecker = getConfigChecker();
        for (AbFlowDomainTree tree : flowDomainList) {
            // The checker calls report a problem by returning true; a null tree, an empty id or an
            // empty bucket list skips the domain.
            if (configChecker.checkNull(tree)
                    || configChecker.checkStringNullOrEmpty(tree.getId())
                    || configChecker.checkListNullOrEmpty(tree.getFlowDomainBucketList())) {
                continue;
            }
            List<String> bucketList = tree.getFlowDomainBucketList();
            int index = calculateIndex(tree.getId(), bucketList.size());
            // An index outside the bucket list skips this domain instead of throwing.
            if (configChecker.checkIndexOfBounds(bucketList, index)) {
                continue;
            }
            AbResult.AbFlowDomainResult result = new AbResult.AbFlowDomainResult();
            // Each result holds exactly one entry: for domain "d1" with buckets ["a","b","c"] and
            // index 1, the entry is (d1, b).
            result.getAbFlowDomainDataList().add(new AbResult.AbFlowDomainResult.AbFlowDomainData(tree.getId(), bucketList.get(index)));
            resultList.add(result);
        }
        return resultList;
    }
}
