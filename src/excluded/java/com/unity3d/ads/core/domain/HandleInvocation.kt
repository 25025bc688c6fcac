package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.adplayer.Invocation

/**
 * Looks up the exposed function for the invocation's location and lets the invocation
 * handle it with the invocation's parameters.
 *
 * If no factory exists for the location, or the factory yields no exposed function,
 * the invocation is left unhandled.
 *
 * @param definition A mapping of locations to factories of their exposed functions
 */
internal suspend fun Invocation.handleFromDefinition(definition: Map<String, () -> ExposedFunction?>) {
    // Unknown locations return early without calling handle.
    val handlerFactory = definition[this.location] ?: return
    // The factory runs on every invocation; a null result skips handling, just like a missing
    // location.
    val exposedFunction = handlerFactory() ?: return
    handle {
        exposedFunction.invoke(this.parameters)
    }
}
