/*
 * Holds a set of standalone static helpers for integer and long arithmetic, string building, map
 * filling, view alpha animation and running SQL statements. They share no state, and no call order
 * is needed. Each helper works only on its arguments and returns or changes what it was given. The
 * instance field b is set by the constructor and is not read by any helper here.
 */
package androidx.media3.extractor

import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

import log.Logger2 as PlayerLogger

import com.minovex.game.mobile.widget.BezierInterpolator
import java.util.Locale
import java.util.UUID

import kotlin.jvm.internal.Intrinsics

// Shared helper functions; [b] is kept from construction.
class SharedHelpers(
    @JvmField val b: Int
) {

    companion object {
        /**
         * Subtracts left to right with Int wraparound, for example (10, 1, 2, 3) gives 4.
         */
        @JvmStatic
        fun subtractAll(value: Int, first: Int, second: Int, third: Int): Int {
            return value - first - second - third
        }

        /**
         * Int overflow wraps silently rather than throwing.
         */
        @JvmStatic
        fun sumOfFive(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Int {
            return first + second + third + fourth + fifth
        }

        /**
         * Adds to the map's hash code and then multiplies, with wraparound. An empty map hashes to
         * 0, so offset 3 and factor 2 give 6.
         */
        @JvmStatic
        fun offsetHashTimes(map: Map<*, *>, offset: Int, factor: Int): Int {
            return (map.hashCode() + offset) * factor
        }

        /**
         * Throws NumberFormatException for text that is not a whole number. For example "12" with
         * factor 10 and offset 5 gives 125.
         */
        @JvmStatic
        fun parseScaledLong(factor: Long, offset: Long, text: String): Long {
            return text.toLong() * factor + offset
        }

        /**
         * Returns the configured animator without calling start(), unlike animateAlpha below.
         */
        @JvmStatic
        fun alphaAnimator(layout: LinearLayout, alpha: Float, duration: Long): ViewPropertyAnimator {
            return layout.animate().alpha(alpha).setDuration(duration)
        }

        /**
         * The number goes last, so (7, "a", "b") gives "ab7".
         */
        @JvmStatic
        fun concatWithNumber(value: Int, first: String, second: String): String {
            return first + second + value
        }

        @JvmStatic
        fun randomUuid(label: String): String {
            // The string is the standard 36-character hyphenated form.
            val id = UUID.randomUUID().toString()
            // The label is used only as the message if the value were null.
            Intrinsics.checkNotNullExpressionValue(id, label)
            return id
        }

        @JvmStatic
        fun joinTableInfos(prefix: String, info: TableInfo, separator: String, otherInfo: TableInfo): String {
            // Each TableInfo is added through its toString() form.
            return StringBuilder(prefix).append(info).append(separator).append(otherInfo).toString()
        }

        @JvmStatic
        fun concatFour(first: String, second: String, third: String, fourth: String): String {
            return first + second + third + fourth
        }

        /**
         * Whatever the builder already held is part of the returned string.
         */
        @JvmStatic
        fun appendFourAndBuild(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        @JvmStatic
        fun appendListAndBuild(builder: StringBuilder, list: List<*>, suffix: String): String {
            // Appends the list in its toString() form, such as "[a, b]".
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun lowercaseChecked(locale: Locale?, localeLabel: String, text: String, targetLocale: Locale, resultLabel: String): String {
            // Only the first locale is null-checked, and a null one throws NullPointerException.
            // The lowering itself uses targetLocale.
            Intrinsics.checkNotNullExpressionValue(locale, localeLabel)
            val lowered = text.lowercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(lowered, resultLabel)
            return lowered
        }

        @JvmStatic
        fun <T> putColumnAndNewSet(map: HashMap<String, in TableInfo.Column>, name: String, column: TableInfo.Column, capacity: Int): HashSet<T> {
            // An existing entry under the same name is replaced. The set returned is new and empty
            // and has no link to the map.
            map.put(name, column)
            return HashSet(capacity)
        }

        @JvmStatic
        fun logWarning(value: Int, prefix: String, tag: String) {
            // Builds the message as prefix then value, for example "count=" and 3 give "count=3".
            PlayerLogger.w(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun putBoth(firstValue: Int, map: HashMap<String, in Int>, firstKey: String, secondValue: Int, secondKey: String) {
            // If both keys are equal, the second value overwrites the first.
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        @JvmStatic
        fun animateAlpha(view: View, duration: Long, alpha: Float) {
            // Calls start() itself, so the fade begins right away.
            view.animate().alpha(alpha).setDuration(duration).start()
        }

        @JvmStatic
        fun startEaseOut(animator: ViewPropertyAnimator) {
            animator.setInterpolator(BezierInterpolator.easeOut()).start()
        }

        @JvmStatic
        fun execFour(database: SupportSQLiteDatabase, first: String, second: String, third: String, fourth: String) {
            // The statements run in the given order. If one throws, the later ones are skipped and
            // no transaction is opened here.
            database.execSQL(first)
            database.execSQL(second)
            database.execSQL(third)
            database.execSQL(fourth)
        }

        @JvmStatic
        fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
            // Same as appendFourAndBuild but returns nothing, leaving the builder to the caller.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }
}
