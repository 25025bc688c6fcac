/*
 * Sends ad and SDK events in the background to a host's event API, with one endpoint per event
 * kind under a shared base URL. Each track method starts its own coroutine on the IO dispatcher
 * and maps the domain event with EventMapper (the proto overload is sent as is). It then hands the
 * endpoint and payload to EventTracker.track. Calls return at once and give no result. Failures
 * are swallowed and logged only when MesConfig.debug is set. The companion hands out one cached
 * instance per host string.
 */
package com.almevia.mes.android

import android.util.Log

import com.almevia.mes.android.data.MesAdBidLostEvent
import com.almevia.mes.android.data.MesAdClickEvent
import com.almevia.mes.android.data.MesAdHideEvent
import com.almevia.mes.android.data.MesAdImpressionEvent
import com.almevia.mes.android.data.MesAdReportEvent
import com.almevia.mes.android.data.MesAdRequestEvent
import com.almevia.mes.android.data.MesAdResponseEvent
import com.almevia.mes.android.data.MesGetAdEvent
import com.almevia.mes.android.data.MesLoadAdEvent
import com.almevia.mes.android.data.MesSdkInitEvent
import com.almevia.mes.android.data.MesUserSignalEvent
import com.almevia.mes.android.data.mapper.EventMapper
import com.almevia.mes.protos.GetAdEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MesTracker(apiHost: String) {

    /**
     * All trailing slashes are trimmed before the suffix is added, so "api/" and "api//" both give
     * "api/v1/event". Each endpoint is then this base plus "/" and the event name.
     */
    private val baseUrl = apiHost.trimEnd('/') + "/v1/event"

    companion object {
        private const val TAG = "MesTracker"

        /**
         * Keyed by the raw apiHost string, not the trimmed base. So "api" and "api/" get two
         * separate instances even though both have the same baseUrl.
         */
        private val trackers: MutableMap<String, MesTracker> = mutableMapOf()

        /**
         * Returns the cached tracker for this exact host string. On the first call for a host it
         * builds one and stores it, and later calls get that same object back.
         */
        fun obtain(apiHost: String): MesTracker {
            var tracker = trackers[apiHost]
            if (tracker == null) {
                tracker = MesTracker(apiHost)
                trackers[apiHost] = tracker
            }
            return tracker
        }
    }

    /**
     * Each track method follows the same pattern: a fresh CoroutineScope per call, so separate
     * calls are not ordered against each other and nothing here can cancel or await them.
     */
    fun trackAdBidLost(event: MesAdBidLostEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val path = "$baseUrl/ad_bid_lost"
                // The new local shadows the parameter, but the right-hand side still reads the
                // parameter, since a local is not in scope inside its own initializer.
                val event = EventMapper.map(event)
                EventTracker.track(path, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdBidLost: $e", e)
                }
            }
        }
    }

    /**
     * Same flow as trackAdBidLost; only the endpoint suffix and the log label differ. This holds
     * for every method down to trackUserSignal.
     */
    fun trackAdClick(event: MesAdClickEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_click"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdClick: $e", e)
                }
            }
        }
    }

    fun trackAdHide(event: MesAdHideEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_hide"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdHide: $e", e)
                }
            }
        }
    }

    fun trackAdImpression(event: MesAdImpressionEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_impression"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdImpression: $e", e)
                }
            }
        }
    }

    fun trackAdReport(event: MesAdReportEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_report"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdReport: $e", e)
                }
            }
        }
    }

    fun trackAdRequest(event: MesAdRequestEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_request"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdRequest: $e", e)
                }
            }
        }
    }

    fun trackAdResponse(event: MesAdResponseEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/ad_response"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackAdResponse: $e", e)
                }
            }
        }
    }

    /**
     * Shares the get_ad endpoint and log label with the GetAdEvent overload below. The two are
     * told apart only by parameter type.
     */
    fun trackGetAd(event: MesGetAdEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/get_ad"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackGetAd: $e", e)
                }
            }
        }
    }

    fun trackLoadAd(event: MesLoadAdEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/load_ad"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackLoadAd: $e", e)
                }
            }
        }
    }

    fun trackSdkInit(event: MesSdkInitEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/sdk_init"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackSdkInit: $e", e)
                }
            }
        }
    }

    fun trackUserSignal(event: MesUserSignalEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/user_signal"
                val event = EventMapper.map(event)
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    Log.e(TAG, "trackUserSignal: $e", e)
                }
            }
        }
    }

    /**
     * Takes the proto GetAdEvent directly and skips EventMapper. It is sent as given to the same
     * get_ad endpoint as the MesGetAdEvent variant.
     */
    fun trackGetAd(event: GetAdEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val account = "$baseUrl/get_ad"
                EventTracker.track(account, event)
            } catch (e: Exception) {
                if (MesConfig.debug) {
                    // The log label matches the other trackGetAd overload, so debug output alone
                    // does not show which of the two failed.
                    Log.e(TAG, "trackGetAd: $e", e)
                }
            }
        }
    }
}
