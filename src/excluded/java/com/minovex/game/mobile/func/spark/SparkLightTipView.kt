/*
 * Inflates the tip layout into this FrameLayout and shifts the spark icon up and left with
 * negative margins. Child clipping is disabled so the shifted icon can draw outside the bounds.
 * setText replaces the label text.
 */
package com.minovex.game.mobile.func.spark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.res.DimenRes
import ta.SparkLightTipBinding

class SparkLightTipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val tipBinding: SparkLightTipBinding =
        SparkLightTipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        /**
         * 通过负边距调整图标位置
         */
        clipChildren = false
        val sparkView = tipBinding.sparkIcon
        // The cast requires the icon's parent to use margin-capable layout params; reassigning
        // them triggers a new layout.
        val layoutParams = sparkView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = -resources.getDimensionPixelSize(DimenRes.dp_19)
        layoutParams.topMargin = -resources.getDimensionPixelSize(DimenRes.dp_23)
        sparkView.layoutParams = layoutParams
    }

    fun setText(text: String) {
        tipBinding.tipText.text = text
    }
}
