package com.minovex.game.mobile.retrofit.bean

/**
 * Immutable response shape: a status code plus data whose url may be null.
 */
data class SignedUrlResponse(
    val status: Status,
    val data: UrlData,
) {
    data class Status(
        val code: Int,
    )

    data class UrlData(
        val url: String?,
    )
}
