/*
 * Immutable pairing of a resource id with rotations about the X, Y and Z axes, each defaulting to
 * 0f, so callers can pass only the id.
 */
package app.grid

data class StrokeWithRotation(
    val resId: Int,
    val rotationX : Float = 0f,
    val rotationY : Float = 0f,
    val rotationZ : Float = 0f
){
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("StrokeWithRotation(resId=")
        sb.append(resId)
        sb.append(", rotationX=")
        sb.append(rotationX)
        sb.append(", rotationY=")
        sb.append(rotationY)
        sb.append(", rotationZ=")
        sb.append(rotationZ)
        sb.append(")")
        return sb.toString()
    }
}
