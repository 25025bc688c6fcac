/*
 * Mutable holder pairing a level number with a file path and picture id.
 */
package com.minovex.game.mobile.`fun`.game.bean

class CoverLevelItem(
    var level: Int = 0,
    var filePath: String = "",
    var picId: String = "",
)
