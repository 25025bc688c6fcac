/*
 * Declares conversion to a nullable T with a fallback. A String-typed argument picks the String
 * overload, and other values pick the Any? one. The fallback defaults to null.
 */
package app.convert

interface ValueConverter<T> {
    fun toOrDefault(value: Any?, fallback: T? = null): T?
    fun toOrDefault(value: String?, fallback: T? = null): T?
}
