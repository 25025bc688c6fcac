/*
 * Runs the count-up reward animation for one of two dialogs, chosen by tag: 0 means a
 * DailyTaskDialog and any other value a DailyBonusDialog. In both, a ValueAnimator counts the
 * view's number from startValue up to startValue plus endValue, so endValue is the amount added,
 * and a per-dialog fly-end listener is attached. When animate is true, count collect sounds are
 * posted on the dialog's root frame 100 ms apart to accompany the count.
 */
package app.claim

import android.animation.ValueAnimator
import android.widget.TextView
import app.dialog.action.BindingDialogFragment
import app.reward.PropFlyView
import com.minovex.game.mobile.widget.bottomtab.RubikTextView

class NumberAnimTask : Runnable {
    /**
     * The constructor only accepts a RubikTextView, though the field is typed as TextView.
     */
    @JvmField val host: BindingDialogFragment
    @JvmField val view: TextView
    @JvmField val startValue: Int
    @JvmField val endValue: Int
    @JvmField val count: Int
    @JvmField val animate: Boolean
    @JvmField val dataSource: PropFlyView
    @JvmField val tag: Int

    constructor(
        host: BindingDialogFragment,
        startValue: Int,
        endValue: Int,
        count: Int,
        view: RubikTextView,
        animate: Boolean,
        dataSource: PropFlyView,
        tag: Int
    ) {
        this.host = host
        this.startValue = startValue
        this.endValue = endValue
        this.count = count
        this.view = view
        this.animate = animate
        this.dataSource = dataSource
        this.tag = tag
    }

    override fun run() {
        when (tag) {
            0 -> {
                val dailyTaskDialog = host as DailyTaskDialog
                val flyEndListener = DailyTaskDialog.FlyEndListener(
                    animate,
                    dailyTaskDialog,
                    endValue,
                    dataSource
                )
                val valueAnimator = ValueAnimator.ofInt(startValue, startValue + endValue).apply {
                    // Duration is 100 ms per unit of count, matching the sound spacing below:
                    // count 5 gives 500 ms, with sounds at 0, 100, 200, 300 and 400 ms.
                    duration = count.toLong() * 100
                    addUpdateListener(
                        TextCountUpdater(
                            view,
                            startValue + endValue,
                            0
                        )
                    )
                    // The end-of-animation text setter is registered before the fly-end listener,
                    // so the final total is written before that listener runs.
                    addListener(
                        SetTextOnEndListener(
                            view,
                            startValue + endValue
                        )
                    )
                    addListener(flyEndListener)
                }
                valueAnimator.start()
                if (animate) {
                    for (i in 0 until count) {
                        // binding must be non-null here, so the dialog's view has to exist when
                        // this task runs.
                        dailyTaskDialog.binding!!.frameRoot.postDelayed(
                            DeferredTask(
                                0
                            ), (i * 100).toLong()
                        )
                    }
                }
            }

            else -> {
                // Any tag other than 0 lands here, so host must be a DailyBonusDialog or the cast
                // fails.
                val dailyBonusDialog = host as DailyBonusDialog
                val flyEndListener2 =
                    GemFlyEndListener(
                        animate,
                        dailyBonusDialog,
                        endValue,
                        dataSource
                    )
                val valueAnimator2 = ValueAnimator.ofInt(startValue, startValue + endValue).apply {
                    duration = count.toLong() * 100
                    // The updater gets mode 1 here and 0 in the first branch, and the end listener
                    // differs too, while the duration and sound timing are the same.
                    addUpdateListener(
                        TextCountUpdater(
                            view,
                            startValue + endValue,
                            1
                        )
                    )
                    addListener(CountSetterListener(view, startValue + endValue))
                    addListener(flyEndListener2)
                }
                valueAnimator2.start()
                if (animate) {
                    for (i2 in 0 until count) {
                        dailyBonusDialog.binding!!.frameRoot.postDelayed(
                            DeferredTask(
                                1
                            ), (i2 * 100).toLong()
                        )
                    }
                }
            }
        }
    }
}
