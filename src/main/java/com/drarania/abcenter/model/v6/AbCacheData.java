package com.drarania.abcenter.model.v6;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;

/**
 * Where a result's kept data lives: the context and the engine user (A/B SDK or ad SDK) it was
 * computed for.
 */
public class AbCacheData {
    private final Context mContext;
    private final AbCenterHelper.From mFrom;

    public AbCacheData(Context context, AbCenterHelper.From from) {
        mContext = context;
        mFrom = from;
    }
}
