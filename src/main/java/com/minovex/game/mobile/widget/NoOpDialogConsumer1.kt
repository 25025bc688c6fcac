/*
 * Dialog callback that accepts a dialog and ignores it, doing nothing.
 */
package com.minovex.game.mobile.widget

object NoOpDialogConsumer1 : (CommonDialog) -> Unit {
    override fun invoke(p1: CommonDialog) { /* no-op */ }
}
