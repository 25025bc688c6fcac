/*
 * Runs one step on a daily goal dialog, chosen by type: 0 calls animateBubble(false), 1 dismisses
 * the dialog, and any other value slides the task panel and gift views up while dimming the cover.
 */
package app.dailytask

import android.view.View

class SlideInRunnable(val dialog: app.dailytask.DailyGoalDialog, val type: Int) : Runnable {
	override fun run() {
		when (type) {
			0 -> {
				dialog.animateBubble(false)
			}
			1 -> {
				dialog.dismiss()
			}
			else -> {
				val animDuration = dialog.animDuration
				with(dialog.binding) {
					// All four views start offset by flTask's height and share one duration, so
					// they rise together and keep their positions relative to each other.
					flTask.translationY = flTask.height.toFloat()
					ivGifts.translationY = flTask.height.toFloat()
					lottieGifts.translationY = flTask.height.toFloat()
					ivGiftsShadow.translationY = flTask.height.toFloat()
					flTask.visibility = View.VISIBLE
					flTask.animate().translationY(0f).setDuration(animDuration).start()
					ivGifts.animate().translationY(0f).setDuration(animDuration).start()
					lottieGifts.animate().translationY(0f).setDuration(animDuration).start()
					ivGiftsShadow.animate().translationY(0f).setDuration(animDuration).start()
					dialogCover.animate().alpha(0.6f).setDuration(animDuration)
						.setListener(app.dailytask.DailyBubbleAnimatorListener(dialog)).start()
				}
			}
		}
	}
}
