/*
 * to() never returns null, so toOrDefault returns the fallback only when the input itself is null.
 */
package app.convert

class StringConverter : BaseValueConverter<String>() {

    override fun to(value: Any): String {
        return value.toString()
    }

    override fun to(value: String): String {
        return value
    }
}
