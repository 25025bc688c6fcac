/*
 * Fetches split data from the server for a user's tags and sends a config error event when the
 * data fails validation. The result is kept only when its version code is not older than the last
 * accepted one; in that case the shared version code moves forward and the original JSON is saved
 * before the data is returned.
 */
package com.minovex.abtest.locser.provider;

import androidx.annotation.NonNull;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.check.ConfigChecker;
import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.locser.remote.LocSerDataLoader;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbTestLog;

public class RemoteLocSerDataProvider extends BaseLocSerDataProvider {

    public RemoteLocSerDataProvider(@NonNull AbInitParams abInitParams) {
        super(abInitParams);
    }

    @Override
    public LocSerData getLocSerData(@NonNull AbUserTagData abUserTagData) {
        LocSerData locSerData = new LocSerDataLoader(getAbInitParams()).getRemoteLocSerData(abUserTagData);
        if (locSerData == null) {
            AbTestLog.log("服务端分流，获取服务器分流数据失败");
            return null;
        }
        // A failed check only sends the error event; the data still goes on to the version
        // comparison below.
        if (locSerData.checkResultError()) {
            AbTestLog.log("服务端分流，获取服务器分流数据校验未通过，发送error埋点");
            new ConfigChecker("loc_server", locSerData.getVersionCode(), AbCenterHelper.From.ABTEST_SDK)
                    .sendConfigErrorEvent();
        }
        long versionCode = locSerData.getVersionCode();
        long lastVersionCode = getLastVersionCode();
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("服务端分流，服务器返回分流数据的versionCode：" + versionCode +
                    " , 当前versionCode：" + lastVersionCode);
        }
        // Equal versions are accepted: with a last code of 5, a server code of 5 or 7 is saved and
        // returned, while 3 returns null. A missing version_code parses as -1, so it is rejected
        // while the last code is 0 or more.
        if (versionCode >= lastVersionCode) {
            AbTestLog.log("服务端分流，保存服务器返回分流数据");
            setLastVersionCode(versionCode);
            saveLocalLocSerData(locSerData.getOriginJsonData());
            return locSerData;
        } else {
            AbTestLog.log("服务端分流，不保存服务器返回分流数据，不更新当前的参数集");
            return null;
        }
    }
}
