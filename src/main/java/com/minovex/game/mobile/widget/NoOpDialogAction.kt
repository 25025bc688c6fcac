package com.minovex.game.mobile.widget

/**
 * No-op dialog callback without arguments.
 */
object NoOpDialogAction : () -> Unit {
    /**
     * Shared singleton for a required callback that should do nothing.
     */
    override fun invoke() { /* no-op */ }
}
