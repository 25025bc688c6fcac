/*
 * Draws the view's text along an arc instead of a straight line, replacing TextView's own drawing
 * because super.onDraw is never called. The arc angles and extra offsets come from XML attributes.
 * The oval holding the arc is built from dimension resources and the width on the first draw,
 * unless setArcRect supplied one. Each draw rebuilds the path, shrinks the text size if the text
 * is longer than the arc, and centres the text along it.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.game.mobile.R

class ArcTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    //弧线起始角度
    private var startAngle = -5F

    //弧线扫过角度
    private var sweepAngle = 10F

    /**
     * Null until the first draw or setArcRect; once filled it is not recomputed, so later width
     * changes keep the old oval.
     */
    private var arcRect: RectF? = null

    private val rectPaint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 5f
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint
    }

    private val path: Path = Path()
    private val pathMeasure: PathMeasure = PathMeasure()

    //额外的偏移量
    private var hOffsetExtra: Float = 0f
    private var vOffsetExtra: Float = 0f

    init {
        // The field values above are the defaults for missing attributes. Angles are in degrees as
        // Path.addArc takes them, so -5 and 10 span -5 to 5 around the oval's rightmost point.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ArcTextView, 0, 0
        )
        startAngle = typedArray.getFloat(R.styleable.ArcTextView_arcStartAngle, startAngle)
        sweepAngle = typedArray.getFloat(R.styleable.ArcTextView_arcSweepAngle, sweepAngle)
        hOffsetExtra = typedArray.getDimension(R.styleable.ArcTextView_arcHOffset, hOffsetExtra)
        vOffsetExtra = typedArray.getDimension(R.styleable.ArcTextView_arcVOffset, vOffsetExtra)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val text = text?.toString() ?: return
        // Works on a copy of the TextView paint, so shrinking the size here never changes the
        // view's own text size.
        val paint = Paint(getPaint())
        paint.isAntiAlias = true
        paint.color = currentTextColor
        paint.textSize = textSize.toFloat()
        paint.textAlign = Paint.Align.LEFT
        paint.typeface = typeface
        if (null == arcRect) {
            arcRect = RectF(
                resources.getDimension(R.dimen.dp_30),
                resources.getDimension(R.dimen.dp_110),
                width - resources.getDimension(R.dimen.dp_32),
                resources.getDimension(R.dimen.dp_30) + resources.getDimension(R.dimen.dp_110)
            )
        }
        path.reset()
        path.addArc(arcRect!!, startAngle, sweepAngle)
        // Passing false measures only the arc itself, not a closing chord.
        pathMeasure.setPath(path, false)
        val pathLength = pathMeasure.length
        var textLength = paint.measureText(text)
        // Example: a 200 px arc and 250 px of text scale the size by 0.8, and the text is
        // re-measured so centring uses its real width.
        if (textLength > pathLength) {
            // 文本长度大于弧线时，缩小文本绘制
            paint.textSize = paint.textSize * (pathLength / textLength)
            // 重新测量缩小后的文本长度
            textLength = paint.measureText(text)
        }
        // With a 200 px arc and 160 px of text, the start offset below is (200 - 160) / 2 = 20 px,
        // and then hOffsetExtra is added.
        val fontMetrics = paint.fontMetrics
        // Ascent is negative, so an ascent of -40 and a descent of 10 give 15, a downward shift
        // that puts the middle of the glyphs on the arc.
        val baseLine = -(fontMetrics.ascent + fontMetrics.descent) / 2f
        //文本在弧线上居中，再加上额外偏移
        canvas.drawTextOnPath(
            text,
            path,
            (pathLength - textLength) / 2f + hOffsetExtra,
            baseLine + vOffsetExtra,
            paint
        )
    }

    /**
     * 设置弧线所在椭圆的矩形大小
     */
    fun setArcRect(rectF: RectF) {
        // The rect is kept by reference and replaces any computed oval, and invalidate redraws the
        // view with it.
        this.arcRect = rectF
        invalidate()
    }
}
