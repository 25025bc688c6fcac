/*
 * Immutable holder of six string fields, compared by value as a data class.
 */
package com.almevia.mes.android.data

internal data class AppSignal(
    val name: String,
    val bundle: String,
    val ver: String,
    val domain: String,
    val page: String,
    val ppid: String
)
