/*
 * Wraps an interstitial-placement WebView that feeds MRAID events to four nullable handler
 * properties the host assigns after construction. The controller is created once, in init. Its
 * callbacks read the properties when an event fires, so handlers assigned later are still used.
 * Both close and unload are reported through onAdClose.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.util.AttributeSet
import com.almevia.android.ads.internal.rendering.mraid.MraidCallback
import com.almevia.android.ads.internal.rendering.mraid.MraidController
import com.almevia.android.ads.internal.rendering.mraid.data.PlacementType
import com.almevia.android.ads.internal.util.WebViews

class InterstitialWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : BaseWebView(context, attrs, defStyleAttr) {

    // event handlers
    var onPageLoaded: (() -> Unit)? = null
    var onAdFatalError: ((String) -> Unit)? = null
    var onAdClose: (() -> Unit)? = null
    var onAdClickThrough: ((String) -> Unit)? = null

    // MRAID specific implementation
    private var mraidController: MraidController? = null

    init {
        WebViews.setupAdWebView(this)
        initMraid()
    }

    private fun initMraid() {
        if (mraidController == null) {
            mraidController = MraidController(
                this, PlacementType.INTERSTITIAL, MraidCallback().apply {
                    // A null URL from the open event is passed on as an empty string.
                    setOnOpen { onAdClickThrough?.invoke(it ?: "") }
                    setOnClose { onAdClose?.invoke() }
                    setOnUnload { onAdClose?.invoke() }
                    setOnFatalError { onAdFatalError?.invoke(it) }
                    setOnReady { onPageLoaded?.invoke() }
                }
            )
        }
    }

    override fun destroy() {
        // Loads a blank page before the WebView is torn down. The controller is destroyed and
        // cleared only after that.
        loadUrl("about:blank")
        super.destroy()
        mraidController?.destroy()
        mraidController = null
    }
}
