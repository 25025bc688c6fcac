/*
 * Builds a snapshot of the SDK's user tag data as an AbUserTagData, turns it into JSON, rebuilds
 * the snapshot on every SDK tag update, and passes flow domain tags on to TagManager. One instance
 * is reached through get(). A Context given through setContext adds the device country to the
 * original tag map. SDK failures are caught, so callers get a partly filled object or a false
 * result rather than an exception.
 */
package com.drarania.abcenter.bridge;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.core.SdkFacade;
import sdk.core.TagManager;
import sdk.core.UserTagData;

/**
 * 身份系统管理门面
 */
public class AbUserTagManager {

    /**
     * This is only read while building the snapshot. When it is null, the country entry is left
     * out of the original tag map.
     */
    private Context mContext;

    public static AbUserTagManager get() {
        return AbUserTagManager.Holder.singleton;
    }

    private AbUserTagManager() {
    }

    /**
     * The singleton is created when get() first touches this holder class. JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static class Holder {
        private static final AbUserTagManager singleton = new AbUserTagManager();

        private Holder() {
        }
    }

    /**
     * 构造 ab 接口插件所需数据结构体
     */
    public AbUserTagData generaAbUserTagData() {
        // This is created outside the try so it is still returned on failure. Fields set before an
        // exception keep their values, and later ones stay at their defaults.
        AbUserTagData userTagData = new AbUserTagData();
        try {
            UserTagData tagData = SdkFacade.getUserTagData();
            UserTagData.InnerTagData innerTagData = tagData.getInnerTagData();

            userTagData.setFirstAppVersion(innerTagData.getFirstAppVersion());
            userTagData.setAppVersion(innerTagData.getAppVersion());
            userTagData.setFirstInstallTime(innerTagData.getFirstInstallTime());
            // These chained getters have no null checks. Any null along the chain throws, which is
            // caught below and ends filling at this point.
            userTagData.setDeviceResolution(innerTagData.getDeviceResolutionData().getTag().getName());
            userTagData.setDeviceCategory(innerTagData.getDeviceCategoryData().getTag().getName());
            userTagData.setDeviceRam(innerTagData.getDeviceRam());
            userTagData.setMediaSource(innerTagData.getMediaSource());
            userTagData.setCampaignId(innerTagData.getCampaignId());
            userTagData.setLivingDays(innerTagData.getLivingDays());
            userTagData.setOsVersion(innerTagData.getOsVersion());
            // 广告标识
            userTagData.setHasAdIdentify(innerTagData.getHasAdIdentify());
            // 全部标签数据
            HashMap<String, String> getAllTagData = new HashMap<>();
            getAllTagData.putAll(tagData.getAllTagData());
            userTagData.setAllTagData(getAllTagData);
            // mo 域名标签
            HashMap<String, String> moflowDomain = new HashMap<>();
            moflowDomain.putAll(tagData.getInnerTagData().getMoFlowDomainData());
            userTagData.setOriginMoFlowDomainData(moflowDomain);
            // pm 域名标签
            HashMap<String, String> pmflowDomain = new HashMap<>();
            pmflowDomain.putAll(tagData.getInnerTagData().getPmFlowDomainData());
            userTagData.setOriginPmFlowDomainData(pmflowDomain);

            HashMap<String, Object> getAllOriginTagData = new HashMap<>();
            getAllOriginTagData.putAll(tagData.getOriginAllTagData());
            // The country is put after putAll, so it overrides any "country" key that came from
            // the SDK's original tag data.
            if (mContext != null) {
                getAllOriginTagData.put("country", AbCenterUtil.getCountry(mContext));
            }
            userTagData.setOriginAllTagData(getAllOriginTagData);

        } catch (Throwable e) {
            AbCenterLogUtil.log("getCurrentAbUserTagData fail：" + e);
        }
        return userTagData;
    }

    /**
     * 构建 ab 接口插件所需数据结构体，并封装成 json
     */
    public String getAbUserInfoJson(Context context) {
        // The context passed here only goes to toJson. It does not set mContext, so the country
        // entry still depends on an earlier setContext call.
        return generaAbUserTagData().toJson(context);
    }


    /**
     * 监听标签更新
     */
    public void observeAbUserTagChange(final BridgeListener listener) {
        try {
            // Each update builds a full new snapshot through generaAbUserTagData and ignores the
            // tagData argument. Because the null check is inside the lambda, a null listener is
            // still registered and simply does nothing.
            SdkFacade.addUserTagUpdateListener(tagData -> {
                if (listener != null) {
                    AbUserTagData userTagData = generaAbUserTagData();
                    listener.onAbUserTagDataChange(userTagData);
                }
            });
        } catch (Throwable e) {
            AbCenterLogUtil.log("observeUserTag fail：" + e);
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Returns false on any Throwable from TagManager without logging it, unlike the two methods
     * above.
     */
    public boolean setMoFlowDomainTag(Map<String, String> tags) {
        try {
            TagManager.get().setMoFlowDomainTag(tags);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public boolean setPmFlowDomainTag(Map<String, String> tags) {
        try {
            TagManager.get().setPmFlowDomainTag(tags);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    public interface BridgeListener {
        void onAbUserTagDataChange(AbUserTagData abUserTagData);
    }
}
