/*
 * Converts values to Long. Any Number is truncated, so 2.7 becomes 2, and strings must parse as
 * whole numbers, so "2.7" gives null. Other types give null instead of having their text parsed as
 * DoubleConverter does.
 */
package app.convert

class LongConverter : BaseValueConverter<Long>() {

    override fun to(value: Any): Long? {
        return when (value) {
            is Number -> value.toLong()
            is String -> toOrDefault(value, null)
            else -> null
        }
    }

    override fun to(value: String): Long? {
        return kotlin.runCatching { value.toLong() }.getOrNull()
    }
}
