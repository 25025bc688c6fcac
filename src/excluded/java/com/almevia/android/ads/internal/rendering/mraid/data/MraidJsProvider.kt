/*
 * Builds the script text served as mraid.js: an environment object assigned to window.MRAID_ENV,
 * followed by the MRAID implementation read from app assets.
 */
package com.almevia.android.ads.internal.rendering.mraid.data

import android.content.Context
import com.almevia.android.ads.NovaSdk

internal object MraidJsProvider {

    private fun getEnvSource(context: Context) = """
            (function() {
                window.MRAID_ENV = {
                    version: "3.0",
                    sdk: "nova-sdk",
                    sdkVersion: "${NovaSdk.getVersion()}",
                    appId: "${context.packageName}",
                    ifa: "00000000-0000-0000-0000-000000000000",
                    limitAdTracking: false,
                    coppa: false
                };
            })();
        """.trimIndent()

    /**
     * Read failures are caught and yield an empty string instead of throwing.
     */
    private fun getMraidSource(context: Context) = runCatching {
        context.assets.open("_nova_mraid.js").bufferedReader().use { it.readText() }
    }.getOrDefault("")

    /**
     * Holds the asset text after the first read; the environment block is not held, so its values
     * are recomputed on every call.
     */
    private var mraidJsSource: String? = null

    fun getMraidJsSource(context: Context) = buildString {
        appendLine(getEnvSource(context))
        append(mraidJsSource ?: getMraidSource(context).also { mraidJsSource = it })
    }
}
