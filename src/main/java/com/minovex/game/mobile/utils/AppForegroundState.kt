/*
 * Holds whether the app is in front as a StateFlow that starts false; only setFront changes it.
 */
package com.minovex.game.mobile.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AppForegroundState {
    private val foregroundFlow = MutableStateFlow(false)
    val appForegroundState: StateFlow<Boolean> = foregroundFlow

    @JvmStatic
    fun setFront(isFront: Boolean) {
        foregroundFlow.value = isFront
    }
}
