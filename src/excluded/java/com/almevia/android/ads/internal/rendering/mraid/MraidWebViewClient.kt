/*
 * Routes WebView callbacks for an MRAID ad into its MraidController. Page completion, main-frame
 * load failures and renderer loss are forwarded as controller calls, with each failure reduced to
 * a short reason string passed to handleFatalError. Requests for a file named mraid.js are
 * answered with script text from MraidJsProvider instead of the network. Navigations using the
 * mraid: scheme are parsed into MraidCommand values instead of being loaded.
 */
package com.almevia.android.ads.internal.rendering.mraid

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.almevia.android.ads.internal.BaseWebViewClient
import com.almevia.android.ads.internal.rendering.mraid.data.MraidCommand
import com.almevia.android.ads.internal.rendering.mraid.data.MraidJsProvider
import com.almevia.android.ads.internal.rendering.mraid.data.toCommand
import com.almevia.android.ads.internal.rendering.mraid.data.toMraidMessage

internal class MraidWebViewClient(
    private val controller: MraidController
) : BaseWebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        controller.handlePageFinished()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Only main-frame failures are treated as fatal; errors for subresources such as images or
        // scripts fall through to the base class, so one broken asset does not end the ad.
        if (request != null && request.isForMainFrame) {
            val errorDescription = when (error?.errorCode) {
                ERROR_HOST_LOOKUP -> "host_lookup"
                ERROR_CONNECT -> "connect"
                ERROR_TIMEOUT -> "timeout"
                ERROR_REDIRECT_LOOP -> "redirect_loop"
                ERROR_UNSUPPORTED_SCHEME -> "unsupported_scheme"
                ERROR_BAD_URL -> "bad_url"
                ERROR_IO -> "io"
                ERROR_AUTHENTICATION -> "authentication"
                ERROR_PROXY_AUTHENTICATION -> "proxy_authentication"
                ERROR_UNSUPPORTED_AUTH_SCHEME -> "unsupported_auth_scheme"
                ERROR_TOO_MANY_REQUESTS -> "too_many_requests"
                ERROR_FAILED_SSL_HANDSHAKE -> "failed_ssl_handshake"
                ERROR_FILE -> "file"
                ERROR_FILE_NOT_FOUND -> "file_not_found"
                ERROR_UNSAFE_RESOURCE -> "unsafe_resource"
                // A null error and ERROR_UNKNOWN both map to "unknown"; any other unlisted code
                // keeps its number in the string, e.g. a code of -99 would give "unknown_-99".
                null, ERROR_UNKNOWN -> "unknown"
                else -> "unknown_${error?.errorCode}"
            }
            // Returning here skips super, so the base class never sees main-frame errors.
            controller.handleFatalError("main_frame_network_error:$errorDescription")
            return
        }
        super.onReceivedError(view, request, error)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // A null detail carries no crash information, so it gets its own reason; otherwise
        // didCrash separates a renderer crash from the renderer being killed.
        val reason = when {
            detail == null -> "renderer_gone_unknown"
            detail.didCrash() -> "renderer_crash"
            else -> "renderer_killed"
        }
        controller.handleFatalError(reason)
        // The controller is told first, then the base class's result is returned unchanged as the
        // answer to whether the loss was handled.
        return super.onRenderProcessGone(view, detail)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Serve the bundled MRAID script in place of any requested mraid.js
        if (view != null && request?.url?.lastPathSegment == "mraid.js") {
            // The script is rebuilt on each matching request with the current app's environment
            // block prepended; only the last path segment is compared, so any host or directory
            // matches.
            val background = MraidJsProvider.getMraidJsSource(view.context).toByteArray()
            return WebResourceResponse("application/javascript", "utf-8", background.inputStream())
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (request?.url?.scheme) {
            "mraid" -> {
                // An mraid: URL that toMraidMessage cannot turn into a message is dropped, yet
                // true is still returned so the WebView never tries to load the custom scheme.
                request?.url?.toMraidMessage()?.let { message ->
                    controller.handleMraidCommand(message.toCommand())
                }
                return true
            }
            else -> {
                // User-initiated navigation opens externally
                if (request != null && !request.isRedirect && request.hasGesture()) {
                    // Only a request that is not a redirect and came with a user gesture becomes
                    // an Open command; redirects and script-driven navigation go on to the base
                    // class.
                    controller.handleMraidCommand(MraidCommand.Open(url = request.url.toString()))
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

}
