/*
 * Runs one of several click or callback actions chosen by dispatchId, treating firstArg and
 * secondArg as captured context and input as the callback argument. Branch 0 fetches details for a
 * batch of collection ids from the server in one blocking request and stores any missing or
 * pending ones in the local database. It also updates the caller's created-count and success
 * holders. Branch 12 reports a purchase click, posts a CollectionHolder event and may open the
 * difficulty chooser. Branch 14 opens a gift dialog, branch 16 acts as a filter predicate, and
 * branch 17 moves from the debug screen into a puzzle.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.data.entity.JourneyAwardsEntity
import com.minovex.game.mobile.debug.DebugToGameActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.LoginData
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.widget.CommonDialog
import app.api.GameApiService
import app.base.PrefsStore
import app.collection.CollectionCache
import app.collection.DatabaseManager
import app.data.CollectionHolder
import app.dialog.action.SwitchFunction
import app.event.GameStartEvent
import app.journey.GiftDialog
import app.journey.JourneyGiftAdapter
import app.network3.ApiClient
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class ClickListener(val dispatchId: Int, val firstArg: Any?, val secondArg: Any?) : (Any?) -> Any?
{
    /**
     * Fixes dispatchId to 16, so the object acts as a predicate: secondArg is the flag shared
     * across calls and firstArg is the value to drop once.
     */
    constructor(secondArg: Ref.BooleanRef, firstArg: Any?) : this(16, firstArg, secondArg)

    override fun invoke(input: Any?): Any? {
        // Each branch casts the arguments to the types it expects, so the wrong id and argument
        // pairing throws ClassCastException; every branch except 16 returns Unit, and unknown ids
        // do nothing.
        return when (dispatchId) {
            0 -> {
                // These Ref holders belong to the caller, so the count and the failure flag build
                // up across all calls that share them.
                val totalCreatedCount = firstArg as Ref.IntRef
                val success = secondArg as Ref.BooleanRef
                val ids  = input as List<String>
                try {
                    //批量拉取接口
                    val collectionService = ApiClient.getInstance().create(GameApiService::class.java)
                    val collectionData = LoginData.CollectionRequestData(ids)
                    val sessionToken = PrefsStore.getString("SP_LOGIN_COOKIE", "")
                    // execute() is synchronous and blocks the calling thread until the response
                    // arrives or fails.
                    val collectionResponse =
                        collectionService.getCollectionsDetails(collectionData, sessionToken).execute()
                    // An unsuccessful HTTP status is skipped silently: neither the count nor the
                    // success flag changes, and only exceptions clear the flag.
                    if (collectionResponse.isSuccessful) {
                        // A successful response with an empty body throws here, and the catch
                        // below turns that into success = false.
                        val responseBody = collectionResponse.body()!!
                        val returnedCollections = responseBody.data
                        // Counts every returned collection, including ones skipped below; if 5
                        // come back and 2 are already stored, the count still grows by 5.
                        totalCreatedCount.element += returnedCollections.collections.size
                        for (collection in returnedCollections.collections) {
                            // 先从本地取，如果存在且 loginState 不为 -1 则跳过
                            val exists = DatabaseManager.getInstance().getCollectionDao().getCollection(collection.id)
                            // A stored row with loginState -1 is built again and inserted; any
                            // other existing row is left untouched.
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
                            // Any value other than -1 makes later runs skip this id at the check
                            // above.
                            newCollection.loginState = 0
                            DatabaseManager.getInstance().getCollectionDao().insert(newCollection)
                            // Drops the in-memory copy so the next read sees the newly inserted
                            // row.
                            CollectionCache.removeCache(collection.id)
                        }
                    }

                } catch (e: Exception) {
                    // Rows inserted before the failure stay in the database; only the flag records
                    // that the batch did not finish.
                    success.element = false
                    e.printStackTrace()
                }
                Unit
            }
            12 -> {
                // A null preview means the event is posted but no screen is opened.
                val puzzlePreview = firstArg as PuzzlePreviewBean?
                val collectionBean1 = secondArg as CollectionBean
                val commonAlertDialog = input as CommonDialog
                EventReporter.sendEventBtnClick("purchase_btn", "collection_purchase_dlg")
                if (puzzlePreview != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CollectionHolder(collectionBean1))
                    // ownerActivity!! requires the dialog to have an owner activity set, or this
                    // throws.
                    DifficultyChooseLauncher.startActivity(commonAlertDialog.ownerActivity!!, puzzlePreview, collectionBean1.id, false)
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CollectionHolder(collectionBean1))
                }
                Unit
            }
            14 -> {
                val adapter = firstArg as JourneyGiftAdapter
                val position = secondArg as JourneyAwardsEntity
                val view = input as View
                val clickedItem: JourneyAwardsEntity = position
                // The adapter supplies the host activity, and the clicked entry supplies the
                // picture path and event name shown in the dialog.
                val journeyDetailDialog = GiftDialog(adapter.activity, clickedItem.picFilePath, clickedItem.eventName, false, SwitchFunction(21))
                journeyDetailDialog.show()
                Unit
            }
            
            16 -> {
                val firstAction = secondArg as Ref.BooleanRef
                // Rejects only the first element equal to firstArg
                if (!firstAction.element && input == firstArg) {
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
                // finish() only schedules the close, so the activity is still usable below as the
                // intent's context and launcher.
                activity.finish()
                val intent = Intent(activity, PuzzleNormalActivity::class.java)
                intent.putExtra("pic_id", event.picId)
                // This static flag is set before the puzzle activity is launched.
                DebugToGameActivity.inPlayingRecord = true
                activity.startActivity(intent)
                activity.hideFullLoading(true)
                Unit
            }
            
            else -> Unit
        }
    }
}
