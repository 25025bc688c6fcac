/*
 * Defines a logger interface whose messages come from lambdas, plus static helpers that write to
 * android.util.Log. One volatile flag, set by init() or setLogLevel(), gates the debug and info
 * helpers and low-priority log() calls, while the warning and error helpers always print.
 */
package log

import android.util.Log

/**
 * Implementations receive an optional subTag and either a Throwable or a lambda that builds the
 * message text.
 */
interface Logger2 {

    fun w(subTag: Any? = null, throwable: Throwable)

    fun w(subTag: Any? = null, messageBuilder: () -> String)

    fun e(subTag: Any? = null, throwable: Throwable)

    fun e(subTag: Any? = null, messageBuilder: () -> String)

    fun d(subTag: Any? = null, messageBuilder: () -> String)

    /**
     * The app's static log calls (Logger2.d(tag, msg), Logger2.e(msg) ...). They write to
     * android.util.Log under the caller's tag; debug and info lines only after init(true).
     */
    companion object {
        private const val DEFAULT_TAG = "Logger2"

        // Volatile so that a change made by init() on one thread is seen by logging calls on other
        // threads; false until set.
        @Volatile
        private var showLog = false

        @JvmStatic
        fun init(show: Boolean) {
            showLog = show
        }

        @JvmStatic
        fun isShowLog(): Boolean = showLog

        /** The analytics kit's level: debug lines only at DEBUG. */
        @JvmStatic
        fun setLogLevel(level: app.network.LogLevel2) {
            showLog = level == app.network.LogLevel2.DEBUG
        }

        @JvmStatic
        fun d(message: Any?) {
            if (showLog) Log.d(DEFAULT_TAG, message.toString())
        }

        @JvmStatic
        fun d(messageBuilder: () -> String) {
            // The lambda runs only when showLog is true, so a costly message is never built
            // otherwise.
            if (showLog) Log.d(DEFAULT_TAG, messageBuilder())
        }

        @JvmStatic
        fun d(tag: String?, message: Any?, vararg more: Any?) {
            if (showLog) Log.d(tag ?: DEFAULT_TAG, join(message, more))
        }

        @JvmStatic
        fun debug(tag: String?, message: Any?) = d(tag, message)

        @JvmStatic
        fun i(tag: String?, message: Any?) {
            if (showLog) Log.i(tag ?: DEFAULT_TAG, message.toString())
        }

        @JvmStatic
        fun info(tag: String?, message: Any?) = i(tag, message)

        // The warning and error helpers ignore showLog and always write.
        @JvmStatic
        fun w(throwable: Throwable) {
            Log.w(DEFAULT_TAG, throwable)
        }

        @JvmStatic
        fun w(tag: String?, message: Any?) {
            Log.w(tag ?: DEFAULT_TAG, message.toString())
        }

        @JvmStatic
        fun e(message: Any?) {
            Log.e(DEFAULT_TAG, message.toString())
        }

        @JvmStatic
        fun e(tag: String?, message: Any?, vararg more: Any?) {
            Log.e(tag ?: DEFAULT_TAG, join(message, more))
        }

        @JvmStatic
        fun error(tag: String?, message: Any?) = e(tag, message)

        /**
         * priority is an android.util.Log level (Log.WARN is 5); lines below WARN only after
         * init(true).
         */
        @JvmStatic
        fun log(priority: Int, tag: String?, message: Any?) {
            if (showLog || priority >= Log.WARN) Log.println(priority, tag ?: DEFAULT_TAG, message.toString())
        }

        @JvmStatic
        fun printStackTrace(throwable: Throwable) {
            Log.e(DEFAULT_TAG, Log.getStackTraceString(throwable))
        }

        // With no extra arguments returns message.toString(), where null becomes "null"; otherwise
        // joins everything with spaces, so ("a", [1, null]) gives "a 1 null".
        private fun join(message: Any?, more: Array<out Any?>): String =
            if (more.isEmpty()) message.toString()
            else (listOf(message) + more).joinToString(" ")
    }

}
