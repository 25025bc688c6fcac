/*
 * Turns the ad creative's HTML pages into item views, each hosting one InterstitialWebView.
 * getView uses a page the interstitial ad preloaded for that index and removes it from the ad's
 * list. Otherwise it inflates a fresh layout, whose web view ViewHolder builds and render loads on
 * attach. Both paths route the bridge's and the web view's click-through, close and fatal-error
 * events to the constructor callbacks. While attached, they forward the hosting activity's pause
 * and resume. Detaching removes the observer and listener and destroys the web view.
 */
package com.almevia.android.ads.internal.rendering.fullscreen.html

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.InterstitialAdImpl
import com.almevia.android.ads.internal.domain.HtmlPage
import com.almevia.android.ads.internal.rendering.InterstitialWebView

internal class PageAdapter(
    private val ad: BaseAdImpl,
    private val onAdClickThrough: ((View, String?, String?) -> Unit)? = null,
    private val onAdClose: (() -> Unit)? = null,
    private val onAdFatalError: ((errorReason: String) -> Unit)? = null
) : BaseAdapter() {

    /**
     * Read once at construction, so count and positions follow this list and later changes to the
     * session are not seen.
     */
    private val items: List<HtmlPage> = ad.getAdSession().ad.creative.htmlPages

    override fun getCount(): Int = items.size

    /**
     * Out-of-range positions return null, which render turns into about:blank.
     */
    override fun getItem(position: Int): HtmlPage? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Check if this specific page is preloaded
        val impl = ad as? InterstitialAdImpl
        // Only InterstitialAdImpl carries preloaded pages. For any other ad this is null and every
        // page is created fresh.
        val preloadedPage = impl?.preloadedPages?.firstOrNull { it.pageIndex == position }

        // The match is removed from the ad's list, so a second getView for the same position
        // creates a fresh view rather than reusing a WebView already placed in another layout.
        if (preloadedPage != null) {
            // Use preloaded WebView for this page
            impl?.preloadedPages = impl?.preloadedPages?.minus(preloadedPage)
            return getPreloadedView(position, preloadedPage, parent)
        } else {
            // Create fresh view for non-preloaded page
            return createFreshView(position, parent)
        }
    }

    private fun createFreshView(position: Int, parent: ViewGroup): View? {
        val item = getItem(position)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout._nova_instl_html_item, parent, false)
        val holder = ViewHolder(layout)
        val webView = holder.webView

        if (webView != null) {
            // Lets page media start playing without a tap.
            webView.settings.mediaPlaybackRequiresUserGesture = false
            val bridge = NovaNativeBridge(webView, ad).apply {
                // The bridge reports (url, name), while the adapter callback takes the name first.
                // The url is passed only when the page's useClickUrl is set.
                onAdClickThrough = { url, clickableId ->
                    this@PageAdapter.onAdClickThrough?.invoke(
                        webView, clickableId, url.takeIf { item != null && item.useClickUrl }
                    )
                }
                close = onAdClose
            }
            // Page scripts reach the bridge under this JavaScript object name.
            webView.addJavascriptInterface(bridge, "novaNativeBridge")

            // Clicks reported by the web view itself carry no clickable name.
            webView.onAdClickThrough = { clickUrl: String ->
                this@PageAdapter.onAdClickThrough?.invoke(
                    webView, null, clickUrl.takeIf { item != null && item.useClickUrl }
                )
            }
            webView.onAdClose = {
                onAdClose?.invoke()
            }

            // Handle fatal errors
            webView.onAdFatalError = { errorReason: String ->
                onAdFatalError?.invoke(errorReason)
            }
        }

        // Renders the page when attached and follows the activity lifecycle until detached
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener,
            DefaultLifecycleObserver {
            // This is null when the context is not a ComponentActivity; in that case pause and
            // resume are never forwarded.
            private val lifecycle: Lifecycle? = (layout.context as? ComponentActivity)?.lifecycle

            override fun onViewAttachedToWindow(v: View) {
                // Loading is deferred until attachment, so a layout that is inflated but never
                // attached loads nothing.
                render(holder, item)
                lifecycle?.addObserver(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycle?.removeObserver(this)
                layout.removeOnAttachStateChangeListener(this)
                // The listener is removed above, so reattaching this layout would neither render
                // nor resume the destroyed web view.
                holder.webView?.destroy()
            }

            override fun onResume(owner: LifecycleOwner) {
                holder.webView?.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                holder.webView?.onPause()
            }
        })

        return layout
    }

    private fun getPreloadedView(
        position: Int, preloadedPage: HtmlAdPreloader.PreloadedPage, parent: ViewGroup
    ): View? {
        val item = getItem(position)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout._nova_instl_html_item, parent, false)

        // Use existing WebView instead of creating new one
        val container = layout.findViewById<ViewGroup>(R.id.container)
        // A view can have only one parent, so the preloaded WebView is detached from any earlier
        // container before addView.
        val oldParent = preloadedPage.webView.parent as? android.view.ViewGroup
        oldParent?.removeView(preloadedPage.webView)
        container.addView(preloadedPage.webView)

        // Set up the bridge for this page
        preloadedPage.bridge.onAdClickThrough = { url, clickableId ->
            this@PageAdapter.onAdClickThrough?.invoke(
                preloadedPage.webView, clickableId, url.takeIf { item != null && item.useClickUrl }
            )
        }
        // Overwrites the bridge callbacks so that page events now reach this adapter's handlers.
        preloadedPage.bridge.close = onAdClose

        preloadedPage.webView.onAdClickThrough = { clickUrl: String ->
            this@PageAdapter.onAdClickThrough?.invoke(
                preloadedPage.webView, null, clickUrl.takeIf { item != null && item.useClickUrl }
            )
        }
        preloadedPage.webView.onAdClose = {
            onAdClose?.invoke()
        }

        // Handle fatal errors
        preloadedPage.webView.onAdFatalError = { errorReason: String ->

            onAdFatalError?.invoke(errorReason)
        }

        // Follows the activity lifecycle while attached
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener,
            DefaultLifecycleObserver {
            private val lifecycle: Lifecycle? = (layout.context as? ComponentActivity)?.lifecycle

            override fun onViewAttachedToWindow(v: View) {
                // Unlike the fresh path, nothing is loaded on attach; the web view keeps whatever
                // content it already holds.
                lifecycle?.addObserver(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycle?.removeObserver(this)
                layout.removeOnAttachStateChangeListener(this)
                // Destroy the preloaded WebView
                preloadedPage.webView.destroy()
            }

            override fun onResume(owner: LifecycleOwner) {
                preloadedPage.webView.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                preloadedPage.webView.onPause()
            }
        })

        return layout
    }

    fun render(holder: ViewHolder, item: HtmlPage?) {
        val webView = holder.webView ?: return
        if (item == null) {
            // A missing page clears the web view instead of leaving earlier content visible.
            webView.loadUrl("about:blank")
            return
        }

        // An empty html string means the page is fetched from its url. Otherwise the inline html
        // loads with url as its base, so relative links resolve against it.
        if (item.html.isEmpty()) {
            // Load by using URL
            webView.loadUrl(item.url)
        } else {
            // Load the item html with its url as base URL
            webView.loadDataWithBaseURL(item.url, item.html, "text/html", "UTF-8", null)
        }
    }

    class ViewHolder(itemView: View) {
        private val container: ViewGroup = itemView.findViewById(R.id.container)
        /**
         * Any exception while constructing or adding the web view is caught and leaves webView
         * null. createFreshView then skips all wiring and render returns early, so the item stays
         * blank.
         */
        val webView: InterstitialWebView? =
            kotlin.runCatching { InterstitialWebView(itemView.context).also(container::addView) }
                .getOrNull()
    }
}
