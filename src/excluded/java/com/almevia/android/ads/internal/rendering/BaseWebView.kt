/*
 * Sets up a base WebView for ad content that enables JavaScript and DOM storage but stops scripts
 * from opening windows automatically and blocks file and content URL access. On construction it
 * also installs a chrome client through WebViews. Once attached it accepts third-party cookies,
 * and before it is destroyed it removes itself from its parent.
 */
package com.almevia.android.ads.internal.rendering

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.almevia.android.ads.internal.util.WebViews

abstract class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        enableJavascriptCaching()
        restrictDeviceContentAccess()
        WebViews.setDisableJSChromeClient(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun enableJavascriptCaching() {
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /**
     * Disables various WebView features that expose the device to possible security issues.
     */
    private fun restrictDeviceContentAccess() {
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val cookieManager = CookieManager.getInstance()
            // Any exception from the cookie manager is swallowed so attaching the view never fails
            // because of cookie setup.
            cookieManager.setAcceptThirdPartyCookies(this, true)
        } catch (ignored: Exception) { }
    }

    override fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
        removeAllViews()
        super.destroy()
    }
}
