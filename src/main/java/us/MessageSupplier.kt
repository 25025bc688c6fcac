package us

/**
 * Supplies a value built on demand, e.g. a log message that is only formed when it is needed.
 */
interface MessageSupplier {
    fun get(): Any?
}
