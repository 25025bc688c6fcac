/*
 * Wraps a builder lambda that runs only when called. callback() invokes it and discards the
 * result, while get() invokes it and casts the result to String?. Every mode value takes the same
 * path in both methods.
 */
package app.rank

import app.callbacks.Callback2
import us.MessageSupplier

class LazyMessageSupplier(val messageBuilder: () -> Any?, val mode: Int) : Callback2, MessageSupplier  {
    override fun callback() {
        when (mode) {
            0 -> messageBuilder.invoke()
            else -> messageBuilder.invoke()
        }
    }

    override fun get(): Any? {
        when (mode) {
            2 -> return messageBuilder.invoke() as String?
            3 -> return messageBuilder.invoke() as String?
            4 -> return messageBuilder.invoke() as String?
            5 -> return messageBuilder.invoke() as String?
            6 -> return messageBuilder.invoke() as String?
            else -> return messageBuilder.invoke() as String?
        }
    }
}
