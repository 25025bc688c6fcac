/*
 * Exposes methods to page JavaScript through a WebView interface: close, click-through, feedback,
 * a feature check and a JSON context about the app, SDK and ad session. The host assigns close and
 * onAdClickThrough after construction. Actions that reach them are posted to the view, and a
 * callback that is still null when the post runs does nothing.
 */
package com.almevia.android.ads.internal.rendering.fullscreen.html

import android.annotation.SuppressLint
import android.view.View
import android.webkit.JavascriptInterface
import com.almevia.android.ads.AdFeatures
import com.almevia.android.ads.NovaSdk
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.NovaInternal
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("JavascriptInterface")
internal class NovaNativeBridge(
    private val view: View, private val ad: BaseAdImpl
) {

    var close: (() -> Unit)? = null
    var onAdClickThrough: ((String?, String?) -> Unit)? = null

    /**
     * Close the page
     */
    @JavascriptInterface
    fun close() {
        // The property is read when the posted block runs on the view's thread, not at the moment
        // JavaScript calls.
        view.post { close?.invoke() }
    }

    /**
     * @return: The context about this ad
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getAdContext(): String = JSONObject().let { json ->
        json.put("os", NovaInternal.osName)
        json.put("osv", NovaInternal.osVersion)
        json.put("bundle", view.context.packageName)
        json.put("cv", NovaInternal.appVersion)
        json.put("sdkv", NovaSdk.getVersion())
        json.put("ad_unit_id", ad.getAdUnitId())
        // Session fields are read on every call, so the context reflects the session at the time
        // of the request.
        json.put("encrypted_ad_token", ad.getAdSession().ad.encryptedAdToken)
        json.put("impression_ts", ad.getAdSession().adImpressedAt)
        json
    }.toString()

    /**
     * Open a clickable
     * @param payload Arguments extracted from a JSON Object String
     */
    @JavascriptInterface
    fun open(payload: String?) {
        // A null, blank or malformed payload gives a null json, so url and name are both null and
        // the click-through still fires. A payload of {"url":""} also yields a null url.
        val json = payload?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSONObject(it) }.getOrNull() }

        val url = json?.optString("url")?.takeIf { it.isNotBlank() }
        val clickableName = json?.optString("click_area_name")?.takeIf { it.isNotBlank() }

        view.post { onAdClickThrough?.invoke(url, clickableName) }
    }

    /**
     * Start Feedback Page
     */
    @JavascriptInterface
    fun startFeedback() {
        // With no feedback listener registered, the call returns before posting anything.
        val feedback: View.OnClickListener = AdFeatures.getOnAdFeedbackListener(ad) ?: return
        view.post { feedback.onClick(view) }
    }

    /**
     * @return: If specific functionality is available. Supported functionalities
     *
     * - `feedback` - displays the feedback page
     */
    @JavascriptInterface
    fun supports(feature: String): Boolean = when (feature) {
        "feedback" -> AdFeatures.getOnAdFeedbackListener(ad) != null
        else -> false
    }

}
