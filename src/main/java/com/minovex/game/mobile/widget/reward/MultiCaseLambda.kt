/*
 * Folds two no-argument callbacks into one Function0. caseId chooses which branch invoke() runs,
 * and first and second hold that branch's inputs as untyped values that each branch casts back.
 * Every branch, including an unknown id, returns Unit.
 */
package com.minovex.game.mobile.widget.reward

import app.reward.GemFlyListener
import app.reward.PropPart
import app.reward.PropFlyView
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

/**
 * 多个无参回调合并为一个类，由 [caseId] 决定执行哪一段逻辑。
 */
class MultiCaseLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Fixes caseId at 11 and stores flyItem as first and callback as second.
     */
    constructor(flyItem: PropPart, manager: PropFlyView, callback: GemFlyListener) :
        this(11, flyItem, callback)

    override fun invoke(): Any? {
        when (caseId) {
            10 -> {
                val activity = first as BaseActivity
                val function = second as Function0<*>
                // 旅程模式下不执行回调
                if (activity is PuzzleNormalActivity && !activity.gameController.stage.isJourneyGame()) {
                    function.invoke()
                }
                return Unit
            }
            11 -> {
                val flyItem = first as PropPart
                val callback = second as GemFlyListener
                flyItem.end = true
                PropFlyView.bounceAndCollect(flyItem.type, callback)
                return Unit
            }
            else -> return Unit
        }
    }
}
