package app.reward

import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import kotlin.jvm.internal.Ref

/**
 * Second phase of GalviViaView: flies one prop from secondPointF along the curve through cPointF
 * to its icon at endPointF, shrinking to the view's scale. On landing the prop is done and its
 * type's counter grows; the first landing of a type also carries that type's remainder. The
 * landing that makes progressCounter reach totalCount calls callback and end.
 */
class LaunchPropRunnable(
    private val hintUnit: Int,
    private val gemUnit: Int,
    private val hintRemainder: Int,
    private val gemRemainder: Int,
    private val totalCount: Int,
    private val prop: PropPart,
    private val callBack: GalviViaView.RewardCallback,
    private val lightView: GalviViaView,
    private val end: (() -> Unit)?,
    private val hintCounter: Ref.IntRef,
    private val gemCounter: Ref.IntRef,
    private val progressCounter: Ref.IntRef
) : Runnable {

    override fun run() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            val t = it.animatedValue as Float
            val u = 1f - t
            prop.pointF.set(
                u * u * prop.secondPointF.x + 2 * u * t * prop.cPointF.x + t * t * prop.endPointF.x,
                u * u * prop.secondPointF.y + 2 * u * t * prop.cPointF.y + t * t * prop.endPointF.y
            )
            prop.scale = 1f + (lightView.scale - 1f) * t
            prop.rotation = prop.sourceRotation * u
            val half = lightView.iconSize * prop.scale / 2f
            prop.rect.set(prop.pointF.x - half, prop.pointF.y - half, prop.pointF.x + half, prop.pointF.y + half)
            lightView.invalidate()
        }
        animator.interpolator = FastOutLinearInInterpolator()
        animator.duration = lightView.animDuration
        animator.addListener(EndActionListener {
            prop.end = true
            if (prop.type == GalviViaView.TYPE_GEM) {
                gemCounter.element++
                callBack.addGem(if (gemCounter.element == 1) gemUnit + gemRemainder else gemUnit)
            } else {
                hintCounter.element++
                callBack.addHint(if (hintCounter.element == 1) hintUnit + hintRemainder else hintUnit)
            }
            progressCounter.element++
            if (progressCounter.element == totalCount) {
                callBack.callback()
                end?.invoke()
            }
        })
        animator.start()
    }
}
