/*
 * Holds the init parameters shared by split-data providers and a process-wide last accepted
 * version code, and reads or writes the raw data JSON under one fixed disk key through IOUtil.
 * Subclasses override getLocSerData to fetch data and use the static version code to decide
 * whether a fresh result replaces what was kept.
 */
package com.minovex.abtest.locser.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.IOUtil;

import java.util.concurrent.atomic.AtomicLong;

public class BaseLocSerDataProvider {

    /**
     * Static, so every provider instance in the process compares against the same value; it starts
     * at 0 until a result is accepted.
     */
    private static final AtomicLong sLastVersionCode = new AtomicLong(0);
    private final AbInitParams mAbInitParams;

    public BaseLocSerDataProvider(@NonNull AbInitParams abInitParams) {
        mAbInitParams = abInitParams;
    }

    public static long getLastVersionCode() {
        return sLastVersionCode.get();
    }

    public static void setLastVersionCode(long versionCode) {
        sLastVersionCode.set(versionCode);
    }

    @NonNull
    public AbInitParams getAbInitParams() {
        return mAbInitParams;
    }

    public Context getContext() {
        return mAbInitParams.getContext();
    }

    public LocSerData getLocSerData() {
        return null;
    }

    public String getLocalLocSerDataJson() {
        return IOUtil.loadAbTestDataFromDisk(getContext(), "abtest_loc_ser_data");
    }

    public void saveLocalLocSerData(String json) {
        IOUtil.saveAbTestDataToDisk(getContext(), "abtest_loc_ser_data", json);
    }

    public LocSerData getLocSerData(@NonNull AbUserTagData abUserTagData) {
        return null;
    }
}
