/*
 * Draws TextView text with an outline by painting a stroked copy of the text before the normal
 * fill, so the fill sits on top of the stroke. The outline is drawn in strokeColor, or with a
 * vertical gradient after setStrokeGradientColr. Stroke colour and width can come from XML
 * attributes. A second TextView is kept in step with the text, typeface, layout bounds, layout
 * params and translation of this view.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.res.StyleableRes

class CommonStrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokePaint: TextPaint? = null
    var isGradient = false

    /**
     * Default outline colour, replaced by the strokeColor attribute when present.
     */
    var strokeColor: Int = Color.parseColor("#FFe49011")
    /**
     * Stroke width in pixels. The stroke is centred on the glyph edges, so about half of it shows
     * outside the fill.
     */
    var strokeWidth: Float = 3F
    private val outlineTextView = TextView(context)

    init {
        outlineTextView.text = text
        outlineTextView.setTypeface(getTypeface())
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs, StyleableRes.CommonStrokeTextView
            )
            strokeColor =
                array.getColor(StyleableRes.CommonStrokeTextView_strokeColor, strokeColor)
            strokeWidth =
                array.getDimension(StyleableRes.CommonStrokeTextView_strokeWidth, strokeWidth)
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skips the outline until a layout gives a positive baseline, and draws only the fill
        // until then.
        if (baseline > 0) {
            if (strokePaint == null) strokePaint = TextPaint()
            val textPaint: TextPaint = paint
            strokePaint?.apply {
                // reset() clears the gradient shader, so keep it
                val gradientShader = shader
                reset()
                textSize = textPaint.textSize
                typeface = textPaint.typeface
                // Copying the fill paint's size, typeface and flags makes the stroked glyphs line
                // up with the filled ones.
                flags = textPaint.flags
                isAntiAlias = true
                style = Paint.Style.STROKE
                if (!isGradient) {
                    color = strokeColor // 描边颜色
                } else {
                    shader = gradientShader
                }
                strokeWidth = this@CommonStrokeTextView.strokeWidth
            } // 描边宽度
            val text = text.toString()
            // Starts the stroke where the layout places the first line of the fill text.
            val stockWidth: Float = compoundPaddingLeft + layout.getLineLeft(0)
            // The whole text is drawn as one line at the first line's baseline.
            canvas.drawText(text, stockWidth, baseline.toFloat(), strokePaint!!)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Keeps outlineTextView in the same bounds as this view.
        outlineTextView.layout(left, top, right, bottom)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        outlineTextView.layoutParams = params
    }

    /**
     * 描边渐变设置 , 不设置则使用单色描边
     *
     * @param startColor 渐变开始色
     * @param endColor   渐变结束色
     */
    fun setStrokeGradientColr(startColor: Int, endColor: Int) {
        // The gradient runs from the top to the view's height at the time of this call. onDraw
        // keeps the gradient across its paint reset while isGradient is true.
        val mGradientFillColors = intArrayOf(startColor, endColor)
        isGradient = true
        strokePaint = TextPaint()
        strokePaint!!.shader = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            mGradientFillColors,
            null,
            Shader.TileMode.CLAMP
        )
    }

    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)
        outlineTextView.translationX = translationX
    }

    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        outlineTextView.translationY = translationY
    }

}
