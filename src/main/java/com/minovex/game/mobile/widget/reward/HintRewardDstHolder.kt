/*
 * Lists the hint container, count text and icon view that a reward display provides.
 */
package com.minovex.game.mobile.widget.reward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 计算图标目标位置
 */
interface HintRewardDstHolder : RewardDstHolder {
    fun hintContainer(): ViewGroup

    fun hintCountView(): TextView

    fun hintIconView(): View
}
