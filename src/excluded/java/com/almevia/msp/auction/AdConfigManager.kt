/*
 * Keeps the ad placement configuration for the auction, read from a local JSON file at startup and
 * refreshed from a remote service through Retrofit. initialize must run first: it sets the
 * application context, loads the saved file into the cache, then launches fetchAdConfigFromServer,
 * which on success passes the settings to updateAdConfig to save and cache them, and draws the two
 * logging sampling flags. getAdConfig resolves a placement from configs set by ad requests first,
 * then the cached server config, then a built-in default. The cache and flags are singleton state
 * written by the background fetch.
 */
package com.almevia.msp.auction

import android.content.Context
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import com.almevia.msp.util.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import mx.RandomHolder
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

object AdConfigManager {
    /**
     * Volatile because the fetch writes this on an IO thread while callers read it from other
     * threads.
     */
    @Volatile
    private var cachedAdConfig: AdConfig? = null
    private const val configFileName = "msp_ad_config.json"
    private val retrofit by lazy { Retrofit.Builder().baseUrl("https://ad-config.example/").addConverterFactory(
        GsonConverterFactory.create()).build() }
    private val api by lazy { retrofit.create(AdConfigApi::class.java) }
    private lateinit var appContext: Context // Declare appContext as a lateinit property
    /**
     * Unknown keys are ignored, so extra fields in server or request JSON do not make decoding
     * fail.
     */
    private val jsonParser = Json { ignoreUnknownKeys = true }
    /**
     * Keyed by placement id; entries stay until replaced and override the server config for that
     * placement.
     */
    private val externalAdConfigs = mutableMapOf<String, Placement>()

    private var _shouldLogMESEvent: Boolean = false
    private var _shouldLogAdBidLostEvent: Boolean = false

    fun calculateShouldLogAdBidLostEvent(eventSamplingRate: EventSamplingRate):Boolean{
        Logger.info( "Calculate Should log ad_bid_lost event. eventSamplingRate: $eventSamplingRate")
        // For a rate of 0.25, the flag is true only when the draw is below 0.25.
        val ret = (RandomHolder.random.nextDouble() < eventSamplingRate.ad_bid_lost)
        return ret
    }

    fun calculateShouldLogMESEvent(logConfig:LogConfig):Boolean{
        Logger.info( "Calculate Should log MES event. logConfig: $logConfig")
        // A listed user id logs regardless of the sample rate; with no cached id, only the random
        // draw decides.
        UserId.getCachedUserId()?.let { user_id ->
            if (logConfig.msp_id_whitelist.contains(user_id.toString())){
                return true
            }
        }
        val ret = (RandomHolder.random.nextDouble() < logConfig.log_sample_rate)
        return ret
    }

    private fun defaultAdConfig(placementId: String): Placement{
        return Placement(
            placementId=placementId,
            timeoutMs = 8000,
            bidders = listOf(BidderInfo("msp", placementId=placementId))
        )
    }

    /**
     * The outer catch covers a failed call or a null response, and the inner catch covers
     * processing. Either way the error is only logged and the previous cache and flags stay.
     */
    suspend fun fetchAdConfigFromServer(appId: Int, orgId: Int, prebidApiKey: String) = withContext(
        Dispatchers.IO) {
        try {
            val adConfigRequest = AdConfigRequest(appId, orgId, prebidApiKey)
            val response: AdConfigResponse = api.fetchAdConfig(adConfigRequest)
                ?: throw IllegalStateException("Ad config response is null.")
            try{
                if (response.code == 0) { // 0 indicates success
                    response.ad_config_settings?.let { adConfigSettings ->
                        updateAdConfig(adConfigSettings)
                    } ?: Logger.error("Ad Config settings are null.")

                    // Each flag is redrawn only when its section is present; otherwise it keeps
                    // its prior value, false by default.
                    response.log_config?.let {
                        _shouldLogMESEvent = calculateShouldLogMESEvent(it)
                        Logger.info("Should log MES event: ${_shouldLogMESEvent}")
                    }
                    response.event_sampling_rate?.let {
                        _shouldLogAdBidLostEvent = calculateShouldLogAdBidLostEvent(it)
                        Logger.info("Should log ad_bid_lost event: ${_shouldLogAdBidLostEvent}")
                    }

                } else {
                    Logger.error("Failed to fetch ad config: ${response.message}")
                }
            }catch (e: Exception){
                Logger.error("Exception occurred: ${e.message}")
            }

        } catch (e: Exception) {
            Logger.error("Exception occurred: ${e.message}")
        }
    }

    private fun loadConfigFromLocalStorage(): AdConfig? {
        return try {
            val jsonString = appContext.openFileInput(configFileName).bufferedReader().use { it.readText() }
            // The nullable serializer lets a stored JSON null decode to null; a missing file or
            // bad JSON also yields null.
            jsonParser.decodeFromString(AdConfig.serializer().nullable, jsonString)
        } catch (e: Exception) {
            null
        }
    }

    private fun saveConfigToLocalStorage(adConfig: AdConfig) {
        // Save the ad config to a local file
        Logger.verbose("Save ad config from server to local file: $adConfig")
        val jsonString = jsonParser.encodeToString(AdConfig.serializer(), adConfig)
        appContext.openFileOutput(configFileName, Context.MODE_PRIVATE).use {
            it.write(jsonString.toByteArray())
        }
    }

    fun updateAdConfig(settings: AdConfigSettings) {
        try {
            Logger.verbose("Ad config returned from remote server: ${settings.ad_config}")
            // The settings carry the config as a JSON string, so it is decoded separately. The
            // file is saved before caching: if the save throws, the cache keeps its old value.
            val adConfig: AdConfig = jsonParser.decodeFromString(AdConfig.serializer(), settings.ad_config)
            saveConfigToLocalStorage(adConfig) // Save to local storage
            cachedAdConfig = adConfig // Update the cached ad config
        } catch (e: Exception) {
            Logger.error("Failed to parse and update ad config: ${e.message}")
        }
    }

    /**
     * Every branch returns non-null. For example, with no external entry and no matching cached
     * placement, the default uses an 8000 ms timeout and a single "msp" bidder.
     */
    fun getAdConfig(placementId: String): Placement? {
        return externalAdConfigs[placementId]?.let {
            Logger.verbose("Ad config returned from external cache: $it. MSP server config is ignored")
            // If external ad config is set, return it
            it
        } ?: run {
            Logger.verbose("Ad config returned from server cache")
            cachedAdConfig?.placements?.firstOrNull { it.placementId == placementId } ?:
            // return default ad config for msp only
            defaultAdConfig(placementId)
        }
    }

    internal fun getPlacementIds(): List<String> {
        // Keeps only ids containing "android" in any case: "Banner_Android" is kept and
        // "ios_banner" is dropped. Returns empty before any config is cached.
        return cachedAdConfig?.placements?.map { it.placementId }?.filter { it.contains("android", ignoreCase = true) } ?: emptyList()
    }

    val shouldLogAdBidLostEvent: Boolean
        get() {
            return _shouldLogAdBidLostEvent
        }

    val shouldLogMESEvent: Boolean
        get() {
            return _shouldLogMESEvent
        }

    fun initialize(context: Context, initParams: InitializationParameters) {
        // Must be set before the local load below, which reads the file through this context.
        appContext = context.applicationContext // Initialize appContext with application context
        // Load the ad config from local storage if available
        cachedAdConfig = loadConfigFromLocalStorage()
        Logger.verbose("ad config loaded from local file: $cachedAdConfig")
        // The saved config is loaded synchronously first, so lookups have data before the network
        // reply. The fetch itself switches to IO.
        CoroutineScope(Dispatchers.Main).launch {
            Logger.info("sync ad config from remote server ...")
            fetchAdConfigFromServer(initParams.appId, initParams.orgId, initParams.prebidAPIKey)
        }
    }

    fun setExternalAdConfigFromAdRequest(placement: String, adRequest: AdRequest){
        val customParams = adRequest.customParams
        // Only a String value is used; an absent or non-string value leaves the map unchanged, and
        // a parse failure keeps any earlier entry.
        val externalAdConfig = customParams["msp_ad_config"] as? String

        externalAdConfig?.let {
            try {
                val adConfig = jsonParser.decodeFromString(Placement.serializer(), it)
                externalAdConfigs[placement] = adConfig
                Logger.verbose("Set Ad config from external: $it")
            } catch (e: Exception) {
                Logger.error("Exception occurred when parse external Ad config: ${e.message}")
            }
        }
    }
}
