package com.minovex.game.mobile.widget

import databinding.DialogKeyEvent

/**
 * Predicate that always returns false for (CommonDialog, DialogKeyEvent).
 */
object AlwaysFalseDialogPairPredicate : (CommonDialog, DialogKeyEvent) -> Boolean {
    /**
     * Shared singleton; ignores both the dialog and the key event.
     */
    override fun invoke(p1: CommonDialog, p2: DialogKeyEvent): Boolean = false
}
