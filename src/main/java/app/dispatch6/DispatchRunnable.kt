/*
 * Runs four unrelated deferred jobs behind one Runnable, chosen by the integer kind: fitting a
 * banner title's text to its widest word, fetching remote ad prices and passing them to the UI
 * thread, showing an interstitial ad and then dismissing a dialog, and ending a piece view's
 * rotation. Each branch casts the receiver and the two arguments to its own types, and the
 * branches share no state.
 */
package app.dispatch6

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.ads4.LogUtil
import app.ads4.MainThread2
import app.adconfig.AdPriceManager
import app.animation.DismissTask
import app.base.StringUtils
import app.dailytask.PreAdDialog
import app.game.Counter
import app.game.JigsawPieceView
import app.res.DimenRes
import app.threading.AnimEndAction
import com.minovex.adsdk.core.config.model.AdPrice
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.utils.AdsUtil
import ad.config.AdPriceClient
import featured.JigsawBannerAdapter
import game.plugin.RotateGestureListener

/**
 * Runs one of several deferred calls, selected by [kind], on the three captured arguments.
 */
class DispatchRunnable(
    val receiver: Any?,
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    override fun run() {
        // The meaning of each argument depends on kind. A kind that does not match its arguments
        // fails with ClassCastException only when run() executes, not when the task is built. Any
        // other kind does nothing.
        when (kind) {
            9 -> {
                val bean = receiver as BannerBean
                val adapter = firstArg as JigsawBannerAdapter
                val holder = secondArg as JigsawBannerAdapter.BannerHolder
                if (!StringUtils.isEmpty(bean.desc)) {
                    val titleTv: TextView = holder.titleTv
                    val desc: String = bean.desc
                    val dimension = titleTv.resources.getDimension(DimenRes.dp_24)
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is applied
                    // unchanged.
                    titleTv.setTextSize(0, dimension)
                    val paint: Paint = titleTv.paint
                    // The paint gets the same size and font, so measureText below measures words
                    // as they will be drawn.
                    paint.textSize = dimension
                    if (MyApplication.getInstance() != null) {
                        paint.typeface = MyApplication.getInstance().rubikFont.rubikMedium
                    }
                    val width = titleTv.width.toFloat()
                    if (!StringUtils.isEmpty(desc)) {
                        // Shrink the text so that its widest word still fits on one line
                        var widest = width
                        for (word in desc.split(" ")) {
                            val measured = paint.measureText(word)
                            if (measured > widest) {
                                widest = measured
                            }
                        }
                        if (widest > width) {
                            // Text width scales linearly with size, so the widest word then ends
                            // at 98% of the view width; for example, width 300, widest 400 and
                            // dimension 72 give 300 * 0.98 / 400 * 72 = 52.92 px.
                            titleTv.setTextSize(0, width * 0.98f / widest * dimension)
                        }
                    }
                }
            }
            13 -> {
                val manager = receiver as AdPriceManager
                val configJson = firstArg as String
                val callback = secondArg as AdPriceManager.PriceFailCallback?
                try {
                    // The request runs on whatever thread executes this task, and only the
                    // resulting price map is posted to the UI thread.
                    val prices: Map<String, AdPrice> = AdPriceClient(manager.adSdkConfig).requestConfig(configJson)
                    MainThread2.runOnUiThread(AnimEndAction(8, manager, prices))
                } catch (t: Throwable) {
                    LogUtil.logInfo("ADSDK_AdPriceManager", "getRemoteAdPrice fail: $t")
                    // Any Throwable from the request or from posting lands here; with a null
                    // callback the failure is only logged.
                    callback?.onFail(t)
                }
            }
            14 -> {
                val level = receiver as String?
                val type = firstArg as String?
                val dialog = secondArg as PreAdDialog
                // A null type throws here, before the dialog dismissal is scheduled.
                AdsUtil.showInterAds("interstitial", level, type!!)
                // The dialog is dismissed 300 ms after the interstitial is requested.
                MyApplication.mainHandler.postDelayed(DismissTask(dialog, 1), 300L)
            }
            15 -> {
                val counter = receiver as Counter
                val view: View = firstArg as JigsawPieceView
                val listener = secondArg as RotateGestureListener
                // The rotation is ended only when the counter is zero or below, and the listener
                // and flag are cleared while holding the counter's lock.
                if (counter.count <= 0) {
                    synchronized(counter) {
                        view.animate().setListener(null)
                        listener.isRotating = false
                    }
                }
            }
        }
    }
}
