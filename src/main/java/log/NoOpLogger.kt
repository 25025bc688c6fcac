/*
 * Implements Logger2 with methods that do nothing, and shares one INSTANCE wherever a logger that
 * discards all output is needed.
 */
package log

open class NoOpLogger : Logger2 {
    override fun w(subTag: Any?, throwable: Throwable) {}
    override fun w(subTag: Any?, messageBuilder: () -> String) {}
    override fun e(subTag: Any?, throwable: Throwable) {}
    override fun e(subTag: Any?, messageBuilder: () -> String) {}
    override fun d(subTag: Any?, messageBuilder: () -> String) {}

    companion object {
        val INSTANCE: Logger2 = NoOpLogger()
    }
}
