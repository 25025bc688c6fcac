/*
 * Draws a text view's string as layered passes: blurred shadows, then gradient outline strokes,
 * then a solid or gradient fill, in place of TextView's own text drawing. Callers append
 * StrokeConfig and ShadowConfig entries through the add methods, and each change invalidates the
 * view. onDraw then walks both lists in insertion order. Per-config Paint objects live in two maps
 * keyed by the configs, but onDraw copies the view's paint into each one before use, so the maps
 * only save allocations. Text size and typeface changes empty those maps, guarded by a flag so
 * that calls made during superclass construction are ignored.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 多重效果渐变描边文字视图
 * 
 * 功能特性：
 * - 多重描边效果，支持不同颜色、宽度和渐变
 * - 多重阴影效果，支持不同位置、颜色和模糊类型
 * - 多种渐变方向：垂直、水平、对角线、径向
 * - 文字本身的渐变效果
 * - Android 9 及以上用 BlurMaskFilter 绘制阴影，更低版本用 setShadowLayer
 * 
 * 使用方式：
 * ```xml
 * <com.minovex.game.mobile.widget.AdvancedGradientTextView
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     android:text="多重效果文字"
 *     android:textSize="40sp" />
 * ```
 * 
 * ```kotlin
 * // 添加多重描边
 * textView.addStroke(8f, intArrayOf(Color.RED, Color.BLUE))
 * textView.addStroke(4f, intArrayOf(Color.YELLOW, Color.GREEN))
 * 
 * // 添加多重阴影
 * textView.addShadow(15f, 4f, 4f, Color.BLACK)
 * textView.addShadow(25f, 8f, 8f, Color.parseColor("#50000000"))
 * 
 * // 设置不同渐变方向
 * textView.addStroke(6f, intArrayOf(Color.parseColor("#FF6B6B"), Color.parseColor("#4ECDC4")), 
 *                    gradientDirection = GradientDirection.HORIZONTAL)
 * ```
 * 
 * 说明：
 * - 每个描边和阴影配置都会多绘制一次文字
 * - 描边和阴影的 Paint 按配置缓存，文字大小或字体改变时清除缓存
 */
open class AdvancedGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 渐变方向枚举
     */
    enum class GradientDirection {
        VERTICAL,           // 垂直（从上到下）
        HORIZONTAL,         // 水平（从左到右）
        DIAGONAL_TOP_LEFT,  // 对角线（从左上到右下）
        DIAGONAL_TOP_RIGHT, // 对角线（从右上到左下）
        RADIAL              // 径向（从中心到边缘）
    }

    /**
     * 描边配置
     */
    data class StrokeConfig(
        val dx: Float,
        val dy: Float,
        val width: Float,
        val colors: IntArray,
        val positions: FloatArray? = null,
        val gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        // 相等性与哈希值不包含 dx、dy
        override fun equals(other: Any?): Boolean {
            // Arrays are compared by content, so two configs built from separate but equal colour
            // arrays match, and two null positions arrays count as equal.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as StrokeConfig
            return width == other.width &&
                colors.contentEquals(other.colors) &&
                positions.contentEquals(other.positions) &&
                gradientDirection == other.gradientDirection
        }

        /**
         * Combines the same four fields that equals checks, with 31 as the multiplier, so equal
         * configs hash alike; a null positions array contributes 0.
         */
        override fun hashCode(): Int {
            var result = width.hashCode()
            result = 31 * result + colors.contentHashCode()
            result = 31 * result + (positions?.contentHashCode() ?: 0)
            result = 31 * result + gradientDirection.hashCode()
            return result
        }
    }

    /**
     * 阴影配置
     */
    data class ShadowConfig(
        val radius: Float,
        val dx: Float,
        val dy: Float,
        val color: Int,
        val blurType: BlurMaskFilter.Blur = BlurMaskFilter.Blur.NORMAL
    )

    // 用于记录 width 和 height
    var realWidth = 0f
    /**
     * Both values are written only in onDraw, so they read 0 until the first non-empty draw.
     * realHeight is fontMetrics.bottom minus top, e.g. 10 - (-40) = 50, not the view height.
     */
    var realHeight = 0f

    // 描边配置列表
    private val strokeConfigs = mutableListOf<StrokeConfig>()
    
    // 阴影配置列表
    private val shadowConfigs = mutableListOf<ShadowConfig>()

    // 文字渐变相关属性
    private var textGradientColors: IntArray? = null
    private var textGradientPositions: FloatArray? = null
    private var textGradientDirection: GradientDirection = GradientDirection.VERTICAL
    /**
     * The initializer runs after the superclass constructor, so currentTextColor already reflects
     * any XML textColor.
     */
    private var textFillColor: Int = currentTextColor
    private var hasExplicitTextFillColor = false

    // 缓存的 Paint 对象
    private val strokePaints = mutableMapOf<StrokeConfig, Paint>()
    private val shadowPaints = mutableMapOf<ShadowConfig, Paint>()
    private val fillPaint = Paint()
    /**
     * Stays false while the AppCompatTextView constructor runs. The setTextSize and setTypeface
     * overrides, if invoked then, would find the paint maps not yet initialised, so they check
     * this flag first.
     */
    private var isConstructed = false

    init {
        applyXmlAttributes(context, attrs, defStyleAttr)

        // Set only after every field exists, which enables the cache clearing in the setTextSize
        // and setTypeface overrides.
        isConstructed = true
        textFillColor = currentTextColor
        setupDefaultFillPaint()
    }

    /**
     * Returns at once when there are no attributes; otherwise it resets the fill colour to
     * currentTextColor and clears the explicit-fill flag, reading no attribute values itself.
     */
    private fun applyXmlAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) {
            return
        }

        textFillColor = currentTextColor
        hasExplicitTextFillColor = false
    }

    /**
     * 创建渐变 Shader
     */
    private fun createGradientShader(
        colors: IntArray,
        positions: FloatArray?,
        direction: GradientDirection,
        textTop: Float,
        textBottom: Float,
        textLeft: Float,
        textRight: Float
    ): Shader {
        // Maps the text bounds from onDraw onto gradient endpoints, and CLAMP repeats the edge
        // colours beyond them. The platform gradient classes expect at least two colours and, when
        // positions is given, one position per colour.
        return when (direction) {
            // x is 0 at both ends, so the colour changes only with y, from textTop to textBottom.
            GradientDirection.VERTICAL -> LinearGradient(
                0f, textTop, 0f, textBottom,
                colors, positions, Shader.TileMode.CLAMP
            )

            GradientDirection.HORIZONTAL -> LinearGradient(
                textLeft, 0f, textRight, 0f,
                colors, positions, Shader.TileMode.CLAMP
            )

            GradientDirection.DIAGONAL_TOP_LEFT -> LinearGradient(
                textLeft, textTop, textRight, textBottom,
                colors, positions, Shader.TileMode.CLAMP
            )

            // Starts at the top-right corner and ends bottom-left, mirroring DIAGONAL_TOP_LEFT.
            GradientDirection.DIAGONAL_TOP_RIGHT -> LinearGradient(
                textRight, textTop, textLeft, textBottom,
                colors, positions, Shader.TileMode.CLAMP
            )

            GradientDirection.RADIAL -> {
                val centerX = (textLeft + textRight) / 2f
                val centerY = (textTop + textBottom) / 2f
                // Example: bounds 50..250 by 25..75 give centre (150, 50) and radius max(200, 50)
                // / 2 = 100. The circle then reaches the left and right edges, while the top and
                // bottom edges, 25 from the centre, get the colour a quarter of the way along.
                val radius = Math.max(textRight - textLeft, textBottom - textTop) / 2f
                RadialGradient(
                    centerX, centerY, radius,
                    colors, positions, Shader.TileMode.CLAMP
                )
            }
        }
    }

    /**
     * 获取或创建阴影 Paint
     */
    private fun getShadowPaint(config: ShadowConfig): Paint {
        // Builds a Paint on the first use of each config. The settings given here are replaced in
        // onDraw, which calls set(this.paint) on the returned Paint before drawing.
        return shadowPaints.getOrPut(config) {
            Paint().apply {
                isAntiAlias = true
                textSize = this.textSize
                typeface = this.typeface
                style = Paint.Style.FILL

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Android 9+ 使用 MaskFilter
                    maskFilter = BlurMaskFilter(config.radius, config.blurType)
                } else {
                    // Android 8 及以下使用 setShadowLayer
                    setShadowLayer(config.radius, config.dx, config.dy, config.color)
                }
            }
        }
    }

    /**
     * 获取或创建描边 Paint
     */
    private fun getStrokePaint(config: StrokeConfig): Paint {
        // Configs that differ only in dx and dy are equal keys, so they share one cached Paint.
        // This works because onDraw fully reconfigures the Paint before each stroke pass.
        return strokePaints.getOrPut(config) {
            Paint().apply {
                isAntiAlias = true
                textSize = this.textSize
                typeface = this.typeface
                style = Paint.Style.STROKE
                strokeWidth = config.width
                setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            }
        }
    }

    private fun setupDefaultFillPaint() {
        // Copies the view's current paint, which picks up the new text size or typeface after
        // those setters.
        fillPaint.set(this.paint)
        fillPaint.isAntiAlias = true
    }

    /**
     * 绘制文字
     * 
     * 绘制顺序：
     * 1. 绘制所有阴影（从第一个到最后一个）
     * 2. 绘制所有描边（从第一个到最后一个）
     * 3. 绘制文字填充（渐变色或纯色）
     */
    override fun onDraw(canvas: Canvas) {
        // The string is drawn with single drawText calls, as one line without spans. TextView's
        // layout is not used and super.onDraw is never called.
        val text = this.text.toString()
        // Nothing is drawn for empty text, and realWidth and realHeight keep their previous
        // values.
        if (text.isEmpty()) {
            return
        }

        val viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()

        val textPaint = this.paint
        val fontMetrics = textPaint.fontMetrics

        // 计算文字的基线和实际边界（在视图中居中）
        val textHeight = fontMetrics.bottom - fontMetrics.top
        // Centres the font box vertically in the measured height. Example: height 100, top -40 and
        // bottom 10 give textHeight 50 and baseline 25 + 40 = 65, so textTop = 25 and textBottom =
        // 75.
        val baseline = (viewHeight - textHeight) / 2f - fontMetrics.top
        val textTop = baseline + fontMetrics.top
        val textBottom = baseline + fontMetrics.bottom
        val textWidth = textPaint.measureText(text)
        // Centres horizontally in the measured width; e.g. width 300 and text width 200 give
        // textLeft 50 and textRight 250. Padding and gravity are not consulted.
        val textLeft = (viewWidth - textWidth) / 2f
        val textRight = textLeft + textWidth

        realWidth = textWidth
        realHeight = textBottom - textTop

        // ===== 第一步：绘制所有阴影 =====
        shadowConfigs.forEach { config ->
            val shadowPaint = getShadowPaint(config)
            // Copying the view paint brings over the text size, typeface and any shadow layer set
            // on the TextView, which is why style and the shadow layer are reset below.
            shadowPaint.set(this.paint)
            shadowPaint.isAntiAlias = true
            shadowPaint.style = Paint.Style.FILL

            // On API 28 and higher the shadow is a blurred copy of the glyphs moved by dx and dy.
            // The view paint's own shadow layer is removed first so that it does not add a second
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9+ 使用 MaskFilter
                shadowPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT) // 清除默认阴影

                // 使用 MaskFilter 创建模糊效果
                shadowPaint.maskFilter = BlurMaskFilter(config.radius, config.blurType)

                // 设置阴影颜色
                shadowPaint.color = config.color

                // 绘制阴影文字（会被 MaskFilter 模糊）
                canvas.drawText(text, textLeft + config.dx, baseline + config.dy, shadowPaint)
            } else {
                // Android 8 及以下使用 setShadowLayer
                shadowPaint.setShadowLayer(
                    config.radius,
                    config.dx,
                    config.dy,
                    config.color
                )
                // Below API 28 the shadow layer applies the offset, so the text is drawn at the
                // plain position. That call also paints the glyphs themselves in the shadow
                // colour, under the later stroke and fill passes.
                shadowPaint.color = config.color
                canvas.drawText(text, textLeft, baseline, shadowPaint)
            }
        }

        // ===== 第二步：绘制所有描边 =====
        strokeConfigs.forEach { config ->
            val strokePaint = getStrokePaint(config)
            // Each pass starts from the view paint so that size and typeface are current, then
            // overrides style, width and shadow.
            strokePaint.set(this.paint)
            strokePaint.isAntiAlias = true
            strokePaint.style = Paint.Style.STROKE
            // Round joins and caps keep thick outlines from forming spikes at sharp glyph corners.
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            // The stroke is centred on the glyph outline: width 8 reaches 4 pixels outside and 4
            // inside, where the fill is later drawn on top.
            strokePaint.strokeWidth = config.width
            strokePaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            // A new shader is built on every draw from the current bounds, so gradients follow
            // changes in the text and the view size.
            strokePaint.shader = createGradientShader(
                config.colors,
                config.positions,
                config.gradientDirection,
                textTop,
                textBottom,
                textLeft,
                textRight
            )

            // dx and dy shift only where the outline is drawn; the gradient stays anchored to the
            // unshifted bounds.
            canvas.drawText(text, textLeft + config.dx, baseline + config.dy, strokePaint)
        }

        // ===== 第三步：绘制文字填充（在最上层）=====
        fillPaint.set(this.paint)
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)

        // A gradient set through setTextGradient takes precedence over any fill colour.
        // setTextFillColor nulls the gradient so that the solid branch applies.
        if (textGradientColors != null) {
            // 使用渐变填充
            fillPaint.shader = createGradientShader(
                textGradientColors!!,
                textGradientPositions,
                textGradientDirection,
                textTop,
                textBottom,
                textLeft,
                textRight
            )
        } else {
            // 使用纯色填充
            fillPaint.shader = null
            // Without an explicit fill colour this follows currentTextColor, so setTextColor on
            // the view still changes the fill.
            fillPaint.color = if (hasExplicitTextFillColor) textFillColor else currentTextColor
        }

        canvas.drawText(text, textLeft, baseline, fillPaint)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Redraws so the new string is recentred and its gradients are rebuilt against the new
        // width.
        invalidate()
    }

    /**
     * 添加描边配置
     * @param width 描边宽度
     * @param colors 渐变颜色数组
     * @param positions 渐变位置数组
     * @param gradientDirection 渐变方向，默认为垂直渐变
     */
    fun addStroke(
        width: Float,
        colors: IntArray,
        positions: FloatArray? = null,
        gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        // This overload uses zero offsets. The config is appended, so it is drawn after, and
        // above, earlier strokes.
        val config =
            StrokeConfig(0f, 0f, width, colors, positions, gradientDirection)
        strokeConfigs.add(config)
        invalidate()
    }

    /**
     * 添加渐变描边（便捷方法）
     * @param width 描边宽度
     * @param topColor 起始颜色
     * @param bottomColor 结束颜色
     * @param gradientDirection 渐变方向，默认为垂直渐变
     */
    fun addGradientStroke(
        width: Float,
        topColor: Int,
        bottomColor: Int,
        gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        // Builds a two-stop gradient with no positions, so the two colours are spread evenly.
        addStroke(width, intArrayOf(topColor, bottomColor), gradientDirection = gradientDirection)
    }

    /**
     * 添加纯色描边
     * @param width 描边宽度
     * @param color 描边颜色
     */
    fun addStroke(width: Float, color: Int) {
        // A solid stroke is a gradient of the same colour twice, since the gradient classes need
        // at least two colours.
        addStroke(width, intArrayOf(color, color))
    }

    fun addGradientStroke(
        dx: Float, dy: Float,
        width: Float,
        topColor: Int,
        bottomColor: Int,
        positions: FloatArray? = null,
        gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        // Unlike addStroke, this overload keeps dx and dy, which onDraw adds to the stroke's draw
        // position.
        val config =
            StrokeConfig(
                dx,
                dy,
                width,
                intArrayOf(topColor, bottomColor),
                positions,
                gradientDirection
            )
        strokeConfigs.add(config)
        invalidate()
    }

    /**
     * 添加阴影配置
     * @param radius 阴影半径
     * @param dx 水平偏移
     * @param dy 垂直偏移
     * @param color 阴影颜色
     * @param blurType 模糊类型，默认为普通模糊
     */
    fun addShadow(
        radius: Float,
        dx: Float,
        dy: Float,
        color: Int,
        blurType: BlurMaskFilter.Blur = BlurMaskFilter.Blur.NORMAL
    ) {
        // Appended at the end, so later shadows are drawn over earlier ones. Duplicate configs are
        // kept and drawn once each.
        val config = ShadowConfig(radius, dx, dy, color, blurType)
        shadowConfigs.add(config)
        invalidate()
    }

    /**
     * 设置文字渐变颜色
     * @param colors 渐变颜色数组
     * @param positions 渐变位置数组
     * @param gradientDirection 渐变方向，默认为垂直渐变
     */
    fun setTextGradient(
        colors: IntArray,
        positions: FloatArray? = null,
        gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        // The arrays are kept by reference, so later changes to them show on the next draw.
        textGradientColors = colors
        textGradientPositions = positions
        textGradientDirection = gradientDirection
        invalidate()
    }

    /**
     * 设置文字渐变颜色（便捷方法）
     * @param topColor 起始颜色
     * @param bottomColor 结束颜色
     * @param gradientDirection 渐变方向
     */
    fun setTextGradient(
        topColor: Int,
        bottomColor: Int,
        gradientDirection: GradientDirection = GradientDirection.VERTICAL
    ) {
        setTextGradient(intArrayOf(topColor, bottomColor), null, gradientDirection)
    }

    /**
     * 清除文字渐变效果
     */
    fun clearTextGradient() {
        // Only the gradient is cleared; the fill then falls back to textFillColor or
        // currentTextColor, as chosen in onDraw.
        textGradientColors = null
        textGradientPositions = null
        invalidate()
    }

    fun setTextFillColor(color: Int) {
        textFillColor = color
        hasExplicitTextFillColor = true
        // Drops any text gradient, because a non-null gradient would otherwise take precedence
        // over this colour in onDraw.
        textGradientColors = null
        invalidate()
    }

    /**
     * 移除描边
     * @param index 描边索引
     */
    fun removeStroke(index: Int) {
        // Out-of-range indices are ignored. The removed config's cached Paint stays in
        // strokePaints until clearStrokes or a size or typeface change empties the map.
        if (index in strokeConfigs.indices) {
            strokeConfigs.removeAt(index)
            invalidate()
        }
    }

    /**
     * 移除阴影
     * @param index 阴影索引
     */
    fun removeShadow(index: Int) {
        // Indices follow insertion order, so index 0 is the first shadow drawn, lowest in the
        // stack.
        if (index in shadowConfigs.indices) {
            shadowConfigs.removeAt(index)
            invalidate()
        }
    }

    /**
     * 清除所有描边
     */
    fun clearStrokes() {
        // Clears the list and its Paint cache together.
        strokeConfigs.clear()
        strokePaints.clear()
        invalidate()
    }

    /**
     * 清除所有阴影
     */
    fun clearShadows() {
        shadowConfigs.clear()
        shadowPaints.clear()
        invalidate()
    }

    /**
     * 获取描边数量
     */
    fun getStrokeCount(): Int = strokeConfigs.size

    /**
     * 获取阴影数量
     */
    fun getShadowCount(): Int = shadowConfigs.size

    /**
     * TextView's single-argument setTextSize delegates to this overload, so both routes clear the
     * caches.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Skipped during superclass construction, when the maps are not yet initialised.
        if (!isConstructed) {
            return
        }

        // 清除缓存的 Paint
        strokePaints.clear()
        shadowPaints.clear()
        setupDefaultFillPaint()
    }

    /**
     * Applies the same cache reset as setTextSize, for typeface changes.
     */
    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        if (!isConstructed) {
            return
        }

        // 清除缓存的 Paint
        strokePaints.clear()
        shadowPaints.clear()
        setupDefaultFillPaint()
    }
}
