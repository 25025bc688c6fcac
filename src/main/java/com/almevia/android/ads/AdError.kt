package com.almevia.android.ads

/**
 * Why an ad failed to load or show: the server's or the SDK's code, and its reason.
 */
class AdError @JvmOverloads constructor(
    val code: Int,
    override val message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {

    override fun toString(): String = "AdError(code=$code, message=$message)"
}
