/*
 * Keeps the experiment group a user was put in, for experiments that retain hits, in storage
 * loaded and saved by context and caller. addKeepHittingData records a group.
 * markKeepHittingDyeing flags records as dyed. calculate returns the records whose experiment
 * still retains hits and whose group still exists, and deletes the rest. Every operation loads the
 * whole list again and saves it whole, so the module keeps no list between calls. Saves happen
 * only when something changed.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v5.AbKeepHittingData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbExp;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*** 保留分流: groups of experiments that retain their hits stay with the user ***/
public class KeepHitExpModule extends BaseCalculateModule {

    public KeepHitExpModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, isDyeing, from, configChecker);
    }

    /** Marks the kept groups that set any of these keys as counted (dyed). */
    public void markKeepHittingDyeing(List<String> dyeingKeyList) {
        // Empty keys return before anything is loaded.
        if (CheckUtil.isListNullOrEmpty(dyeingKeyList)) {
            return;
        }
        List<AbKeepHittingData> list = AbKeepHittingData.load(getContext(), getFrom());
        boolean changed = false;
        for (AbKeepHittingData data : list) {
            // Only records that are not yet dyed are considered; nothing here resets the flag once
            // it is set.
            if (!data.isDyeing() && AbCenterUtil.isListMixed(data.getKeyList(), dyeingKeyList)) {
                data.setDyeing(true);
                changed = true;
            }
        }
        if (changed) {
            AbKeepHittingData.save(getContext(), getFrom(), list);
        }
    }

    /** Saves the group the user was just put in, replacing what was kept for that experiment. */
    public void addKeepHittingData(AbExp abExp, AbExpGroup abExpGroup, AbCenterHelper.From from) {
        // Reads and writes the list under the from argument.
        List<AbKeepHittingData> list = AbKeepHittingData.load(getContext(), from);
        for (AbKeepHittingData data : list) {
            if (TextUtils.equals(data.getExpId(), abExp.getId()) && TextUtils.equals(data.getGroupTag(), abExpGroup.getGroupTag())) {
                // The same experiment with the same group is already stored, so the method returns
                // without saving and the existing record, with its dyed flag, stays.
                return;
            }
        }
        // A new group for a known experiment replaces the old record and its dyed flag instead of
        // adding a second record.
        list.removeIf(data -> TextUtils.equals(data.getExpId(), abExp.getId()));
        list.add(new AbKeepHittingData(abExp.getId(), abExp.getLayerId(), abExpGroup.getGroupTag(), abExp.getKeyList()));
        AbKeepHittingData.save(getContext(), from, list);
    }

    /**
     * The kept groups still in the config (with dyeing on, only those the user was counted in).
     * Kept groups whose experiment or group left the config are dropped. Null when none is kept.
     */
    public KeepHitExpResult calculate(AbConfigV6 abConfig) {
        List<AbKeepHittingData> list = AbKeepHittingData.load(getContext(), getFrom());
        if (list.isEmpty()) {
            // Nothing stored gives null without scanning the config.
            return null;
        }
        ConfigChecker configChecker = getConfigChecker();
        Map<String, AbExp> expMap = new HashMap<>();
        if (!CheckUtil.isListNullOrEmpty(abConfig.getExpList())) {
            for (AbExp abExp : abConfig.getExpList()) {
                if (!configChecker.checkStringNullOrEmpty(abExp.getId())) {
                    // Experiments are indexed by id; a repeated id keeps the later experiment.
                    expMap.put(abExp.getId(), abExp);
                }
            }
        }
        KeepHitExpResult result = new KeepHitExpResult();
        boolean changed = false;
        for (Iterator<AbKeepHittingData> iterator = list.iterator(); iterator.hasNext(); ) {
            AbKeepHittingData data = iterator.next();
            AbExp abExp = expMap.get(data.getExpId());
            // The group is null when the experiment left the config, no longer retains hits, or no
            // longer has that group tag.
            AbExpGroup group = abExp == null || !abExp.isRetainExperimentHit() ? null : abExp.getAbExpGroup(data.getGroupTag());
            if (group == null) {
                // Such records are removed from the stored list, not just skipped.
                iterator.remove();
                changed = true;
                continue;
            }
            // With dyeing on, undyed records stay in storage but are not applied.
            if (isDyeing() && !data.isDyeing()) {
                continue;
            }
            result.add(abExp, group);
        }
        if (changed) {
            AbKeepHittingData.save(getContext(), getFrom(), list);
        }
        // Both a list with no applicable records and an empty stored list give null. Example:
        // stored E1/gA dyed and E2/gB undyed, dyeing on, E2 gone from the config: E2 is deleted
        // and saved, and only E1/gA is returned.
        return result.abExpGroupData.isEmpty() ? null : result;
    }

    /**
     * Collects the kept experiments, their layers and their groups for the rest of the calculation
     * to check against.
     */
    public static class KeepHitExpResult {
        private final Set<String> expIdSet = new HashSet<>();
        private final Set<String> layerIdSet = new HashSet<>();
        private final Map<String, AbExpGroup> abExpGroupData = new HashMap<>();

        void add(AbExp abExp, AbExpGroup group) {
            expIdSet.add(abExp.getId());
            // An experiment with an empty layer id adds no layer.
            if (!TextUtils.isEmpty(abExp.getLayerId())) {
                layerIdSet.add(abExp.getLayerId());
            }
            // Groups are keyed by tag, so a later experiment whose group has the same tag replaces
            // the earlier one.
            abExpGroupData.put(group.getGroupTag(), group);
        }

        public Set<String> getExpIdSet() {
            return expIdSet;
        }

        public Set<String> getLayerIdSet() {
            return layerIdSet;
        }

        public Map<String, AbExpGroup> getAbExpGroupData() {
            return abExpGroupData;
        }

        public boolean containsExp(String expId) {
            return expIdSet.contains(expId);
        }

        public boolean containsLayer(String layerId) {
            // A null layer id is never contained.
            return layerId != null && layerIdSet.contains(layerId);
        }
    }
}
