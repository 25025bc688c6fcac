/*
 * Draws its text in three stacked passes instead of the default TextView rendering: an outline
 * shifted down by dp_1, a thin vertical-gradient outline at the baseline, and a vertical-gradient
 * fill on top. Every pass starts from a copy of the view's paint, so font and size carry over, and
 * all colors are fixed.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.R

class GradientStrokeShadowTextViewForRank @JvmOverloads constructor(context: Context,
                                                                    attrs: AttributeSet? = null,
                                                                    defStyle: Int = 0) :
  AppCompatTextView(context, attrs, defStyle) {

  private val strokePaint = Paint()
  private val fillPaint = Paint()
  private val shadowPaint1 = Paint()
  private val shadowPaint2 = Paint()

  public override fun onDraw(canvas: Canvas) {
    val text = text.toString()
    val textWidth = measuredWidth.toFloat()
    val textHeight = measuredHeight.toFloat()
    val textSize = textSize

    //第一层阴影部分
    shadowPaint2.set(paint)
    shadowPaint2.color = Color.parseColor("#FFAC67FF")
    shadowPaint2.style = Paint.Style.STROKE
    // Twice the width of the gradient outline drawn next, so it shows past that outline as a rim.
    shadowPaint2.strokeWidth = context.resources.getDimension(R.dimen.dp_2)
    shadowPaint2.setShader(null)
    // Text is centered horizontally by its measured width and the baseline sits half a text size
    // below the view's middle; this pass adds dp_1 so it peeks out below the passes drawn over it.
    canvas.drawText(text, (textWidth - shadowPaint2.measureText(text)) / 2,
      textSize / 2 + textHeight / 2 + context.resources.getDimension(R.dimen.dp_1),
      shadowPaint2)

    //渐变描边
    strokePaint.set(paint)
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = context.resources.getDimension(R.dimen.dp_1)
    strokePaint.setShadowLayer(0f, 0f, 0F, 0)
    strokePaint.setShader(LinearGradient(0f, 0f, 0f, textHeight,
      intArrayOf(Color.parseColor("#FFFCB4FF"), Color.parseColor("#FFAE43FF")), null,
      Shader.TileMode.CLAMP))
    canvas.drawText(text, (textWidth - strokePaint.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, strokePaint)


    //渐变填充
    fillPaint.set(paint)
    fillPaint.style = Paint.Style.FILL
    fillPaint.setShadowLayer(0f, 0f, 0f, 0)
    // Gradient runs top to bottom over the measured height and is created anew on each draw.
    fillPaint.setShader(LinearGradient(0f, 0f, 0f, textHeight,
      intArrayOf(Color.parseColor("#F1D5FF"), Color.parseColor("#FFFFFF")), null,
      Shader.TileMode.CLAMP))
    canvas.drawText(text, (textWidth - fillPaint.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, fillPaint)

  }

}
