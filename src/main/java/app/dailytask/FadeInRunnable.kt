/*
 * Runs one step on a stage result dialog, chosen by type: 0 fades the detail layout out, 1
 * dismisses the dialog, and any other value slides the layout up while dimming the background.
 */
package app.dailytask

import android.view.View

class FadeInRunnable(val dialog: app.dailytask.StageResultDialog, val type: Int) : Runnable {
	override fun run() {
		when (type) {
			0 -> {
				dialog.binding.finishedDetailLayout.animate().alpha(0f).start()
			}
			1 -> {
				dialog.dismiss()
			}
			else -> {
				val animDuration = 300L
				with(dialog.binding) {
					// Starting a full height below its resting place makes the 300 ms slide rise
					// into view.
					finishedDetailLayout.translationY = finishedDetailLayout.height.toFloat()
					finishedDetailLayout.visibility = View.VISIBLE
					finishedDetailLayout.animate().translationY(0f).setDuration(animDuration).start()
					bgView.animate().alpha(0.8f).setDuration(animDuration)
						.setListener(app.dailytask.EmptyAnimatorListener()).start()
				}
			}
		}
	}
}
