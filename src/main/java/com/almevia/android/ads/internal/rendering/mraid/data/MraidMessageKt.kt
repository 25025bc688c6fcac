/*
 * Turns a URI or a JSON object into an MraidMessage by taking out the action and the parameter
 * map.
 */
@file:JvmName("MraidMessageKt")

package com.almevia.android.ads.internal.rendering.mraid.data

import android.net.Uri
import org.json.JSONObject

/**
 * Gives null when the URI has no host; a repeated query key keeps only its first value.
 */
internal fun Uri.toMraidMessage(): MraidMessage? =
    this.host?.let { action ->
        MraidMessage(
            action = action,
            params = this.queryParameterNames.associateWith { existingKey -> getQueryParameter(existingKey) }
        )
    }

internal fun JSONObject.toMraidMessage(): MraidMessage {
    val action = getString("action")

    val params = optJSONObject("params")?.let { paramsObject ->
        buildMap {
            paramsObject.keys().forEach { key ->
                put(key, paramsObject.get(key))
            }
        }
    }

    return MraidMessage(action, params)
}
