/*
 * Dialog predicate that returns false for whatever dialog it receives.
 */
package com.minovex.game.mobile.widget

object AlwaysFalseDialogPredicate : (CommonDialog) -> Boolean {
    override fun invoke(p1: CommonDialog): Boolean = false
}
