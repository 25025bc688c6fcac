/*
 * Pushes native ad state into the page's MRAID JavaScript object by building JS call strings and
 * running them in the WebView. Every setter and event call goes through evaluateJS, and each
 * script is guarded with window.mraid && so it does nothing while the MRAID object is not yet
 * defined. Results of the scripts are discarded.
 */
package com.almevia.android.ads.internal.rendering.mraid

import android.graphics.Rect
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject

internal class MraidNativeToJsBridge(
    private val view: WebView
) {
    
    private fun evaluateJS(js: String) {
        // Posting to the view runs the script on the view's UI thread, so callers may use these
        // methods from other threads; scripts run in the order they were posted.
        view.post {
            view.evaluateJavascript(js, null)
        }
    }
    
    fun fireReadyEvent() = evaluateJS("window.mraid && window.mraid._fireEvent('ready')")
    
    fun fireErrorEvent(message: String, action: String) {
        // The message is escaped because it is embedded inside a single-quoted JS string.
        val escapedMessage = escapeForJs(message)
        evaluateJS("window.mraid && window.mraid._fireEvent('error', '$escapedMessage', '$action')")
    }
    
    fun setViewable(isViewable: Boolean) = evaluateJS("window.mraid && window.mraid._setViewable($isViewable)")
    
    fun setState(newState: String) = evaluateJS("window.mraid && window.mraid._setState('$newState')")
    
    fun setPlacementType(placementType: String) = evaluateJS("window.mraid && window.mraid._setPlacementType('$placementType')")
    
    fun setCurrentAppOrientation(orientation: String, locked: Boolean) {
        evaluateJS("window.mraid && window.mraid._setCurrentAppOrientation('$orientation', $locked)")
    }
    
    fun setAudioVolumePercentage(volumePercentage: Float?) {
        // A null volume becomes the JS literal null; a Float such as 0.5f prints as 0.5.
        evaluateJS("window.mraid && window.mraid._setAudioVolumePercentage(${volumePercentage ?: "null"})")
    }
    
    fun setCurrentExposure(
        exposedPercentage: Float,
        visibleRectangle: Rect?,
        occlusionRectangles: List<Rect>?
    ) {
        // Rectangles are sent as JSON objects; a missing rectangle or list is passed as JS null,
        // while an empty list becomes [].
        val visibleRectStr = visibleRectangle?.let { toJsonObject(it).toString() } ?: "null"
        val occlusionRectStr = occlusionRectangles?.map { toJsonObject(it) }?.let { JSONArray(it).toString() } ?: "null"
        
        evaluateJS("window.mraid && window.mraid._setCurrentExposure($exposedPercentage, $visibleRectStr, $occlusionRectStr)")
    }
    
    private fun escapeForJs(message: String): String {
        // Backslashes are doubled first; done later, they would double the backslashes just added
        // for quotes and control characters. For example it's becomes it\'s.
        return message
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }
    
    private fun toJsonObject(rect: Rect): JSONObject {
        return JSONObject().apply {
            // Rect stores left, top, right and bottom, so width and height are derived; Rect(10,
            // 20, 110, 70) gives x 10, y 20, width 100, height 50.
            put("x", rect.left)
            put("y", rect.top)
            put("width", rect.width())
            put("height", rect.height())
        }
    }
}
