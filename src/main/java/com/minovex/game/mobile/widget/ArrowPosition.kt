/*
 * Names the four sides, top, bottom, left and right, for an arrow's position.
 */
package com.minovex.game.mobile.widget

enum class ArrowPosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
