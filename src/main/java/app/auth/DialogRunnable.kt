/*
 * Runs one deferred step of the login dialog's show-or-hide sequence: mode 0 does the real
 * dismiss, and any other mode starts the entrance.
 */
package app.auth

import android.view.View

// Mode 0 dismisses the dialog; any other mode slides the content in
class DialogRunnable(val dialog: LoginDialog, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                // The content starts one full height below its place and animates back to 0 over
                // 300 ms, so it slides up from the bottom while the cover fades to 0.4.
                dialog.binding.dialogContent.translationY = dialog.binding.dialogContent.height.toFloat()
                dialog.binding.dialogContent.visibility = View.VISIBLE
                dialog.binding.dialogContent.animate().translationY(0f).setDuration(300).start()
                androidx.media3.extractor.SharedHelpers.animateAlpha(dialog.binding.dialogCover, 300L, 0.4f)
            }
        }
    }
}
