/*
 * Shows one selectable background option as a base image with a selection overlay drawn from a
 * BackgroundConfig.BackgroundParam. The overlay is visible only while the view is marked chosen.
 * The param and the chosen flag are set independently, and setChosen only toggles visibility.
 */
package com.minovex.game.mobile.func.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import rb.BackgroundConfig

import ta.SelectBgViewBinding

class SelectBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding: SelectBgViewBinding =
        SelectBgViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private var chosen = false
    private var backgroundParam: BackgroundConfig.BackgroundParam? = null

    fun getBackgroundParam(): BackgroundConfig.BackgroundParam? = backgroundParam

    fun isChosen(): Boolean = chosen

    fun setBackgroundParam(backgroundParam: BackgroundConfig.BackgroundParam?) {
        this.backgroundParam = backgroundParam
        // A null param is stored but leaves the currently shown images unchanged.
        if (backgroundParam != null) {
            binding.ivBg.setImageResource(backgroundParam.imageRes)
            binding.ivBgSelected.setImageResource(backgroundParam.selectedImageRes)
        }
    }

    fun setChosen(chosen: Boolean) {
        this.chosen = chosen
        // Until this is first called, the overlay has whatever visibility the inflated layout
        // declares.
        binding.ivBgSelected.visibility = if (chosen) VISIBLE else GONE
    }
}
