/*
 * Lists the gem and hint containers, count text views and icon views that a reward display
 * provides.
 */
package com.minovex.game.mobile.widget.reward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 计算图标目标位置
 */
interface GemsAndHintDstHolder : RewardDstHolder {
    fun gemsAndHintContainer(): ViewGroup

    fun gemCountView(): TextView

    fun hintCountView(): TextView

    fun gemIconView(): View

    fun hintIconView(): View
}
