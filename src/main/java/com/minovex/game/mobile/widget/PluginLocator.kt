/*
 * Bundles a parent ViewGroup with the layout params for a child placed in it.
 */
package com.minovex.game.mobile.widget

import android.view.ViewGroup

data class PluginLocator(
    val parentView: ViewGroup,
    val layoutParams: ViewGroup.LayoutParams
)
