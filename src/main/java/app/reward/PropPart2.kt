/*
 * Holds the state of one reward particle: its bounds, current and target points, quadratic Bézier
 * control points for spreading, gathering and settling, plus rotation, scale, alpha values and a
 * stage number. Nothing here moves the particle; its fields are read and written from outside, and
 * isDone only reports the end flag.
 */
package app.reward

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.minovex.game.mobile.widget.reward.GemShimmerView

/**
 * As a data class, equals, hashCode and copy cover only constructor properties, so end and the
 * attached views are ignored by them.
 */
data class PropPart2(
    val rect: RectF,

    val pointF: PointF,// 当前的位置 聚拢和扩散的是中心的位置
    val firstPointF: PointF,//（爆炸时）初始位置
    val endPointF: PointF,// 结束后应该到的位置
    val cPointF: PointF,//二阶贝塞尔的控制点

    val spreadPoint: PointF,// 爆炸时（和聚拢）的落点
    val spreadOutCPoint: PointF,// 扩散出去（和聚拢回来的）也是二阶贝塞尔的控制点
    val spreadBackCPoint: PointF,// 从扩散到外面的二阶贝塞尔控制点，到聚拢进来自由拖拽的落点的二阶贝塞尔控制点
    val gatherPoint: PointF,// 聚拢到随机的中心点

    var rotation: Float,
    var sourceRotation: Float,

    var scale: Float,
    val type: Int,
    var elementScale: Float,

    var alpha: Float = 0F,
    var lightAlpha: Float = 0F,
    var animationStage: Int = 1,
    val path: Path? = null,
) {
    var end = false
    /**
     * Views attached after construction, so copy does not carry them over.
     */
    var elementView : GemShimmerView? = null
    var lightFl: FrameLayout? = null
    var lightImageView: AppCompatImageView? = null
    var lottieLightView: LottieAnimationView? = null

    fun isDone(): Boolean {
        return end
    }

    override fun toString(): String {
        // Lists only constructor properties under the PropPartV2 prefix, so end and the views
        // never appear.
        return "PropPartV2(rect=$rect, pointF=$pointF, firstPointF=$firstPointF, endPointF=$endPointF, cPointF=$cPointF, spreadPoint=$spreadPoint, spreadOutCPoint=$spreadOutCPoint, spreadBackCPoint=$spreadBackCPoint, gatherPoint=$gatherPoint, rotation=$rotation, sourceRotation=$sourceRotation, scale=$scale, type=$type, elementScale=$elementScale, alpha=$alpha, lightAlpha=$lightAlpha, animationStage=$animationStage, path=$path)"
    }
}
