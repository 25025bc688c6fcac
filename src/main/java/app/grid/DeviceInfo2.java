/*
 * Probes device traits once, in the static initializer, and exposes them through a shared
 * instance: tablet flag, total RAM, a banner-ads exclusion flag and an auto-start flag. If probing
 * throws, the remaining fields keep their defaults, and totalRam stays -1 to mean unknown.
 */
package app.grid;

import androidx.annotation.NonNull;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.utils.DeviceUtils;
import com.minovex.game.mobile.utils.ScreenUtils;

public final class DeviceInfo2 {
    public boolean pad;
    public int totalRam;
    public boolean notShowBannerAds;
    public boolean autoStart;

    @NonNull
    public static final DeviceInfo2 instance;

    public int getTotalRam() {
        // A negative value means the startup probe failed. The lookup is retried here on each call
        // and kept once it is non-negative.
        if (this.totalRam < 0) {
            this.totalRam = DeviceUtils.getSystemRAM(MyApplication.getInstance());
        }
        return this.totalRam;
    }

    public boolean isNotShowBannerAdsDevice() {
        return this.notShowBannerAds;
    }

    public boolean isNotShowInterAdsDeviceLowMemory() {
        return false;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isLowMemory() {
        // Reads the field directly, so it does not retry the probe. Unknown RAM counts as not low.
        // Otherwise 2048 is low and 4096 is not, in getSystemRAM's units.
        return this.totalRam < 0 ? false : this.totalRam < 3072;
    }

    public boolean isPad() {
        return this.pad;
    }

    @NonNull
    public static DeviceInfo2 getInstance() {
        return instance;
    }

    static {
        DeviceInfo2 info = new DeviceInfo2();
        info.pad = false;
        // Defaults are set before probing, so an exception part way through keeps the values
        // already probed plus defaults for the rest.
        info.totalRam = -1;
        info.notShowBannerAds = false;
        info.autoStart = false;

        try {
            info.pad = ScreenUtils.isPad(MyApplication.getInstance());
            info.totalRam = DeviceUtils.getSystemRAM(MyApplication.getInstance());
            info.notShowBannerAds = DeviceUtils.isNotShowBannerAdsDevice(info.totalRam);
        } catch (Exception e) {
            // 获取失败时保留默认值
        }

        instance = info;
    }
}
