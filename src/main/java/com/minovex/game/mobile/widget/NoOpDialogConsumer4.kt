/*
 * Dialog callback whose invocation ignores its dialog argument and does nothing.
 */
package com.minovex.game.mobile.widget

object NoOpDialogConsumer4 : (CommonDialog) -> Unit {
    override fun invoke(p1: CommonDialog) { /* no-op */ }
}
