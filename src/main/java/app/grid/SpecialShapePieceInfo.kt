/*
 * Immutable record of a grid piece's special-shape flag, its type code and its shape part code;
 * toString prints all three fields.
 */
package app.grid

data class SpecialShapePieceInfo(
    val isSpecialShape: Boolean,
    val type: Int,
    val shapePartType: Int
){
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SpecialShapePieceInfo(isSpecialShape=")
        sb.append(isSpecialShape)
        sb.append(", type=")
        sb.append(type)
        sb.append(", shapePartType=")
        sb.append(shapePartType)
        sb.append(")")
        return sb.toString()
    }
}
