/*
 * Runs a bidding round per ad group and loads the highest bidder. load() makes a new request id,
 * then startBiddingLoad snapshots the latest group, sends a bid request to each loadable unit and
 * sets the pending count. Success and failure results are both posted to the UI thread; each one
 * lowers the count, and notifyBiddingResult acts only when the count reaches zero. It then reports
 * the winner, tells every unit in the snapshot whether it won, destroys the losers' cached ads and
 * loads the winner. If there is no winner, or the winner later fails, the round is retried with
 * exponential backoff.
 */
package ads.loader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.minovex.adsdk.common.Adapter;
import app.adconfig.AppContext;

import ads.adapter.AdapterRepository;
import ad.tracker.AdDataRepository;
import ad.tracker.AdGroup;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;
import adsdk.BidTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class BiddingAdGroupLoader extends BaseAdGroupLoader {
    /**
     * Per-round bookkeeping of the pending count and the best bid so far, reset by
     * startBiddingLoad before each round's requests go out.
     */
    public final BiddingResult result = new BiddingResult();
    /**
     * Consecutive failed rounds, used to set the backoff delay. It is reset when the winner loads
     * or the ad group changes.
     */
    public int retryCount = 0;
    public BidTracker biddingSession;
    /**
     * Shared by every unit in a round. It is renewed by load() and after a show, but not by
     * retries, so a retried round keeps the same id.
     */
    public String requestId;
    /**
     * Set when retryOrLoad stops because the group left the current config. loadByAdGroupUpdate
     * resumes bidding only while it is set, and it is cleared only after a round's requests have
     * been sent.
     */
    public boolean pendingLoad;

    public BiddingAdGroupLoader(PlacementAdUnit placement, AdGroup adGroup, BaseInHouseAd callback) {
        super(placement, adGroup, callback);
    }

    /**
     * Once all bidding requests have finished, reports the winner,
     * destroys the cached ads of the other ad units and loads the winner.
     */
    public final void notifyBiddingResult() {
        // Called after every result. With three requests the count goes 3→2→1→0, and only the call
        // that sees 0 continues.
        if (result.isBiddingNotFinish()) {
            return;
        }
        AdUnit2 winAdUnit = result.getWinAdUnit();
        Bundle adPriceBundle = result.getWinAdPriceBundle();
        // The callback is told the outcome even when nobody won, in which case the unit and bundle
        // are null.
        callback.onAllBiddingResult(placement, requestId, winAdUnit, adPriceBundle);

        if (winAdUnit == null) {
            retryOrLoad(AdEvent.ALL_BIDDING_ERROR);
            return;
        }

        long destroyStart = System.currentTimeMillis();
        // adSource level control, destroy others original cache
        List<AdUnit2> adUnitList = currentAdGroup.getAdUnits();
        for (AdUnit2 adUnit : adUnitList) {
            if (TextUtils.equals(winAdUnit.getAdUnitId(), adUnit.getAdUnitId())) {
                AdapterRepository.get().getLoadAdapter(winAdUnit.getPlatform())
                        .setBiddingResult(winAdUnit.getAdUnitId(), true, biddingSession);
            } else {
                Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
                adapter.setBiddingResult(adUnit.getAdUnitId(), false, biddingSession);
                adapter.destroyCacheAd(adUnit.getAdUnitId());
            }
        }
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "notifyBiddingResult cost : " + Math.abs(System.currentTimeMillis() - destroyStart));
        }
        callback.resetOnLoadedStatus();
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "innerAdLoad  adUnitId " + winAdUnit.getAdUnitId() + "  :  " + winAdUnit.getPlatform());
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(winAdUnit.getPlatform());
        AdapterRepository.get().doInitAdapter(adapter);
        // The adapter is initialised first. If the app is in the background, the winner is
        // reported as a load error and is not loaded.
        if (!AppContext.get().isForeground()) {
            callback.onLoadError(winAdUnit.getAdUnitId(), AdTracker.get().getRequestId(winAdUnit.getAdUnitId()), AdError2.APP_IN_BACKGROUND);
            return;
        }
        AdTracker.get().cacheLoadStartTime(winAdUnit);

        try {
            long start = System.currentTimeMillis();
            callback.doAdapterLoad(adapter, winAdUnit);
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "innerAdLoad  real load diff duration :  " + (System.currentTimeMillis() - start));
            }
        } catch (Throwable e) {
            callback.onLoadError(winAdUnit.getAdUnitId(), AdTracker.get().getRequestId(winAdUnit.getAdUnitId()), AdError2.LOAD_EXCEPTION.createExtraMsgError(e.getMessage()));
        }
    }


    /**
     * Starts a bidding request for every loadable ad unit of the latest ad group.
     */
    public final void startBiddingLoad() {

        ArrayList<AdUnit2> adUnitList = new ArrayList<>();
        // Taking the snapshot here is what makes isAdGroupUpdated false until the config produces
        // a new group.
        currentAdGroup = adGroup.getLastAdGroup();
        List<AdUnit2> units = currentAdGroup.getAdUnits();
        for (AdUnit2 adUnit : units) {
            // Every unit gets the round's request id, even a unit that is then skipped.
            AdTracker.get().updateRequestId(adUnit, requestId);
            if (canLoad2(adUnit)) {
                adUnitList.add(adUnit);
            }
        }
        // When no unit can load, the previous round's result and pendingLoad are left as they
        // were.
        if (adUnitList.isEmpty()) {
            // wait for bidding finish, or loaded and not show yet
            if (LogUtil.isShowLog()) {
                Log.d("ADSDK_BiddingAdGroupLoader", "load :" + placement.getPlacementId() + " , is loading or fill just wait");
            }
            return;
        }
        if (LogUtil.isShowLog()) {
            Log.d("ADSDK_BiddingAdGroupLoader", "load :" + placement.getPlacementId() + " , adUnitList : " + adUnitList.size());
        }


        // Each unit counted here must later yield a success or failure result; otherwise
        // notifyBiddingResult never gets past its pending check.
        result.reStart(adUnitList.size());
        // A fresh tracker per round is later passed to every adapter together with its win or
        // loss.
        biddingSession = new BidTracker();
        callback.resetOnLoadedStatus();
        for (AdUnit2 adUnit : adUnitList) {
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "innerBiddingLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getPlatform());
            }
            Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
            AdapterRepository.get().doInitAdapter(adapter);
            // In the background the request is not sent and the unit is reported through the
            // callback as a bidding failure.
            if (!AppContext.get().isForeground()) {
                callback.onLoadBiddingFail(adUnit.getAdUnitId(), AdTracker.get().getRequestId(adUnit.getAdUnitId()), AdError2.APP_IN_BACKGROUND);
                continue;
            }
            AdTracker.get().cacheLoadStartTime(adUnit);

            try {
                long start = System.currentTimeMillis();
                callback.doAdapterBiddingRequest(adapter, adUnit);
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "innerBiddingLoad  real load diff duration :  " + (System.currentTimeMillis() - start));
                }
            } catch (Throwable e) {
                callback.onLoadBiddingFail(adUnit.getAdUnitId(), AdTracker.get().getRequestId(adUnit.getAdUnitId()), AdError2.LOAD_EXCEPTION.createExtraMsgError(e.getMessage()));
            }
        }
        pendingLoad = false;
    }

    public final void retryOrLoad(AdEvent event) {
        // Leaving the current config stops retries. The round resumes only through
        // loadByAdGroupUpdate.
        if (placement.isNotCurrentConfigAdGroup(adGroup)) {
            LogUtil.logInfo("ADSDK_BiddingAdGroupLoader", "has switch config, bidding group is not in new config, stop load");
            pendingLoad = true;
            return;
        }
        // A new group starts the backoff from scratch, so its first retry waits 2 seconds.
        if (isAdGroupUpdated()) {
            retryCount = 0;
        }
        if (event == AdEvent.ALL_BIDDING_ERROR || event == AdEvent.LOAD_ERROR) {
            int count = ++retryCount;

            // Delay is 2^min(6, count) seconds: count 1 gives 2000 ms, count 3 gives 8000 ms, and
            // count 7 or more is capped at 64000 ms.
            long delay = (long) Math.pow(2, Math.min(6, count));
            delay = TimeUnit.SECONDS.toMillis(delay);

            // Task type 0 reruns startBiddingLoad on the UI thread without renewing requestId.
            MainThread2.runOnUiThreadDelay(new LoaderTask(this, 0), delay);
            return;
        }
        // Any other event restarts bidding at once, with no delay and no change to retryCount.
        startBiddingLoad();
    }

    @Override
    public void load() {
        requestId = UUID.randomUUID().toString();
        startBiddingLoad();
    }

    @Override
    public void loadByAdGroupUpdate() {
        // Only resumes a round stopped by the config check. Other group changes take effect
        // through the snapshot at the next startBiddingLoad.
        if (!pendingLoad) {
            return;
        }
        startBiddingLoad();
    }

    @Override
    public void onAdShow(String adUnitId) {
        // Only renews the id for the next round; a show does not start a new load.
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public void onLoadBiddingFail(String adUnitId) {
        // Task type 1 counts the failed request as finished without a bid, then checks whether the
        // round is complete.
        MainThread2.runOnUiThread(new LoaderTask(this, 1));
    }

    @Override
    public void onLoadBiddingSuccess(String adUnitId, Bundle priceBundle) {
        // The bid counts at the "ad_value" price the adapter put in the bundle.
        MainThread2.runOnUiThread(() -> {
            result.onBiddingResult(priceBundle.getDouble("ad_value"), AdDataRepository.get().getAdUnit(adUnitId), priceBundle);
            notifyBiddingResult();
        });
    }

    @Override
    public void onLoadSuccess(String adUnitId) {
        // Only the winner's success ends the failure streak; successes from other units are
        // ignored.
        if (result.isNotWinAdUnit(adUnitId)) {
            return;
        }
        retryCount = 0;
    }

    @Override
    public void reload(String adUnitId, AdEvent event) {
        // Reload events from losing units, or events arriving before any winner exists, are
        // ignored.
        if (result.isNotWinAdUnit(adUnitId)) {
            return;
        }
        retryOrLoad(event);
    }

    /**
     * Bidding result
     */
    public static class BiddingResult {
        public AdUnit2 winAdUnit;
        public double winPrice;
        public Bundle winPriceBundle;
        /**
         * Requests of the current round still awaiting a result. Zero means the round is finished.
         */
        public int pendingCount;

        public Bundle getWinAdPriceBundle() {
            return winPriceBundle;
        }

        public AdUnit2 getWinAdUnit() {
            return winAdUnit;
        }

        public boolean isBiddingNotFinish() {
            return pendingCount != 0;
        }

        public boolean isNotWinAdUnit(String adUnitId) {
            return winAdUnit == null || !TextUtils.equals(winAdUnit.getAdUnitId(), adUnitId);
        }

        /**
         * Counts a result without a bid, as used for failed requests.
         */
        public void onBiddingResult() {
            --this.pendingCount;
        }

        /**
         * Clears the previous winner so a stale unit cannot pass isNotWinAdUnit during the new
         * round.
         */
        public void reStart(int size) {
            this.winAdUnit = null;
            this.winPrice = 0.0D;
            this.winPriceBundle = null;
            this.pendingCount = size;
        }

        public void onBiddingResult(double price, AdUnit2 adUnit, Bundle priceBundle) {
            this.onBiddingResult();
            // Uses >= so that a tie goes to the later result: bids of 1.5 and then 1.5 make the
            // second unit the winner. A 0.0 bid beats the initial price, but a negative bid never
            // wins.
            if (price >= this.winPrice) {
                this.winAdUnit = adUnit;
                this.winPrice = price;
                this.winPriceBundle = priceBundle;
            }

        }
    }
}
