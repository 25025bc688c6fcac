package ads

/**
 * A null result leaves 0 at that index; output size matches the input.
 */
inline fun <T> Array<T>.toIntArray(transform: (T) -> Int?): IntArray {
    val out = IntArray(this.size)
    for (i in indices) {
        val mapped = transform(this[i])
        if (mapped != null) out[i] = mapped
    }
    return out
}

// Un color es opaco cuando su canal alfa vale 255
fun Int.isOpaque(): Boolean = (this shr 24 and 0xff) == 255
