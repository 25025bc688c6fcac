/*
 * Routes a click on the daily goal dialog by type: 0 and 1 dismiss it, and any other value
 * animates the bubble and schedules the dialog's runnable.
 */
package app.dailytask

import android.view.View
import com.minovex.game.mobile.MyApplication

class DialogViewClickListener(val dialog: app.dailytask.DailyGoalDialog, val type: Int) : Function1<View, Unit> {
	override fun invoke(view: View) {
		when (type) {
			0 -> {
				dialog.dismissOwn()
			}
			1 -> {
				dialog.dismissOwn()
			}
			else -> {
				dialog.animateBubble(true)
				val handler = MyApplication.mainHandler
				val runnable = dialog.runnable
				// Removing pending posts first restarts the 3000 ms wait, so rapid clicks run the
				// runnable once, three seconds after the last click.
				handler.removeCallbacks(runnable)
				MyApplication.mainHandler.postDelayed(runnable, 3000)
			}
		}
	}

}
