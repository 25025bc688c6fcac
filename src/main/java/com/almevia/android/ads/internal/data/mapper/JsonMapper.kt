/*
 * Extends Mapper with an array overload that runs each JSONArray element through the single-object
 * map in order; getJSONObject throws on non-object elements.
 */
package com.almevia.android.ads.internal.data.mapper

import org.json.JSONArray
import org.json.JSONObject

internal interface JsonMapper<T> : Mapper<JSONObject, T> {
    override fun map(source: JSONObject): T

    fun map(source: JSONArray): List<T> = mutableListOf<T>().apply {
        for (i in 0 until source.length()) {
            source.getJSONObject(i).let { jsonObject ->
                add(map(jsonObject))
            }
        }
    }
}
