/*
 * Supplies the view group in which reward views are shown.
 */
package com.minovex.game.mobile.widget.reward

import android.view.ViewGroup

/**
 * 计算图标目标位置
 */
interface RewardDstHolder {
    fun flyViewContainer(): ViewGroup
}
