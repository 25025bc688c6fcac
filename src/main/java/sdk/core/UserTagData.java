/*
 * Three holders make up the user's tags. The local and remote holders each keep single-value and
 * list-value tags in concurrent maps, and the inner holder keeps flow-domain, attribution and
 * device values. Getters hand out the live maps, so callers write into them directly. The merged
 * views build a new HashMap on each call and layer remote over local, so changing a merged map
 * leaves the stored tags untouched.
 */
package sdk.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.enums.DeviceType;
import app.enums.GraphicsLevel;
import app.enums.Priority;
import app.usertag.UserTagBridge;
import targeting.DoubleTagValue;
import targeting.ResolutionLevelTagValue;
import targeting.ResolutionTagValue;

/**
 * The user's tags as the user tag SDK holds them: the app's own local tags, the tags the tag
 * server returned, and the inner tags the SDK works out from the device and attribution.
 */
public class UserTagData {
    /**
     * The holders are final and created once, so references handed out stay valid for the whole
     * life of this object.
     */
    private final LocalTagData localTagData = new LocalTagData();
    private final RemoteTagData remoteTagData = new RemoteTagData();
    private final InnerTagData innerTagData = new InnerTagData();

    public LocalTagData getLocalTagData() {
        return localTagData;
    }

    public RemoteTagData getRemoteTagData() {
        return remoteTagData;
    }

    public InnerTagData getInnerTagData() {
        return innerTagData;
    }

    /**
     * The single-value tags of all sources; a remote tag overrides a local one of the same key.
     */
    public Map<String, String> getAllTagData() {
        // The local copy comes first and the remote putAll second: with local "level"="3" and
        // remote "level"="5", the result holds "5".
        Map<String, String> all = new HashMap<>(localTagData.getAllTagData());
        all.putAll(remoteTagData.getAllTagData());
        return all;
    }

    /**
     * Every tag as it was set: the single values, and the list tags as their lists.
     */
    public Map<String, Object> getOriginAllTagData() {
        // Layering order is local single, local list, remote single, remote list, and a later put
        // wins. A key held both as a remote single value and as a remote list therefore comes back
        // as the list, and any remote entry beats a local one.
        Map<String, Object> all = new HashMap<>(localTagData.getAllTagData());
        all.putAll(localTagData.getAllListTagData());
        all.putAll(remoteTagData.getAllTagData());
        all.putAll(remoteTagData.getAllListTagData());
        return all;
    }

    /**
     * Single-value and list-value tags by key.
     */
    public static class TagData {
        /**
         * ConcurrentHashMap rejects null keys and values, so a tag cannot be stored with a null
         * value; removing the key is how it is cleared.
         */
        private final Map<String, String> allTagData = new ConcurrentHashMap<>();
        private final Map<String, List<String>> allListTagData = new ConcurrentHashMap<>();

        public Map<String, String> getAllTagData() {
            // The live map is returned, not a copy, so writes through it change the stored tags.
            return allTagData;
        }

        public Map<String, List<String>> getAllListTagData() {
            return allListTagData;
        }

        /**
         * Gives null when the key has no single-value tag; a list tag with the same key is not
         * consulted.
         */
        public String getValue(String key) {
            return allTagData.get(key);
        }

        public List<String> getListValue(String key) {
            return allListTagData.get(key);
        }
    }

    /**
     * Tags the app sets itself (KitInitParams' variable and fixed tags, SdkFacade.addLocalTag).
     */
    public static class LocalTagData extends TagData {
    }

    /**
     * Tags from the tag server's config.
     */
    public static class RemoteTagData extends TagData {
    }

    /**
     * Tags the SDK works out itself.
     */
    public static class InnerTagData {
        /**
         * The four maps are concurrent and returned live. The scalar fields below start as null, 0
         * or 0.0 until a setter runs.
         */
        private final Map<String, String> moFlowDomainData = new ConcurrentHashMap<>();
        private final Map<String, String> pmFlowDomainData = new ConcurrentHashMap<>();
        private final Map<String, String> afPushApiData = new ConcurrentHashMap<>();
        private final Map<String, String> afPushApiUaAdTagData = new ConcurrentHashMap<>();
        private String afPushApiOptimizeGoal;
        private String afPushApiOptimizeModel;
        private String country;
        private String appVersion;
        private String firstAppVersion;
        private long firstInstallTime;
        private String osVersion;
        private String deviceLanguage;
        private double deviceRam;
        private String deviceBrandName;
        private String deviceInternalCode;
        private String firstLearningsChannel;
        private String lastLearningsChannel;
        private String lowPerfDevice;
        /**
         * The three tag-value objects start at their enum's UNSET value rather than null, so
         * readers get an object before any device data is set.
         */
        private ResolutionLevelTagValue deviceResolutionData = new ResolutionLevelTagValue(GraphicsLevel.UNSET);
        private ResolutionTagValue deviceCategoryData = new ResolutionTagValue(DeviceType.UNSET);
        private DoubleTagValue adValueData = new DoubleTagValue(Priority.UNSET);
        private double dynamicAdValue;

        public Map<String, String> getMoFlowDomainData() {
            return moFlowDomainData;
        }

        public Map<String, String> getPmFlowDomainData() {
            return pmFlowDomainData;
        }

        public Map<String, String> getAfPushApiData() {
            return afPushApiData;
        }

        public Map<String, String> getAfPushApiUaAdTagData() {
            return afPushApiUaAdTagData;
        }

        public String getAfPushApiOptimizeGoal() {
            return afPushApiOptimizeGoal;
        }

        public void setAfPushApiOptimizeGoal(String afPushApiOptimizeGoal) {
            this.afPushApiOptimizeGoal = afPushApiOptimizeGoal;
        }

        public String getAfPushApiOptimizeModel() {
            return afPushApiOptimizeModel;
        }

        public void setAfPushApiOptimizeModel(String afPushApiOptimizeModel) {
            this.afPushApiOptimizeModel = afPushApiOptimizeModel;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getFirstAppVersion() {
            return firstAppVersion;
        }

        public void setFirstAppVersion(String firstAppVersion) {
            this.firstAppVersion = firstAppVersion;
        }

        public long getFirstInstallTime() {
            return firstInstallTime;
        }

        public void setFirstInstallTime(long firstInstallTime) {
            this.firstInstallTime = firstInstallTime;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setDeviceLanguage(String deviceLanguage) {
            this.deviceLanguage = deviceLanguage;
        }

        public double getDeviceRam() {
            return deviceRam;
        }

        public void setDeviceRam(double deviceRam) {
            this.deviceRam = deviceRam;
        }

        public void setDeviceBrandName(String deviceBrandName) {
            this.deviceBrandName = deviceBrandName;
        }

        public void setDeviceInternalCode(String deviceInternalCode) {
            this.deviceInternalCode = deviceInternalCode;
        }

        public void setFirstLearningsChannel(String firstLearningsChannel) {
            this.firstLearningsChannel = firstLearningsChannel;
        }

        public void setLastLearningsChannel(String lastLearningsChannel) {
            this.lastLearningsChannel = lastLearningsChannel;
        }

        /** The attribution's media source ("Organic", "facebook ads", …), from the AppsFlyer data. */
        public String getMediaSource() {
            return afPushApiData.get("media_source");
        }

        /**
         * Like the media source, this is a plain key read from the AppsFlyer map; it is null when
         * that key was never delivered.
         */
        public String getCampaignName() {
            return afPushApiData.get("campaign");
        }

        public String getCampaignId() {
            return afPushApiData.get("campaign_id");
        }

        /** Whole days since the first install; 0 while the install time is unknown. */
        public int getLivingDays() {
            // Zero or less means the install time is unset; without this check the difference from
            // the epoch would give tens of thousands of days.
            if (firstInstallTime <= 0) {
                return 0;
            }
            // Long division truncates: an install 3.5 days ago gives 302,400,000 ms, and dividing
            // by 86,400,000 gives 3.
            return (int) ((System.currentTimeMillis() - firstInstallTime) / 86_400_000L);
        }

        public boolean getHasAdIdentify() {
            // Only the exact string "yes" counts; equals is called on the literal, so a null from
            // the bridge gives false instead of throwing.
            return "yes".equals(UserTagBridge.getHasAdIdentify());
        }

        public String getLowPerfDevice() {
            return lowPerfDevice;
        }

        public void setLowPerfDevice(String lowPerfDevice) {
            this.lowPerfDevice = lowPerfDevice;
        }

        public ResolutionLevelTagValue getDeviceResolutionData() {
            return deviceResolutionData;
        }

        public void setDeviceResolutionData(ResolutionLevelTagValue deviceResolutionData) {
            this.deviceResolutionData = deviceResolutionData;
        }

        public ResolutionTagValue getDeviceCategoryData() {
            return deviceCategoryData;
        }

        public void setDeviceCategoryData(ResolutionTagValue deviceCategoryData) {
            this.deviceCategoryData = deviceCategoryData;
        }

        public DoubleTagValue getAdValueData() {
            // There is no setter for this value; callers change the returned object itself.
            return adValueData;
        }

        public void setDynamicAdValue(double dynamicAdValue) {
            this.dynamicAdValue = dynamicAdValue;
        }
    }
}
