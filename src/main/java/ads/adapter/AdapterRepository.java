/*
 * Keeps one process-wide registry of ad-network adapters. Platforms are registered with
 * addSupportPlatform, initAdapters then creates one adapter per registered platform by reflection
 * and stores it in adapterMap, and doInitAdapter starts an adapter's own initialization with
 * settings from buildInitConfig. Because only initAdapters fills adapterMap, getLoadAdapter and
 * preInitPlatforms find nothing until it has run. initializingAdapters stops an adapter from being
 * started twice, and failedAdapters records starts that threw or reported an error, which
 * isAdapterInitError exposes.
 */
package ads.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.core.config.model.NetworkConfig;




import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adsdk.AdPlatform;
import adsdk.AdType;
import adsdk.LoadCallback;

import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.adconfig.AppContext;

import ad.tracker.AdDataRepository;
import ad.tracker.AdStats;
import ad.tracker.AdUnit2;
import ad.tracker.BidderNetworkInfo;
import ad.tracker.PlacementAdUnit;

import org.json.JSONArray;

public final class AdapterRepository {
   /**
    * Platforms registered through addSupportPlatform; getSupportPlatform hands out this same set,
    * not a copy, so changes made through it affect initAdapters.
    */
   public final HashSet<AdPlatform> supportPlatforms = new HashSet();
   /**
    * Adapters whose init has been started; nothing here removes entries, so doInitAdapter starts
    * each adapter at most once per process, even after a failure.
    */
   public final HashSet<Adapter> initializingAdapters = new HashSet();
   /**
    * At most one adapter per platform, filled by initAdapters; a platform whose class could not be
    * created has no entry, so getLoadAdapter returns null for it.
    */
   public final HashMap<AdPlatform, Adapter> adapterMap = new HashMap();
   /**
    * Adapters whose init threw or reported onError; onSuccess removes the adapter again, so a
    * later success clears an earlier failure.
    */
   public final HashSet<Adapter> failedAdapters = new HashSet();

   /**
    * Builds the settings map given to Adapter.init. For platform "learnings" the network's own map
    * is dropped and a new map is returned holding every S2S bidder info as a JSON array plus the
    * test-mode and debug flags. For any other platform the network config's map is extended with
    * the APS app key, the ad unit ids and segments, and the splash ad unit ids.
    */
   public static Map buildInitConfig(NetworkConfig config, String platform) {
      Map map = config.toMap();
      if ("learnings".equals(platform)) {
         List<BidderNetworkInfo> bidderInfos = AdDataRepository.get().getAllS2SBidderNetworkInfos();
         JSONArray bidders = new JSONArray();
         for (BidderNetworkInfo info : bidderInfos) {
            bidders.put(info.toJSONObject());
         }
         Map learningsConfig = new HashMap();
         learningsConfig.put("learnings", bidders);
         learningsConfig.put("testMode", AdDataRepository.get().isTestMode());
         learningsConfig.put("debug", AdDataRepository.get().isDebug());
         return learningsConfig;
      }

      // The key is left out rather than stored empty, so adapters see no apsAppKey entry when no
      // APS app id is attached.
      String apsAppKey = AdDataRepository.get().getAttachPlatformAppId(AdPlatform.APS);
      if (!TextUtils.isEmpty(apsAppKey)) {
         map.put("apsAppKey", apsAppKey);
      }

      // Ids and segments are always taken for APPLOVINMAX, whatever platform is being configured;
      // first holds the ids, second the segments.
      Pair adUnitIdsAndSegments = AdDataRepository.get().getAllAdUnitIdsAndSegments(AdPlatform.APPLOVINMAX);
      map.put("allAdUnitIds", adUnitIdsAndSegments.first);
      map.put("allSegments", adUnitIdsAndSegments.second);

      List<PlacementAdUnit> splashPlacements = AdDataRepository.get().getPlacementAdUnitByType(AdType.SPLASH);
      // Flattens every splash placement's ad units into one list, e.g. two splash placements with
      // units [a] and [b, c] give [a, b, c].
      ArrayList splashAdUnitIds = new ArrayList();
      Iterator<PlacementAdUnit> iterator = splashPlacements.iterator();
      while(iterator.hasNext()) {
         for (AdUnit2 adUnit : iterator.next().getAdUnits()) {
            splashAdUnitIds.add(adUnit.getAdUnitId());
         }
      }
      map.put("disable_b2b_ad_unit_ids", splashAdUnitIds);
      return map;
   }

   public static AdapterRepository get() {
      return AdapterRepository.InstanceHolder.instance;
   }

   public void addSupportPlatform(AdPlatform platform) {
      this.supportPlatforms.add(platform);
   }

   /**
    * Starts one adapter's init at most once. Null is ignored, so preInitPlatforms can pass
    * platforms that have no adapter. The adapter is marked as initializing before init is called,
    * so a repeated call skips it even if init throws; the outcome arrives through the
    * LoadCallback, which updates failedAdapters.
    */
   public void doInitAdapter(final Adapter adapter) {
      if (adapter != null) {
         try {
            if (!this.initializingAdapters.contains(adapter)) {
               this.initializingAdapters.add(adapter);

               long startTime = System.currentTimeMillis();
               Log.d("ADSDK_AdapterRepository", "doInitAdapter : " + adapter.getPlatform());
               // If no network config is found for the platform, the dereference below throws and
               // the catch marks the adapter failed.
               NetworkConfig networkConfig = AdDataRepository.get().getNetworkConfig(adapter.getPlatform());
               adapter.init(AppContext.get().getApplication(), networkConfig.getAppId(), buildInitConfig(networkConfig, adapter.getPlatform()), new LoadCallback() {
                  @Override
                  public void onError(AdError2 error) {
                     AdStats.statsAdapterInitError(adapter.getPlatform(), "" + error.getCode(), error.getErrorMessage());
                     AdapterRepository.this.failedAdapters.add(adapter);
                  }

                  @Override
                  public void onSuccess() {
                     AdapterRepository.this.failedAdapters.remove(adapter);
                  }
               });
               // The logged duration covers only the time until init returns, not until a callback
               // fires.
               if (LogUtil.isShowLog()) {
                  StringBuilder message = new StringBuilder();
                  message.append("adapter init Platform : ");
                  message.append(adapter.getPlatform());
                  message.append("  duration : ");
                  message.append(Math.abs(System.currentTimeMillis() - startTime));
                  LogUtil.i("ADSDK_AdapterRepository", message.toString());
               }
            }
         } catch (Throwable e) {
            e.printStackTrace();
            // The adapter stays in initializingAdapters, so a start that threw is not retried by
            // later calls.
            this.failedAdapters.add(adapter);
            LogUtil.w("ADSDK_AdapterRepository", "sendAdapter2MainThread() exception = " + e.toString());
         }
      }

   }

   /**
    * Returns null for a platform that initAdapters has not created yet or whose class failed to
    * load.
    */
   public Adapter getLoadAdapter(AdPlatform platform) {
      return (Adapter)this.adapterMap.get(platform);
   }

   public Set<AdPlatform> getSupportPlatform() {
      return this.supportPlatforms;
   }

   /**
    * Creates adapters only for registered platforms missing from adapterMap, so a repeat call
    * after more addSupportPlatform calls builds just the new ones, and platforms that failed
    * before are tried again. It does not call init on any adapter.
    */
   public void initAdapters() {
      long startTime = System.currentTimeMillis();
      Iterator<AdPlatform> iterator = this.supportPlatforms.iterator();

      while(iterator.hasNext()) {
         AdPlatform platform = iterator.next();
         if (!this.adapterMap.containsKey(platform)) {
            Adapter adapter = this.reflectAdapterInstance(platform);
            if (adapter == null) {
               Log.e("ADSDK_AdapterRepository", "please Check whether the platform is connected: " + platform);
            } else {
               this.adapterMap.put(platform, adapter);
            }
         }
      }

      // The logged size counts registered platforms, including those whose adapter could not be
      // created.
      LogUtil.i("ADSDK_AdapterRepository", "reflect all platform use total  :" + (System.currentTimeMillis() - startTime) + " init over size: " + this.supportPlatforms.size());
   }

   /**
    * An adapter that is still initializing, or was never started, reports false.
    */
   public boolean isAdapterInitError(Adapter adapter) {
      return this.failedAdapters.contains(adapter);
   }

   /**
    * Starts only the APPLOVINMAX and MSP adapters, in that order; if initAdapters has not run,
    * both lookups give null and nothing starts.
    */
   public void preInitPlatforms() {
      Adapter maxAdapter = this.getLoadAdapter(AdPlatform.APPLOVINMAX);
      this.doInitAdapter(maxAdapter);
      this.doInitAdapter(this.getLoadAdapter(AdPlatform.MSP));
   }

   /**
    * Picks an adapter class name for the platform and creates it through its public no-arg
    * constructor. Unlisted platforms return null, as does any failure to load, cast or construct
    * the class, which is caught. The case numbers follow AdPlatform's declaration order, so adding
    * or reordering constants there changes which class a platform gets.
    */
   public Adapter reflectAdapterInstance(AdPlatform platform) {
      Adapter adapter;
      try {
         // cases are ordinals of AdPlatform
         switch(platform.ordinal()) {
         case 0:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.admob.AdmobAdapter").newInstance();
            return adapter;
         case 5:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.msp.MspAdapter").newInstance();
            return adapter;
         case 6:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.applovinmax.MaxAdapter").newInstance();
            return adapter;
         case 13:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.pangle.PangleAdapter").newInstance();
            return adapter;
         case 17:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.fyber.FyberAdapter").newInstance();
            return adapter;
         case 19:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.inmobi.InmobiAdapter").newInstance();
            return adapter;
         case 21:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.mintegral.MintegralAdapter").newInstance();
            return adapter;
         case 26:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.pubmatic.PubmaticAdapter").newInstance();
            return adapter;
         case 27:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.learnings.adapter.LearningsAdapter").newInstance();
            return adapter;
         case 28:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.bidmachine.BidMachineAdapter").newInstance();
            return adapter;
         case 37:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.bigo.BigoAdapter").newInstance();
            return adapter;
         case 38:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.dravivan.DravivanAdapter").newInstance();
            return adapter;
         case 39:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.webeye.WebeyeAdapter").newInstance();
            return adapter;
         case 40:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.xiaomi.XiaoMiAdapter").newInstance();
            return adapter;
         case 41:
            adapter = (Adapter)Class.forName("com.minovex.adsdk.mediation.oblatec.OblatecAdapter").newInstance();
            return adapter;
         default:
            return null;
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      adapter = null;
      return adapter;
   }

   /**
    * The JVM creates the instance on first access to this holder, which get triggers, and class
    * initialization runs it once even across threads.
    */
   public static final class InstanceHolder {
      public static final AdapterRepository instance = new AdapterRepository();
   }
}
