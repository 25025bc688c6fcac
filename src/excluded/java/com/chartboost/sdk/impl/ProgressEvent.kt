/*
 * Pairs a progress target with the callback to run once that target is reached.
 */
package com.chartboost.sdk.impl

internal data class ProgressEvent(
    val target: ProgressTarget,
    val onReached: () -> Unit,
)
