/*
 * Click callback that sets the shared BooleanRef to true whenever it fires, ignoring isOk. Every
 * index branch does the same thing.
 */
package app.rank

import app.core.ClickCallback
import kotlin.jvm.internal.Ref

class SetFlagCallback(val flag: Ref.BooleanRef, val index: Int) : ClickCallback {
    override fun callback(isOk: Boolean) {
        when (index) {
            0 -> flag.element = true
            1 -> flag.element = true
            2 -> flag.element = true
            3 -> flag.element = true
            4 -> flag.element = true
            else -> flag.element = true
        }
    }
}
