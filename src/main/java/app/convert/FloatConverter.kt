/*
 * Converts values to Float. Int and Long are converted directly, while other types are parsed from
 * their text, and a failed parse gives null.
 */
package app.convert

class FloatConverter : BaseValueConverter<Float>() {

    override fun to(value: Any): Float? {
        return when (value) {
            is Int -> value.toFloat()
            is Long -> value.toFloat()
            is String -> toOrDefault(value, null)
            else -> toOrDefault(value.toString(), null)
        }
    }

    override fun to(value: String): Float? {
        return kotlin.runCatching { value.toFloat() }.getOrNull()
    }
}
