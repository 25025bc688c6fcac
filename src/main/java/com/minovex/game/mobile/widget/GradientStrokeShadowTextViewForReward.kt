/*
 * Draws its text twice in place of the default rendering: a solid fill lowered by dp_1_8 as a drop
 * shadow, then a gradient fill at the baseline. The gradient is built in onSizeChanged and reused
 * by every draw, so it follows only the view's height.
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

class GradientStrokeShadowTextViewForReward @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                      defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {


  private val shadowPaint1 = Paint()
  private val shadowPaint2 = Paint()
  private val shadowColor = Color.parseColor("#893500")
  /**
   * Null until the first size change; a draw before then fills with plain black.
   */
  private var linearGradient: LinearGradient? = null


  public override fun onDraw(canvas: Canvas) {
    val text = text.toString()
    val textWidth = measuredWidth.toFloat()
    val textHeight = measuredHeight.toFloat()
    val textSize = textSize

    //阴影部分
    shadowPaint2.set(paint)
    shadowPaint2.color = shadowColor
    shadowPaint2.style = Paint.Style.FILL
    shadowPaint2.setShader(null)
    canvas.drawText(text, (textWidth - shadowPaint2.measureText(text)) / 2,
      textSize / 2 + textHeight / 2 + context.resources.getDimension(R.dimen.dp_1_8), shadowPaint2)

    //渐变填充
    shadowPaint1.set(paint)
    shadowPaint1.color = Color.BLACK
    shadowPaint1.style = Paint.Style.FILL
    shadowPaint1.setShader(linearGradient)
    // Centered the same way as the shadow pass but without its downward offset, so the shadow
    // shows beneath.
    canvas.drawText(text, (textWidth - shadowPaint1.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, shadowPaint1)


  }

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Keeps the gradient when the size is unchanged; any change rebuilds it from the new height.
    if(w == oldw && h == oldh) return
    linearGradient = LinearGradient(0f, 0f, 0f, height.toFloat(), intArrayOf(Color.WHITE,
      Color.parseColor("#FFF38C")), null, Shader.TileMode.CLAMP)
  }
}
