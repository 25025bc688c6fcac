/*
 * Implements both toOrDefault overloads on top of the subclass to() methods, and returns the
 * fallback for null input or a failed conversion.
 */
package app.convert

abstract class BaseValueConverter<T> : ValueConverter<T> {

    override fun toOrDefault(value: Any?, fallback: T?): T? {
        // For example, IntConverter with fallback 0 returns 0 for null, 7 for "7" and 0 for "x".
        return if (value == null) fallback else to(value) ?: fallback
    }

    override fun toOrDefault(value: String?, fallback: T?): T? {
        return if (value == null) fallback else to(value) ?: fallback
    }

    abstract fun to(value: Any): T?

    abstract fun to(value: String): T?
}
