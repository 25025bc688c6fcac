/*
 * Holds the two values that every adapter reports the same way: the minimum device API level and
 * the SdkVersion it was compiled against. Both are fixed at construction and returned unchanged by
 * their getters. Subclasses must supply ad creation, initialization, version lookup and the GAM
 * presence check. Of these, getVersion and initialize may throw and createAd may return null.
 */
package ads.adapter2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads2.AdCallback;
import ads2.AdContext;
import ads2.AdInstance;
import ads2.AdLoader2;
import version.SdkVersion;

public abstract class NetworkAdapterBase implements NetworkAdapter {

    public final int minDeviceApiVersion;
    @NonNull
    public final SdkVersion versionCompiled;

    /**
     * versionCompiled must not be null, and minDeviceApiVersion is not range-checked.
     */
    public NetworkAdapterBase(int minDeviceApiVersion, @NonNull SdkVersion versionCompiled) {
        this.minDeviceApiVersion = minDeviceApiVersion;
        this.versionCompiled = versionCompiled;
    }

    @Override
    public int getMinDeviceApiVersion() {
        return minDeviceApiVersion;
    }

    @NonNull
    @Override
    public SdkVersion getVersionForWhichCompiled() {
        return versionCompiled;
    }

    @Nullable
    @Override
    public abstract AdInstance createAd(
            @NonNull AdContext adContext,
            @NonNull AdLoader2 adLoader,
            @NonNull AdsFormat adFormat,
            @NonNull Waterfall.Configuration.AdUnit adUnit2Load,
            @NonNull AdCallback adCallback
    );

    @Nullable
    @Override
    public abstract SdkVersion getVersion() throws Throwable;

    @Override
    public abstract boolean isGAMPresent(@NonNull Context context);

    @Override
    public abstract void initialize(@NonNull Context context) throws Throwable;
}
