/*
 * Base IAbCalculator that keeps the context, the From source and the dyeing flag for subclasses
 * through getters. Every calculation overload returns null, and markKeepHittingDyeing does
 * nothing, so any overload a subclass leaves alone yields null to its caller.
 */
package com.drarania.abcenter.calculate;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;

import java.util.List;
import java.util.Map;

public class BaseAbCalculator implements IAbCalculator {

    /**
     * These fields are final and set only in the constructor, so each calculator's source and
     * dyeing mode stay fixed for its lifetime.
     */
    private final Context mContext;
    private final AbCenterHelper.From mFrom;
    private final boolean isDyeing;

    public BaseAbCalculator(Context mContext, AbCenterHelper.From mFrom, boolean isDyeing) {
        this.mContext = mContext;
        this.mFrom = mFrom;
        this.isDyeing = isDyeing;
    }

    /**
     * A null result here means no result, and callers of an overload a subclass does not replace
     * must handle that null.
     */
    @Override
    public AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData) {
        return null;
    }

    @Override
    public Map<String, String> calculateFlowDomain(AbConfigV5 config, AbUserTagData userTagData) {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public AbCenterHelper.From getFrom() {
        return mFrom;
    }

    public boolean isDyeing() {
        return isDyeing;
    }

    /**
     * Does nothing here, so no dyeing hit is recorded unless a subclass adds that behaviour.
     */
    @Override
    public void markKeepHittingDyeing(String first, String second) {
    }

    @Override
    public AbFinalData calculateAbResult(AbConfigV5 config, AbUserTagData userTagData, Map<String, String> flowDomain) {
        return null;
    }

    @Override
    public AbFinalData calculateAbResult(AbFinalData finalData, AbConfigV5 config, AbUserTagData userTagData) {
        return null;
    }

    @Override
    public AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData) {
        return null;
    }

    /**
     * The list argument is ignored, and like the other overloads this one always returns null.
     */
    @Override
    public AbResult calculateAbResult(AbConfigV6 config, AbUserTagData userTagData, List<String> list) {
        return null;
    }
}
