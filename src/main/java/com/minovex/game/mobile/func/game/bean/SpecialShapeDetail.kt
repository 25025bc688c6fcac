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
         * The detail of a SpecialShapeType value, or null for NORMAL and unknown values; a shape
         * without a detail keeps the normal edges. Every shape has the same plain form: the
         * centre piece has a square tab on each side (12 units out, 16 wide), and each neighbour
         * the square slot that takes it; its masks are under mask_other_shape/<nameStr>/.
         */
        @JvmStatic
        fun getShape(shapeType: Int): SpecialShapeDetail? {
            val type = SpecialShapeType.values().firstOrNull { it.value == shapeType }
            if (type == null || type == SpecialShapeType.NORMAL) {
                return null
            }
            return SpecialShapeDetail().apply {
                finalFolder = type.nameStr
                topPath = "M24 24L40 24L40 12L56 12L56 24L72 24"
                rightPath = " L72 40L84 40L84 56L72 56L72 72"
                bottomPath = " L56 72L56 84L40 84L40 72L24 72"
                leftPath = " L24 56L12 56L12 40L24 40L24 24"
                leftPieceRightPath = " L72 40L60 40L60 56L72 56L72 72"
                rightPieceLeftPath = " L24 56L36 56L36 40L24 40L24 24"
                topPieceBottomPath = " L56 72L56 60L40 60L40 72L24 72"
                bottomPieceTopPath = "M24 24L40 24L40 36L56 36L56 24L72 24"
                // The tabs reach 12 of the piece's 48 units out; the slots stay inside the
                // neighbours, so their factors stay 0.
                topTabFactor = 0.25f
                rightTabFactor = 0.25f
                bottomTabFactor = 0.25f
                leftTabFactor = 0.25f
            }
        }
    }
}
