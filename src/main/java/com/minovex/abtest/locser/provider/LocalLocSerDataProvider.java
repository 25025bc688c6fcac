package com.minovex.abtest.locser.provider;

import androidx.annotation.NonNull;

import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbTestLog;

/**
 * The server-split data saved by the last successful fetch; its version becomes the one later
 * fetches are compared with.
 */
public class LocalLocSerDataProvider extends BaseLocSerDataProvider {

    public LocalLocSerDataProvider(@NonNull AbInitParams abInitParams) {
        super(abInitParams);
    }

    @Override
    public LocSerData getLocSerData() {
        LocSerData locSerData = LocSerData.getFromJson(getLocalLocSerDataJson(), true);
        if (locSerData == null) {
            AbTestLog.log("服务端分流，无本地保存的分流数据");
            return null;
        }
        setLastVersionCode(locSerData.getVersionCode());
        return locSerData;
    }
}
