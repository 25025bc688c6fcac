/*
 * Routes one click callback to one of five behaviours chosen by opcode, casting target and the
 * argument to a fixed type for each. index is an integer bound at construction: a task threshold,
 * a gem multiplier, a chosen slot, a value passed to a function, or a row position.
 */
package app.clicks

import android.view.View
import anim.AnimUtils
import app.claim.DailyBonusDialog
import app.claim.DismissRunnable
import app.config2.DailyTaskManager
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.rank.RankEditView
import daily.DailyItemAdapter

/**
 * # ClickActionFunction
 *
 * Callbacks of several views and dialogs, selected by [opcode].
 */
class ClickActionFunction(
    val target: Any?,
    val index: Int,
    val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * The when is the return value: branch 2 yields whatever setChosen returns, and the others
     * yield Unit.
     */
    override fun invoke(p1: Any?) = when (opcode) {
        0 -> {
            val ref = target as DailyTaskView2<*>
            val view = p1 as View
            ref.oneDailyTask?.also {
                // With finishNumber 3, an index of 2 calls goTo and an index of 3 calls claim; the
                // click event is reported in both cases.
                if (index < it.finishNumber) {
                    ref.dailyTaskCallback?.goTo(it)
                } else {
                    ref.dailyTaskCallback?.claim(it)
                }
                EventReporter.sendEventBtnClick(
                    DailyTaskManager.getTaskEventSend(it),
                    "daily_goal_dlg"
                )
            }
            Unit
        }
        1 -> {
            val ref = target as DailyBonusDialog
            val view = p1 as View
            // Progress grows by twice index, so an index of 5 adds 10.
            DailyTaskManager.gemUpdateProgress(ref.activity as BaseActivity?, index * 2)
            ref.callback1?.callback()
            val binding = ref.binding!!
            // frameRoot fades to alpha 0 over 600 ms, and dismissal waits until the fade ends.
            AnimUtils.animateTo(binding.frameRoot, 0f, 600L)
                .withEndAction(DismissRunnable(ref, 0))
            Unit
        }
        2 -> {
            val handler = target as RankEditView
            val data = p1 as View
            handler.setChosen(index)
        }
        3 -> {
            @Suppress("UNCHECKED_CAST")
            val validate = target as (Any?) -> Any?
            val data = p1 as CommonDialog
            // The function's result is discarded; the dialog argument is only cast.
            validate(index)
            Unit
        }
        else -> {
            val ref = target as DailyItemAdapter
            val view = p1 as View
            // This toggles only this row's flag. index must lie within myLinkedList.
            ref.myLinkedList[index] = !ref.myLinkedList[index]
            // refresh runs after the toggle so the row redraws with its new flag.
            ref.refresh()
            Unit
        }
    }
}
