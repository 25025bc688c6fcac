/*
 * Describes a tree node: optional type and content, plus child nodes.
 */
package com.chartboost.sdk.impl

internal data class Extension(
    val type: String?,
    val content: String?,
    val children: List<Extension>
)
