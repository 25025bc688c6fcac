/*
 * Gathers device and install facts into InnerTagData at init and stores the ones that must stay
 * fixed across runs: device category, first app version, first install time and first channel are
 * written once and then reused. Country, app version, language, RAM, resolution, OS, brand and
 * last channel are read fresh on every init. The low-performance flag comes from storage when
 * present and is otherwise computed without being saved. setConfig applies server user properties:
 * user id and the low-performance flag overwrite storage, while first app version, first install
 * time and luid are filled only when the local value is a placeholder or missing.
 */
package usertag.processor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.enums.DeviceType;
import app.task.AppHolder;
import app.task.SharedProxyManager;
import app.tag.BaseTagHandler;
import app.util3.DeviceInfo2;
import app.base.StringUtils;
import debug.listener.AdManager;
import app.luid.LuidManager;
import sdk.core.InitParams;
import sdk.core.UserTagData;
import sdk.core.UserTagData.InnerTagData;
import targeting.ResolutionLevelTagValue;
import targeting.ResolutionTagValue;
import usertag.ConfigResult;

public class DeviceTagProcessor extends BaseTagHandler {

    public DeviceTagProcessor(UserTagData data) {
        super(data);
    }

    public String getLocalDeviceCategory(Context context) {
        return getSharedProxy(context).getString("sp_key_device_category", "");
    }

    public String getLocalFirstAppVersion(Context context) {
        return getSharedProxy(context).getString("sp_key_first_app_version", "");
    }

    public long getLocalFirstInstallTime(Context context) {
        return getSharedProxy(context).getLong("sp_key_first_install_time", 0L);
    }

    public static String getLastLearningsChannel(Context context) {
        return DeviceInfo2.getMetaValue(context, "learnings_channel");
    }

    public static String getLocalFirstLearningsChannel(Context context) {
        return getSharedProxy(context).getString("sp_key_first_learnings_channel", "");
    }

    public static String getLocalLuid(Context context) {
        return SharedProxyManager.get().getLuidTagSharedProxy(context).getString("l_lxuid", "");
    }

    /**
     * The in-memory id from AdManager wins. The id saved by setConfig is the fallback, and the
     * result is the empty string when neither is set.
     */
    public static String getLocalUserId(Context context) {
        String userId = AdManager.get().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return getSharedProxy(context).getString("sp_key_user_id", "");
    }

    public String getLocalLowPerfDevice(Context context) {
        return getSharedProxy(context).getString("sp_key_low_perf_device", "");
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        UserTagData data = this.data;
        InnerTagData innerData = data.getInnerTagData();
        // The install time passed in is used only when no first install time is stored yet.
        long tempInstallTime = params.getInstallTime();

        innerData.setCountry(DeviceInfo2.getCountry(context));
        innerData.setAppVersion(DeviceInfo2.getAppVersionName(context));
        innerData.setDeviceLanguage(DeviceInfo2.getLocalLanguage());
        // Dividing by 1024.0 keeps the fraction, e.g. 3072 becomes 3.0 and 3000 becomes about
        // 2.93.
        innerData.setDeviceRam(DeviceInfo2.getDeviceRAM(context) / 1024.0);
        innerData.setDeviceResolutionData(ResolutionLevelTagValue.generate(context));

        // 是否是平板
        String deviceCategory;
        boolean isTabletDevice = false;
        String localDeviceCategory = getLocalDeviceCategory(context);
        // On the first run the device is detected as tablet or not and the category is saved.
        // Later runs trust the stored string, so the category stays fixed. Any stored value other
        // than the tablet name counts as not a tablet.
        if (TextUtils.isEmpty(localDeviceCategory)) {
            isTabletDevice = DeviceInfo2.isTabletDevice(context);
            deviceCategory = isTabletDevice ? DeviceType.TABLET.getName() : DeviceType.MOBILE.getName();
            getSharedProxy(context).setString("sp_key_device_category", deviceCategory);
        } else {
            isTabletDevice = StringUtils.equals(DeviceType.TABLET.getName(), localDeviceCategory);
        }
        innerData.setDeviceCategoryData(ResolutionTagValue.generate(context, isTabletDevice));
        innerData.setOsVersion(Build.VERSION.RELEASE);
        innerData.setDeviceBrandName(DeviceInfo2.getManufacturer());
        innerData.setDeviceInternalCode(DeviceInfo2.getDeviceInternalCode());

        // 低端机标记
        String deviceLowPerf = getLocalLowPerfDevice(context);
        // A stored flag, written by setConfig from the server, takes precedence. The local check
        // supplies "yes" or "no" otherwise and is not saved here.
        if (!TextUtils.isEmpty(deviceLowPerf)) {
            innerData.setLowPerfDevice(deviceLowPerf);
        } else {
            deviceLowPerf = DeviceInfo2.isLowPerfDevice() ? "yes" : "no";
            innerData.setLowPerfDevice(deviceLowPerf);
        }

        // first_app_version
        String firstAppVersion = getLocalFirstAppVersion(context);
        // A new user records the current version. An existing user with nothing stored gets the
        // placeholder "0", which setConfig may later replace. For example, an upgrading user is
        // stored as "0" and becomes "1.2" if the server sends 1.2.
        if (TextUtils.isEmpty(firstAppVersion)) {
            firstAppVersion = DeviceInfo2.isNewUser(params.getContext()) ?
                    DeviceInfo2.getAppVersionName(context) :
                    "0";
            // handle local storage
            getSharedProxy(context).setString("sp_key_first_app_version", firstAppVersion);
        }
        innerData.setFirstAppVersion(firstAppVersion);

        // first_install_time
        long firstInstallTime = getLocalFirstInstallTime(context);
        // A stored value of 0 or less (the default is 0) means unset, so the install time from
        // params is saved. If that is also 0, the value stays unset and setConfig can still fill
        // it.
        if (firstInstallTime <= 0) {
            getSharedProxy(context).setLong("sp_key_first_install_time", tempInstallTime);
            firstInstallTime = tempInstallTime;
        }
        innerData.setFirstInstallTime(firstInstallTime);

        // last_learnings_channel
        String lastLearningsChannel = getLastLearningsChannel(context);
        innerData.setLastLearningsChannel(lastLearningsChannel);

        // first_learnings_channel
        String firstLearningsChannel = getLocalFirstLearningsChannel(context);
        // The first channel is saved once, when none is stored and a current channel exists. A
        // first run with no channel stores nothing; a later run with channel x stores x as the
        // first.
        if (TextUtils.isEmpty(firstLearningsChannel) && !TextUtils.isEmpty(lastLearningsChannel)) {
            getSharedProxy(context).setString("sp_key_first_learnings_channel", lastLearningsChannel);
            firstLearningsChannel = lastLearningsChannel;
        }
        innerData.setFirstLearningsChannel(firstLearningsChannel);
    }

    @Override
    public void setConfig(ConfigResult result) {
        Application context = AppHolder.get().getApplication();
        UserTagData data = this.data;

        ConfigResult.UserProp userProp = result.getUserProp();
        // Without a userProp, no server property is applied.
        if (userProp != null) {
            String userId = userProp.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // This stored id is only read by getLocalUserId when AdManager has no id.
                getSharedProxy(context).setString("sp_key_user_id", userId);
            }
            InnerTagData innerData = data.getInnerTagData();
            String firstAppVersion = userProp.getFirstAppVersion();
            if (!TextUtils.isEmpty(firstAppVersion)) {
                // Only the placeholder "0" is overridden; a real version recorded at init is kept.
                if (TextUtils.equals("0", innerData.getFirstAppVersion())) {
                    innerData.setFirstAppVersion(firstAppVersion);
                    getSharedProxy(context).setString("sp_key_first_app_version", firstAppVersion);
                }
            }

            long firstInstallTime = userProp.getFirstInstallTime();
            if (firstInstallTime > 0) {
                // A server install time only fills a value that is still unset (0 or less).
                if (innerData.getFirstInstallTime() <= 0) {
                    innerData.setFirstInstallTime(firstInstallTime);
                    getSharedProxy(context).setLong("sp_key_first_install_time", firstInstallTime);
                }
            }

            // 保存luid到本地
            String luid = userProp.getLuid();
            if (!TextUtils.isEmpty(luid)) {
                String localLuid = getLocalLuid(context);
                // The luid is written only when none is stored, so an existing luid is never
                // overwritten, and the update is announced only on that first save.
                if (TextUtils.isEmpty(localLuid)) {
                    // 存本地
                    SharedProxyManager.get().getLuidTagSharedProxy(context).setString("l_lxuid", luid);
                    LuidManager.get().notifyLuidUpdate(luid);
                }
            }

            // 是否低端机
            Boolean lowPrefDevice = userProp.isLowPrefDevice();
            // Null means the server sent no value. "yes" or "no" overwrites both storage and
            // memory, and init will prefer it on later runs.
            if (lowPrefDevice != null) {
                String disError = lowPrefDevice ? "yes" : "no";
                BaseTagHandler.getSharedProxy(context).setString("sp_key_low_perf_device", disError);
                innerData.setLowPerfDevice(disError);
            }
        }
    }
}
