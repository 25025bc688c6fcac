/*
 * A debug screen that lets the user pick an ad network, format, creative type, layout,
 * high-engagement flag and placement id, then loads an ad with those choices. The view model
 * supplies the choices, and observeUiState passes each AdDebugInfo state to handleAdDebugInfo,
 * which fills the lists, wires the placement popup and copies the selected values into the
 * activity's fields. Pressing load reads those fields. Interstitials go through AdLoader with a
 * listener that takes the ad from the cache, shows it and keeps it in the ad field for the destroy
 * button. Native requests hand the same fields to AdActivity as extras.
 */
package com.almevia.msp.debug

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.almevia.msp.MSPManager
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdLoader
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.InterstitialAd
import com.almevia.msp.api.MSPAd
import com.almevia.msp.debug.datasource.AdDebugHardCodedDataSource
import com.almevia.msp.debug.repository.AdDebugDataRepository
import com.almevia.msp.debug.state.AdDebugInfoUiState
import com.almevia.msp.debug.ui.TitledListView
import com.almevia.msp.debug.viewmodel.AdDebugViewModel
import com.almevia.msp.debug.viewmodel.AdDebugViewModelFactory
import com.almevia.msp.util.Logger
import kotlinx.coroutines.launch
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

class DebugActivity : AppCompatActivity() {
    private lateinit var tvPlacementId: TextView
    private lateinit var titledAdNetworkListView: TitledListView
    private lateinit var titledAdFormatListView: TitledListView
    private lateinit var titledAdCreativeTypeListView: TitledListView
    private lateinit var titledAdLayoutListView: TitledListView
    private lateinit var titledAdHighEngagementListView: TitledListView
    private lateinit var loadButton: View
    private lateinit var destroyButton: View
    /**
     * Holds the interstitial last shown by the load callback. The destroy button destroys it and
     * clears it, and native loads never set it.
     */
    private var ad: MSPAd? = null

    private val repository = AdDebugDataRepository(AdDebugHardCodedDataSource())
    /**
     * viewModels builds the view model on first access, which happens in onCreate, and uses this
     * factory so the view model gets the repository above.
     */
    private val viewModelFactory by lazy { AdDebugViewModelFactory(repository) }
    private val viewModel by viewModels<AdDebugViewModel> { viewModelFactory }

    /**
     * These defaults stay in use until the first AdDebugInfo state overwrites them. placementId
     * starts empty, so loadAd refuses to load until a popup item has been picked.
     */
    private var network = "Nova"
    private var format = "Interstitial"
    private var creativeType = "Video"
    private var layout = "Vertical"
    private var highEngagement = "no"
    private var placementId = ""
    private var isNova = false
    private var isInterstitial = false

    /**
     * Builds a modal popup listing itemList. Picking an entry stores it as placementId, shows it
     * in tvPlacementId and closes the popup.
     */
    private fun getListPopupMenu(anchorView: View, itemList: List<String>): ListPopupWindow {
        val listPopupWindow = ListPopupWindow(
            applicationContext,
            null, androidx.appcompat.R.attr.listPopupWindowStyle
        )
        val menuAdapter: ListAdapter =
            ArrayAdapter(applicationContext, R.layout.debugger_popup_item, itemList)
        listPopupWindow.setAdapter(menuAdapter)
        listPopupWindow.anchorView = anchorView
        listPopupWindow.isModal = true
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            placementId = itemList[position]
            tvPlacementId.text = placementId
            listPopupWindow.dismiss()
        }
        return listPopupWindow
    }

    private fun handleAdDebugInfo(uiState: AdDebugInfoUiState.AdDebugInfo) {
        titledAdNetworkListView.setList(uiState.networks)
        titledAdFormatListView.setList(uiState.formats)
        titledAdCreativeTypeListView.setList(uiState.creativeTypes)
        titledAdLayoutListView.setList(uiState.layouts)
        titledAdHighEngagementListView.setList(uiState.highEngagements)
        // Each AdDebugInfo state builds a new popup and replaces the click listener, so the popup
        // always lists the latest placement ids.
        val popupWindow = getListPopupMenu(tvPlacementId, uiState.placementIds)
        tvPlacementId.setOnClickListener { popupWindow.show() }
        // Visibility is decided from the displayed text of the selected items, while the fields
        // below store their value.
        isNova = uiState.networks.any {
            it.selected && TextUtils.equals(it.text, "Nova")
        }
        isInterstitial = uiState.formats.any {
            it.selected && TextUtils.equals(it.text, "Interstitial")
        }
        // first throws if a list has no selected item, so each list must mark at least one. If
        // several are marked, the earliest wins.
        network = uiState.networks.first { it.selected }.value
        format = uiState.formats.first { it.selected }.value
        creativeType = uiState.creativeTypes.first { it.selected }.value
        layout = uiState.layouts.first { it.selected }.value
        highEngagement = uiState.highEngagements.first { it.selected }.value
        // Creative type shows only for Nova, and layout and high engagement only for Nova
        // interstitials. For example, Nova with Native shows creative type and hides the other
        // two. Hidden lists still feed their selected values into the fields.
        titledAdCreativeTypeListView.visibility = visibleOrGone(isNova)
        titledAdLayoutListView.visibility = visibleOrGone(isNova && isInterstitial)
        titledAdHighEngagementListView.visibility =
            visibleOrGone(isNova && isInterstitial)
    }

    private fun loadAd() {
        Logger.info(
            "begin loadAd: "
                    + "placementId = " + placementId
                    + ", network = " + network
                    + ", format = " + format
                    + ", creativeType = " + creativeType
                    + ", layout = " + layout
                    + ", highEngagement = " + highEngagement
        )

        // An empty placement id stops the load here with a snackbar, before any request is built.
        if (placementId.isEmpty()) {
            Snackbar
                .make(
                    findViewById(android.R.id.content),
                    resources.getText(R.string.debugger_lack_of_placement_hint),
                    Snackbar.LENGTH_LONG
                )
                .show()
            return
        }

        // format holds the selected value and is matched against convertToValue of each display
        // name. A value matching neither branch loads nothing.
        when (format) {
            convertToValue("Interstitial") -> loadInterstitialAd()
            convertToValue("Native") -> loadNativeAd()
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun loadInterstitialAd() {
        // Only onAdLoaded is overridden, so other load events fall through to AdListenerAdapter.
        val adLoadListener = object : AdListenerAdapter() {
            override fun onAdLoaded(placementId: String, loadInfo: Map<String, Any>) {
                Logger.info(
                    "Ad load event received. placementId:  " + placementId
                            + ". Fetching ads from cache... loadInfo: " + loadInfo
                )
                // The load callback only signals readiness. The ad itself is taken from the cache
                // by placement id. This local val shadows the activity's ad field, which is set
                // below once the ad is shown.
                val ad = AdLoader().getAd(placementId)
                if (ad == null) {
                    Logger.info("Got null ad from cache. placementId: $placementId")
                    return
                } else {
                    Logger.info(
                        "Got ad from cache. placementId: $placementId. adInfo: ${ad.adInfo}"
                    )
                }

                Logger.info("Interstitial Ad loaded.")

                // Only an InterstitialAd is shown and stored. Any other ad is logged and the ad
                // field is left unchanged.
                if (ad is InterstitialAd) {
                    ad.setOnAdFeedbackListener {
                        Toast.makeText(this@DebugActivity, "Thanks for your feedback", Toast.LENGTH_SHORT).show()
                    }
                    ad.show(this@DebugActivity)
                    this@DebugActivity.ad = ad

                    // The auction id comes from loadInfo's request_id, or an empty string when it
                    // is missing. A non-String value makes the cast throw.
                    val auctionId = (loadInfo["request_id"] ?: "") as String
                    MSPManager.notifyLoss("testWiningBid", 0.01f, auctionId, ad)
                } else {
                    Logger.info("Wrong ad format: ad is not an interstitial ad")
                }
            }
        }

        // The custom params carry a fixed user id and a JSON config whose placement id is written
        // into the string. That placement id does not change with the selected placementId. The
        // test params are built from the current selections.
        val request = AdRequest.Builder(AdFormat.INTERSTITIAL)
            .setContext(applicationContext)
            .setPlacement(placementId)
            .setCustomParams(
                mapOf(
                    "user_id" to "177905312",
                    "msp_ad_config" to """{
  "placement_id": "demo-android-interstitial",
  "auction_timeout": 8000,
  "bidders": [
    {
      "name": "msp",
      "bidder_placement_id": "demo-android-interstitial"
    }
  ]
}"""
                )
            )
            .setTestParams(getTestParams(network, creativeType, layout, highEngagement))
            .build()

        Logger.info("AdLoader.loadAd() start.")
        Toast.makeText(this@DebugActivity, resources.getText(R.string.ad_loading_text), Toast.LENGTH_SHORT)
            .show()
        // This times only the loadAd call itself. The ad arrives later through the listener, so
        // the delivery time is not included.
        val timeSource = TimeSource.Monotonic.markNow()
        AdLoader().loadAd(placementId, adLoadListener, request)
        Logger.info("AdLoader.loadAd() end. DURATION: ${timeSource.elapsedNow()} ms")
    }

    private fun loadNativeAd() {
        // Native ads are loaded by AdActivity, which receives every current selection, including
        // the placement id, as extras.
        val intent = Intent(this@DebugActivity, AdActivity::class.java).apply {
            putExtra("key_network", network)
            putExtra("key_format", format)
            putExtra("key_creative_type", creativeType)
            putExtra("key_layout", layout)
            putExtra("key_high_engagement", highEngagement)
            putExtra("key_placement_id", placementId)
        }
        startActivity(intent)
    }

    private fun observeUiState() = lifecycleScope.launch {
        // launchWhenStarted collects only while the activity is at least started and suspends the
        // collection while it is stopped. Loading states are ignored and errors are only logged.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { uiInfo ->
                when (uiInfo) {
                    is AdDebugInfoUiState.Loading -> {
                    }
                    is AdDebugInfoUiState.AdDebugInfo -> {
                        handleAdDebugInfo(uiInfo)
                    }
                    is AdDebugInfoUiState.Error -> {
                        Logger.info("an error occurred when collect uiState. errorCode = ${uiInfo.code}, errorMsg = ${uiInfo.msg}")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debugger)

        // The views are bound before fetchResources and observeUiState because handleAdDebugInfo
        // writes into all of them.
        tvPlacementId = findViewById(R.id.tv_placement_id)
        titledAdNetworkListView = findViewById(R.id.ad_network)
        titledAdFormatListView = findViewById(R.id.ad_format)
        titledAdCreativeTypeListView = findViewById(R.id.ad_creative_type)
        titledAdLayoutListView = findViewById(R.id.ad_layout)
        titledAdHighEngagementListView = findViewById(R.id.ad_high_engagement)
        loadButton = findViewById(R.id.btn_load_ad)
        loadButton.setOnClickListener { loadAd() }
        destroyButton = findViewById(R.id.btn_destroy)
        // If no interstitial has been shown, the safe call makes this a no-op.
        destroyButton.setOnClickListener {
            ad?.destroy()
            ad = null
        }

        viewModel.fetchResources()
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        // The ppid is set again on every resume, not just once at creation.
        MSPManager.setPpid("123456789")
        Logger.info("User login. ppid: 123456789")
    }
}
