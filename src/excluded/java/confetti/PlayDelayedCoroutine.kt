package confetti

import kotlinx.coroutines.delay

/**
 * Waits briefly, then plays the confetti on the dialog's activity.
 */
suspend fun playDelayed(dialog: KonfettiParamConfigDialog) {
    // Playback starts 100 ms after the call, on the dialog's activity.
    delay(100)
    with(ConfettiManager.instance) {
        this.play(dialog.activity)
    }
}
