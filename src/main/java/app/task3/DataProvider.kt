/*
 * Declares one source that supplies an untyped, possibly null data value.
 */
package app.task3

interface DataProvider {
    fun provideData(): Any?
}
