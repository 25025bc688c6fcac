/*
 * Lists the gem container, count text and icon view that a reward display provides.
 */
package com.minovex.game.mobile.widget.reward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 计算图标目标位置
 */
interface GemsRewardDstHolder : RewardDstHolder {
    fun gemContainer(): ViewGroup

    fun gemCountView(): TextView

    fun gemIconView(): View
}
