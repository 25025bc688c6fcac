package com.minovex.game.mobile.widget

/**
 * Predicate that always returns false.
 */
object NeverDialogPredicate : (CommonDialog) -> Boolean {
    /**
     * Shared singleton; the result never depends on the dialog.
     */
    override fun invoke(dialog: CommonDialog): Boolean = false
}
