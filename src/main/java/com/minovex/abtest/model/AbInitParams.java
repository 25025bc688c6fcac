/*
 * Holds the settings for initialization as plain fields, each with a getter and a setter that
 * returns this, so a caller can chain new AbInitParams().setContext(c).setProductionId(id) in one
 * expression. The setters check nothing. checkNecessaryParams is the one place that rejects
 * incomplete input, and it requires only three of the nine fields. The other six keep Java's
 * defaults (false or null) when they are never set.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.abtest.AbTestManager;

import java.util.List;

/**
 * What AbTestManager.init takes: the context, the product, the switches, the default config file
 * and the callback that hears the results. Setters chain.
 */
public class AbInitParams {
    private Context context;
    private String productionId;
    private boolean debug;
    private boolean showLog;
    private boolean dyeing;
    private boolean updateByAccountId;
    private String defaultConfigFileName;
    /**
     * The setter stores the caller's list reference itself, so later changes the caller makes to
     * that list are visible here.
     */
    private List<String> filterGroupKeyList;
    private AbTestManager.AbResultCallback abResultCallback;

    /** Throws when the context, the production id or the callback is missing. */
    public void checkNecessaryParams() {
        // The checks run in this order and throw at the first failure, so the exception names only
        // the first missing value.
        if (context == null) {
            throw new IllegalArgumentException("AbInitParams: context is null");
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty production id fails the same way
        // as an unset one.
        if (TextUtils.isEmpty(productionId)) {
            throw new IllegalArgumentException("AbInitParams: productionId is empty");
        }
        if (abResultCallback == null) {
            throw new IllegalArgumentException("AbInitParams: abResultCallback is null");
        }
    }

    public Context getContext() {
        return context;
    }

    public AbInitParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getProductionId() {
        return productionId;
    }

    public AbInitParams setProductionId(String productionId) {
        this.productionId = productionId;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public AbInitParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public AbInitParams setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    public AbInitParams setDyeing(boolean dyeing) {
        this.dyeing = dyeing;
        return this;
    }

    public boolean isUpdateByAccountId() {
        return updateByAccountId;
    }

    public AbInitParams setUpdateByAccountId(boolean updateByAccountId) {
        this.updateByAccountId = updateByAccountId;
        return this;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public AbInitParams setDefaultConfigFileName(String defaultConfigFileName) {
        this.defaultConfigFileName = defaultConfigFileName;
        return this;
    }

    public List<String> getFilterGroupKeyList() {
        return filterGroupKeyList;
    }

    public AbInitParams setFilterGroupKeyList(List<String> filterGroupKeyList) {
        this.filterGroupKeyList = filterGroupKeyList;
        return this;
    }

    public AbTestManager.AbResultCallback getAbResultCallback() {
        return abResultCallback;
    }

    public AbInitParams setAbResultCallback(AbTestManager.AbResultCallback abResultCallback) {
        this.abResultCallback = abResultCallback;
        return this;
    }
}
