/*
 * Converts values to Int. Any Number goes through toInt, so 3.9 becomes 3 and a Long outside the
 * Int range keeps only its low 32 bits. Strings must be whole integers, so "3.9" gives null, and
 * other types also give null.
 */
package app.convert

class IntConverter : BaseValueConverter<Int>() {

    override fun to(value: Any): Int? {
        return when (value) {
            is Number -> value.toInt()
            is String -> toOrDefault(value, null)
            else -> null
        }
    }

    override fun to(value: String): Int? {
        return kotlin.runCatching { value.toInt() }.getOrNull()
    }
}
