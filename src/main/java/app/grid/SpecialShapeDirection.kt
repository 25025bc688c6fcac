/*
 * Tells whether one side's bit is set in a piece's shapePartType mask, so stroke building can
 * leave that side out.
 */
package app.grid

fun isDirectionSpecial(
    direction: Int,
    specialShapePieceInfo: SpecialShapePieceInfo?,
): Boolean {
    if (specialShapePieceInfo == null) return false
    // Only 1, 2, 4 and 8 are tested; any other direction, such as 3, returns false.
    return when (direction) {
        1 -> specialShapePieceInfo.shapePartType and 0x01 != 0x00
        2 -> specialShapePieceInfo.shapePartType and 0x02 != 0x00
        4 -> specialShapePieceInfo.shapePartType and 0x04 != 0x00
        8 -> specialShapePieceInfo.shapePartType and 0x08 != 0x00
        else -> false
    }
}
