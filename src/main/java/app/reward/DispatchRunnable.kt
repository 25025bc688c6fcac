/*
 * Packs a receiver, a numeric kind and two arguments into one Runnable so that several deferred
 * jobs can share a single class. When it runs, the kind picks the branch. Kind 0 starts a prop fly
 * animation on a PropFlyView, and kind 12 binds a jigsaw piece into a piece-choice list row. Kind
 * 24 stores an ad show record, and kind 25 refreshes ad config and passes the result to the UI
 * thread. Each branch casts target, first and second to its own types, so the creator must pass
 * them in the matching order.
 */
package app.reward

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import ads.SwitchingUpdateListener

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drarania.abcenter.bridge.AbUserTagData
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.reward.MultiCaseLambda

import kotlin.math.abs

import app.ads4.MainThread2
import app.config.ConfigUpdateTask
import app.data.RclNullEvent
import app.game.JigsawPieceView
import app.game.PieceChoiceAdapter
import app.game.PieceChoiceListener
import app.game.PieceGroup
import app.res.DimenRes
import algorithm.AdShowManager
import algorithm.AdShowRecord
import algorithm.AdRecordConverter
import algorithm.AlgorithmManager
import ad.config.AdConfigClient

/**
 * target is the object the branch acts on. first and second are its arguments, and their types are
 * fixed by kind.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        // The kind must match the values the caller packed. A wrong pairing fails with
        // ClassCastException, and any other kind does nothing.
        when (kind) {
            0 -> {
                val propFlyView = target as PropFlyView
                val propPart = first as PropPart
                val gemFlyListener = second as GemFlyListener
                // Built before any animation starts. It is invoked only from the listener attached
                // to the move set below.
                val listener =
                    MultiCaseLambda(propPart, propFlyView, gemFlyListener)
                val set = AnimatorSet()
                // Runs from 0 to 1 over 300 ms. It is started on its own and never added to the
                // set, so it runs alongside the move animation and ends independently of it.
                val gemAndHintFlyListener =
                    ValueAnimator.ofFloat(0.0f, 1.0f)
                gemAndHintFlyListener.addUpdateListener(SwitchingUpdateListener(propPart, 9))
                gemAndHintFlyListener.setInterpolator(
                    DecelerateInterpolator()
                )
                gemAndHintFlyListener.setDuration(300L)
                gemAndHintFlyListener.start()
                val moveAnim = ValueAnimator.ofFloat(0.0f, 2.0f)
                // On each frame, the current value in the 0..2 range goes straight to updateFly
                // together with the prop part.
                moveAnim.addUpdateListener {
                    propFlyView.updateFly(propPart, it.animatedValue as Float)
                }
                set.setInterpolator(FastOutLinearInInterpolator())
                set.play(moveAnim)
                set.addListener(
                    EndActionListener { listener() }
                )
                // The move set lasts startDelay milliseconds of the view, so the end listener
                // fires only after that span.
                set.setDuration(propFlyView.startDelay)
                set.start()
                // Requests a redraw right away, without waiting for the first animation frame.
                propFlyView.invalidate()
            }
            12 -> {
                val pieceView = target as JigsawPieceView
                val holder = first as PieceChoiceAdapter.PieceViewHolder
                val adapter = second as PieceChoiceAdapter
                val q = PieceChoiceAdapter
                // A group is drawn from the whole view and centred inside the row. A single piece
                // reuses the bitmap of its own drawable and is stretched to fill the image view.
                val bitmap = if (pieceView is PieceGroup) {
                    holder.imgPiece!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    q.getBitmapFromView(pieceView)
                } else {
                    holder.imgPiece!!.scaleType = ImageView.ScaleType.FIT_XY
                    // A drawable that is null makes the cast throw NullPointerException, and the
                    // row is then left unbound.
                    try {
                        (pieceView.imgPiece.drawable as BitmapDrawable).bitmap
                    } catch (e2: NullPointerException) {
                        FirebaseCrashlytics.getInstance().recordException(e2)
                        // After the first failure, later ones are swallowed for 500 ms and then
                        // rethrown. Example: first failure at t=1000, a second at t=1300 returns
                        // quietly, and one at t=1600 throws.
                        if (GlobalState.protectRclNullEx && GlobalState.protectRclNullTimeStamp > 0L) {
                            if (abs((System.currentTimeMillis() - GlobalState.protectRclNullTimeStamp).toDouble()) > 500.0) {
                                throw NullPointerException()
                            }
                            return
                        }
                        // First failure: protection is switched on, the time is stamped and one
                        // RclNullEvent is posted. The stamp check stops a second post while the
                        // stamp is set.
                        GlobalState.protectRclNullEx = true
                        if (GlobalState.protectRclNullTimeStamp == 0L) {
                            GlobalState.protectRclNullTimeStamp = System.currentTimeMillis()
                            org.greenrobot.eventbus.EventBus.getDefault().post(RclNullEvent())
                        }
                        return
                    }
                }
                holder.imgPiece!!.setImageBitmap(bitmap)
                val layoutParams = holder.imgPiece!!.layoutParams as FrameLayout.LayoutParams
                // size is the row's reference side in pixels, and every offset and height is
                // scaled against maxPieceHeight.
                val size = holder.imgPiece!!.resources.getDimensionPixelSize(DimenRes.dp_61)
                val offsetY = pieceView.originOffsetY
                // Offsets within ±0.1 count as centred. Example: size 160, offsetY 40 and
                // maxPieceHeight 200 give topMargin 160*40*0.5/200 = 16. offsetY -40 gives
                // bottomMargin 16 instead, and the opposite margin is reset to 0.
                when {
                    offsetY > 0.1 -> {
                        layoutParams.topMargin = (size * offsetY * 0.5f / adapter.maxPieceHeight).toInt()
                        layoutParams.bottomMargin = 0
                    }
                    offsetY < -0.1 -> {
                        layoutParams.bottomMargin = -(size * offsetY * 0.5f / adapter.maxPieceHeight).toInt()
                        layoutParams.topMargin = 0
                    }
                    else -> {
                        layoutParams.bottomMargin = 0
                        layoutParams.topMargin = 0
                    }
                }
                val offsetX = pieceView.originOffsetX
                // Horizontal offsets are also divided by maxPieceHeight, so both axes share one
                // scale.
                when {
                    offsetX > 0.1 -> {
                        layoutParams.leftMargin = (size * offsetX * 0.5f / adapter.maxPieceHeight).toInt()
                        layoutParams.rightMargin = 0
                    }
                    offsetX < -0.1 -> {
                        layoutParams.rightMargin = -(size * offsetX * 0.5f / adapter.maxPieceHeight).toInt()
                        layoutParams.leftMargin = 0
                    }
                    else -> {
                        layoutParams.rightMargin = 0
                        layoutParams.leftMargin = 0
                    }
                }
                if (pieceView.isChosen) {
                    holder.chosenImg!!.visibility = View.VISIBLE
                } else {
                    holder.chosenImg!!.visibility = View.GONE
                }
                // A group fills a square of size. A piece keeps its aspect ratio using integer
                // maths. Example: height 100, width 150, size 160 and maxPieceHeight 200 give
                // height 80 and width 80*150/100 = 120.
                if (pieceView is PieceGroup) {
                    layoutParams.height = size
                    layoutParams.width = size
                    holder.imgPiece!!.layoutParams = layoutParams
                } else {
                    val height = pieceView.height
                    layoutParams.height = height * size / adapter.maxPieceHeight
                    layoutParams.width = layoutParams.height * pieceView.width / height
                    holder.imgPiece!!.layoutParams = layoutParams
                }
                // direction is used directly as the rotation in degrees of the whole item frame.
                holder.flPieceItem!!.setRotation(pieceView.direction.toFloat())
                // A failed element load, including one where rankBean is null, is recorded while
                // the element view stays visible.
                if (pieceView.anchorIndex > 0) {
                    holder.imgElement!!.visibility = View.VISIBLE
                    try {
                        val rankManager = RankManager
                        rankManager.loadImageView(pieceView.getContext(), RankManager.ImageType.ELEMENT_PIC, holder.imgElement!!, rankManager.rankBean!!.id)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    holder.imgElement!!.visibility = View.GONE
                }
                // The listener is replaced on every bind so it always refers to this piece and
                // holder.
                holder.itemView.setOnClickListener(
                    PieceChoiceListener(pieceView, holder, adapter)
                )
            }
            24 -> {
                val manager = target as AdShowManager
                val adUnitId = first as String
                val record = second as AdShowRecord
                // The record is stored as the JSON text from the converter, with its show id and
                // the literal string "false".
                manager.database.insertShowRecord(
                    adUnitId,
                    AdRecordConverter.convertToShownJSON(record).toString(),
                    record.adShowId,
                    "false"
                )
            }
            25 -> {
                val manager = target as AlgorithmManager
                val tagData = first as AbUserTagData
                val requestType = second as AdConfigClient.AdRequestType
                // Any failure is recorded and not rethrown, so this runnable still ends. The UI task is posted
                // only when the update returns.
                try {
                    val adConfigResult = manager.algorithmConfig.updateAdConfigResult(tagData, requestType)
                    MainThread2.runOnUiThread(
                        ConfigUpdateTask(adConfigResult, 1)
                    )
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
