package com.minovex.game.mobile.func.game.bean

/**
 * The edges of one special shape (a SpecialShapeType): path data on the 96-unit piece grid for
 * the centre piece, the four neighbours' facing edges and, for affect9Grids shapes, the corner
 * and side pieces of the 3x3 block; the tab/slot factors give how far each edge reaches out.
 * finalFolder names the shape's folder under mask_other_shape/.
 */
class SpecialShapeDetail {
    var finalFolder: String = ""
    var affect9Grids: Boolean = false
    var scaleInHolder: Float = 1f
    var normalShapeAdaptInfo: NormalShapeAdaptInfo? = null

    var topPath: String = ""
    var rightPath: String = ""
    var bottomPath: String = ""
    var leftPath: String = ""

    var leftPieceRightPath: String = ""
    var rightPieceLeftPath: String = ""
    var topPieceBottomPath: String = ""
    var bottomPieceTopPath: String = ""

    var topLeftPieceRightPath: String = ""
    var topLeftPieceBottomPath: String = ""
    var topRightPieceLeftPath: String = ""
    var topRightPieceBottomPath: String = ""
    var bottomLeftPieceTopPath: String = ""
    var bottomLeftPieceRightPath: String = ""
    var bottomRightPieceTopPath: String = ""
    var bottomRightPieceLeftPath: String = ""
    var topPieceLeftPath: String = ""
    var topPieceRightPath: String = ""
    var bottomPieceLeftPath: String = ""
    var bottomPieceRightPath: String = ""
    var leftPieceTopPath: String = ""
    var leftPieceBottomPath: String = ""
    var rightPieceTopPath: String = ""
    var rightPieceBottomPath: String = ""

    var topTabFactor: Float = 0f
    var rightTabFactor: Float = 0f
    var bottomTabFactor: Float = 0f
    var leftTabFactor: Float = 0f
    var topSlotFactor: Float = 0f
    var rightSlotFactor: Float = 0f
    var bottomSlotFactor: Float = 0f
    var leftSlotFactor: Float = 0f

    companion object {
        /**
         * The detail of a SpecialShapeType value, or null when none is known for it; a shape
         * without a detail keeps the normal edges. The shapes' edge path data are not in this
         * tree, so none is known yet.
         */
        @JvmStatic
        fun getShape(@Suppress("UNUSED_PARAMETER") shapeType: Int): SpecialShapeDetail? = null
    }
}
