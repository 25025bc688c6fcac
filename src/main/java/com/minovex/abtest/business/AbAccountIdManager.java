/*
 * Keeps the group id used for experiment grouping in step with an account id saved in shared
 * storage. `init` compares the stored account id with the current group id. If they differ, it
 * overwrites the group id and clears cached experiment data on the single worker thread.
 * `setAccountId` always saves the new id. Only after `init`, and only when the init params allow
 * updating by account id, it re-runs the check on that thread, and on a change it clears the data
 * and asks for a new result through the listener.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.business.result.AbResultManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbDataUtil;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

public class AbAccountIdManager {

    /**
     * Returns the single instance, which the JVM creates when `Holder` is first loaded.
     */
    public static AbAccountIdManager get() {
        return Holder.singleton;
    }

    /**
     * Null until `init` runs. `setAccountId` treats null as "SDK not initialized", so the new
     * group id waits for the next `init`.
     */
    private AbInitParams mAbInitParams;

    private AbAccountIdManager() {
    }

    public static class Holder {
        private static final AbAccountIdManager singleton = new AbAccountIdManager();

        private Holder() {
        }
    }

    private static void clearAbData(Context context) {
        AbDataUtil.clearData(context);
    }

    /**
     * Runs on the single worker thread. If the group id already equals the stored account id, for
     * example when the same id is set twice, nothing is cleared and the listener is never called.
     */
    private void invokeSetAccountId(Context context, AbUserTagData abUserTagData, AbResultManager.AbParamsResultListener listener) {
        boolean isGroupIdChange = checkToUpdateGroupId(context);
        if (isGroupIdChange) {
            // groupId变化则清空本地的缓存abtest数据
            clearAbData(context);
            AbResultManager.get().getAbParamsResultByGroupIdChange(abUserTagData, listener);
        }
    }

    /**
     * 检查accountId和groupId是否一致，如果accountId不为空且和groupId不一致，则把groupId修改为accountId
     */
    public boolean checkToUpdateGroupId(Context context){
        // Same key that `setAccountId` writes, so an id set in one session is seen here by the
        // next `init`.
        String accountId = AbCenterSharedUtil.getStringValue(context, "abtest-account-id");
        String groupId = AbCenterUtil.getGroupId(context);
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("当前accountId: " + accountId);
            AbTestLog.log("当前groupId: " + groupId);
        }

        // An empty stored account id means nothing to sync: the group id is kept and false is
        // returned.
        if (TextUtils.isEmpty(accountId)){
            return false;
        }
        if (TextUtils.equals(accountId, groupId)){
            return false;
        }
        AbTestLog.log("当前accountId和groupId不一致, 重置groupId");
        // Returning true is what makes callers clear cached data. It happens only when the group
        // id has just been overwritten.
        AbCenterUtil.setGroupId(context, accountId);
        return true;
    }

    public void init(AbInitParams abInitParams) {
        this.mAbInitParams = abInitParams;
        Context context = abInitParams.getContext();
        boolean isGroupIdChange = checkToUpdateGroupId(context);
        if (isGroupIdChange) {
            // Clearing is posted to the worker thread, so `init` returns before the cache is
            // actually cleared.
            AbThreadUtil.runOnSingleThread(() -> clearAbData(context));
        }
    }

    public void setAccountId(Context context, String accountId, AbResultManager.AbParamsResultListener listener) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        AbTestLog.log("setAccountId: " + accountId);

        // 把accountId保存到本地
        AbCenterSharedUtil.setStringValue(context, "abtest-account-id", accountId);

        // The id is already saved in both early-return branches, so the next `init` still picks it
        // up.
        if (mAbInitParams == null) {
            AbTestLog.log("SDK未初始化，等SDK初始化时更新groupId，然后当前session就使用新的groupId计算");
            return;
        }else if (!mAbInitParams.isUpdateByAccountId()) {
            AbTestLog.log("SDK已经初始化，如果设置accountId下个session生效，等下个session时，SDK初始化更新groupId，然后使用新的groupId计算");
            return;
        }

        // Tag data is captured on the calling thread before the work is posted, so the new result
        // uses the tags as they were at call time.
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        AbThreadUtil.runOnSingleThread(() -> invokeSetAccountId(context, abUserTagData, listener));
    }
}
