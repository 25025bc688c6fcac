package app.reward

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.Pair
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import ads.SwitchingUpdateListener

import bo.g0_2

import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drarania.abcenter.bridge.AbUserTagData
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.reward.MultiCaseLambda
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.core.util.Objects
import com.vallania.sdk.base.network.AdResponse
import com.vallania.sdk.flow.model.ComponentError

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.idsync.impl.D
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.AdPlacementConfig
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.oblatec.internal.u0.h1_2

import java.io.IOException

import kotlin.math.abs

import app.ads4.MainThread2
import app.callback2.ActionConsumer
import app.config.ConfigUpdateTask
import app.data.RclNullEvent
import app.game.JigsawPieceView
import app.game.PieceChoiceAdapter
import app.game.PieceChoiceListener
import app.game.PieceGroup
import app.res.DimenRes
import app.ui.NullSafeAction
import app.ui.UrlOpener
import algorithm.AdShowManager
import algorithm.AdShowRecord
import algorithm.AdRecordConverter
import algorithm.AlgorithmManager
import ad.config.AdConfigClient
import net.Endpoints

import yads.an1
import yads.cl_2
import yads.ct1
import yads.dn1
import yads.do1
import yads.el3
import yads.en1
import yads.fj3
import yads.fp1
import yads.il3
import yads.jm1
import yads.l00_2
import yads.n51
import yads.nm_2
import yads.nx0
import yads.pk0
import yads.qk0
import yads.va0
import yads.vm1
import yads.wt1

/**
 * One Runnable shared by many call sites. The kind picks the action, and target, first and second
 * are cast to the types that case expects.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        // The kind must match the values the caller packed. A wrong pairing fails with
        // ClassCastException, and any kind other than 0 to 28 runs the else branch.
        when (kind) {
            0 -> {
                val propFlyView = target as PropFlyView
                val propPart = first as PropPart
                val gemFlyListener = second as GemFlyListener
                val u = PropFlyView.zero
                val listener =
                    MultiCaseLambda(propPart, propFlyView, gemFlyListener)
                val set = AnimatorSet()
                val gemAndHintFlyListener =
                    ValueAnimator.ofFloat(0.0f, 1.0f)
                gemAndHintFlyListener.addUpdateListener(SwitchingUpdateListener(propPart, 9))
                gemAndHintFlyListener.setInterpolator(
                    DecelerateInterpolator()
                )
                gemAndHintFlyListener.setDuration(300L)
                gemAndHintFlyListener.start()
                val moveAnim = ValueAnimator.ofFloat(0.0f, 2.0f)
                moveAnim.addUpdateListener(
                    com.google.android.material.appbar.b_2(6, propFlyView, propPart)
                )
                set.setInterpolator(FastOutLinearInInterpolator())
                set.play(moveAnim)
                set.addListener(
                    EndActionListener(listener)
                )
                // The set duration overrides the duration of its children, so the move lasts
                // startDelay.
                set.setDuration(propFlyView.startDelay)
                set.start()
                // Redraws immediately so the first frame appears before any animator update.
                propFlyView.invalidate()
            }
            1 -> {
                val context = target as Context
                val urlName = first as String
                val callback = second as NullSafeAction
                UrlOpener.openUrlWithPostback(
                    context,
                    Endpoints.findEndpoint(urlName),
                    callback
                )
            }
            2 -> {
                val player = target as io.bidmachine.media3.exoplayer.m_2
                val builder = first as ImmutableList.Builder<io.bidmachine.media3.exoplayer.source.l_2.b_2>
                val mediaPeriodId = second as io.bidmachine.media3.exoplayer.source.l_2.b_2
                player.c.updateMediaPeriodQueueInfo(builder.build(), mediaPeriodId)
            }
            3 -> {
                val listener = target as io.bidmachine.media3.exoplayer.n_2.a_2
                // The pair holds an index and a media period id. Both may be null and are passed
                // on as nullable.
                val numberAndId = first as Pair<*, *>
                val e = second as Exception
                listener.`this$0`.h.onDrmSessionManagerError(numberAndId.first as kotlin.Int?, numberAndId.second as io.bidmachine.media3.exoplayer.source.l_2.b_2?, e)
            }
            4 -> L0.a(target as L0, first as PluginErrorDetails, second as String)
            5 -> io.appmetrica.analytics.impl.b0_2.a(
                target as io.appmetrica.analytics.impl.b0_2,
                first as Context,
                second as AppMetricaLibraryAdapterConfig
            )
            6 -> (target as u1_2).b(first as Context, second as AppMetricaConfig)
            7 -> BidMachine.b(target as BidTokenCallback, first as Context, second as AdPlacementConfig)
            8 -> io.oblatec.internal.b.d0_2.a(
                target as io.oblatec.internal.b.d0_2,
                first as h1_2.a_2,
                second as io.oblatec.internal.a0.t_2.a_2
            )
            9 -> {
                val handler = target as ji.a_2
                val action = first as Runnable?
                val url = second as String?
                handler.d.set(false)
                Objects.onNotNull(action, ActionConsumer(18))
                handler.c.error(
                    LogDomain.VAST,
                    "Seems to be an invalid URL: $url"
                )
            }
            10 -> (target as com.vallania.sdk.base.common.p_2).a(
                first as com.vallania.sdk.callbacks.b_2,
                second as ComponentError
            )
            11 -> io.oblatec.internal.b0.c.c_2.b(
                target as io.oblatec.internal.b0.c.c_2,
                first as io.oblatec.internal.a0.t_2.a_2,
                second as IOException
            )
            12 -> {
                val pieceView = target as JigsawPieceView
                val holder = first as PieceChoiceAdapter.PieceViewHolder
                val adapter = second as PieceChoiceAdapter
                val q = PieceChoiceAdapter
                // Groups are drawn from the view and centred. Single pieces reuse their drawable's
                // bitmap, stretched to fill.
                val bitmap = if (pieceView is PieceGroup) {
                    holder.imgPiece!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    q.getBitmapFromView(pieceView)
                } else {
                    holder.imgPiece!!.scaleType = ImageView.ScaleType.FIT_XY
                    // A null drawable throws NullPointerException on this cast. It is recorded and
                    // this bind is abandoned without touching the holder.
                    try {
                        (pieceView.imgPiece.drawable as BitmapDrawable).bitmap
                    } catch (e2: NullPointerException) {
                        FirebaseCrashlytics.getInstance().recordException(e2)
                        // While protection is on, failures within 500 ms of the first are skipped.
                        // A failure after that window is rethrown.
                        if (GlobalState.protectRclNullEx && GlobalState.protectRclNullTimeStamp > 0L) {
                            if (abs((System.currentTimeMillis() - GlobalState.protectRclNullTimeStamp).toDouble()) > 500.0) {
                                throw NullPointerException()
                            }
                            return
                        }
                        // On the first failure, protection is switched on, the time is stamped
                        // once and a single RclNullEvent is posted.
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
                // This size is what the tallest piece maps to. Every other piece is scaled against
                // maxPieceHeight.
                val size = holder.imgPiece!!.resources.getDimensionPixelSize(DimenRes.dp_61)
                val offsetY = pieceView.originOffsetY
                when {
                    // The margin is half the offset, scaled the same way, and offsets within ±0.1
                    // count as zero. For example, size 183, offset 20 and max 150 give a top
                    // margin of 12, while -20 gives a bottom margin of 12.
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
                when {
                    // The horizontal offset is also divided by maxPieceHeight, so both axes share
                    // one scale.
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
                // 0 is View.VISIBLE and 8 is View.GONE.
                if (pieceView.isChosen) {
                    holder.chosenImg!!.visibility = 0
                } else {
                    holder.chosenImg!!.visibility = 8
                }
                if (pieceView is PieceGroup) {
                    layoutParams.height = size
                    layoutParams.width = size
                    holder.imgPiece!!.layoutParams = layoutParams
                } else {
                    // Height scales against the tallest piece and width keeps the piece's aspect
                    // ratio, using integer division. For example, height 100, width 80, size 183
                    // and max 150 give 122 by 97. Both heights must be non-zero.
                    val height = pieceView.getHeight
                    layoutParams.height = height * size / adapter.maxPieceHeight
                    layoutParams.width = layoutParams.height * pieceView.getWidth / height
                    holder.imgPiece!!.layoutParams = layoutParams
                }
                holder.flPieceItem!!.setRotation(pieceView.direction.toFloat())
                // The element image shows only for anchorIndex above 0. Load failures, including a
                // missing rankBean, are recorded and the view stays visible.
                if (pieceView.anchorIndex > 0) {
                    holder.imgElement!!.visibility = 0
                    try {
                        val rankManager = RankManager
                        rankManager.loadImageView(pieceView.getContext(), RankManager.ImageType.ELEMENT_PIC, holder.imgElement!!, rankManager.rankBean!!.id)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    holder.imgElement!!.visibility = 8
                }
                // Holders are reused, so the listener is replaced on every bind.
                holder.itemView.setOnClickListener(
                    PieceChoiceListener(pieceView, holder, adapter)
                )
            }
            13 -> io.appmetrica.analytics.idsync.impl.n_2.a(
                target as D,
                first as io.appmetrica.analytics.idsync.impl.n_2,
                second as RequestConfig
            )
            14 -> {
                val dispatcher = target as io.bidmachine.media3.exoplayer.audio.c.a_2
                val format = first as io.bidmachine.media3.common.a_2
                val evaluation = second as io.f
                g0_2.castNonNull(dispatcher.b).onAudioInputFormatChanged(format, evaluation)
            }
            15 -> (target as cl_2).b(first as nx0, second as va0)
            16 -> ct1.a(target as ct1, first as String, second as Throwable)
            17 -> (target as dn1).a(first as en1, second as jm1)
            18 -> do1.a(target as do1, first as il3, second as el3)
            19 -> (target as fj3).b(first as nx0, second as va0)
            20 -> fp1.a(target as fp1, first as View, second as nm_2)
            21 -> (target as pk0).a(first as qk0, second as Exception)
            22 -> (target as vm1).a(first as n51, second as an1)
            23 -> wt1.a(target as wt1, first as Context, second as l00_2)
            24 -> {
                val manager = target as AdShowManager
                val adUnitId = first as String
                val record = second as AdShowRecord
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
                // Any failure is swallowed, so this runnable ends quietly. The UI task is posted
                // only when the update returns.
                try {
                    val adConfigResult = manager.algorithmConfig.updateAdConfigResult(tagData, requestType)
                    MainThread2.runOnUiThread(
                        ConfigUpdateTask(adConfigResult, 1)
                    )
                } catch (e: Throwable) { }
            }
            26 -> (target as com.vallania.sdk.base.common.campaign.db.b_2).a(
                first as String,
                10,
                second as com.vallania.sdk.base.common.campaign.db.a_2
            )
            27 -> (target as com.vallania.sdk.base.common.campaign.db.b_2).b(
                first as AdResponse,
                second as com.vallania.sdk.base.common.campaign.db.a_2
            )
            28 -> io.oblatec.internal.d.g.a_2.g(
                target as io.oblatec.internal.d.g.a_2,
                first as io.oblatec.internal.b.t_2,
                second as io.oblatec.internal.e.i_2
            )
            else -> {
                val loadRequest = target as n30.g.b_2.a
                val callback = first as n30.d
                val response = second as n30.s_2
                val call = loadRequest.`this$0`
                // Cancellation is checked at delivery, so a call cancelled after its response
                // arrived still reports IOException("Canceled") instead of the response.
                if (call.c.isCanceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }
    }
}
