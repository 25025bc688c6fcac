/*
 * Mutable position and opacity of one animated dot.
 */
package com.minovex.game.mobile.widget

data class Dot(var x: Float, var y: Float, var alpha: Float = 0f)
