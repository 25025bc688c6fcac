/*
 * Runs startup and tracking for ad mediation. init stores the org, app and ppid values and builds
 * the tracker. It then asks the adapter provider for an adapter for each AdNetwork entry and
 * starts every adapter it gets with one shared listener. When every created adapter has reported,
 * or at once if there are none, the caller is told and an SDK-init event with latencies is
 * tracked. The object also observes the process lifecycle to send foreground, background and
 * first-launch signals. It keeps ad requests by request id so notifyLoss can report a lost bid
 * when no ad object is given.
 */
package com.almevia.msp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.almevia.mes.android.MesTracker
import com.almevia.mes.android.data.MesUserSignalEvent
import com.almevia.mes.android.data.UserSignalType
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.MSPAd
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitStatus
import com.almevia.msp.auction.AdConfigManager
import com.almevia.msp.auction.BidderProvider
import com.almevia.msp.debug.DebugActivity
import com.almevia.msp.util.AdIdRepo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.MESAdRequest
import com.almevia.msp.util.MesTrackerExt
import com.almevia.msp.util.UserId
import com.almevia.msp.util.appSignal
import com.almevia.msp.util.getDeviceSignal
import com.almevia.msp.util.getMesTracker
import com.almevia.msp.util.getSDKSignal
import com.almevia.msp.util.isAppFirstLaunch
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MSPManager : DefaultLifecycleObserver {

    const val version = "3.4.1"
    /**
     * Holds initParams.orgId as text once init runs; empty before that.
     */
    var org: String = ""
        private set
    var app: String = ""
        private set

    // Backing value of ppid; init writes it directly without triggering the setter's side effects
    private var _ppid: String = ""
    /**
     * Setting this keeps mesMspUserId in step. Before init, initParams is null, so the let is
     * skipped and appContext, which is lateinit, is never touched.
     */
    var ppid: String
        get() = _ppid
        set(value) {
            _ppid = value
            mesMspUserId = value
            initParams?.let { fetchMSPIdIfNecessary(it, appContext) }
        }
    /**
     * Any empty value, including the start value, reads as UserId.cachedUserId, so a missing ppid
     * falls back to the cached user id.
     */
    var mesMspUserId: String = ""
        get() {
            return if (TextUtils.isEmpty(field)) {
                UserId.cachedUserId
            } else {
                field
            }
        }
        private set
    /**
     * Must be set before init. If it is null, every lookup gives null, the adapter list is empty,
     * and init completes through its empty-list branch.
     */
    var adNetworkAdapterProvider: AdNetworkAdapterProvider? = null
    /**
     * Has entries only for networks whose adapter was created and has non-null metadata.
     */
    var adapterMetadataMap: Map<AdNetwork, AdNetworkAdapter.Metadata>? = null
        private set
    var bidLoaderProvider: BidLoaderProvider? = null
    private var initParams: InitializationParameters? = null
    var bidderProvider: BidderProvider?= null
    var mesTracker: MesTracker? = null
        private set
    /**
     * Time from the caller's start timestamp until init finishes its own synchronous work, not
     * counting adapter completion.
     */
    private var initLatencyMs: Long = 0
    private lateinit var appContext: Context
    /**
     * Filled by saveAdRequest and emptied per id by notifyLoss.
     */
    private val adRequestMap = ConcurrentHashMap<String, MESAdRequest>()

    /**
     * Always reports SUCCESS, whatever each adapter returned. The listener is told first. The ad
     * id lookup and the tracking call run later in a main-thread coroutine, so they never hold up
     * the callback.
     */
    @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
    private fun handleAllAdaptersComplete(
        listener: MSPInitListener,
        initStartTsMs: Long,
        completeTimeMs: Map<AdNetwork, Long>,
        context: Context,
        mspId: String,
        ppid: String
    ) {
        listener.onComplete(MSPInitStatus.SUCCESS, MSPInitStatus.SUCCESS.message)
        val initCompleteTsMs = System.currentTimeMillis()
        Logger.info("Initializing MSP complete. duration:${initCompleteTsMs - initStartTsMs} ms")
        // Turns per-network durations into name-to-Int pairs: a network whose adapter took 120 ms
        // becomes its name mapped to 120.
        val adapterInitLatency = completeTimeMs.mapKeys { (adNetwork, _) -> adNetwork.name }
            .mapValues { it.value.toInt() }
        CoroutineScope(Dispatchers.Main).launch {
            val adId = AdIdRepo.get(context)
            with(MesTrackerExt) {
                mesTracker?.trackSdkInit(
                    org, app,
                    initLatencyMs.toInt(), ((initCompleteTsMs - initStartTsMs).toInt()),
                    adapterInitLatency, mspId, context, adId, ppid, getSDKSignal(context),
                    getDeviceSignal(context), appSignal
                )
            }
        }
    }

    fun init(
        initParams: InitializationParameters,
        sdkInitListener: MSPInitListener,
        context: Context,
        initStartTimeMs: Long
    ) {
        // save the application context for later use
        appContext = context.applicationContext
        this.initParams = initParams

        org = initParams.orgId.toString()
        app = initParams.appId.toString()
        _ppid = initParams.parameters["ppid"] as? String ?: ""
        mesTracker = getMesTracker(initParams.mesHostUrl)
        // Set straight from the parameters, the same way _ppid is, because the ppid setter is not
        // used here.
        mesMspUserId = initParams.parameters["ppid"] as? String ?: ""

        // Instantiate adapters
        val tempAdapterMetadataMap = mutableMapOf<AdNetwork, AdNetworkAdapter.Metadata>()
        // Networks with no adapter are logged and dropped, so adapters.size counts only networks
        // that will call the listener.
        val adapters = AdNetwork.entries.map { adNetwork ->
            val adapter = adNetworkAdapterProvider?.getAdNetworkAdapter(adNetwork).also {
                if (it != null) {
                    Logger.info("$adNetwork: adapter instance created successfully")
                } else {
                    Logger.info("$adNetwork: adapter not found")
                }
            }
            adapter?.metadata?.let {
                tempAdapterMetadataMap[adNetwork] = it
            }
            adapter
        }.filterNotNull()
        adapterMetadataMap = tempAdapterMetadataMap
        val adaptersInitCompleteTimeMs = mutableMapOf<AdNetwork, Long>()
        val adaptersInitStartTimeMs = mutableMapOf<AdNetwork, Long>()
        // One listener is shared by all adapters. results collects one status per network, and its
        // size is compared against the adapter count.
        val adapterInitListeners = object : AdapterInitListener {
            private val results = mutableMapOf<AdNetwork, AdapterInitStatus>()
            @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
            override fun onComplete(
                adNetwork: AdNetwork,
                adapterInitStatus: AdapterInitStatus,
                message: String
            ) {
                when (adapterInitStatus) {
                    AdapterInitStatus.SUCCESS -> {
                        Logger.info("adapter $adNetwork is initialized: ${adapterInitStatus.message}")
                    }

                    AdapterInitStatus.FAILURE -> {
                        Logger.info("adapter $adNetwork failed to init: $message")
                    }

                    else -> {
                        // Do nothing
                    }
                }

                results[adNetwork] = adapterInitStatus
                // A duration is stored only when a start time exists. Start times are written
                // before initialize, so an adapter that completes inside initialize still gets
                // one.
                adaptersInitStartTimeMs[adNetwork]?.let {
                    adaptersInitCompleteTimeMs[adNetwork] = System.currentTimeMillis() - it
                    Logger.info("Initializing adapter ${adNetwork.name} complete. duration:${adaptersInitCompleteTimeMs[adNetwork]} ms")
                }
                // With three adapters, completion fires when the third distinct network reports. A
                // second report from the same network overwrites its entry and does not raise the
                // count.
                if (results.size == adapters.size) {
                    // If all ad network adapters have completed initialization, notify once.
                    // Regardless of the outcome of adapter initialization, calling onCompleted is sufficient.
                    handleAllAdaptersComplete(
                        sdkInitListener,
                        initStartTimeMs,
                        adaptersInitCompleteTimeMs,
                        context,
                        UserId.cachedUserId,
                        ppid
                    )
                }
            }

        }
        adapters.forEach { adapter ->
            Logger.info("Initializing adapter start: ${adapter::class.simpleName}")
            // Must come before initialize, or a synchronous completion would find no start time.
            adaptersInitStartTimeMs[adapter.adNetwork] = System.currentTimeMillis()
            adapter.initialize(initParams, adapterInitListeners, context)
        }
        // Fetch ad config
        AdConfigManager.initialize(context, initParams)
        UserId.initialize(context)
        fetchMSPIdIfNecessary(initParams, context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initLatencyMs = System.currentTimeMillis() - initStartTimeMs
        Logger.info("MSP init latency: $initLatencyMs ms")
        // With no adapters, the listener never runs, so completion is reported here. initLatencyMs
        // is already set by this point.
        if (adapters.isEmpty()) {
            handleAllAdaptersComplete(
                sdkInitListener,
                initStartTimeMs,
                adaptersInitCompleteTimeMs,
                context,
                UserId.cachedUserId,
                ppid
            )
        }
    }

    /**
     * A given ad sends its own loss event. Otherwise the saved request for requestId is tracked
     * with null ad fields, and nothing is sent if no request was saved. The entry is removed in
     * both cases.
     */
    fun notifyLoss(winnerBidder: String, winnerPrice: Float, requestId: String, ad: MSPAd?) {
        if (ad != null) {
            ad.sendBidLossEvent(winnerBidder, winnerPrice, requestId)
        } else {
            adRequestMap[requestId]?.let {
                with(MesTrackerExt) {
                    mesTracker?.trackAdBidLost(
                        it,
                        null,
                        null,
                        winnerBidder,
                        winnerPrice,
                        requestId
                    )
                }
            }
        }
        adRequestMap.remove(requestId)
    }

    /**
     * Called only after init has added this observer, so appContext is set. Both signals run in
     * one coroutine, so the foreground signal is always sent before the attribution signal.
     */
    override fun onStart(owner: LifecycleOwner) {
        Logger.info("app moved to foreground")
        CoroutineScope(Dispatchers.Main).launch {
            mesTracker?.trackUserSignal(
                MesUserSignalEvent(
                    UserSignalType.USER_SIGNAL_TYPE_INTO_FOREGROUND,
                    getSDKSignal(appContext), getDeviceSignal(appContext), appSignal
                )
            )
            if (isAppFirstLaunch(appContext)) {
                Logger.info("app is launched the first time after install")
                mesTracker?.trackUserSignal(
                    MesUserSignalEvent(
                        UserSignalType.USER_SIGNAL_TYPE_INTO_ATTRIBUTION,
                        getSDKSignal(appContext), getDeviceSignal(appContext), appSignal
                    )
                )
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.info("app moved to background")
        CoroutineScope(Dispatchers.Main).launch {
            mesTracker?.trackUserSignal(
                MesUserSignalEvent(
                    UserSignalType.USER_SIGNAL_TYPE_INTO_BACKGROUND,
                    getSDKSignal(appContext), getDeviceSignal(appContext), appSignal
                )
            )
        }
    }

    /**
     * Ignored if either argument is null. Saving the same id again replaces the earlier request.
     */
    fun saveAdRequest(requestId: String?, adRequest: AdRequest?) {
        if (requestId != null && adRequest != null) {
            adRequestMap[requestId] = adRequest.toMESAdRequest()
        }
    }

    /**
     * Opens DebugActivity from the given context.
     */
    fun showMediationDebugger(context: Context) {
        context.startActivity(Intent(context, DebugActivity::class.java))
    }

}
