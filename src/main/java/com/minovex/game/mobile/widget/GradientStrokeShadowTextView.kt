/*
 * Replaces the standard TextView drawing (super.onDraw is not called) with four passes of the same
 * text, painted back to front: a blurred shadow, an outline shifted down by dp_1, a
 * vertical-gradient outline and a vertical-gradient fill. Each pass copies the view's own paint so
 * font and size carry over, then overrides style, color, shader and shadow. isDarkMode picks every
 * color set and is read only while drawing.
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

class GradientStrokeShadowTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                             defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {


  /**
   * Changing this does not invalidate; the new colors appear on the next redraw.
   */
  var isDarkMode = false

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
    shadowPaint1.set(paint)
    shadowPaint1.color = Color.BLACK
    shadowPaint1.setShadowLayer(context.resources.getDimension(R.dimen.dp_6), 0f,
      context.resources.getDimension(R.dimen.dp_2), if (isDarkMode) Color.parseColor("#784D0495") else Color.parseColor("#75A86411"))
    shadowPaint1.style = Paint.Style.FILL
    shadowPaint1.setShader(null)
    // Text is centered horizontally by its measured width; the baseline sits half a text size
    // below the view's middle, so with a height of 100 and a textSize of 40 it lands at 70.
    canvas.drawText(text, (textWidth - shadowPaint1.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, shadowPaint1)

    //第二层阴影部分
    shadowPaint2.set(paint)
    shadowPaint2.color = if (isDarkMode) Color.parseColor("#9E4700") else Color.parseColor("#FFF6BE")
    shadowPaint2.style = Paint.Style.STROKE
    shadowPaint2.strokeWidth = context.resources.getDimension(R.dimen.dp_2)
    shadowPaint2.setShader(null)
    canvas.drawText(text, (textWidth - shadowPaint2.measureText(text)) / 2,
      textSize / 2 + textHeight / 2 + context.resources.getDimension(R.dimen.dp_1), shadowPaint2)

    //渐变描边
    strokePaint.set(paint)
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = context.resources.getDimension(R.dimen.dp_2)
    // Clears any shadow copied from the view's paint so this outline draws without blur.
    strokePaint.setShadowLayer(0f, 0f, 0F, 0)
    strokePaint.setShader(LinearGradient(0f, 0f, 0f, textHeight, if (isDarkMode) intArrayOf(Color.parseColor("#FF8214"),
      Color.parseColor("#E57007")) else intArrayOf(Color.parseColor("#FFFCE6"),
      Color.parseColor("#FFF4B2")), null, Shader.TileMode.CLAMP))
    canvas.drawText(text, (textWidth - strokePaint.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, strokePaint)


    //渐变填充
    fillPaint.set(paint)
    fillPaint.style = Paint.Style.FILL
    fillPaint.setShadowLayer(0f, 0f, 0f, 0)
    // The gradient spans the view's full measured height from top to bottom and is created anew on
    // every draw.
    fillPaint.setShader(LinearGradient(0f, 0f, 0f, textHeight, if (isDarkMode) intArrayOf(Color.parseColor("#FFDC7D"),
      Color.parseColor("#FFF9C2")) else intArrayOf(Color.parseColor("#EA4600"),
      Color.parseColor("#FE6E00")),
      null, Shader.TileMode.CLAMP))
    canvas.drawText(text, (textWidth - fillPaint.measureText(text)) / 2,
      textSize / 2 + textHeight / 2, fillPaint)

  }
}
