/*
 * Preloads the first HTML page of an interstitial creative into an off-screen web view and reports
 * the result once through a callback. The view gets a JavaScript bridge bound to the ad before
 * loading starts. A page-loaded event, a fatal ad error or a 15-second timeout completes the
 * preload, and a shared flag makes sure only the first of these counts. On success the caller
 * receives the view, its bridge and page index 0; on any failure it receives an empty list.
 */
package com.almevia.android.ads.internal.rendering.fullscreen.html

import android.content.Context
import com.almevia.android.ads.internal.InterstitialAdImpl
import com.almevia.android.ads.internal.rendering.InterstitialWebView
import com.almevia.android.ads.internal.util.mainHandler

internal class HtmlAdPreloader(
    private val context: Context,
    private val ad: InterstitialAdImpl,
) {
    data class PreloadedPage(
        val webView: InterstitialWebView,
        val bridge: NovaNativeBridge,
        val pageIndex: Int,
    )

    fun preload(onComplete: (List<PreloadedPage>) -> Unit) {
        val pages = ad.adSession.ad.creative.htmlPages
        if (pages.isEmpty()) {
            onComplete(emptyList())
            return
        }

        // Only the first page is preloaded
        val page = pages[0]
        val webView = InterstitialWebView(context.applicationContext).apply {
            settings.mediaPlaybackRequiresUserGesture = false
        }
        val bridge = NovaNativeBridge(webView, ad)
        webView.addJavascriptInterface(bridge, "novaNativeBridge")

        /**
         * Checked and set by all three completion paths, so onComplete runs at most once and a
         * late event after completion does nothing.
         */
        var done = false
        val handler = mainHandler
        val timeoutRunnable = Runnable {
            if (!done) {
                done = true
                webView.destroy()
                onComplete(emptyList())
            }
        }

        webView.setOnPageLoaded {
            if (!done) {
                done = true
                handler.removeCallbacks(timeoutRunnable)
                onComplete(listOf(PreloadedPage(webView, bridge, 0)))
                // After a successful load, this replaces the preload error handler. A later fatal
                // error then clears ad.preloadedPages instead of destroying the view or reporting
                // again.
                webView.setOnAdFatalError { _ ->
                    ad.preloadedPages = null
                }
            }
        }
        webView.setOnAdFatalError { _ ->
            if (!done) {
                done = true
                handler.removeCallbacks(timeoutRunnable)
                webView.destroy()
                onComplete(emptyList())
            }
        }

        /**
         * With no inline HTML the page is fetched from its URL. Otherwise the HTML is rendered
         * with page.url as base, so relative resources resolve against it.
         */
        if (page.html.isEmpty()) {
            webView.loadUrl(page.url)
        } else {
            webView.loadDataWithBaseURL(page.url, page.html, "text/html", "UTF-8", null)
        }
        /**
         * Armed after loading starts; success and error both cancel it.
         */
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
    }

    companion object {
        private const val TIMEOUT_MS = 15_000L
    }
}
