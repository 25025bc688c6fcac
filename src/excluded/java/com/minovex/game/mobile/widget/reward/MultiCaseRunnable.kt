/*
 * Packages the arguments for a reward fly animation so it can run later as a Runnable. Each public
 * constructor fixes caseId by the view type it accepts. run() casts target back to that type and
 * passes the stored values to one of two helper entry points. The helpers take their arguments in
 * different orders, and the particle-view path takes onEnd before the gem and hint arguments.
 */
package com.minovex.game.mobile.widget.reward

import android.view.View
import android.widget.TextView
import app.reward.GalviViaView
import app.reward.ParticleRewardView
import kotlin.jvm.internal.w0_2

/**
 * 延迟启动提示与宝石的飞行动画。
 *  - [caseId] == 0 → RewardFlyAnimationHelper
 *  - 其他 → RewardFlyAnimationOptHelper
 */
class MultiCaseRunnable private constructor(
    @JvmField val caseId: Int,
    @JvmField val target: View,
    @JvmField val fromValue: Int,
    @JvmField val toValue: Int,
    @JvmField val dstHolder: GemsAndHintDstHolder,
    @JvmField val gemsRef: w0_2,
    @JvmField val gemsText: TextView,
    @JvmField val hintRef: w0_2,
    @JvmField val hintText: TextView,
    @JvmField val onEnd: Function1<*, *>
) : Runnable {

    /**
     * The particle-view constructor sets caseId to 1, which run() sends to the else branch. onEnd
     * comes before the refs here to match that helper's parameter order.
     */
    constructor(
        target: ParticleRewardView,
        fromValue: Int,
        toValue: Int,
        dstHolder: GemsAndHintDstHolder,
        onEnd: Function1<*, *>,
        gemsRef: w0_2,
        gemsText: TextView,
        hintRef: w0_2,
        hintText: TextView
    ) : this(1, target, fromValue, toValue, dstHolder, gemsRef, gemsText, hintRef, hintText, onEnd)

    constructor(
        target: GalviViaView,
        fromValue: Int,
        toValue: Int,
        dstHolder: GemsAndHintDstHolder,
        gemsRef: w0_2,
        gemsText: TextView,
        hintRef: w0_2,
        hintText: TextView,
        onEnd: Function1<*, *>
    ) : this(0, target, fromValue, toValue, dstHolder, gemsRef, gemsText, hintRef, hintText, onEnd)

    override fun run() {
        // Each branch's cast works only because caseId matches the view type that the constructor
        // stored. The private primary constructor stops other code from pairing an id with the
        // wrong view.
        when (caseId) {
            0 -> RewardFlyAnimationHelper.startHintAndGemFly(
                target as GalviViaView,
                fromValue, toValue, dstHolder,
                gemsRef, gemsText, hintRef, hintText,
                onEnd
            )
            else -> RewardFlyAnimationOptHelper.startHintAndGemFlyProp(
                target as ParticleRewardView,
                fromValue, toValue, dstHolder, onEnd,
                gemsRef, gemsText, hintRef, hintText
            )
        }
    }
}
