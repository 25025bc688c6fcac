/*
 * Mutable holder for a picture's position, translation, pivot and scale, plus on and enabled
 * flags. By default it is unscaled and at zero.
 */
package com.minovex.game.mobile.func.game.bean

class SeePicInfo constructor(
    var x: Float = 0f,
    var y: Float = 0f,
    var transX: Float = 0f,
    var transY: Float = 0f,
    var pivotX: Float = 0f,
    var pivotY: Float = 0f,
    var scale: Float = 1f,
    var isOn: Boolean = false,
    var isEnable: Boolean = false
)
