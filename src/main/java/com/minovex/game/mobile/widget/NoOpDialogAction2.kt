/*
 * Callback taking no arguments whose invocation does nothing and returns Unit.
 */
package com.minovex.game.mobile.widget

object NoOpDialogAction2 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
