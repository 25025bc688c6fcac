/*
 * Routes one two-argument call to one of several bodies, chosen by the constructor's kind, so one
 * class can stand in for many callbacks that each capture a single target. Kinds 0 to 4, 7 and 8
 * cast the target and both arguments and forward them to a static helper, returning its result.
 * Kind 5 builds and shows a shape-type picker dialog, and kind 6 appends values to a builder.
 * Every other kind folds a coroutine context element into a running count.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import android.app.AlertDialog
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner

import androidx.compose.ui.geometry.Offset

import com.inmobi.media.Wa
import com.inmobi.media.X5
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.difficultyChoose.ShapeTypeSelectedListener
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import com.minovex.game.mobile.func.game.bean.SpecialShapeType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamCacheWriter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamChunks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.CompanionDragHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.network.request.ServiceRequest

import app.res.DimenRes as Dimens

import app.difficulty.DialogClickListener

import app.net.j0

import ot.t0_2

import tx.w1_2

import app.channels.v_2

import wx.x_2

import java.io.File

import kotlin.coroutines.CoroutineContext

/**
 * Shared two-argument function; [kind] selects which body runs against [target].
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The casts are unchecked, so passing arguments of the wrong types for a given kind fails with
     * ClassCastException, either at the cast or later where the generic value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Kind never changes after construction, and any value outside 0 to 8, negatives included,
        // takes the context-counting branch at the end.
        when (kind) {
            // The loader kinds pass the target as an explicit first argument, so the target must
            // be an instance of that loader class.
            0 -> return MediaCacheLoader.load(target as MediaCacheLoader, first as j0, second as kt.d<Any?>)
            1 -> return MediaStreamLoader.load(target as MediaStreamLoader, first as j0, second as kt.d<Any?>)
            2 -> return StreamCacheWriter.Callbacks.onUpdate(
                target as v_2,
                first as File,
                second as StreamChunks.ServiceRequest
            )
            3 -> return CompanionDragHandler.Gestures.onDrag(
                target as CompanionAdState,
                first as Offset,
                second as Offset
            )
            4 -> return CompanionRenderer.handleRequest(
                target as LinearAdState,
                first as ServiceRequest,
                second as ServiceRequest.Response
            )
            5 -> {
                val activity = target as DifficultyChooseActivity
                val position = first as Int
                val item = second as SpecialShapeInfo.ShapeItem
                val spinner = Spinner(activity)
                spinner.id = View.generateViewId()
                // The list is built in enum order, so each entry's index equals its ordinal, which
                // is what lets setSelection below use the matched type's ordinal directly.
                val list = SpecialShapeType.values().map { it.description }
                val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, list)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // If item.shapeType matches no enum value, the NORMAL entry is preselected
                // instead.
                val type = SpecialShapeType.values().firstOrNull { it.value == item.shapeType }
                spinner.setSelection((type ?: SpecialShapeType.NORMAL).ordinal)
                // The listener receives the item, its position and the activity so that a change
                // of selection can be tied back to that row.
                spinner.onItemSelectedListener = ShapeTypeSelectedListener(item, position, activity)
                val layout = FrameLayout(activity)
                layout.layoutParams = FrameLayout.LayoutParams(-1, -2)
                // If the dimension lookup throws, the failure is swallowed and the spinner keeps
                // no explicit layout params, so addView applies the frame layout's defaults.
                try {
                    val dimensionPixelSize = activity.resources.getDimensionPixelSize(Dimens.dp_100)
                    spinner.layoutParams = FrameLayout.LayoutParams(dimensionPixelSize, -2, 8388613)
                } catch (e: Exception) {
                }
                layout.addView(spinner)
                // Both buttons get the same listener built with 0, so which button was pressed is
                // not distinguished here.
                AlertDialog.Builder(activity).setTitle("\u9009\u62e9\u5f62\u72b6\u7c7b\u578b").setView(layout)
                    .setPositiveButton("\u786e\u5b9a", DialogClickListener(0))
                    .setNegativeButton("\u53d6\u6d88", DialogClickListener(0)).create().show()
                return Unit
            }
            6 -> {
                val builder = target as t0_2
                val key = first as String
                val values = second as List<String>
                // Every value in the list is appended under the one key, and the branch returns
                // Unit.
                builder.encodedParameters.appendAll(key, values)
                return Unit
            }
            // Kinds 7 and 8 hand the target back to a static method a on its own class, together
            // with a string and a map, and return that method's result.
            7 -> return Wa.a(target as Wa, first as String, second as Map<String, Any?>)
            8 -> return X5.a(target as X5, first as String, second as Map<String, Any?>)
            else -> {
                // Counts matching context elements and rejects emissions from a foreign coroutine.
                val collector = target as wx.v_2
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key: CoroutineContext.Key<*> = element.key
                val collectElement = collector.t.get(key)
                // Elements whose key is not the job key must be the very same instance found in
                // the collector's context t. Any mismatch replaces the count with Int.MIN_VALUE;
                // otherwise the count rises by one, so 2 becomes 3.
                if (key !== w1_2.b_2.b) {
                    if (element !== collectElement) {
                        count = Int.MIN_VALUE
                    } else {
                        count++
                    }
                } else {
                    // For the job key, the emitting job's transitive parent is compared by
                    // identity with the collecting job, and a different parent throws.
                    val collectJob = collectElement as w1_2?
                    val emissionParent = x_2.transitiveCoroutineParent(element as w1_2, collectJob)
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionParent + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString()
                        )
                    }
                    // When there is no collecting job, the check above passes only if the parent
                    // is also null, and the count is left unchanged.
                    if (collectJob != null) {
                        count++
                    }
                }
                return count
            }
        }
    }
}
