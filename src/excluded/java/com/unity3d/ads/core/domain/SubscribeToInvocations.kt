package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.Invocation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the subscription callback when collection of invocations starts.
 *
 * @param onSubscription Callback invoked once the collector subscribes
 */
internal suspend fun FlowCollector<Invocation>.subscribeToInvocations(
    onSubscription: suspend () -> Unit
) {
    // Nothing is emitted here; the callback runs in the collecting coroutine.
    onSubscription()
}
