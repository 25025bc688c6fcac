package com.minovex.game.mobile.utils

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hf
import com.inmobi.media.Jc
import com.inmobi.media.gi_2
import com.inmobi.media.lk_2
import com.inmobi.media.xa_2
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.data.entity.JourneyAwardsEntity
import com.minovex.game.mobile.debug.DebugToGameActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.debug.PuzzleEditActivity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.LoginData
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.rank.RankItemBean
import com.minovex.game.mobile.widget.rank.RankingItemView
import app.api.GameApiService
import app.base.PrefsStore
import app.collection.CollectionCache
import app.collection.DatabaseManager
import app.data.CollectionHolder
import app.dialog.action.SwitchFunction
import app.event.GameStartEvent
import app.game.JigsawPieceView
import app.journey.GiftDialog
import app.journey.JourneyGiftAdapter
import app.network3.ApiClient
import game.plugin.AbilityDebugDialog
import game.plugin.DebugPanel
import callbacks.JoinMapInitializer
import io.appmetrica.analytics.impl.jp_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.android.HandlerContext

/**
 * Each instance behaves as one fixed callback chosen by dispatchId. firstArg and secondArg are the
 * captured values and input is the call argument. Every branch casts them, so a value of the wrong
 * type throws ClassCastException when the callback is invoked.
 */
class ClickListener(val dispatchId: Int, val firstArg: Any?, val secondArg: Any?) : (Any?) -> Any?
{
    /**
     * This constructor always selects branch 16. Note the swapped order: the BooleanRef comes
     * first here but is stored as secondArg.
     */
    constructor(secondArg: Ref.BooleanRef, firstArg: Any?) : this(16, firstArg, secondArg)

    override fun invoke(input: Any?): Any? {
        return when (dispatchId) {
            // Branch 0 fetches details for a batch of collection ids and stores the ones not yet
            // saved locally. The result is always Unit, so callers read the outcome from the two
            // refs.
            0 -> {
                val totalCreatedCount = firstArg as Ref.IntRef
                val success = secondArg as Ref.BooleanRef
                val ids  = input as List<String>
                try {
                    //批量拉取接口
                    val collectionService = ApiClient.getInstance().create(GameApiService::class.java)
                    val collectionData = LoginData.CollectionRequestData(ids)
                    val sessionToken = PrefsStore.getString("SP_LOGIN_COOKIE", "")
                    // execute() is a synchronous Retrofit call and blocks the calling thread until
                    // the response arrives.
                    val collectionResponse =
                        collectionService.getCollectionsDetails(collectionData, sessionToken).execute()
                    if (collectionResponse.isSuccessful) {
                        // An empty body throws here. The catch below turns that into success =
                        // false.
                        val responseBody = collectionResponse.body()!!
                        val returnedCollections = responseBody.data
                        // This counts every returned collection, including those skipped below.
                        // For example, 5 returned with 2 already stored adds 5, while only 3 are
                        // inserted.
                        totalCreatedCount.element += returnedCollections.collections.size
                        for (collection in returnedCollections.collections) {
                            // 先从本地取，如果存在且 loginState 不为 -1 则跳过
                            val exists = DatabaseManager.getInstance().getCollectionDao().getCollection(collection.id)
                            if (exists != null && exists.loginState != -1) {
                                continue
                            }
                            // 合成每个合集的数据结构
                            val newCollection = CollectionEntity(
                                collection.id,
                                collection.resource,
                                collection.desc,
                                collection.paint_count,
                                collection.unlock_cost,
                                null,
                                0,
                                0L,
                                0
                            )
                            // New rows start at loginState 0, so a later batch with the same id
                            // skips them.
                            newCollection.loginState = 0
                            DatabaseManager.getInstance().getCollectionDao().insert(newCollection)
                            CollectionCache.removeCache(collection.id)
                        }
                    }

                } catch (e: Exception) {
                    success.element = false
                    e.printStackTrace()
                }
                Unit
            }
            1 -> {
                RankingItemView.onRewardButtonClicked(firstArg as RankItemBean, secondArg as AppCompatActivity, input as View)
            }
            
            // Branches 2 to 8, 13 and 19 to 21 only forward the two captured values and the input
            // to a static helper and return its result.
            2 -> {
                com.moloco.sdk.internal.publisher.h_2.a(
                    firstArg as com.moloco.sdk.internal.publisher.j_2,
                    secondArg as com.moloco.sdk.internal.publisher.h_2,
                    input as Boolean
                )
            }
            
            3 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n_2.a.a(
                    firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n_2,
                    secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z_2,
                    input as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2
                )
            }
            
            4 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2.a(
                    firstArg as Function0<Unit?>,
                    secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.n_2,
                    input as String
                )
            }
            
            5 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a_2.a(
                    firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c,
                    secondArg as Function1<LayoutCoordinates, Unit>,
                    input as LayoutCoordinates
                )
            }
            
            6 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.n0_2.a(
                    firstArg as Function1<LayoutCoordinates, Unit?>,
                    secondArg as MutableState<LayoutCoordinates?>,
                    input as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
                )
            }
            
            7 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c.a(
                    firstArg as Function2<String, Throwable, Unit?>,
                    secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2,
                    input as Context
                )
            }
            
            8 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                    firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                    secondArg as com.moloco.sdk.common_adapter_internal.d,
                    input as List<Nothing>
                )
            }

            9 -> {
                val unlockManager = firstArg as cy.d
                val request = secondArg as cy.d.a_2
                val t = input as Throwable
                // The throwable is not inspected, so the unlock runs for any cause.
                unlockManager.unlock(request.c)
                Unit
            }
            
            10 -> {
                val plugin = firstArg as at.b_2
                val scope = secondArg as lt.c
                val cause = input as Throwable?
                if (cause != null) {
                    // A null cause means normal completion and raises nothing.
                    plugin.monitor.raise(mt.b_2.getHttpResponseCancelled(), scope)
                }
                Unit
            }
            
            11 -> {
                val key = firstArg as ot.w_2
                val headers = secondArg as rt.c
                val builder = input as ot.x_2
                // The key is appended before the headers, so its entries come first in the
                // builder.
                builder.appendAll(key)
                builder.appendAll(headers.headers)
                Unit
            }
            
            12 -> {
                val puzzlePreview = firstArg as PuzzlePreviewBean?
                val collectionBean1 = secondArg as CollectionBean
                val commonAlertDialog = input as CommonDialog
                EventReporter.sendEventBtnClick("purchase_btn", "collection_purchase_dlg")
                // Both paths post the CollectionHolder. Only when a preview exists is the
                // difficulty screen opened, and that requires the dialog to have an owner
                // activity, otherwise !! throws.
                if (puzzlePreview != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CollectionHolder(collectionBean1))
                    DifficultyChooseLauncher.startActivity(commonAlertDialog.ownerActivity!!, puzzlePreview, collectionBean1.id, false)
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CollectionHolder(collectionBean1))
                }
                Unit
            }
            
            13 -> {
                HandlerContext.c(firstArg as HandlerContext, secondArg as jp_2, input as Throwable)
            }
            
            14 -> {
                val adapter = firstArg as JourneyGiftAdapter
                val position = secondArg as JourneyAwardsEntity
                val view = input as View
                val clickedItem: JourneyAwardsEntity = position
                val journeyDetailDialog = GiftDialog(adapter.mActivity, clickedItem.picFilePath, clickedItem.eventName, false, SwitchFunction(21))
                journeyDetailDialog.show()
                Unit
            }
            
            15 -> {
                val piece = firstArg as JigsawPieceView
                val vm = secondArg as PuzzleEditActivity
                val view = input as View
                val id = PuzzleEditActivity.UNSET2
                // 0 is View.VISIBLE.
                piece.tvIndex.visibility = 0
                // Picks form a stack. Only the most recently picked piece can be unpicked, and
                // tapping an earlier picked piece does nothing.
                if (piece.picked && piece == vm.pieces.last()) {
                    piece.picked = false
                    piece.tvIndex.text = ""
                    vm.pieces.removeLastOrNull()
                } else if (!piece.picked) {
                    vm.pieces.add(piece)
                    // The label is the 1-based pick order, so the third piece picked shows "3".
                    piece.tvIndex.text = (vm.pieces.indexOf(piece) + 1).toString()
                    piece.picked = true
                }
                Unit
            }
            
            // Branch 16 is a filter predicate whose flag is shared across calls. Equality uses
            // equals(). Filtering [a, b, a] with firstArg a keeps [b, a], and once the flag is set
            // every later element passes.
            16 -> {
                val firstAction = secondArg as Ref.BooleanRef
                val request = firstArg
                // Rejects only the first element equal to firstArg
                if (!firstAction.element && input == request) {
                    firstAction.element = true
                    false
                } else {
                    true
                }
            }
            
            17 -> {
                val activity = firstArg as DebugToGameActivity
                val event = secondArg as GameStartEvent
                val finished = input as Boolean
                // The finished flag in input is ignored. This activity is closed and the playing
                // record is set before the game screen starts.
                activity.finish()
                val intent = Intent(activity, PuzzleNormalActivity::class.java)
                intent.putExtra("pic_id", event.picId)
                DebugToGameActivity.setInPlayingRecord(true)
                activity.startActivity(intent)
                activity.hideFullLoading(true)
                Unit
            }
            
            18 -> {
                val activity = firstArg as PuzzleNormalActivity
                val debugPanel = secondArg as DebugPanel
                val view = input as View
                val dialog = AbilityDebugDialog()
                dialog.setOnValuesChanged(JoinMapInitializer(debugPanel, 15))
                dialog.show(activity.getSupportFragmentManager(), "AbilityDebugDialog")
                Unit
            }
            
            19 -> {
                Jc.a(firstArg as Jc, secondArg as AdMetaInfo, input as InMobiNative)
            }
            
            20 -> {
                Jc.a(firstArg as Jc, secondArg as lk_2, input as InMobiNative)
            }
            
            21 -> {
                Jc.a(firstArg as Jc, secondArg as InMobiAdRequestStatus, input as InMobiNative)
            }
            
            else -> {
                // Any dispatchId outside 0 to 21 lands here, so an unknown id fails on these
                // casts.
                xa_2.a(firstArg as xa_2, secondArg as Hf, input as gi_2)
            }
        }
    }
}
