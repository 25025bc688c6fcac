/*
 * Immutable HTML ad page with its skip timing, click, close and theme options.
 */
package com.almevia.android.ads.internal.domain

data class HtmlPage(
    val url: String,
    val html: String,
    val skipDelay: Int,
    val skipCountdown: Int,
    val useClickUrl: Boolean,
    val useCustomClose: Boolean,
    val theme: Theme,
)
