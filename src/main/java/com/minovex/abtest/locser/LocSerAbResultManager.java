/*
 * Holds the current server-side split result and keeps event properties and saved dyeing tags in
 * line with it. getLocalResult reads data from the local provider on the calling thread;
 * getRemoteResult builds user tag data with the saved dyeing tags and fetches on the loc-ser
 * thread. A non-null LocSerData from either path becomes a new result on the UI thread, which
 * saves dyeing tags, sets the all-tag and dyeing-tag event properties and notifies a remote
 * caller's callback. init must run before a result is applied, since the context comes from its
 * params.
 */
package com.minovex.abtest.locser;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.business.AbEventManager;
import com.minovex.abtest.locser.provider.LocalLocSerDataProvider;
import com.minovex.abtest.locser.provider.RemoteLocSerDataProvider;
import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.locser.remote.LocSerDataLoader;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;
import com.minovex.abtest.util.AbUtil;

import java.util.Map;

public class LocSerAbResultManager {

    /**
     * Replaced whole by applyRemoteResult on the UI thread; volatile so other threads see the new
     * reference. Null until the first result is applied, and the readers then return null or do
     * nothing.
     */
    private volatile LocSerAbResult mAbResult;
    private AbInitParams mAbInitParams;

    /**
     * Event property names; the dyeing-tag property is rewritten after each applied result and
     * each successful dyeing.
     */
    private static final String PROPERTY_KEY_ALL_TAG = "locSerAbTestAllTag";
    private static final String PROPERTY_KEY_DYEING_TAG = "locSerAbTestTag";

    public static class Holder {
        private static final LocSerAbResultManager singleton = new LocSerAbResultManager();

        private Holder() {
        }
    }

    public static LocSerAbResultManager get() {
        return Holder.singleton;
    }

    private LocSerAbResultManager() {
    }

    private void updateResult(@NonNull LocSerData locSerData) {
        updateResult(locSerData, null);
    }

    private void updateResult(@NonNull LocSerData locSerData,
                              AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        // Result application is posted to the UI thread whichever thread loaded the data.
        AbThreadUtil.runOnUiThread(() -> applyRemoteResult(locSerData, serAbResultCallback));
    }

    public AbTagData getTagData(String key) {
        if (mAbResult == null) {
            return null;
        }
        return mAbResult.getTagData(key);
    }

    public void init(AbInitParams abInitParams) {
        mAbInitParams = abInitParams;
    }

    /**
     * Requires the key's tag data to have been cached by LocSerAbTagManager.dealTag first;
     * otherwise it logs and stops. Nothing further runs when the result's dyeingTag returns false.
     */
    public void dyeingTag(String key) {
        if (mAbResult == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            AbTestLog.log("服务端分流，dyeing fail, key is empty");
            return;
        }
        AbTagData tagData = LocSerAbTagManager.get().getCacheTagData(key);
        if (tagData == null) {
            AbTestLog.log("服务端分流，dyeing fail, key: " + key + " not getData before dyeing");
            return;
        }
        String tag = tagData.getTag();

        boolean result = mAbResult.dyeingTag(key, tag);

        if (result) {
            // remove the previous dyeing tag of this key and remember the new one
            mAbResult.removeLastDyeingTag(LocSerAbTagManager.get().getLastDyeingTag(key));
            LocSerAbTagManager.get().cacheLastDyeingTag(key, tag);

            final String dyeingTag = mAbResult.getDyeingTag();

            if (AbTestLog.isShowLog()) {
                AbTestLog.log("服务端分流，dyeing success, key: " + key + " , tag: " + tag);
                AbTestLog.log("服务端分流，染色后当前" + PROPERTY_KEY_DYEING_TAG + ": " + dyeingTag);
            }
            AbUtil.setEventProperty(PROPERTY_KEY_DYEING_TAG, dyeingTag);
            AbEventManager.sendLocSerDyeingEvent(tagData, key, mAbResult.getVersionCode());
            // Same save step as applyRemoteResult, repeated after every successful dyeing.
            AbUtil.saveLocSerDyeingTag(mAbInitParams.getContext(), mAbResult);
        }
    }

    public Map<String, Object> getAllParams() {
        if (mAbResult == null) {
            return null;
        }
        return mAbResult.getAllParamsMap();
    }

    /**
     * Provider failures and a null result are both swallowed: the current result stays as it was
     * and there is no callback to report them.
     */
    public void getLocalResult() {
        LocSerData locSerData;
        try {
            LocalLocSerDataProvider localLocSerDataProvider = new LocalLocSerDataProvider(mAbInitParams);
            locSerData = localLocSerDataProvider.getLocSerData();
        } catch (Throwable ignore) {
            return;
        }
        if (locSerData == null) {
            return;
        }
        updateResult(locSerData);
    }

    /**
     * Without init params a non-null callback gets onFail on the UI thread and no request is made.
     * The user tag data is built on the calling thread; the fetch itself runs on the loc-ser
     * thread.
     */
    public void getRemoteResult(AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        if (mAbInitParams == null) {
            if (serAbResultCallback == null) return;
            AbThreadUtil.runOnUiThread(() -> notifyRemoteFailure(serAbResultCallback));
            return;
        }
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        abUserTagData.setDyeingTagsList(AbUtil.getLocSerDyeingTag(mAbInitParams.getContext()));
        AbThreadUtil.runOnLocSerThread(() -> fetchRemoteResult(abUserTagData, serAbResultCallback));
    }

    /**
     * Runs on the loc-ser thread; any throwable from the provider is treated like a null result
     * and reported as failure, leaving the current result unchanged.
     */
    private void fetchRemoteResult(AbUserTagData abUserTagData, AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        LocSerData locSerData = null;
        try {
            RemoteLocSerDataProvider remoteLocSerDataProvider = new RemoteLocSerDataProvider(mAbInitParams);
            locSerData = remoteLocSerDataProvider.getLocSerData(abUserTagData);
        } catch (final Throwable ignore) {
        }
        if (locSerData == null) {
            notifyLocSerAbResult(serAbResultCallback, null, false);
            return;
        }
        updateResult(locSerData, serAbResultCallback);
    }

    private void applyRemoteResult(LocSerData locSerData, final AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        Context context = mAbInitParams.getContext();
        // The new result is built from the fetched data plus the dyeing tags stored for this
        // context, then saved back straight away.
        this.mAbResult = LocSerAbResult.create(locSerData, AbUtil.getLocSerDyeingTag(context));
        AbUtil.saveLocSerDyeingTag(context, mAbResult);
        final String modifyAllTag = mAbResult.getSessionExpAllTag();
        final String dyeingTag = mAbResult.getDyeingTag();

        AbUtil.setEventProperty(PROPERTY_KEY_ALL_TAG, modifyAllTag);
        AbUtil.setEventProperty(PROPERTY_KEY_DYEING_TAG, dyeingTag);
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("服务端分流，当前所有参数: " + AbCenterUtil.toJsonString(getAllParams()));
            AbTestLog.log("服务端分流，" + PROPERTY_KEY_ALL_TAG + ": " + modifyAllTag);
            AbTestLog.log("服务端分流，" + PROPERTY_KEY_DYEING_TAG + ": " + dyeingTag);
        }
        notifyLocSerAbResult(serAbResultCallback, locSerData, true);
    }

    /**
     * A null callback, as passed for local results, skips the config-get event in
     * dispatchLocSerResult as well.
     */
    private void notifyLocSerAbResult(final AbTestManager.LocSerAbResultCallback serAbResultCallback, final LocSerData locSerData, final boolean isSuccess) {
        if (serAbResultCallback == null) {
            return;
        }
        AbThreadUtil.runOnUiThread(() -> dispatchLocSerResult(locSerData, isSuccess, serAbResultCallback));
    }

    /**
     * Sends the config-get event with LocSerDataLoader.REQUEST_COST_TIME for both outcomes;
     * locSerData is null on failure.
     */
    private static void dispatchLocSerResult(LocSerData locSerData, boolean isSuccess, final AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        AbEventManager.sendSerConfigGetEvent(locSerData, LocSerDataLoader.REQUEST_COST_TIME);
        if (isSuccess) {
            AbTestLog.log("服务端分流，getRemoteLocSerAbResult: onSuccess");
            serAbResultCallback.onSuccess();
        } else {
            notifyRemoteFailure(serAbResultCallback);
        }
    }

    /**
     * Reached from getRemoteResult before any request and from dispatchLocSerResult; the callback
     * must be non-null.
     */
    public static void notifyRemoteFailure(AbTestManager.LocSerAbResultCallback serAbResultCallback) {
        AbTestLog.log("服务端分流，getRemoteLocSerAbResult: onFail");
        serAbResultCallback.onFail();
    }
}
