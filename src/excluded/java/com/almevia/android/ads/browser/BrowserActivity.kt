/*
 * An in-app browser activity that opens an ad's target URL in a WebView. It passes deeplinks and
 * store redirects to DeeplinkHandler and reports page lifecycle events through BrowserTracker.
 * onCreate must run setupActionBar, setupWebView and setupLoading before loading anything, because
 * the WebView callbacks and setTitle use the lateinit views those methods assign. When a media
 * header is present, nested scrolling is switched off once the WebView has back history, which
 * collapses the app bar.
 */
package com.almevia.android.ads.browser

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.NestedScrollingChild

import com.google.android.material.appbar.AppBarLayout
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.util.Themes
import com.almevia.android.ads.internal.util.WebViews

class BrowserActivity : AppCompatActivity() {

    /**
     * Stays null unless the intent carries both ad_unit_id and ad_token, and every use is a safe
     * call, so an untracked page logs nothing.
     */
    private var tracker: BrowserTracker? = null
    /**
     * Non-null only when BrowserMediaHeader.obtain finds a header in the intent. It picks the
     * layout and turns on the nested-scrolling toggling at page start and at full progress.
     */
    private var mediaHeader: BrowserMediaHeader? = null

    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarBack: View
    private lateinit var toolbarClose: View
    private lateinit var toolbarTitle: TextView
    private lateinit var webProgressBar: ProgressBar
    private lateinit var loading: View

    internal lateinit var webView: WebView
    internal var adTrackingInfo: AdTrackingInfo? = null

    private fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * The flag changes only if the WebView implements NestedScrollingChild. Disabling always
     * collapses the app bar, even when the cast fails.
     */
    private fun setNestedScrollingEnabled(enabled: Boolean) {
        (webView as? NestedScrollingChild)?.isNestedScrollingEnabled = enabled
        if (!enabled) {
            appBar.setExpanded(false)
        }
    }

    private fun setupActionBar() {
        // The `!!` makes a layout without R.id.app_bar fail here. The media header attaches to the
        // app bar before the toolbar is looked up.
        appBar = findViewById<AppBarLayout>(R.id.app_bar)?.apply {
            stateListAnimator = null
            mediaHeader?.attach(this)
        }!!
        toolbar = findViewById(R.id.toolbar)

        toolbarBack = toolbar.findViewById(R.id.toolbar_back)
        toolbarClose = toolbar.findViewById(R.id.toolbar_close)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)

        toolbarBack.setOnClickListener {
            onBackPressed()
        }
        toolbarClose.setOnClickListener {
            finish()
            // Logging runs after finish(), which still works because the WebView is only destroyed
            // in onDestroy.
            tracker?.logPageClose("close", WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
        }

        setSupportActionBar(toolbar)
    }

    /**
     * Routes through the toolbar button so the same listener, and its close logging, runs.
     */
    private fun performBackClick(view: View) {
        toolbarBack.performClick()
    }

    private fun performCloseClick(view: View) {
        toolbarClose.performClick()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offset runs from 0 (expanded) down to negative when collapsed. For example, with a
        // toolbar of 56, an app bar of 256 and offset 0, the shift is -200. At offset -200 it is
        // 0, so the buttons stay fixed with the toolbar.
        val translationY = (toolbar.height - appBarLayout.height - offset).toFloat()
        toolbarBack.translationY = translationY
        toolbarClose.translationY = translationY
    }

    private fun setupLoading() {
        loading = findViewById(R.id.loading)
    }

    private fun setupWebView() {
        webProgressBar = findViewById(R.id.progress_bar)
        webView = findViewById<WebView>(R.id.web_view).apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    webProgressBar.progress = newProgress
                    // Progress of 100 or more hides the bar and the loading overlay and logs the
                    // page as loaded.
                    webProgressBar.visibility = if (newProgress >= 100) View.INVISIBLE else View.VISIBLE
                    if (newProgress >= 100) {
                        hideLoading()
                        tracker?.logPageLoaded()
                        if (mediaHeader != null) {
                            // `canGoBack() == true == false` evaluates left to right. It is true
                            // when the view is null or has no back history, so nested scrolling
                            // stays on only for the first page. After any navigation it turns off
                            // and the app bar collapses.
                            this@BrowserActivity.setNestedScrollingEnabled(view?.canGoBack() == true == false)
                        }
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    if (title != null) {
                        this@BrowserActivity.title = title
                    }
                }
            }
            webViewClient = object : WebViewClient() {
                // Lazy, so the handler is built on the first intercepted navigation, after
                // onCreate has set adTrackingInfo. Its loader sends URLs back into this same
                // WebView.
                val deeplinkHandler: DeeplinkHandler by lazy {
                    DeeplinkHandler(adTrackingInfo?.adBundleId, { url -> webView.loadUrl(url) })
                        .apply {
                            // A store redirect closes the browser only for app-install ads. Other
                            // ads keep the page open.
                            setOnRedirectedToStore {
                                val isAppInstall = adTrackingInfo?.isAppInstall == true
                                if (isAppInstall) {
                                    this@BrowserActivity.finish()
                                }
                            }
                        }
                }

                override fun onRenderProcessGone(
                    view: WebView?,
                    detail: RenderProcessGoneDetail?,
                ): Boolean {
                    return WebViews.onRenderProcessGone(view, detail)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    if (view != null && request != null) {
                        // Returns the handler's decision; true stops the WebView from loading the
                        // URL itself. With a null view or request, false lets the WebView proceed.
                        return deeplinkHandler.handle(this@BrowserActivity, request.url)
                    }
                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (mediaHeader != null) {
                        this@BrowserActivity.setNestedScrollingEnabled(view?.canGoBack() == true == false)
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Falls back to the URL when the page has no title.
                    this@BrowserActivity.title = view?.title ?: url
                }

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                    // Hides the overlay as soon as content is first visible, which can come before
                    // progress reaches 100.
                    hideLoading()
                    tracker?.logTextLoaded()
                }
            }
        }
    }

    private fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back first steps through web history and reveals the close button. Only with no history
        // left does the activity close and log "go_back".
        if (webView.canGoBack()) {
            webView.goBack()
            toolbarClose.visibility = View.VISIBLE
            return
        }
        super.onBackPressed()
        tracker?.logPageClose("go_back", WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the inflated views pick it up.
        Themes.applyTheme(this)
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        mediaHeader = BrowserMediaHeader.obtain(intent)
        if (mediaHeader != null) {
            setContentView(R.layout._nova_activity_ads_browser_with_media_header)
        } else {
            setContentView(R.layout._nova_activity_ads_browser)
        }
        setupActionBar()
        setupWebView()
        setupLoading()

        val url = intent.getStringExtra("url")
        val adUnitId = intent.getStringExtra("ad_unit_id")
        // A missing click time defaults to the current time.
        val adClickedAt = intent.getLongExtra("ad_clicked_at", System.currentTimeMillis())
        val adToken = intent.getStringExtra("ad_token")
        val isAppInstall = intent.getBooleanExtra("is_app_install", false)
        val adBundleId = intent.getStringExtra("ad_bundle_id")

        if (adUnitId != null && adToken != null) {
            adTrackingInfo = AdTrackingInfo(adUnitId, adClickedAt, adToken, isAppInstall, adBundleId)
            tracker = BrowserTracker(adUnitId, adClickedAt, adToken)
        }

        // Goes through the overridden setTitle into the toolbar title, so it needs setupActionBar
        // to have run.
        title = url

        when {
            WebViews.isDeeplink(url) -> {
                // This handler's loader shows the loading overlay and logs page start before
                // loading. The lazy handler in the WebViewClient only loads.
                val deeplinkHandler = DeeplinkHandler(adBundleId, { url ->
                    showLoading()
                    tracker?.logPageStart()
                    webView.loadUrl(url)
                })
                deeplinkHandler.handle(this, Uri.parse(url))
                if (webView.url.isNullOrEmpty()) {
                    // Nothing was loaded here, so the deeplink was handled outside the browser
                    finish()
                    return
                }
            }
            // If neither branch matches, for example when there is no url extra, nothing loads and
            // the activity shows an empty WebView.
            url != null -> {
                showLoading()
                tracker?.logPageStart()
                webView.loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replaces the current page before the WebView is destroyed.
        webView.loadUrl("about:blank")
        webView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up item behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause logs the page index and scroll depth; resume logs only the event.
        tracker?.logPagePause(WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
    }

    override fun onResume() {
        super.onResume()
        tracker?.logPageResume()
    }

    /**
     * Does not call super, so the title goes only to the custom toolbar TextView.
     */
    override fun setTitle(title: CharSequence?) {
        toolbarTitle.text = title
    }
}
