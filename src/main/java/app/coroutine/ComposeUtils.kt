/*
 * Provides static helpers that append values to StringBuilders or concatenate strings, plus small
 * arithmetic formulas and a synchronized set factory. The append helpers modify the caller's
 * builder and return its whole contents, not just the new part, so repeated calls on one builder
 * add up. All helpers live in the companion object, and an instance only carries kind.
 */
package app.coroutine

import android.net.Uri
import java.util.HashSet

/**
 * Small string and arithmetic helpers; kind is kept from construction.
 */
class ComposeUtils(@JvmField val kind: Int) {
    companion object {

        @JvmStatic
        fun appendBoolAndString(
            builder: StringBuilder,
            b: Boolean,
            suffix: String,
        ): String? {
            // The result is the full builder text, so a builder holding "a" with true and "!"
            // returns "atrue!".
            return builder?.append(b)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun appendBoolChar(builder: StringBuilder, b: Boolean, suffix: Char): String? {
            return builder?.append(b)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, suffix: String, i: Int): String? {
            // The suffix comes after the number even though it is passed first: a builder holding
            // "n=" with ":" and 5 returns "n=5:".
            return builder?.append(i)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun appendIntChar(builder: StringBuilder, i: Int, suffix: Char): String? {
            return builder?.append(i)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun appendFloatChar(builder: StringBuilder, f: Float, suffix: Char): String? {
            return builder?.append(f)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun newBuilderThree(prefix: String, a: String, b: String): StringBuilder {
            // Returns the builder itself rather than a string, so the caller can keep appending.
            return StringBuilder(prefix).append(a).append(b)
        }

        @JvmStatic
        fun newBuilderTwo(prefix: String, a: String): StringBuilder {
            return StringBuilder().append(prefix).append(a)
        }

        @JvmStatic
        fun appendLongAndString(
            l: Long,
            suffix: String,
            builder: StringBuilder,
        ): String? {
            // A builder holding "t=" with 5L and "ms" returns "t=5ms".
            return builder?.append(l)?.append(suffix)?.toString()
        }

        @JvmStatic
        fun appendIntStringsTo(
            i: Int,
            a: String,
            b: String,
            builder: StringBuilder,
        ): String? {
            // Both strings go before the number, so "x", "-", "y" and 3 give "x-y3" after any
            // existing text.
            return builder?.append(a)?.append(b)?.append(i)?.toString()
        }

        @JvmStatic
        fun newBuilderIntStrings(
            i: Int,
            prefix: String,
            a: String,
        ): StringBuilder {
            // The builder starts from prefix, then i, then a: "id", 7, ":" gives "id7:".
            return StringBuilder(prefix).append(i).append(a)
        }

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String {
            return a + b + c
        }

        @JvmStatic
        fun concatTwo(a: String, b: String): String {
            return a + b
        }

        @JvmStatic
        fun concatUri(prefix: String, a: Uri?): String {
            // A null Uri is appended as the text "null".
            return prefix + a
        }

        @JvmStatic
        fun concatIntToString(i: Int, a: String): String {
            // The number goes after the string, so (2, "v") gives "v2".
            return a + i
        }

        @JvmStatic
        fun sinScaleOffset(angle: Double, amplitude: Double, offset: Double): Double {
            // The angle is in radians: angle π/2, amplitude 2 and offset 1 give 3.0.
            return amplitude * Math.sin(angle) + offset
        }

        @JvmStatic
        fun hashScale(input: Float, seed: Int, scale: Int): Int {
            // The Float hash comes from its bit pattern, and the result wraps on Int overflow: 0f,
            // seed 3 and scale 2 give 6.
            return (input.hashCode() + seed) * scale
        }

        @JvmStatic
        fun getFromEnd(offset: Int, list: List<*>): Any? {
            // Offset 1 returns the last element, and offset 0 or an offset larger than the size
            // throws IndexOutOfBoundsException.
            return list[list.size.minus(offset)]
        }

        @JvmStatic
        fun divideOffset(value: Int, min: Int, step: Int, offset: Int): Int {
            // Integer division truncates toward zero: (17, 2, 5, 1) gives 15 / 5 + 1 = 4, and a
            // step of 0 throws ArithmeticException.
            return (value - min) / step + offset
        }

        @JvmStatic
        fun scaleAndOffset(value: Float, base: Float, scale: Float, offset: Float): Float {
            // For example, (3, 1, 2, 0.5) gives 2 * 2 + 0.5 = 4.5.
            return scale * (value - base) + offset
        }

        @JvmStatic
        fun sumInts(a: Int, b: Int, c: Int, d: Int): Int {
            // The sum wraps silently on Int overflow.
            return a + b + c + d
        }

        @JvmStatic
        fun newSynchronizedSet(): MutableSet<Any?>? {
            // Single calls are synchronized, but iterating the set still needs a manual lock on
            // it. The backing HashSet accepts null.
            return java.util.Collections.synchronizedSet<kotlin.Any?>(HashSet())
        }
    }
}
