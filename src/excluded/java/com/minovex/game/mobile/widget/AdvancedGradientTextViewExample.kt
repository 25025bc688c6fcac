/*
 * Builds sample AdvancedGradientTextView instances and a vertical layout that shows them, each
 * configured inside an apply block through the view's stroke, shadow, fill-color and gradient
 * calls. Every create method returns a fresh view, and createExampleLayout calls five of them and
 * stacks the results. demonstrateDynamicEffects and demonstrateRemoveEffects work on a view passed
 * in, adding or removing effects after it exists. PresetStyles holds functions without fields that
 * restyle an existing view, each clearing strokes and shadows before adding its own.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Color

/**
 * 高级渐变文字视图使用示例
 * 展示描边、渐变、阴影等效果的组合使用
 */
class AdvancedGradientTextViewExample(private val context: Context) {

    /**
     * 基础示例：简单的描边和阴影效果
     */
    fun createBasicExample(): AdvancedGradientTextView {
        // apply configures the new view and returns it, so the caller gets a view that already has
        // a red 4f stroke and a black shadow with radius 8f, offset 2f right and 2f down.
        return AdvancedGradientTextView(context).apply {
            text = "基础示例"
            textSize = 24f

            // 添加红色描边
            addStroke(4f, Color.RED)

            // 添加黑色阴影
            addShadow(8f, 2f, 2f, Color.BLACK)
        }
    }

    /**
     * 复杂渐变示例：多色渐变描边和多色渐变文字
     */
    fun createComplexGradientExample(): AdvancedGradientTextView {
        return AdvancedGradientTextView(context).apply {
            text = "复杂渐变"
            textSize = 30f

            // 外层渐变描边：彩虹从内到外
            val rainbowColors = intArrayOf(
                Color.parseColor("#FF6B6B"),  // 红
                Color.parseColor("#4ECDC4"),  // 青
                Color.parseColor("#45B7D1"),  // 蓝
                Color.parseColor("#96CEB4")   // 绿
            )
            // Four colors are paired with four stop positions rising from 0f to 1f; keep both
            // arrays the same length when a color or stop is added.
            addStroke(
                5f,
                rainbowColors,
                floatArrayOf(0f, 0.3f, 0.7f, 1f),
                AdvancedGradientTextView.GradientDirection.RADIAL
            )

            // 文字渐变
            val goldColors = intArrayOf(
                Color.parseColor("#FFEAA7"),
                Color.parseColor("#DDA0DD"),
                Color.parseColor("#98D8C8")
            )
            // Three colors need three stops, and 0.5f places the middle color halfway through the
            // radial gradient.
            setTextGradient(
                goldColors,
                floatArrayOf(0f, 0.5f, 1f),
                AdvancedGradientTextView.GradientDirection.RADIAL
            )
        }
    }

    /**
     * 动态效果示例
     */
    fun createDynamicEffectExample(): AdvancedGradientTextView {
        // Sets up a plain base of white fill, one thin black stroke and a faint shadow, which
        // later calls such as those in demonstrateDynamicEffects can add to.
        return AdvancedGradientTextView(context).apply {
            text = "动态效果"
            textSize = 26f

            // 初始设置
            setTextFillColor(Color.WHITE)
            addStroke(2f, Color.BLACK)
            // In #40000000 the first two hex digits are alpha: 0x40 is 64 of 255, so the shadow is
            // black at about 25% opacity.
            addShadow(4f, 1f, 1f, Color.parseColor("#40000000"))
        }
    }

    /**
     * 渐变描边示例
     */
    fun createGradientStrokeExample(): AdvancedGradientTextView {
        // Two strokes are added in turn, 6f vertical and then 3f horizontal, and the named
        // arguments show which color is the start and which is the end.
        return AdvancedGradientTextView(context).apply {
            text = "渐变描边"
            textSize = 28f

            // 添加垂直渐变描边
            addGradientStroke(
                width = 6f,
                startColor = Color.parseColor("#FF6B6B"),
                endColor = Color.parseColor("#4ECDC4"),
                direction = AdvancedGradientTextView.GradientDirection.VERTICAL
            )

            // 添加水平渐变描边
            addGradientStroke(
                width = 3f,
                startColor = Color.parseColor("#A8E6CF"),
                endColor = Color.parseColor("#FFD3B6"),
                direction = AdvancedGradientTextView.GradientDirection.HORIZONTAL
            )

            // 文字渐变
            setTextGradient(
                Color.parseColor("#FFEAA7"),
                Color.parseColor("#DDA0DD"),
                AdvancedGradientTextView.GradientDirection.DIAGONAL_TOP_LEFT
            )
        }
    }

    /**
     * 多层阴影示例
     */
    fun createMultiShadowExample(): AdvancedGradientTextView {
        // Each shadow uses a different BlurMaskFilter style: NORMAL blurs on both sides of the
        // edge, INNER only inside it and OUTER only outside it. The negative offsets of the second
        // shadow shift it up and to the left.
        return AdvancedGradientTextView(context).apply {
            text = "多层阴影"
            textSize = 32f
            setTextFillColor(Color.WHITE)

            // 外层阴影（模糊）
            addShadow(
                radius = 12f,
                dx = 4f,
                dy = 4f,
                color = Color.parseColor("#80000000"),
                blurStyle = BlurMaskFilter.Blur.NORMAL
            )

            // 内层阴影（内模糊）
            addShadow(
                radius = 6f,
                dx = -2f,
                dy = -2f,
                color = Color.parseColor("#40FFFFFF"),
                blurStyle = BlurMaskFilter.Blur.INNER
            )

            // 彩色阴影（光晕效果）
            addShadow(
                radius = 8f,
                dx = 0f,
                dy = 0f,
                color = Color.parseColor("#60FF6B6B"),
                blurStyle = BlurMaskFilter.Blur.OUTER
            )

            // 添加描边
            addStroke(3f, Color.parseColor("#FF6B6B"))
        }
    }

    /**
     * 演示如何在创建后添加效果
     */
    fun demonstrateDynamicEffects(textView: AdvancedGradientTextView) {
        // 动态添加渐变描边
        textView.addGradientStroke(3f, Color.parseColor("#FF6B6B"), Color.parseColor("#4ECDC4"))

        // 动态添加阴影
        textView.addShadow(6f, 2f, 2f, Color.parseColor("#60000000"))

        // 动态设置渐变
        textView.setTextGradient(
            Color.parseColor("#FFEAA7"),
            Color.parseColor("#DDA0DD")
        )
    }

    /**
     * 演示如何移除效果
     */
    fun demonstrateRemoveEffects(textView: AdvancedGradientTextView) {
        // 移除最后一个描边
        if (textView.getStrokeCount() > 0) {
            // The guard keeps count - 1 from reaching -1 when there are no strokes; with 3 strokes
            // the index passed is 2.
            textView.removeStroke(textView.getStrokeCount() - 1)
        }

        // 移除最后一个阴影
        if (textView.getShadowCount() > 0) {
            // The same guard applies to shadows: with 0 shadows nothing is removed, and with 1
            // shadow the index passed is 0.
            textView.removeShadow(textView.getShadowCount() - 1)
        }
    }

    /**
     * 预设样式示例
     */
    object PresetStyles {

        // 火焰效果
        fun applyFireStyle(textView: AdvancedGradientTextView) {
            textView.apply {
                // clearStrokes and clearShadows run before any add, so nothing added below is
                // removed by them; the text gradient is set without a clear.
                clearStrokes()
                clearShadows()

                // 火焰渐变文字
                setTextGradient(
                    intArrayOf(
                        Color.parseColor("#FFFF00"),  // 黄
                        Color.parseColor("#FF8C00"),  // 橙
                        Color.parseColor("#FF4500"),  // 深橙
                        Color.parseColor("#8B0000")   // 深红
                    ),
                    floatArrayOf(0f, 0.3f, 0.7f, 1f)
                )

                // 火焰描边
                addStroke(4f, intArrayOf(
                    Color.parseColor("#FF4500"),
                    Color.parseColor("#8B0000")
                ))

                // 火焰阴影
                addShadow(8f, 0f, 0f, Color.parseColor("#80FF4500"))
                // Both shadows have zero offset and are centred on the text; the second has the
                // larger radius (12f against 8f) and the lower alpha (0x40 against 0x80).
                addShadow(12f, 0f, 0f, Color.parseColor("#408B0000"))
            }
        }

        // 玻璃效果
        fun applyGlassStyle(textView: AdvancedGradientTextView) {
            // The glass fill #80FFFFFF is white at alpha 0x80, which is 128 of 255 or about half
            // opaque, and is used in place of a gradient.
            textView.apply {
                clearStrokes()
                clearShadows()

                // 半透明白色
                setTextFillColor(Color.parseColor("#80FFFFFF"))

                // 白色描边（玻璃边缘）
                addStroke(2f, intArrayOf(
                    Color.parseColor("#40FFFFFF"),
                    Color.parseColor("#80FFFFFF"),
                    Color.parseColor("#40FFFFFF")
                ))

                // 玻璃阴影
                addShadow(6f, 0f, 2f, Color.parseColor("#20000000"))
                // dy -1f moves this light shadow up, while the dark shadow above moves down by 2f,
                // so the text has one shadow on each side.
                addShadow(4f, 0f, -1f, Color.parseColor("#40FFFFFF"))
            }
        }

        // 金属效果
        fun applyMetallicStyle(textView: AdvancedGradientTextView) {
            // The stroke repeats its end color at 0f and 1f and puts a different color at 0.5f, so
            // the gradient is symmetric.
            textView.apply {
                clearStrokes()
                clearShadows()

                // 金属渐变
                setTextGradient(
                    intArrayOf(
                        Color.parseColor("#FFD700"),
                        Color.parseColor("#FFA500"),
                        Color.parseColor("#FF8C00")
                    ),
                    floatArrayOf(0f, 0.5f, 1f)
                )

                // 金属描边
                addStroke(3f, intArrayOf(
                    Color.parseColor("#B8860B"),
                    Color.parseColor("#DAA520"),
                    Color.parseColor("#B8860B")
                ), floatArrayOf(0f, 0.5f, 1f))

                // 金属阴影
                addShadow(4f, 2f, 2f, Color.parseColor("#40000000"))
                // The second shadow has half the radius and half the offset of the first.
                addShadow(2f, 1f, 1f, Color.parseColor("#20FFFFFF"))
            }
        }

        // 霓虹效果
        fun applyNeonStyle(textView: AdvancedGradientTextView) {
            textView.apply {
                // 白色文字
                setTextFillColor(Color.WHITE)

                // Unlike the other presets, this one sets the fill color before the clears, and
                // the clears run between that call and the adds.
                clearStrokes()
                clearShadows()

                // 渐变霓虹描边
                addGradientStroke(
                    4f,
                    Color.parseColor("#FF6B6B"),
                    Color.parseColor("#4ECDC4")
                )

                // 霓虹阴影
                addShadow(8f, 0f, 0f, Color.parseColor("#80FF6B6B"))
                // addGradientStroke leaves out direction and so takes its default, and the two
                // zero-offset shadows reuse the stroke's two colors with alpha 0x80 and 0x40.
                addShadow(12f, 0f, 0f, Color.parseColor("#404ECDC4"))
            }
        }
    }

    /**
     * 创建示例布局
     */
    fun createExampleLayout(): android.widget.LinearLayout {
        // Views are added in call order, so the vertical layout shows them from top to bottom:
        // basic, gradient stroke, multi-shadow, complex gradient, dynamic.
        return android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            // The width fills the parent and the height wraps the stacked children.
            layoutParams = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // 添加各种示例
            addView(createBasicExample())
            // Each create call builds a new view, which is needed because a view can have only one
            // parent.
            addView(createGradientStrokeExample())
            addView(createMultiShadowExample())
            addView(createComplexGradientExample())
            addView(createDynamicEffectExample())
        }
    }
}
