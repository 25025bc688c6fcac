/*
 * Holds eight shape values, two per corner position, each starting at -1 until a caller assigns
 * it.
 */
package com.minovex.game.mobile.func.game.bean

class NormalShapeAdaptInfo {
    var leftTopCornerBottomShape = -1
    var leftTopCornerRightShape = -1
    var leftBottomCornerTopShape = -1
    var leftBottomCornerRightShape = -1
    var rightTopCornerBottomShape = -1
    var rightTopCornerLeftShape = -1
    var rightBottomCornerTopShape = -1
    var rightBottomCornerLeftShape = -1
}
