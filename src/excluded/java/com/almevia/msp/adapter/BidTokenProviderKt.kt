/*
 * Wraps the callback-based BidTokenProvider.fetch in a suspending function that resumes with the
 * token when the callback fires. If the callback never fires, the caller stays suspended until it
 * is cancelled.
 */
@file:JvmName("BidTokenProviderKt")

package com.almevia.msp.adapter

import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun BidTokenProvider.fetchAsync(adRequest: AdRequest): String {
    return suspendCancellableCoroutine { continuation ->
        Logger.verbose("${this.javaClass.simpleName} start to fetch bid token")
        fetch(adRequest) { token ->
            Logger.verbose("${this.javaClass.simpleName} bid token received: $token")
            continuation.resume(token)
        }
    }
}
