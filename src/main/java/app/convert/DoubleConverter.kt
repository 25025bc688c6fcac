/*
 * Converts values to Double. Int and Long are widened directly, while strings and every other type
 * are parsed from their text, and a failed parse gives null.
 */
package app.convert

class DoubleConverter : BaseValueConverter<Double>() {

    override fun to(value: Any): Double? {
        return when (value) {
            is Int -> value.toDouble()
            is Long -> value.toDouble()
            is String -> toOrDefault(value, null)
            else -> toOrDefault(value.toString(), null)
        }
    }

    override fun to(value: String): Double? {
        return kotlin.runCatching { value.toDouble() }.getOrNull()
    }
}
