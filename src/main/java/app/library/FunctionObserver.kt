/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value to it.
 */
package app.library

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: kotlin.jvm.functions.Function1<Any?, kotlin.Unit>) : Observer<Any?>, FunctionAdapter {
    /**
     * Two observers are equal when they wrap the same function, so removal with a fresh wrapper of
     * that function still matches; hashCode agrees.
     */
    public override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    public override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?): kotlin.Unit {
        function.invoke(value)
    }
}
