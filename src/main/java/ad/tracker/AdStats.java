/*
 * Builds analytics events for the ad SDK's lifecycle and hands each one to AbCenterAnalyzeUtil.
 * The covered events are requests, bids, fills, readiness checks, shows, callbacks, clicks,
 * closes, banner timing, and core and config setup. Per-unit methods first resolve the ad unit and
 * its placement from AdDataRepository. They then fill a fresh Bundle in layers: shared session and
 * version keys, then unit or placement ids, then any caller bundle, then fixed keys that overwrite
 * same-named caller keys. Show-related events read the placement's current position from AdTracker
 * before asking it for the show id of that placement and position. Several events are gated by the
 * placement's sample choice, so unsampled ones are only logged, and every stats method catches
 * Throwable so no failure reaches the caller.
 */
package ad.tracker;

import android.os.Bundle;
import android.util.Log;

import ad.util.AdVersion;
import ad.util.DeviceUtils;
import ad.util.InitTimer;
import ad.util.SampleRandom;
import ad.util.SdkUtils;

import adsdk.PrivacySettings;

import app.adconfig.AdConfigManager2;
import app.adconfig.AppContext;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.drarania.abcenter.util.AbCenterUtil;

public class AdStats {

    /**
     * Adds the three keys shared by every event: a fixed SDK version string, the current ad
     * session id from AdTracker, and the ad version code as text. Every builder here calls it,
     * directly or through addAdUnitParams or addPlacementParams, so a key added here appears on
     * all events.
     */
    public static void addCommonParams(Bundle bundle) {
        bundle.putString("sdk_version", "6.4.5.0");
        bundle.putString("ad_session_id", AdTracker.get().getSid());
        bundle.putString("ad_version_code", String.valueOf(AdVersion.getAdVersionCode()));
    }

    /**
     * Adds the common keys plus the strategy, domain and plan ids of one ad unit. Some methods
     * merge a caller bundle right after this call, and in those methods a caller key named
     * strategy_id, domain_id or plan_id replaces the unit's value.
     */
    public static void addAdUnitParams(Bundle bundle, AdUnit2 adUnit) {
        addCommonParams(bundle);
        bundle.putString("strategy_id", adUnit.getStrategyId());
        bundle.putString("domain_id", adUnit.getDomainId());
        bundle.putString("plan_id", adUnit.getPlanId());
    }

    /**
     * Placement-level counterpart of addAdUnitParams, used when no ad unit is known, such as
     * not-ready checks, bid results without a unit and banner events. The placement is
     * dereferenced directly, so a null one throws inside the caller's try block and that event is
     * dropped.
     */
    public static void addPlacementParams(Bundle bundle, PlacementAdUnit placementAdUnit) {
        addCommonParams(bundle);
        bundle.putString("strategy_id", placementAdUnit.getStrategyId());
        bundle.putString("domain_id", placementAdUnit.getDomainId());
        bundle.putString("plan_id", placementAdUnit.getPlanId());
    }

    /**
     * Writes the event and its parameters as one info line and sends nothing itself. The tag
     * separates events that were queued for sending from those that were only logged because their
     * placement was not sampled.
     */
    public static void logEvent(String event, Bundle bundle, boolean isRealSend) {
        String tag = isRealSend ? "ADSDK_ADEVENT_REAL_SEND" : "ADSDK_ADEVENT_NOT_SEND";
        LogUtil.i(tag, AbCenterAnalyzeUtil.getEventLog(event, bundle));
    }

    /**
     * When logging is enabled, the event is logged before it is queued. It is always sent from
     * MainThread's single-thread runner, whatever the log setting.
     */
    public static void sendEvent(String event, Bundle bundle) {
        if (LogUtil.isShowLog()) {
            logEvent(event, bundle, true);
        }
        // The lambda keeps a reference to the bundle rather than a snapshot, so a caller must not
        // change the bundle after this call. Each stats method here builds a new bundle, hands it
        // over and never touches it again.
        MainThread2.runOnSingleThread(() -> AbCenterAnalyzeUtil.sendEvent(event, bundle));
    }

    /**
     * Click event for one ad unit. It has no sampling check, so a click is sent whenever the unit
     * is found. The caller bundle is merged after the unit ids and before the fixed keys below, so
     * the fixed keys win on any clash.
     */
    public static void statsADClick(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            // An unknown unit id ends the call with an error log and no event; nothing is thrown
            // to the caller.
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }

            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            // bundle is merged without a null check here; statsAdBidResult is the only builder
            // that checks for null before merging.
            eBundle.putAll(bundle);

            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            // Position is read first because getShowId needs both the placement and the position.
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", show_id);
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            //send
            sendEvent("adsdk_ad_click", eBundle);

        } catch (Throwable tt) {
            // Catching Throwable rather than Exception means even errors from lookups or a null
            // bundle are only printed, and the ad flow that called in continues.
            tt.printStackTrace();
        }
    }

    /**
     * Close event that carries how long the ad was on screen. Like the click, it is sent whenever
     * the unit exists, with no sampling.
     */
    public static void statsADClose(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eventBundle = new Bundle();
            addAdUnitParams(eventBundle, adUnit);
            eventBundle.putAll(bundle);

            eventBundle.putString("primary_network", adUnit.getPlatform().getName());
            eventBundle.putString("ad_unit_id", adUnitId);
            eventBundle.putString("id_type", adUnit.getIdType());
            eventBundle.putString("placement", adUnit.getPlacementId());
            eventBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eventBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eventBundle.putString("ad_show_id", show_id);
            // When AdTracker has no show timestamp for this unit it returns -1, and that sentinel
            // is passed through as the duration instead of a meaningless difference.
            long ad_show_start_time = AdTracker.get().getShowTimestamp(adUnitId);
            double duration = -1;
            if (ad_show_start_time != -1) {
                // Gives milliseconds since the recorded show. For example, a show at 1000000 and a
                // close at 1004500 give 4500.0. The long difference is widened to double for
                // putDouble.
                duration = System.currentTimeMillis() - ad_show_start_time;
            }
            eventBundle.putDouble("duration", duration);
            eventBundle.putString("segment", adUnit.getSegmentMsg());
            eventBundle.putString("ad_type", adUnit.getAdType().typeName);

            sendEvent("adsdk_ad_close", eventBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Fill event carrying the load time, with three outcomes. A sampled placement sends, and is
     * also logged when logging is on. An unsampled one with logging on is only logged under the
     * NOT_SEND tag. An unsampled one with logging off returns before any bundle is built.
     */
    public static void statsADFill(String adUnitId, String requestId, long timeNeed, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            // getPlacementAdUnit is used without a null check, so a missing placement throws here
            // and the event is dropped, leaving only a printed stack trace.
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            // The flag is read once and used both for the early return and for the send-or-log
            // choice, so the two decisions always agree.
            boolean sampleChoose = placementAdUnit.isSampleChoose();
            if (!sampleChoose && !LogUtil.isShowLog()) {
                return;
            }

            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            // The caller bundle is merged only for mediation units and ignored for all others, so
            // its contents, or its being null, matter only for mediation units.
            if (adUnit.isMediation()) {
                eBundle.putAll(bundle);
            }
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            // timeNeed is a long stored as a double, whereas the bid events store duration as a
            // string, so the same key arrives with different types.
            eBundle.putDouble("duration", timeNeed);
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            if (sampleChoose) {
                //send
                sendEvent("adsdk_ad_fill", eBundle);
            } else {
                logEvent("adsdk_ad_fill", eBundle, false);
            }
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Load-failure event. Unlike statsADFill it never merges a caller bundle; the extra detail
     * comes from the error's own extras.
     */
    public static void statsADFillError(String adUnitId, String requestId, AdError2 error, long timeNeed) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            // Excluded errors are matched by code, but no-fill is matched by instance identity, so
            // only the shared NO_FILL object is kept from being sent. Either one still
            // reaches the log when logging is on.
            boolean sampleChooseExtra = placementAdUnit.isSampleChoose() && (error.getCode() != AdError2.EXCLUDED_ERROR.getCode() && error != AdError2.NO_FILL);
            // With logging off, an excluded or no-fill error returns here with nothing built, even
            // from a sampled placement.
            if (!sampleChooseExtra && !LogUtil.isShowLog()) {
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            eBundle.putDouble("duration", timeNeed);
            // The code becomes text by string concatenation, so a code of 3 is stored as "3".
            eBundle.putString("error_code", "" + error.getCode());
            eBundle.putString("error_message", error.getErrorMessage());
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            // Adapter and secondary details are read from the error's extras under
            // network_error_msg and secondary_error_message. statsAdBidError reads
            // network_error_message instead, so a value stored under one key appears in only one
            // of the two events.
            String network_error_code = error.getExtraBundleValue("network_error_code");
            String network_error_msg = error.getExtraBundleValue("network_error_msg");
            String secondary_error_code = error.getExtraBundleValue("secondary_error_code");
            String secondary_error_message = error.getExtraBundleValue("secondary_error_message");
            eBundle.putString("network_error_code", network_error_code);
            eBundle.putString("network_error_msg", network_error_msg);
            eBundle.putString("secondary_error_code", secondary_error_code);
            eBundle.putString("secondary_error_message", secondary_error_message);
            if (sampleChooseExtra) {
                sendEvent("adsdk_ad_fill_error", eBundle);
            } else {
                logEvent("adsdk_ad_fill_error", eBundle, false);
            }
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Bid failure event. It has no early return for logging, so the bundle is always built. For an
     * unsampled placement the event goes to logEvent, which calls LogUtil.i whatever the log
     * setting.
     */
    public static void statsAdBidError(String adUnitId, String requestId, long timeNeed, AdError2 error) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putString("ad_request_id", requestId);
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            eBundle.putString("id_type", adUnit.getIdType());
            // duration and bid_floor are stored here as strings, not as doubles.
            eBundle.putString("duration", String.valueOf(timeNeed));

            eBundle.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            eBundle.putString("error_code", String.valueOf(error.getCode()));
            eBundle.putString("error_message", error.getErrorMessage());
            String network_error_code = error.getExtraBundleValue("network_error_code");
            String network_error_msg = error.getExtraBundleValue("network_error_message");
            eBundle.putString("network_error_code", network_error_code);
            eBundle.putString("network_error_message", network_error_msg);
            boolean sampleChoose;
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            // Only the shared NO_FILL instance is held back from sending. Unlike statsADFillError,
            // errors carrying the excluded code are not filtered, so they are still sent from a
            // sampled placement.
            sampleChoose = placementAdUnit.isSampleChoose() && (error != AdError2.NO_FILL);
            if (sampleChoose) {
                sendEvent("adsdk_ad_bid_error", eBundle);
            } else {
                logEvent("adsdk_ad_bid_error", eBundle, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Bid request event carrying the unit's bid floor. The bundle is built either way; it is sent
     * when the placement is sampled and otherwise only passed to logEvent.
     */
    public static void statsAdBidRequest(String adUnitId, String requestId) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putString("ad_request_id", requestId);
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            boolean sampleChoose;
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            sampleChoose = placementAdUnit.isSampleChoose();
            if (sampleChoose) {
                sendEvent("adsdk_ad_bid_request", eBundle);
            } else {
                logEvent("adsdk_ad_bid_request", eBundle, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Bid response event. The caller bundle is merged right after the unit ids, so every fixed key
     * set afterwards, including duration and bid_floor, overrides a caller key of the same name.
     */
    public static void statsAdBidResponse(String adUnitId, String requestId, long timeNeed, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putAll(bundle);
            eBundle.putString("ad_request_id", requestId);
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("duration", String.valueOf(timeNeed));

            eBundle.putString("bid_floor", String.valueOf(adUnit.getBidFloor()));
            boolean sampleChoose;
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            sampleChoose = placementAdUnit.isSampleChoose();
            if (sampleChoose) {
                sendEvent("adsdk_ad_bid_response", eBundle);
            } else {
                logEvent("adsdk_ad_bid_response", eBundle, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Outcome of a bid round for a placement. adUnit may be null, in which case placement ids
     * replace unit ids and the network, unit id, ad type and id type become the literal "void".
     * bundle may also be null, but placementAdUnit is dereferenced without a check and decides
     * whether the event is sent or only logged.
     */
    public static void statsAdBidResult(PlacementAdUnit placementAdUnit, String requestId, AdUnit2 adUnit, Bundle bundle) {
        try {
            Bundle eBundle = new Bundle();
            if (adUnit != null) {
                addAdUnitParams(eBundle, adUnit);
            } else {
                addPlacementParams(eBundle, placementAdUnit);
            }
            if (bundle != null) {
                eBundle.putAll(bundle);
            }
            eBundle.putString("ad_request_id", requestId);
            eBundle.putString("placement", placementAdUnit.getPlacementId());
            eBundle.putString("primary_network", adUnit == null ? "void" : adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnit == null ? "void" : adUnit.getAdUnitId());

            eBundle.putString("ad_type", adUnit == null ? "void" : adUnit.getAdType().typeName);
            eBundle.putString("id_type", adUnit == null ? "void" : adUnit.getIdType());
            if (placementAdUnit.isSampleChoose()) {
                sendEvent("adsdk_ad_bid_result", eBundle);
            } else {
                logEvent("adsdk_ad_bid_result", eBundle, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Shorthand that supplies the reason: "void" for a ready ad and "no_fill" for one that is not
     * ready.
     */
    public static void statsADReady(String placementId, String adUnitId, boolean isReady) {
        statsADReady(placementId, adUnitId, isReady, isReady ? "void" : "no_fill");
    }

    /**
     * Readiness check event, sent whatever the sampling. The ad unit is looked up only when
     * isReady is true. For a not-ready check adUnitId is ignored, placement ids stand in for unit
     * ids, and every unit-derived field becomes "void".
     */
    public static void statsADReady(String placementId, String adUnitId, boolean isReady, String reason) {
        try {
            AdUnit2 adUnit = null;
            if (isReady) {
                adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            }
            // A ready result for an unknown unit is dropped, while a not-ready result never needs
            // the unit and always goes on.
            if (isReady && adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad ready error ad unit not find  :" + adUnitId);
                return;
            }
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
            Bundle bundle = new Bundle();
            if (adUnit != null) {
                addAdUnitParams(bundle, adUnit);
            } else {
                addPlacementParams(bundle, placementAdUnit);
            }
            bundle.putString("primary_network", adUnit != null ? adUnit.getPlatform().getName() : "void");
            bundle.putString("ad_unit_id", adUnit != null ? adUnit.getAdUnitId() : "void");
            bundle.putString("id_type", adUnit != null ? adUnit.getIdType() : "void");
            bundle.putString("placement", placementId);
            // The request id comes from AdTracker's record for the unit, because this method is
            // not given one.
            String request_id = adUnit != null ? AdTracker.get().getRequestId(adUnit.getAdUnitId()) : "void";
            bundle.putString("ad_request_id", request_id);
            String position = AdTracker.get().getPosition(placementId);
            bundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(placementId, position);
            bundle.putString("ad_show_id", show_id);
            String ready_status = isReady ? "ready" : "not_ready";
            bundle.putString("ready_status", ready_status);
            bundle.putString("segment", adUnit != null ? adUnit.getSegmentMsg() : "void");
            bundle.putString("ad_type", adUnit != null ? adUnit.getAdType().typeName : "void");
            bundle.putString("reason", reason);
            sendEvent("adsdk_ad_is_ready", bundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Reward callback event, sent whenever the unit exists. It has the same layout as the click
     * event, with the caller bundle merged before the fixed keys.
     */
    public static void statsADRewardCallbackReceived(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putAll(bundle);

            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", show_id);
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            //send
            sendEvent("adsdk_rewarded_callback_received", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Show event, gated by sampling and logging the same way as statsADFill. It takes no caller
     * bundle, but unlike the fill it adds position and show id.
     */
    public static void statsADShow(String adUnitId, String requestId) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            // A missing placement throws here, after the unit lookup succeeded; the catch below
            // drops the event.
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            boolean sampleChoose = placementAdUnit.isSampleChoose();
            if (!sampleChoose && !LogUtil.isShowLog()) {
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", show_id);
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            if (sampleChoose) {
                sendEvent("adsdk_ad_show", eBundle);
            } else {
                logEvent("adsdk_ad_show", eBundle, false);
            }
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Show callback event, sent whenever the unit exists. Caller keys are merged before the fixed
     * ones, so they cannot replace the ids set below.
     */
    public static void statsADShowCallBackReceived(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }

            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putAll(bundle);

            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", show_id);

            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);

            //send
            sendEvent("adsdk_show_callback_received", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Show error event. The error details arrive only through the caller bundle. This method adds
     * the unit, request and show ids on top and sends without sampling.
     */
    public static void statsADShowError(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putAll(bundle);

            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String show_id = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", show_id);
            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            //send

            sendEvent("adsdk_ad_show_error", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Network request event, sent under the name adsdk_ad_request. It uses the same sampling gate
     * as statsADFill, with no caller bundle and no position or show id.
     */
    public static void statsNetworkRequest(String adUnitId, String requestId) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnit.getPlacementId());
            boolean sampleChoose = placementAdUnit.isSampleChoose();
            if (!sampleChoose && !LogUtil.isShowLog()) {
                return;
            }
            Bundle eventBundle = new Bundle();
            addAdUnitParams(eventBundle, adUnit);
            eventBundle.putString("primary_network", adUnit.getPlatform().getName());
            eventBundle.putString("ad_unit_id", adUnitId);
            eventBundle.putString("id_type", adUnit.getIdType());
            eventBundle.putString("placement", adUnit.getPlacementId());
            eventBundle.putString("ad_request_id", requestId);
            eventBundle.putString("segment", adUnit.getSegmentMsg());
            eventBundle.putString("ad_type", adUnit.getAdType().typeName);
            if (sampleChoose) {
                sendEvent("adsdk_ad_request", eventBundle);
            } else {
                logEvent("adsdk_ad_request", eventBundle, false);
            }
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Placement-level event with no ad unit lookup and no sampling. The placement is not
     * null-checked, so a missing one makes addPlacementParams throw and the event is dropped by
     * the catch.
     */
    public static void statsAdShowTiming(String placementId) {
        try {
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
            Bundle eBundle = new Bundle();

            addPlacementParams(eBundle, placementAdUnit);
            eBundle.putString("placement", placementId);

            String position = AdTracker.get().getPosition(placementId);
            eBundle.putString("position", position);

            String showId = AdTracker.get().getShowId(placementId, position);
            eBundle.putString("ad_show_id", showId);

            sendEvent("adsdk_banner_show_timing", eBundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The duration is taken from the caller as given, unlike statsADClose, which computes it. The
     * event is sent unsampled, as in statsAdShowTiming.
     */
    public static void statsBannerDuration(String placementId, double duration) {
        try {
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(placementId);

            Bundle eBundle = new Bundle();
            addPlacementParams(eBundle, placementAdUnit);
            eBundle.putString("placement", placementId);

            String position = AdTracker.get().getPosition(placementId);
            eBundle.putString("position", position);
            eBundle.putString("ad_show_id", AdTracker.get().getShowId(placementId, position));
            eBundle.putDouble("duration", duration);
            sendEvent("adsdk_banner_duration", eBundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Snapshot of device and configuration state: country, sample number, RAM, WebView and Play
     * services versions, strategy and backup placement lists, and config parse and init costs. It
     * carries the same keys as statsCoreInit except the privacy flag and the config type.
     */
    public static void statsCoreUpdate() {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("country", AbCenterUtil.getCountry(AppContext.get().getApplication()));
            eBundle.putInt("sample_number", SampleRandom.getRandomNumberForSample());
            eBundle.putDouble("RAM", DeviceUtils.getDeviceRAM(AppContext.get().getApplication()));
            eBundle.putString("webview_version", SdkUtils.getWebViewVersionName(AppContext.get().getApplication()));
            eBundle.putString("play_service_version", SdkUtils.getPlayServiceVersionName(AppContext.get().getApplication()));
            eBundle.putString("strategy_info_list", AdDataRepository.get().getAllStrategyInfo());
            eBundle.putString("backup_placement_list", AdDataRepository.get().getAllBackupPlacement());
            eBundle.putDouble("config_cost", InitTimer.getConfigParseCost());
            eBundle.putDouble("init_cost", InitTimer.getInitCost());
            sendEvent("adsdk_core_update", eBundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Init failure event. The int code is stored as text, so 5 becomes "5", matching the string
     * error_code of the other error events.
     */
    public static void statsCoreInitError(int errorCode, String msg) {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("error_code", String.valueOf(errorCode));
            eBundle.putString("error_message", msg);
            eBundle.putString("country", AbCenterUtil.getCountry(AppContext.get().getApplication()));
            sendEvent("adsdk_core_init_error", eBundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void statsCoreInit() {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("country", AbCenterUtil.getCountry(AppContext.get().getApplication()));
            eBundle.putInt("sample_number", SampleRandom.getRandomNumberForSample());
            eBundle.putDouble("RAM", DeviceUtils.getDeviceRAM(AppContext.get().getApplication()));
            eBundle.putString("webview_version", SdkUtils.getWebViewVersionName(AppContext.get().getApplication()));
            eBundle.putString("play_service_version", SdkUtils.getPlayServiceVersionName(AppContext.get().getApplication()));
            eBundle.putString("strategy_info_list", AdDataRepository.get().getAllStrategyInfo());
            eBundle.putString("backup_placement_list", AdDataRepository.get().getAllBackupPlacement());
            eBundle.putDouble("config_cost", InitTimer.getConfigParseCost());
            eBundle.putDouble("init_cost", InitTimer.getInitCost());
            // Encoded as 1 when US privacy is agreed and 2 otherwise.
            eBundle.putInt("us_privacy_agreed", PrivacySettings.isUSPrivacyAgreed() ? 1 : 2);
            eBundle.putInt("config_type", AdConfigManager2.get().getConfigType());
            sendEvent("adsdk_core_init", eBundle);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Price update failure with the common keys only; code and msg are stored as given.
     */
    public static void statsPriceUpdateError(String code, String msg) {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("error_code", code);
            eBundle.putString("error_message", msg);
            sendEvent("adsdk_price_update_error", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Config request timing. The caller's keys are merged after the common ones, and country is
     * set last, so it overrides any caller value of that name.
     */
    public static void statsConfigRequestCost(Bundle bundle) {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putAll(bundle);
            eBundle.putString("country", AbCenterUtil.getCountry(AppContext.get().getApplication()));
            sendEvent("adsdk_get_config_cost", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Config update failure with the common keys only; code and msg are stored as given.
     */
    public static void statsConfigUpdateError(String code, String msg) {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("error_code", code);
            eBundle.putString("error_message", msg);
            sendEvent("adsdk_config_update_error", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Adapter init failure. primary_network comes from the caller, because no ad unit is looked
     * up.
     */
    public static void statsAdapterInitError(String primaryNetwork, String code, String msg) {
        try {
            Bundle eBundle = new Bundle();
            addCommonParams(eBundle);
            eBundle.putString("primary_network", primaryNetwork);
            eBundle.putString("error_code", code);
            eBundle.putString("error_message", msg);
            sendEvent("adsdk_adapter_init_error", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    /**
     * Mediation callback event, sent whenever the unit exists with no sampling. The caller bundle
     * is merged before the fixed keys.
     */
    public static void statsMediationCallbackReceived(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            if (adUnit == null) {
                Log.e("ADSDK_Stats", "stats ad show error ad unit not find  :" + adUnitId);
                return;
            }

            Bundle eBundle = new Bundle();
            addAdUnitParams(eBundle, adUnit);
            eBundle.putAll(bundle);

            eBundle.putString("primary_network", adUnit.getPlatform().getName());
            eBundle.putString("ad_unit_id", adUnitId);
            eBundle.putString("id_type", adUnit.getIdType());
            eBundle.putString("placement", adUnit.getPlacementId());
            eBundle.putString("ad_request_id", requestId);
            String position = AdTracker.get().getPosition(adUnit.getPlacementId());
            eBundle.putString("position", position);
            String showId = AdTracker.get().getShowId(adUnit.getPlacementId(), position);
            eBundle.putString("ad_show_id", showId);
            // secondary_ad_unit_id defaults to "void" only when the caller left it out. A caller
            // entry is kept even if its value is null, because containsKey is true for a null
            // entry.
            if (!eBundle.containsKey("secondary_ad_unit_id")) {
                eBundle.putString("secondary_ad_unit_id", "void");
            }

            eBundle.putString("segment", adUnit.getSegmentMsg());
            eBundle.putString("ad_type", adUnit.getAdType().typeName);
            //send
            sendEvent("adsdk_mediation_callback_received", eBundle);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

}
