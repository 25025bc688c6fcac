/*
 * Flattens a JSON object into a string map, keeping only string values; for {"a":"x","b":1} the
 * result is {a=x}.
 */
package com.almevia.android.ads.internal.data.mapper

import org.json.JSONObject

internal object AbConfigJsonMapper : JsonMapper<Map<String, String>> {
    override fun map(source: JSONObject): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            val keys = source.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                (source.opt(key) as? String)?.let { put(key, it) }
            }
        }
    }
}
