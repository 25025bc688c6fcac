/*
 * Packs up to eight captured values and an action code into one Function1, so that one class can
 * serve as several different callbacks. invoke casts the slots back to the types the chosen branch
 * expects and treats its argument as that branch's input. The argument is a Boolean for action 0
 * and for the default branch, and a DisposableEffectScope for action 1. The secondary constructor
 * fixes the action at 0 and stores its arguments in a different order from the one they are passed
 * in.
 */
package com.minovex.game.mobile.utils

import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import app.binding.CompleteLayoutBinding
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.ScoreCompleteView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.f
import gamecomplete.PageUiCoroutine
import gamecomplete.ScoreCompleteTask
import kotlin.jvm.internal.y0_2
import kotlinx.coroutines.launch
import tx.k0

/**
 * Holds the captured values of several callbacks; [action] selects which one runs.
 */
class ResultCallbackFunction(
        private val first: Any?,
        private val second: Any?,
        private val third: Any?,
        private val fourth: Any?,
        private val fifth: Any?,
        private val sixth: Any?,
        private val seventh: Any?,
        private val eighth: Any?,
        private val action: Int
        ) : Function1<Any, Any> {

    /**
     * Builds the action-0 callback. activity and resView are passed before thumbnail but stored
     * after hitsNumber, in slots seventh and eighth, and branch 0 of invoke reads them back in
     * this slot order.
     */
    constructor(
            mCallback: ImageLoader.DownloadCallback?,
            mCategory: String,
            grid: String,
            activity: BaseActivity,
            resView: ImageView,
            thumbnail: String,
            modelName: String,
            hitsNumber: String
    ) : this(mCallback,
            mCategory,
            grid,
            thumbnail,
            modelName,
            hitsNumber,
            activity,
            resView,
            0)

    override fun invoke(arg: Any): Any {
        return when(action){
            0->{
                // Each cast must match the slot order set by the secondary constructor. A mismatch
                // only shows up as a ClassCastException when invoke runs, not at construction.
                val callback = first as ImageLoader.DownloadCallback?
                val mCategory = second as String
                val grid = third as String
                val thumbnail = fourth as String
                val modelName = fifth as String
                val hitsNumber = sixth as String
                val activity = seventh as BaseActivity
                val resView = eighth as ImageView
                // A true argument reports finish code 1 to the callback. A false one removes the
                // category from knownResourceNames and then calls downloadImageOrigin again with
                // the same captured arguments.
                if (arg as Boolean) {
                    callback?.downLoadFinish(1)
                } else {
                    LibraryDataUtil.knownResourceNames.remove(mCategory)
                    ImageLoader.downloadImageOrigin(grid, activity, resView, thumbnail, callback, modelName, hitsNumber = hitsNumber)
                }
                Unit
            }

            // Action 1 passes all eight slots and the DisposableEffectScope argument to e0_2.a and
            // returns its result unchanged.
            1 -> e0_2.a(
                    first as f,
                    second as k0,
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    fifth as State<*>,
                    sixth as State<*>,
                    seventh as State<*>,
                    eighth as State<*>,
                    arg as DisposableEffectScope
            )

            else ->{
                // Any action other than 0 or 1 lands here. arg is the success flag, and the work
                // is launched in the activity's lifecycleScope, so invoke returns Unit without
                // waiting for it.
                val activity = first as PuzzleNormalActivity
                val binding = second as CompleteLayoutBinding
                val startView = third as View
                val endView = fourth as View
                val firstRef = fifth as y0_2
                val secondRef = sixth as y0_2
                val task = seventh as ScoreCompleteTask
                val scoreCompleteView = eighth as ScoreCompleteView
                val isSuccess = arg as Boolean
                activity.lifecycleScope.launch(
                        block = PageUiCoroutine(isSuccess, binding, activity, startView, endView, firstRef, secondRef, task, scoreCompleteView)
                )
                Unit
            }
        }
    }
}
