/*
 * Runs an action on the main thread, inline when already there, otherwise posted.
 */
package com.almevia.android.ads.internal.util

import android.os.Handler
import android.os.Looper

val mainHandler = Handler(Looper.getMainLooper())

fun runOnMainThread(action: () -> Unit) {
    when (Looper.myLooper()) {
        Looper.getMainLooper() -> action()
        else -> mainHandler.post(action)
    }
}
