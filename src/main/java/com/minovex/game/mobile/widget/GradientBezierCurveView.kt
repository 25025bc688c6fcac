/*
 * Draws a quadratic Bezier curve as a tapered, fading trail: setCurve builds the path and its
 * PathMeasure, setPartialCurve picks which fraction of the path's length is shown, and onDraw
 * renders that span as 200 short pieces whose stroke widens and whose gradient grows opaque toward
 * the head, capped with a half-disc. startAnim drives setPartialCurve so the trail first grows out
 * from the start and then shrinks into the end. setCurve must run before the first draw, because
 * pathMeasure is lateinit and onDraw reads it.
 */
package com.minovex.game.mobile.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.res.R
import kotlin.math.atan2

class GradientBezierCurveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  View(context, attrs, defStyleAttr) {

  private val fullPath = Path()
  private val partialPath = Path()
  var startX = 0.0f
  var startY = 0.0f
  var controlX = 0.0f
  var controlY = 0.0f
  var endX = 0.0f
  var endY = 0.0f

  var startFraction = 0.0f
  var endFraction = 1.0f
  /**
   * Rebuilt only by setCurve; assigning startX through endY directly does not change the measured
   * path.
   */
  lateinit var pathMeasure: PathMeasure
  private var valueAnimator: ValueAnimator? = null
  /**
   * Half the stroke width, so the head's half-disc matches the widest trail piece.
   */
  private val radius = context.resources.getDimension(R.dimen.dp_6) / 2
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = context.resources.getDimension(R.dimen.dp_6)
  }
  private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#FFF080")
  }

  val posStart = FloatArray(2)
  val posEnd = FloatArray(2)
  val tanEnd = FloatArray(2)
  val segmentPath = Path()

  /**
   * 绘制路径
   */
  private fun drawPathGaidient(canvas: Canvas, newStart: Float) {
    val totalSegments = 200
    // Length of the visible span; with a 400 px curve and fractions 0.25 to 0.75 it is 200, so
    // each of the 200 pieces covers 1 px starting at 100.
    val segmentLength = (endFraction - startFraction) * pathMeasure.length
    for (i in 0 until totalSegments) {
      segmentPath.reset()
      pathMeasure.getSegment(
        newStart + (segmentLength * (i.toFloat()) / totalSegments.toFloat()),
        newStart + (segmentLength * (i.toFloat() + 1) / totalSegments.toFloat()),
        segmentPath,
        true
      )
      // Width rises linearly from 0 at the tail to 1.99 times radius at the last piece, so piece
      // 100 is one radius wide and the head nearly reaches the full stroke.
      paint.strokeWidth = 2.0f * i.toFloat() / totalSegments.toFloat() * radius
      canvas.drawPath(segmentPath, paint)
    }
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val newStart = startFraction * pathMeasure.length
    val newEnd = endFraction * pathMeasure.length
    partialPath.reset()
    pathMeasure.getSegment(newStart, newEnd, partialPath, true)
    pathMeasure.getPosTan(newStart, posStart, null)
    pathMeasure.getPosTan(newEnd, posEnd, tanEnd)

    // Runs from fully transparent at the span's start to fully opaque at its end, in a straight
    // line between those two points rather than along the curve.
    val pathGradient = LinearGradient(
      posStart[0],
      posStart[1],
      posEnd[0],
      posEnd[1], // 渐变的起点和终点
      Color.parseColor("#00FFF080"),
      Color.parseColor("#FFFFF080"), // 渐变的起止颜色
      Shader.TileMode.CLAMP // 渐变的模式
    )
    // 将 Shader 应用于 Paint 对象
    paint.shader = pathGradient
    drawPathGaidient(canvas, newStart)

    // Direction of travel at the head; drawing from angle - 90 through 180 degrees puts the
    // rounded side of the half-disc forward.
    val angle = Math.toDegrees(atan2(tanEnd[1].toDouble(), tanEnd[0].toDouble())).toFloat()

    canvas.drawArc(
      /* left = */ posEnd[0] - radius,
      /* top = */ posEnd[1] - radius,
      /* right = */ posEnd[0] + radius,
      /* bottom = */ posEnd[1] + radius,
      /* startAngle = */ angle - 90,
      /* sweepAngle = */ 180f,
      /* useCenter = */ true,
      /* paint = */ paint2
    )
  }

  /**
   * 设置贝塞尔曲线起点、控制点和终点坐标
   */
  fun setCurve(startX: Float, startY: Float, controlX: Float, controlY: Float, endX: Float, endY: Float) {
    this.startX = startX
    this.startY = startY
    this.controlX = controlX
    this.controlY = controlY
    this.endX = endX
    this.endY = endY
    invalidate()
    fullPath.reset()
    fullPath.moveTo(startX, startY)
    fullPath.quadTo(controlX, controlY, endX, endY)
    // Initialize the PathMeasure with the original path
    pathMeasure = PathMeasure(fullPath, false)
    partialPath.reset()
  }

  /**
   * 从哪里到哪里。 blew 0~1
   */
  fun setPartialCurve(startFraction: Float, endFraction: Float) {
    this.startFraction = startFraction
    this.endFraction = endFraction
    invalidate()
  }

  fun startAnim(duration: Float, repeatCount: Int = ValueAnimator.INFINITE) {
    valueAnimator?.cancel()
    // The animated value runs from 0 to duration over duration milliseconds; with 1000, a value of
    // 250 gives fractions 0 to 0.5 and 750 gives 0.5 to 1.
    valueAnimator = ValueAnimator.ofFloat(0f, duration)
    val time = duration / 2f
    valueAnimator?.addUpdateListener {
      val newEnd = it.animatedValue as Float
      if (newEnd <= time) {
        setPartialCurve(0f, newEnd / time)
      } else {
        setPartialCurve((newEnd - time) / time, 1f)
      }
    }
    valueAnimator?.duration = duration.toLong()
    valueAnimator?.repeatCount = repeatCount
    valueAnimator?.start()
  }

  fun stopAnimAndDisapear() {
    valueAnimator?.cancel()
    valueAnimator = null
    visibility = View.GONE
  }
}
