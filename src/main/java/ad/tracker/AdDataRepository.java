/*
 * Holds the parsed ad configuration for the whole process as one shared instance. init turns an
 * AdConfigResult into network configs, ad units keyed by unit id and placements keyed by placement
 * name, and the lookup methods below read these maps afterwards. A later config goes through
 * updateConfig, which either only refreshes strategy ids when the plan string is unchanged or
 * calls applyConfig to rewrite the units of placements that already exist. Both parsing paths
 * register platforms with AdapterRepository and call initAdapters before walking the strategies,
 * because units whose platform has no load adapter are dropped. Per-placement display settings
 * (banner and splash sizes, splash views, audio configs, layout ids) live in separate maps set by
 * the app and fall back to defaults when unset.
 */
package ad.tracker;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.ads4.LogUtil;
import ads.adapter.AdapterRepository;

import app.base.StringUtils;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AttachNetwork;
import com.minovex.adsdk.core.config.model.NetworkConfig;
import com.minovex.adsdk.core.config.model.OptionAdUnit;
import com.minovex.adsdk.core.config.model.Plan;
import com.minovex.adsdk.core.config.model.S2SBidderNetwork;
import com.minovex.adsdk.core.config.model.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adsdk.AdPlatform;
import adsdk.AdSize2;
import adsdk.AdType;
import adsdk.AudioAdConfig;
import adsdk.BannerHeight;
import adsdk.DebugSettings;

public final class AdDataRepository {

    /**
     * Maps a placement name to its PlacementAdUnit. init fills it, and applyConfig only updates
     * entries that are already here.
     */
    public final HashMap<String, PlacementAdUnit> placementAdUnits = new HashMap<>(8);
    /**
     * Maps a request-network name to its NetworkConfig. init overwrites an entry when a name
     * repeats, while applyConfig keeps the first one.
     */
    public final HashMap<String, NetworkConfig> networkConfigs = new HashMap<>();
    /**
     * init merges into this map, while applyConfig replaces it as a whole.
     */
    public final HashMap<String, String> networkMapping = new HashMap<>();
    /**
     * Maps an ad unit id to its AdUnit2. One unit object can belong to several placements, and no
     * method in this class removes entries.
     */
    public final HashMap<String, AdUnit2> adUnits = new HashMap<>();
    /**
     * Each key is the placement id followed directly by the platform name, built the same way in
     * getLayoutResId and setLayoutResId.
     */
    public final HashMap<String, Integer> layoutResIds = new HashMap<>();

    /**
     * Both flags are only stored and returned by their accessors, and nothing else in this class
     * reads them.
     */
    public boolean debug;
    public boolean testMode;

    //广告配置返回的策略信息
    public String allStrategyInfo;
    //广告配置返回的小流量信息
    public String allPlan;
    //abtest信息
    public String abTestTag;
    //备份位的广告placement信息
    public String allBackupPlacement;

    //在配置信息的基础上，为广告位配置合适的尺寸
    public HashMap<String, BannerHeight> bannerSizes;
    public HashMap<String, AdSize2> splashSizes;
    public HashMap<String, View> splashViews;
    public HashMap<String, AudioAdConfig> audioDisplays;

    /**
     * Uses the holder idiom: INSTANCE is created when the JVM first initialises this class,
     * normally on the first get() call. Class initialisation guarantees it is created once, even
     * across threads.
     */
    public static final class SingletonHolder {

        public static final AdDataRepository INSTANCE = new AdDataRepository();
    }

    public static AdDataRepository get() {
        return SingletonHolder.INSTANCE;
    }

    public NetworkConfig getNetworkConfig(String network) {
        return networkConfigs.get(network);
    }

    public AdUnit2 getAdUnit(String adUnitId) {
        return adUnits.get(adUnitId);
    }

    public PlacementAdUnit getPlacementAdUnit(String placementId) {
        return placementAdUnits.get(placementId);
    }

    public Set<String> getAllPlacementIds() {
        return placementAdUnits.keySet();
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    /**
     * Returns 0 when no id was stored for this pair. The containsKey check keeps get from
     * returning null, which would fail when unboxed to int. For example, placement "home" with a
     * platform whose name is "x" looks up key "homex".
     */
    public int getLayoutResId(String placementId, AdPlatform platform) {
        String key = placementId + platform.getName();
        if (!layoutResIds.containsKey(key)) {
            return 0;
        }

        return layoutResIds.get(key);
    }

    /**
     * This key must be built exactly as in getLayoutResId, or stored ids are never found.
     */
    public void setLayoutResId(String placementId, AdPlatform platform, int layoutResId) {
        String key = placementId + platform.getName();
        layoutResIds.put(key, layoutResId);
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Turns a null or empty tag into "" so callers can concatenate or compare it without a null
     * check.
     */
    public String getABTestTag() {
        if (TextUtils.isEmpty(abTestTag)) {
            return "";
        }
        return abTestTag;
    }

    /**
     * 用广告配置初始化数据仓库
     */
    public void init(AdConfigResult configResult) throws Exception {
        // init clears no map first, so entries from an earlier call stay unless a later entry
        // reuses their key.
        allStrategyInfo = configResult.getAllStrategyInfo();
        allPlan = configResult.getAllPlan();
        abTestTag = configResult.getAllTag();
        allBackupPlacement = configResult.getAllBackupPlacement();

        networkMapping.putAll(configResult.getNetworkMapping());

        // Every network named in the config is registered as a supported platform before
        // initAdapters runs. The getLoadAdapter checks below come after that call.
        List<NetworkConfig> networkConfigList = configResult.getNetworkConfig();
        for (NetworkConfig config : networkConfigList) {
            String key = config.getRequestNetwork();
            AdPlatform platform = AdPlatform.fromStr(key);
            AdapterRepository.get().addSupportPlatform(platform);
            networkConfigs.put(key, config);
        }
        AdapterRepository.get().initAdapters();
        List<AdConfigResult.StrategyResult> strategyResultList = configResult.getStrategyResultList();
        for (AdConfigResult.StrategyResult strategyResult : strategyResultList) {
            Plan plan = strategyResult.getPlan();
            AdType placementAdType = AdType.fromStr(plan.getPlacementType());
            // A placement whose type string is unknown is skipped entirely, and none of its units
            // are parsed.
            if (!placementAdType.valid()) {//不支持的广告类型, 错误, 跳过
                LogUtil.logError("ADSDK_DataRepository", "unknown ad type: " + plan.getPlacementType());
                continue;
            }

            List<OptionAdUnit> unitList = plan.getOptionAdUnits();
            String placementId = plan.getPlacementName();
            List<AdUnit2> adUnitList = new ArrayList<>();
            for (OptionAdUnit unit : unitList) {
                AdPlatform platform = AdPlatform.fromStr(unit.getRequestNetwork());
                if (!platform.valid()) {//不支持的平台, 错误, 跳过
                    LogUtil.logError("ADSDK_DataRepository", "unknown platform: " + unit.getRequestNetwork());
                    continue;
                }
                // A valid platform without a load adapter is dropped too, so adUnits holds only
                // units whose platform had a load adapter at parse time.
                if (AdapterRepository.get().getLoadAdapter(platform) == null) {
                    Log.e("ADSDK_DataRepository", "not support platform :" + platform + " please check config");
                    continue;
                }

                String key = unit.getAdUnitId();
                // Units are shared by id across placements. The first placement to list an id
                // creates the unit, and later placements reuse that object unchanged.
                AdUnit2 adUnit = adUnits.get(key);
                if (adUnit == null) {//尚不存在, 新建
                    AdType adType = placementAdType;
                    // The unit's own ad type is used only when it is non-empty and parses to a
                    // valid type; otherwise the placement's type applies. For example, a unit with
                    // type "" takes the placement type.
                    if (!TextUtils.isEmpty(unit.getAdType()) && AdType.fromStr(unit.getAdType()).valid()) {
                        adType = AdType.fromStr(unit.getAdType());
                    }

                    ArrayList<AttachNetworkInfo> adNetworkInfos = new ArrayList<>();
                    if (unit.getAttachNetwork() != null) {
                        for (AttachNetwork attachNetwork : unit.getAttachNetwork()) {
                            adNetworkInfos.add(AttachNetworkInfo.toRequestAttachNetworkInfo(attachNetwork));
                        }
                    }

                    ArrayList<BidderNetworkInfo> bidderNetworkInfos = new ArrayList<>();
                    if (unit.getBidderNetworks() != null) {
                        for (S2SBidderNetwork bidderNetwork : unit.getBidderNetworks()) {
                            BidderNetworkInfo s2sBidderNetworkInfo = BidderNetworkInfo.toBidderNetworkInfo(unit.getAdUnitId(), bidderNetwork);
                            bidderNetworkInfos.add(s2sBidderNetworkInfo);
                        }
                    }
                    adUnit = new AdUnit2();
                    adUnit.setPlacementId(placementId);
                    adUnit.setPlacementAdType(placementAdType);
                    adUnit.setAdUnitId(unit.getAdUnitId());
                    adUnit.setEcpm(unit.getPrice());
                    adUnit.setBidFloor(unit.getBidFloor());
                    adUnit.setPlatform(platform);
                    adUnit.setAdType(adType);
                    adUnit.setGroupName(unit.getGroupName());
                    adUnit.setPriority(unit.getPriority());
                    adUnit.setIdType(unit.getIdType());
                    adUnit.setRetryType(unit.getRetryType());
                    adUnit.setAttachNetWorkConfigs(adNetworkInfos);
                    adUnit.setS2SBidderNetworkConfigs(bidderNetworkInfos);
                    adUnit.setSegment(unit.getSegment());
                    adUnit.setPaymentNetwork(unit.getPaymentNetwork());
                    adUnit.setStrategyId(strategyResult.getStrategyId());
                    adUnit.setDomainId(strategyResult.getDomainId());
                    adUnit.setPlanId(strategyResult.getPlanId());
                    adUnits.put(key, adUnit);
                } else {
                    // A repeated id counts as a config error. With debug logging on, it throws and
                    // stops init part-way, leaving the maps partly filled. Otherwise the existing
                    // unit keeps its first placement's fields and is still added to this placement
                    // below.
                    LogUtil.logError("ADSDK_DataRepository", "found duplicate adUnit:" + key);
                    if (DebugSettings.isShowLog()) {
                        throw new RuntimeException("duplicate adUnit:" + key);
                    }
                }
                // Guards against the same id appearing twice in one plan, so a placement never
                // holds one unit twice.
                if (!adUnitList.contains(adUnit)) {
                    adUnitList.add(adUnit);
                }
            }
            // A placement left with no usable unit is not stored, so hasPlacementConfig returns
            // false for it.
            if (adUnitList.isEmpty()) {
                LogUtil.logError("ADSDK_DataRepository", "adUnits is empty: " + placementId);
                continue;
            }
            PlacementAdUnit placementAdUnit = new PlacementAdUnit(strategyResult, adUnitList);
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_DataRepository", "parseConfig placementId :" + placementId + "  adUnits :" + adUnitList.size());
            }
            // A repeated placement name replaces the earlier PlacementAdUnit.
            placementAdUnits.put(placementId, placementAdUnit);
        }
    }

    /**
     * Returns true when applyConfig ran and false when only ids were refreshed. Setting
     * isUpdateForce skips the plan comparison.
     */
    public boolean updateConfig(AdConfigResult configResult, boolean isUpdateForce) {
        if (isUpdateForce) {
            applyConfig(configResult);
            return true;
        }
        // 比较配置是否更新
        if (TextUtils.equals(allPlan, configResult.getAllPlan())) {
            // The plan string is unchanged here (two nulls count as equal), so units keep their
            // fields. Only the strategy info, the tag and each known unit's strategy, domain and
            // plan ids change, and allBackupPlacement and the network maps stay as they were.
            allStrategyInfo = configResult.getAllStrategyInfo();
            abTestTag = configResult.getAllTag();
            List<AdConfigResult.StrategyResult> strategyResultList = configResult.getStrategyResultList();
            for (AdConfigResult.StrategyResult strategyResult : strategyResultList) {
                Plan plan = strategyResult.getPlan();
                List<OptionAdUnit> unitList = plan.getOptionAdUnits();
                for (OptionAdUnit unit : unitList) {
                    String key = unit.getAdUnitId();
                    AdUnit2 adUnit = adUnits.get(key);
                    // Ids not already in adUnits are ignored on this path; only init or
                    // applyConfig creates units.
                    if (adUnit == null) {
                        continue;
                    }
                    adUnit.setStrategyId(strategyResult.getStrategyId());
                    adUnit.setDomainId(strategyResult.getDomainId());
                    adUnit.setPlanId(strategyResult.getPlanId());
                }
            }
            return false;
        }
        applyConfig(configResult);
        return true;
    }

    /**
     * 应用配置文件，这会清空之前的配置文件
     */
    public final void applyConfig(AdConfigResult configResult) {
        // Of the maps, only networkMapping is cleared here. Network configs keep their first
        // entry, placements not already present are skipped, and units missing from the new config
        // stay in adUnits.
        allStrategyInfo = configResult.getAllStrategyInfo();
        allPlan = configResult.getAllPlan();
        allBackupPlacement = configResult.getAllBackupPlacement();
        networkMapping.clear();
        networkMapping.putAll(configResult.getNetworkMapping());
        List<NetworkConfig> networkConfigList = configResult.getNetworkConfig();
        for (NetworkConfig config : networkConfigList) {
            String key = config.getRequestNetwork();
            // A network that is already known keeps its old NetworkConfig. Only new names are
            // added and registered with AdapterRepository.
            if (networkConfigs.containsKey(key)) {
                continue;
            }
            AdPlatform platform = AdPlatform.fromStr(key);
            AdapterRepository.get().addSupportPlatform(platform);
            networkConfigs.put(key, config);
        }
        // Runs after any new platforms are registered and before units are checked against
        // getLoadAdapter.
        AdapterRepository.get().initAdapters();
        abTestTag = configResult.getAllTag();

        List<AdConfigResult.StrategyResult> strategyResultList = configResult.getStrategyResultList();
        for (AdConfigResult.StrategyResult strategyResult : strategyResultList) {
            Plan plan = strategyResult.getPlan();
            AdType adType = AdType.fromStr(plan.getPlacementType());
            if (!adType.valid()) { // 不支持的广告类型, 错误, 跳过
                LogUtil.logError("ADSDK_DataRepository", "unknown ad type: " + plan.getPlacementType());
                continue;
            }

            List<OptionAdUnit> unitList = plan.getOptionAdUnits();
            String placementId = plan.getPlacementName();
            // Only placements created by init are updated, so a placement that first appears in a
            // later config is ignored.
            PlacementAdUnit placementAdUnit = getPlacementAdUnit(placementId);
            if (placementAdUnit == null) {
                continue;
            }

            List<AdUnit2> adUnitList = new ArrayList<>();
            for (OptionAdUnit unit : unitList) {
                AdPlatform platform = AdPlatform.fromStr(unit.getRequestNetwork());
                if (!platform.valid()) { // 不支持的平台, 错误, 跳过
                    LogUtil.logError("ADSDK_DataRepository", "unknown platform: " + unit.getRequestNetwork());
                    continue;
                }

                if (AdapterRepository.get().getLoadAdapter(platform) == null) {
                    Log.e("ADSDK_DataRepository", "not support platform :" + platform + " please check config");
                    continue;
                }

                String adUnitKey = unit.getAdUnitId();
                // Unlike init, an existing unit is overwritten in place with this config's fields,
                // and an unseen id gets a new AdUnit2. If two placements list the same id, the one
                // processed last sets the unit's placementId and ids.
                AdUnit2 adUnit = adUnits.computeIfAbsent(adUnitKey, id -> new AdUnit2());
                AdType adUnitAdType = adType;
                if (!TextUtils.isEmpty(unit.getAdType()) && AdType.fromStr(unit.getAdType()).valid()) {
                    adUnitAdType = AdType.fromStr(unit.getAdType());
                }

                ArrayList<AttachNetworkInfo> adNetworkInfos = new ArrayList<>();
                if (unit.getAttachNetwork() != null) {
                    for (AttachNetwork attachNetwork : unit.getAttachNetwork()) {
                        adNetworkInfos.add(AttachNetworkInfo.toRequestAttachNetworkInfo(attachNetwork));
                    }
                }

                ArrayList<BidderNetworkInfo> bidderNetworkInfos = new ArrayList<>();
                if (unit.getBidderNetworks() != null) {
                    for (S2SBidderNetwork bidderNetwork : unit.getBidderNetworks()) {
                        BidderNetworkInfo s2sBidderNetworkInfo = BidderNetworkInfo.toBidderNetworkInfo(unit.getAdUnitId(), bidderNetwork);
                        bidderNetworkInfos.add(s2sBidderNetworkInfo);
                    }
                }

                adUnit.setPlacementId(placementId);
                adUnit.setPlacementAdType(adType);
                adUnit.setAdUnitId(adUnitKey);
                adUnit.setEcpm(unit.getPrice());
                adUnit.setBidFloor(unit.getBidFloor());
                adUnit.setPlatform(platform);
                adUnit.setAdType(adUnitAdType);
                adUnit.setGroupName(unit.getGroupName());
                adUnit.setPriority(unit.getPriority());
                adUnit.setIdType(unit.getIdType());
                adUnit.setRetryType(unit.getRetryType());
                adUnit.setAttachNetWorkConfigs(adNetworkInfos);
                adUnit.setS2SBidderNetworkConfigs(bidderNetworkInfos);
                adUnit.setSegment(unit.getSegment());
                adUnit.setPaymentNetwork(unit.getPaymentNetwork());
                adUnit.setStrategyId(strategyResult.getStrategyId());
                adUnit.setDomainId(strategyResult.getDomainId());
                adUnit.setPlanId(strategyResult.getPlanId());

                if (!adUnitList.contains(adUnit)) {
                    adUnitList.add(adUnit);
                }
            }

            // When no unit survives the checks, update is not called and the placement keeps what
            // it held before.
            if (adUnitList.isEmpty()) {
                LogUtil.logError("ADSDK_DataRepository", "update config adUnits is empty: " + placementId);
                continue;
            }

            placementAdUnit.update(strategyResult, adUnitList);
        }
    }

    public String getAllStrategyInfo() {
        return allStrategyInfo;
    }

    public String getAttachPlatformAppId(AdPlatform platform) {
        // Scans units in HashMap order and returns the app id of the first one with attach info
        // for this platform, or "" when none has any. Which unit wins among several is
        // unspecified.
        for (String adUnitId : adUnits.keySet()) {
            AdUnit2 adUnit = adUnits.get(adUnitId);
            AttachNetworkInfo adNetworkInfo = adUnit.getRequestAttachNetWorkInfo(platform);
            if (adNetworkInfo != null) {
                return adNetworkInfo.getAppId();
            }
        }
        return "";
    }

    public String getAllBackupPlacement() {
        return allBackupPlacement;
    }

    /**
     * Concatenates every placement's waterfall list, skipping null or empty ones. The order
     * follows HashMap iteration over the placements.
     */
    public List<AdUnit2> getAllWaterfallAdUnits() {
        List<AdUnit2> allAdUnits = new ArrayList<>();
        Collection<PlacementAdUnit> values = placementAdUnits.values();
        for (PlacementAdUnit placementAdUnit : values) {
            List<AdUnit2> adUnits = placementAdUnit.getWaterfallAdUnits();
            if (StringUtils.isListNullOrEmpty(adUnits)) {
                continue;
            }
            allAdUnits.addAll(adUnits);
        }

        return allAdUnits;
    }

    /**
     * Returns the ids of every unit on this platform and, separately, the segments of the units
     * that have one, so the two lists are not index-aligned. For example, unit A with a segment
     * and unit B without one give ids [A, B] and one segment pair, from A.
     */
    public Pair<List<String>, List<Pair<Integer, List<Integer>>>> getAllAdUnitIdsAndSegments(AdPlatform platform) {
        List<String> allUnitIds = new ArrayList<>();
        List<Pair<Integer, List<Integer>>> allSegments = new ArrayList<>();

        for (String key : adUnits.keySet()) {
            AdUnit2 unit = adUnits.get(key);
            // Platforms are compared by reference with !=.
            if (unit == null || unit.getPlatform() != platform) {
                continue;
            }
            allUnitIds.add(key);
            Segment segment = unit.getSegment();
            if (segment == null) {
                continue;
            }
            allSegments.add(segment.toPair());
        }

        return new Pair<>(allUnitIds, allSegments);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Null or empty ids are rejected before the map lookup.
     */
    public boolean hasPlacementConfig(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        return placementAdUnits.containsKey(placementId);
    }

    /**
     * The size maps stay null until their first setter call, so each getter checks for null and
     * falls back to a default value.
     */
    public BannerHeight getBannerSize(String key) {
        if (bannerSizes != null && bannerSizes.containsKey(key)) {
            return bannerSizes.get(key);
        }

        return BannerHeight.getDefault();
    }

    /**
     * 获得splash广告的尺寸， 这里不能用BannerHeight,  因为他暂时只能有三种尺寸，
     * banner的，enubis的，还有一种自适应的banner，而splash也有这三种，但是splash比较特殊，
     * 他是根据屏幕的大小来决定的，但这由各个原生平台自定以决定，不能在我这里统一数字。
     */
    public AdSize2 getSplashAdSize(String key) {
        if (splashSizes != null && splashSizes.containsKey(key)) {
            return splashSizes.get(key);
        }

        return AdSize2.getDefaultAdSize();
    }

    /**
     * 获得AudioDisplay广告的一些配置
     */
    public AudioAdConfig getAudioDisplay(String key) {
        if (audioDisplays != null && audioDisplays.containsKey(key)) {
            return audioDisplays.get(key);
        }
        return AudioAdConfig.getDefault();
    }

    /**
     * Flattens every unit's bidder list into one new list. Units with no list are skipped, and
     * repeated entries are not merged.
     */
    public List<BidderNetworkInfo> getAllS2SBidderNetworkInfos() {
        List<BidderNetworkInfo> allS2SBidderNetworkInfos = new ArrayList<>();
        for (String adUnitId : adUnits.keySet()) {
            AdUnit2 unit2 = adUnits.get(adUnitId);
            if (unit2 == null || unit2.getS2SBidderNetWorkInfos() == null) {
                continue;
            }
            allS2SBidderNetworkInfos.addAll(unit2.getS2SBidderNetWorkInfos());
        }

        return allS2SBidderNetworkInfos;
    }

    /**
     * Unlike the size getters, this has no default: null means no view was set for the key.
     */
    public View getSplashView(String key) {
        if (splashViews != null && splashViews.containsKey(key)) {
            return splashViews.get(key);
        }

        return null;
    }

    /**
     * 为splash view 设置尺寸，这样就可以使用一个广告实例，根据不同的尺寸来获得不同的广告
     */
    public void setSplashAdSize(String key, AdSize2 adSize) {
        // The map is created with a small capacity on the first set, and a later set with the same
        // key replaces the value.
        if (splashSizes == null) {
            splashSizes = new HashMap<>(2);
        }
        splashSizes.put(key, adSize);
    }

    /**
     * 设置一个view, 这个view可以作为splash的背景
     */
    public void setSplashView(String key, View adSize) {
        if (splashViews == null) {
            splashViews = new HashMap<>(2);
        }
        splashViews.put(key, adSize);
    }

    /**
     * 为banner 设置尺寸，这样就可以使用一个广告实例，根据不同的尺寸来获得不同的广告
     * 对于banner 广告来说，三种定制尺寸的banner是没有问题的，比如banner, medium, enubis
     * 但是对于自适应的banner， 尺寸需要是动态的，这里就不能用三种固定的尺寸来处理了
     */
    public void setBannerSize(String key, BannerHeight bannerHeight) {
        if (bannerSizes == null) {
            bannerSizes = new HashMap<>(2);
        }
        bannerSizes.put(key, bannerHeight);
    }

    /**
     * 设置AudioDisplay 一些相关的展示类型
     */
    public void setAudioDisplay(String key, AudioAdConfig adSize) {
        if (audioDisplays == null) {
            audioDisplays = new HashMap<>(2);
        }
        audioDisplays.put(key, adSize);
    }

    /**
     * Matches on the placement's ad type compared with ==, and returns a new list that is empty
     * when nothing matches.
     */
    public List<PlacementAdUnit> getPlacementAdUnitByType(AdType adType) {
        ArrayList<PlacementAdUnit> adUnits = new ArrayList<>();
        Collection<PlacementAdUnit> values = placementAdUnits.values();
        for (PlacementAdUnit placementAdUnit : values) {
            if (placementAdUnit.getAdType() == adType) {
                adUnits.add(placementAdUnit);
            }
        }
        return adUnits;
    }

}
