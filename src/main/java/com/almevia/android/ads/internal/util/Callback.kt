package com.almevia.android.ads.internal.util

/**
 * One result of an asynchronous task: exactly one of the two is called.
 */
internal interface Callback<T> {
    fun onSuccess(result: T)

    fun onFailure(e: Throwable)
}
