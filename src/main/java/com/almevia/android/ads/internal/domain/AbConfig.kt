/*
 * Read-only string lookup; get returns null when a key is absent.
 */
package com.almevia.android.ads.internal.domain

data class AbConfig(private val entries: Map<String, String>) {
    operator fun get(key: String) = entries[key]
    fun has(key: String): Boolean = entries.containsKey(key)
}
