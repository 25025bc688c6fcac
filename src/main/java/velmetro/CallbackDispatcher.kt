/*
 * Routes several unrelated callbacks through one class, each casting the captured target and arg
 * to the fixed types that callback needs. A click opens a stage's game unless entry is throttled,
 * an animation end schedules score dismissal for kind 21, ad revenue is logged and forwarded to
 * the adapter, and the predicate compares its input against arg.
 */
package velmetro

import app.ads4.LogUtil
import app.adrevenue.MaxAdHelper
import androidx.fragment.app.FragmentActivity
import game.animation.CompletePageAnimator
import app.core.ClickCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import java.util.function.Predicate
import com.minovex.adsdk.common.MediationAdapter
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import gamecomplete.DismissScoreRunnable
import gamecomplete.ScoreCompleteTask
import app.dailytask.EnterGameLoader
import app.task4.StageUnlockTask

/**
 * Forwards a callback to the captured [target] and [arg]; [kind] selects the
 * behaviour where one interface method is shared by several call sites.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : ClickCallback,
    CompletePageAnimator.AnimationEndListener,
    Predicate<Any?>,
    MaxAdRevenueListener {

    /**
     * Both casts run before the throttle check, so wrong captured types throw even when the click
     * is then dropped.
     */
    override fun callback(isOk: Boolean) {
        val task = target as StageUnlockTask
        val item: StageBasicEntity = arg as StageEntity
        if (GlobalState.isEnterGameLessThan500ms()) {
            return
        }
        // requireActivity throws if the fragment is detached, and the host must be a MainActivity
        // or the cast fails.
        val activity: FragmentActivity = task.fragment.requireActivity()
        val mainActivity = activity as MainActivity
        EnterGameLoader.startBackGroundTask(item.resource, mainActivity, item)
    }

    override fun endAnimation() {
        // Only kind 21 has a branch; any other kind ends the animation with no action.
        when (kind) {
            // Kind 21 dismisses 40 ms later on the main handler.
            21 -> {
                val task = target as ScoreCompleteTask
                val activity = arg as PuzzleNormalActivity
                MyApplication.mainHandler.postDelayed(DismissScoreRunnable(task, activity), 40L)
            }
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        val adapter: MediationAdapter = target as MaxAdapter
        val adUnitId = arg as String
        // The non-null assertion on ad runs only when logging is on, so with logging off a null ad
        // reaches the bundle builder unchecked.
        if (LogUtil.isShowLog()) {
            LogUtil.i(
                "ADSDK_ApplovinMax",
                "AppOpenAd onAdRevenuePaid " + adUnitId + " adValue\uff1a" + ad!!.revenue +
                    " Precision\uff1a" + ad.revenuePrecision
            )
        }
        adapter.notifyADAction(1, adUnitId, adapter.getAdRequestId(adUnitId), MaxAdHelper.getMediationCallbackBundle(ad, null))
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(o1: Any?): Boolean {
        // True when o1 orders at or after arg; with natural integer order and arg 5, test(7) is
        // true and test(3) false.
        return (target as Comparator<Any?>).compare(o1, arg) >= 0
    }
}
