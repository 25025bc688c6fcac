/*
 * Supplies a single shared no-argument callback whose invocation does nothing.
 */
package com.renlarix.sdk.ad.rendering.omniad.service

internal object ChangePositionToAnchorCallback : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
