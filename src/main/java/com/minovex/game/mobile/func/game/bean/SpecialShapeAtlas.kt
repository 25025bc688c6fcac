/*
 * Describes a sprite atlas: the atlas name, its width, height and padding, and the rectangle of
 * each named sprite.
 */
package com.minovex.game.mobile.func.game.bean

class SpecialShapeAtlas {

    data class Atlas(
        val atlas: String,
        val width: Int,
        val height: Int,
        val padding: Int,
        val sprites: Map<String, Sprite>,
    )

    data class Sprite(
        val width: Int,
        val height: Int,
        val x: Int,
        val y: Int,
    )
}
