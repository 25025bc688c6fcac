/*
 * Assigns the user to normal experiments in two stages. First it picks one bucket tag in each
 * layer whose flow domain was hit, then keeps only the experiments carrying one of those tags.
 * Experiments already covered by retained hits, by layer or by id, or by dyeing keep-hitting keys
 * are dropped. Each remaining experiment whose condition matches is hashed to a group.
 * Empty-running experiments add only their tag to an empty-tag set. Experiments that retain hits
 * are also registered with the shared KeepHitExpModule, so this module writes into state that the
 * caller owns.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbKeepHittingData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbExp;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.model.v6.AbFlowDomainLayer;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/*** 正常分流计算 ***/
public class ExpModule extends BaseCalculateModule {

    /**
     * The caller's KeepHitExpModule instance; calculateExp registers retained hits on it as a side
     * effect.
     */
    private final KeepHitExpModule mKeepHitExpModule;

    public ExpModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker, KeepHitExpModule keepHitExpModule) {
        super(context, isDyeing, from, configChecker);
        mKeepHitExpModule = keepHitExpModule;
    }

    /**
     * Processes experiments in list order. Each one is skipped if any step fails: missing id or
     * buckets, a condition miss, an out-of-range index, an empty tag, or no group for that tag.
     */
    private ExpResult calculateExp(AbUserTagData abUserTagData, List<AbExp> abExpList) {
        ConfigChecker configChecker = getConfigChecker();
        ExpResult abExpResult = new ExpResult();
        for (AbExp abExp: abExpList) {
            if (configChecker.checkNull(abExp)) {
                continue;
            }
            String id = abExp.getId();
            List<String> expBucketList = abExp.getExpBucketList();
            if (configChecker.checkStringNullOrEmpty(id) || configChecker.checkListNullOrEmpty(expBucketList)) {
                continue;
            }

            if (isConditionNotMatch(abExp.getExpCondition(), abUserTagData)) {
                continue;
            }

            // The index is taken from the experiment id, so a user keeps the same group within an
            // experiment as long as the bucket list size stays the same.
            int index = calculateIndex(id, expBucketList.size());
            if (configChecker.checkIndexOfBounds(expBucketList, index)) {
                continue;
            }

            String tag = expBucketList.get(index);
            if (configChecker.checkStringNullOrEmpty(tag)) {
                continue;
            }

            AbExpGroup targetGroup = abExp.getAbExpGroup(tag);
            if (configChecker.checkNull(targetGroup)) {
                continue;
            }

            // This check comes after the group lookup, so an empty-running experiment records its
            // tag only when its bucket tag resolves to an existing group.
            if (abExp.isEmptyRunningExp()) {
                abExpResult.addEmptyTag(tag);
                continue;
            }

            if (configChecker.checkMapNullOrEmpty(targetGroup.getGroupData())
                    || configChecker.checkStringNullOrEmpty(targetGroup.getGroupTag())) {
                continue;
            }

            // Registration happens only for groups with data and a tag, and it happens before the
            // group is added to the result.
            if (abExp.isRetainExperimentHit()) {
                mKeepHitExpModule.addKeepHittingData(abExp, targetGroup, getFrom());
            }

            abExpResult.addAbExpGroupData(targetGroup);
        }
        return abExpResult;
    }

    /*** 获取需要计算正常实验的传参 ***/
    private List<AbExp> getCalculateAbExpList(AbConfigV6 abConfig, List<AbResult.AbFlowDomainResult> allFlowDomainResultList, KeepHitExpModule.KeepHitExpResult keepHitExpResult) {
        ConfigChecker configChecker = getConfigChecker();
        List<AbExp> originalAbExpList = abConfig.getExpList();
        if (CheckUtil.isListNullOrEmpty(originalAbExpList)) {
            return null;
        }

        // 筛选符合流量条件的桶
        List<AbFlowDomainLayer> abFlowDomainLayerList = abConfig.getLayerList();
        if (CheckUtil.isListNullOrEmpty(abFlowDomainLayerList)) {
            return null;
        }

        List<String> bucketTagList = new ArrayList<>();
        // 流量域结果id列表为空时 表示无限制
        List<String> abFlowDomainIdList = getAllFlowDomainIdList(allFlowDomainResultList);
        for (AbFlowDomainLayer abFlowDomainLayer: abFlowDomainLayerList) {
            if (configChecker.checkNull(abFlowDomainLayer)
                    || configChecker.checkStringNullOrEmpty(abFlowDomainLayer.getId())
                    || configChecker.checkStringNullOrEmpty(abFlowDomainLayer.getFlowDomainId())
                    || configChecker.checkListNullOrEmpty(abFlowDomainLayer.getLayerBucketList())) {
                continue;
            }

            AbFlowDomainLayer matchedLayer = null;
            if (CheckUtil.isListNullOrEmpty(abFlowDomainIdList) || abFlowDomainIdList.contains(abFlowDomainLayer.getFlowDomainId())) {
                matchedLayer = abFlowDomainLayer;
            }
            if (matchedLayer == null) {
                continue;
            }

            List<String> layerBucketList = abFlowDomainLayer.getLayerBucketList();
            // Layers are hashed by layer id, so each layer picks its own bucket independently of
            // the experiment hashing.
            int index = calculateIndex(matchedLayer.getId(), layerBucketList.size());
            if (configChecker.checkIndexOfBounds(layerBucketList, index)) {
                continue;
            }

            String bucketTag = layerBucketList.get(index);
            if (configChecker.checkNull(bucketTag)) {
                continue;
            }

            bucketTagList.add(bucketTag);
        }
        // When no layer yields a bucket tag, no experiment can match, so null is returned.
        if (CheckUtil.isListNullOrEmpty(bucketTagList)) {
            return null;
        }

        List<AbExp> abExpList = new ArrayList<>();
        // Any experiment sharing a key with the dyeing keep-hitting list is skipped.
        List<String> dyeingKeepHittingKeyList = AbKeepHittingData.getDyeingKeepHittingKeyList(getContext(), getFrom());
        for (AbExp abExp : originalAbExpList) {
            // The && terms bind tighter than ||, so the retained-hit checks run only when
            // keepHitExpResult is non-null.
            if (configChecker.checkNull(abExp)
                    || configChecker.checkStringNullOrEmpty(abExp.getExpTag())
                    || AbCenterUtil.isListMixed(dyeingKeepHittingKeyList, abExp.getKeyList())
                    || keepHitExpResult != null && keepHitExpResult.containsExp(abExp.getId())
                    || keepHitExpResult != null && keepHitExpResult.containsLayer(abExp.getLayerId())) {
                continue;
            }

            // An experiment qualifies when its tag equals a bucket chosen in any layer, not
            // necessarily the experiment's own layer.
            if (bucketTagList.contains(abExp.getExpTag())) {
                abExpList.add(abExp);
            }
        }
        return abExpList;
    }

    /**
     * Returns null when no experiment survives filtering. Otherwise it returns a result that may
     * hold no group data and no empty tags.
     */
    public ExpResult calculate(AbConfigV6 abConfig, AbUserTagData abUserTagData, List<AbResult.AbFlowDomainResult> flowDomainResultList, KeepHitExpModule.KeepHitExpResult keepHitExpResult) {
        List<AbExp> calculateAbExpList = getCalculateAbExpList(abConfig, flowDomainResultList, keepHitExpResult);
        if (CheckUtil.isListNullOrEmpty(calculateAbExpList)) {
            return null;
        }
        return calculateExp(abUserTagData, calculateAbExpList);
    }

    // 实验结果
    public static class ExpResult {
        // 普通实验计算结果
        private Map<String, AbExpGroup> abExpGroupData;
        /**
         * A TreeSet, so the empty tags are de-duplicated and kept in sorted order; it stays null
         * until the first non-empty tag arrives.
         */
        private Set<String> mEmptyTagSet;

        public void addAbExpGroupData(AbExpGroup targetGroup) {
            if (abExpGroupData == null) {
                abExpGroupData = new HashMap<>();
            }

            abExpGroupData.put(targetGroup.getGroupTag(), targetGroup);
        }

        public void addEmptyTag(String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            if (mEmptyTagSet == null) {
                mEmptyTagSet = new TreeSet<>();
            }
            mEmptyTagSet.add(tag);
        }

        /**
         * Null, not an empty map, when no group was added.
         */
        public Map<String, AbExpGroup> getAbExpGroupData() {
            return abExpGroupData;
        }

        public Set<String> getEmptyTagSet() {
            return mEmptyTagSet;
        }
    }

}
