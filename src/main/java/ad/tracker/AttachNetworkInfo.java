/*
 * Immutable value built from a config AttachNetwork that carries an extra network's app id,
 * platform and ad unit id. AdDataRepository creates one for each attach entry of an ad unit and
 * reads getAppId in getAttachPlatformAppId.
 */
package ad.tracker;

import com.minovex.adsdk.core.config.model.AttachNetwork;

import adsdk.AdPlatform;

/**
 * describe : 定义一些展示位置以及对应的ADUnit供Adapter请求
 */
public class AttachNetworkInfo {

    public final AdPlatform platform;
    public final String adUnitId;
    public final String appId;


    public AttachNetworkInfo(String appId, AdPlatform platform, String adUnitId) {
        this.appId = appId;
        this.platform = platform;
        this.adUnitId = adUnitId;
    }

    /**
     * Parses the network name with AdPlatform.fromStr and does not check the result for validity.
     */
    public static AttachNetworkInfo toRequestAttachNetworkInfo(AttachNetwork attachNetwork) {
        return new AttachNetworkInfo(attachNetwork.getAppId(),
                AdPlatform.fromStr(attachNetwork.getNetworkName()),
                attachNetwork.getAdUnitId());
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppId() {
        return appId;
    }

    public AdPlatform getPlatform() {
        return platform;
    }
}
