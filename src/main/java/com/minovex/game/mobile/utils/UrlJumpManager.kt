/*
 * Routes in-app jump URLs and incoming shares to the right screen or dialog. parseUrl reads the
 * "url" field of a JSON string, shows a PreAdDialog and switches on the URI authority. Some
 * branches open a screen directly; others call loadPicture or loadCollection, which fetch from the
 * server with a 3000 ms timeout on the IO scheduler and deliver the result to a ShareLoadCallback
 * on the main thread. dealShareContent does the same for shared pictures and collections, first
 * checking the local database to decide whether the item is already cached. Each callback
 * dismisses the dialog it was given, and the share callbacks save local records and report the
 * share only for items not yet cached.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.utils.DebugInfoHelper as DebugConfig
import com.minovex.game.mobile.utils.EventReporter as Analytics

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.GameApiService
import app.base.StringUtils
import app.clicks.ViewActionFunction
import app.collection.DatabaseManager
import app.dailytask.EnterGameLoader
import app.dailytask.PreAdDialog
import app.dialog.CollectionDialog
import app.dialog.StageDialog
import app.network3.ApiClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.DeauthorizeBody
import com.minovex.game.mobile.retrofit.bean.DeauthorizeResponse
import com.minovex.game.mobile.retrofit.bean.FirebaseToken
import com.minovex.game.mobile.retrofit.bean.FirebaseTokenPostData
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.retrofit.bean.UploadShareBean
import com.minovex.game.mobile.widget.IToast
import share.ShareType
import share.UserInfo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object UrlJumpManager {

    /**
     * These are compared against the URI authority in parseUrl's when. Because they are var,
     * reassigning one at runtime changes which authority reaches which branch.
     */
    var TYPE_DAILY: String = "daily"
    var TYPE_COLLECTION: String = "collection"
    var TYPE_CATEGORY: String = "category"
    var TYPE_PIC: String = "pic"
    var TYPE_EVENT: String = "event"
    var TYPE_RANK: String = "rank"
    var TYPE_JOURNEY: String = "journey"
    var TYPE_IN_PROGRESS_PIC: String = "inprogress_pic"
    var TYPE_FIRST_NO_START_PIC: String = "first_nostart_pic"

    /**
     * Each implementation casts data to the bean type its request returns: RenneLixDayBean for
     * pictures, CollectionBean for collections.
     */
    interface ShareLoadCallback {
        /**
         * data is the response payload. loadPicture passes the locally stored stage as
         * basicEntity, and the navigate callbacks use it to resume a started but unfinished
         * picture.
         */
        fun onSuccess(data: Any?, basicEntity: StageBasicEntity?)

        fun onFail()
    }

    /**
     * Both the result and the error are wrapped in SwitchingConsumer, with codes 11 and 12. The
     * success path also receives the callback, the id and the isShare flag through
     * CollectionDetailCallback. A 3000 ms timeout reaches the error consumer like any other
     * failure.
     */
    private fun loadCollection(callback: ShareLoadCallback, collectionId: String, isShare: Boolean) {
        ApiClient.getInstance().create(GameApiService::class.java)
            .getCollectionById(collectionId)
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                SwitchingConsumer(CollectionDetailCallback(callback, collectionId, isShare), 11),
                SwitchingConsumer(ViewActionFunction(callback, 12), 12)
            )
    }

    /**
     * Returns the configured Observable without subscribing to it. The caller subscribes and gets
     * the response on the main thread, or a TimeoutException error if 3000 ms pass first.
     */
    @JvmStatic
    fun deauthorizeLineAndFirebase(token: String): io.reactivex.Observable<BaseResponse<DeauthorizeResponse>> {
        return ApiClient.getInstance().create(GameApiService::class.java)
            .deauthorizeLineAndFirebase(
                DeauthorizeBody(token)
            )
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Like deauthorizeLineAndFirebase, this leaves subscribing to the caller and delivers the
     * result on the main thread.
     */
    @JvmStatic
    fun getFirebaseTokenByLine(uid: String, token: String): io.reactivex.Observable<BaseResponse<FirebaseToken>> {
        return ApiClient.getInstance().create(GameApiService::class.java)
            .getFirebaseTokenByLine(
                FirebaseTokenPostData(uid, token)
            )
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun loadPicture(picId: String, callback: ShareLoadCallback) {
        // A one-element array lets the doOnNext lambda hand the stage to the success consumer,
        // because a lambda cannot reassign a captured val.
        val tempStage = arrayOf<StageBasicEntity?>(null)
        // Captured before the request starts and passed to both the success consumer and the error
        // handler.
        val startTime = System.currentTimeMillis()
        // doOnNext sits before observeOn, so the database read runs on the IO scheduler. tempStage
        // is filled before the main-thread consumer reads it.
        ApiClient.getInstance().create(GameApiService::class.java)
            .getGlobalPaintById(picId)
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext {
                // keep the locally stored stage for the success handler
                tempStage[0] = DatabaseManager.getInstance().stageDao.getStage(it.data.id)
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(RenneLixSuccessConsumer(callback, tempStage, startTime, picId), PaintErrorHandler(startTime, picId, callback))
    }

    /**
     * Only the PIC and COLLECTION share types are handled. Any other type returns at once without
     * showing a dialog.
     */
    fun dealShareContent(activity: AppCompatActivity, shareBean: UserInfo2) {
        if (ShareType.PIC.type == shareBean.type) {
            val preloadDialog = PreAdDialog(activity)
            preloadDialog.show()
            // Runs in the activity's lifecycleScope, so the lookup and the loadPicture call are
            // cancelled if the activity is destroyed first.
            activity.lifecycleScope.launch {
                val stagePosition: StageEntity? =
                    withContext(Dispatchers.IO){
                        DatabaseManager.getInstance().stageDao.getCanNotShowShareStage(shareBean.id)
                    }
                // cache is true only when getCanNotShowShareStage finds a row for this id.
                // ShareStageCallback then skips saving the entity and skips the share event and
                // upload.
                val cache: Boolean = if (stagePosition == null) {
                    false
                } else {
                    true
                }
                loadPicture(
                    shareBean.id,
                    ShareStageCallback(preloadDialog, activity, cache, shareBean)
                )
            }

        } else if (ShareType.COLLECTION.type == shareBean.type) {
            val preloadDialog = PreAdDialog(activity)
            preloadDialog.show()
            loadCollection(CollectionShareCallback(preloadDialog, activity, shareBean), shareBean.id, true)
        }
    }

    /**
     * Shows a shared collection. It saves the collection locally and reports the share only when
     * no local copy exists yet.
     */
    class CollectionShareCallback(val preloadDialog: PreAdDialog, val activity: AppCompatActivity, val shareBean: UserInfo2) :
        ShareLoadCallback {
        override fun onSuccess(data: Any?, basicEntity: StageBasicEntity?) {
            preloadDialog.dismiss()
            // data must be a non-null CollectionBean; this cast throws for anything else,
            // including null.
            val tempData = data as CollectionBean
            var cache = false
            activity.lifecycleScope.launch {
                val collectionDao =
                    withContext(Dispatchers.IO) { DatabaseManager.getInstance().collectionDao.getCollection(tempData.id) }

                // A non-null row means the collection is already stored, so cache becomes true.
                if (collectionDao != null) {
                    cache = true
                }
                // Only a collection not yet stored is saved, with the sharer's info attached
                // through shareBean.
                if (!cache) {
                    withContext(Dispatchers.IO) {
                        CollectionDetailActivity.saveInitCollection(
                            tempData.id,
                            tempData.desc,
                            tempData.resource,
                            tempData.paint_count,
                            tempData.original_unlock_cost,
                            shareBean
                        )
                    }
                }
                // The sharer's name and avatar are copied onto the preview bean before the dialog
                // is built from tempData.
                tempData.sharePreviewBean.shareUserName = shareBean.name
                tempData.sharePreviewBean.shareAvatarId = shareBean.avatarId
                // This is a separate IO coroutine, so the dialog below opens without waiting for
                // the event or upload. Any exception is recorded to Crashlytics instead of
                // crashing.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    if (cache) {
                        return@launch
                    }
                    try {
                        Analytics.sendBeSharedEvent(shareBean, true)
                        val uploadShareBean = UploadShareBean(shareBean)
                        ApiClient.getInstance().create(GameApiService::class.java)
                            .uploadShareBean(uploadShareBean)
                        if (DebugConfig.isShowDebugInfo()) {
                            withContext(Dispatchers.Main)
                            {
                                IToast.showLong("合集分享信息已上传")
                            }

                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // The cache flag is passed on, so the dialog can tell an already stored collection
                // from a newly shared one.
                val collectionDialog = CollectionDialog(activity, tempData, cache)
                collectionDialog.show()
            }
        }

        /**
         * A failed load still reports the share event, with false as its result.
         */
        override fun onFail() {
            Analytics.sendBeSharedEvent(shareBean, false)
            preloadDialog.dismiss()
        }
    }

    /**
     * Shows a shared picture. cache is decided by dealShareContent before the request, and that
     * value controls saving and reporting here.
     */
    class ShareStageCallback(
        private val preloadDialog: PreAdDialog,
        private val activity: AppCompatActivity, private val cache: Boolean, private val shareBean: UserInfo2
    ) : ShareLoadCallback {
        override fun onSuccess(data: Any?, basicEntity: StageBasicEntity?) {
            preloadDialog.dismiss()
            // With no payload the dialog is dismissed and nothing else happens.
            if(data == null){
                return
            }
            activity.lifecycleScope.launch {
                val dayBean = data as RenneLixDayBean
                // Other-type games stop here: nothing is saved, no dialog opens and no event is
                // sent.
                if (dayBean.isOtherTypeGame) return@launch
                // The entity is saved only when no local row existed, so a stored picture keeps
                // its local state.
                if (!cache) {
                    DifficultyChooseActivity.saveInitEntity(
                        dayBean.id,
                        dayBean.resource,
                        dayBean.thumbnail,
                        dayBean.mode,
                        dayBean.collection_id,
                        dayBean.categories,
                        dayBean.major_content_tags,
                        true,
                        dayBean.schedule_type,
                        shareBean,
                        dayBean.animation,
                        dayBean.animation_thumb,
                        dayBean.data_source
                    )
                }
                // The stage is read again after saving, so a newly shared picture is found and can
                // be shown.
                val stage: StageEntity? =
                    withContext(Dispatchers.IO) {
                        DatabaseManager.getInstance().stageDao.getStage(dayBean.id)
                    }
                // The dialog opens only when a stage row exists and its gameType is not an other
                // type.
                if (stage != null && !GameType.isOtherType(stage.gameType)) {
                    val stageDialog = StageDialog(activity, stage, cache)
                    stageDialog.show()
                }
                // Like the collection case, the event and upload run apart from the dialog and are
                // skipped when the item was already cached.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    if (cache) {
                        return@launch
                    }
                    try {
                        Analytics.sendBeSharedEvent(shareBean, true)
                        val uploadShareBean = UploadShareBean(shareBean)
                        ApiClient.getInstance().create(GameApiService::class.java)
                            .uploadShareBean(uploadShareBean)
                        if (DebugConfig.isShowDebugInfo()) {
                            withContext(Dispatchers.Main)
                            {
                                IToast.showLong("图片分享信息已上传")
                            }

                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }

        override fun onFail() {
            Analytics.sendBeSharedEvent(shareBean, false)
            preloadDialog.dismiss()
        }
    }

    /**
     * Throws if the string is not JSON or has no "url" field. This happens before the dialog is
     * shown, so no dialog is left open.
     */
    @Throws(Exception::class)
    fun parseUrl(string: String?, activity: BaseActivity) {
        val `object` = JSONObject(string)
        val value = `object`.getString("url")
        val uri = Uri.parse(value)
        val authority = uri.authority
        val preloadDialog = PreAdDialog(activity)
        preloadDialog.show()
        when (authority) {
            TYPE_DAILY -> {
                val id = uri.getQueryParameter("id")
                // A missing id dismisses the dialog at once instead of starting a request.
                id?.apply { loadPicture(this, PicNavigateCallback(preloadDialog, activity)) } ?: preloadDialog.dismiss()

            }
            TYPE_COLLECTION -> {
                val collectionId = uri.getQueryParameter("id")
                // With no collection id, the collection list opens instead of a single collection.
                if (StringUtils.isEmpty(collectionId)) {
                    preloadDialog.dismiss()
                    val intent = Intent(activity, CollectionListActivity::class.java)
                    intent.putExtra("type", "COLLECTION")
                    intent.putExtra("title", "Collection")
                    activity.startActivity(intent)
                    return
                }
                loadCollection(CollectionNavigateCallback(preloadDialog, activity), collectionId!!, false)
            }
            TYPE_CATEGORY -> {
                preloadDialog.dismiss()
                val keywordsId = uri.getQueryParameter("id")
                var route = uri.getQueryParameter("route")
                if (StringUtils.isEmpty(route)) {
                    // With no route given, a default is built from the id; for id "7" the route
                    // becomes "/v1/category/7/".
                    route = "/v1/category/$keywordsId/"
                }
                val intent = Intent(activity, CollectionListActivity::class.java)
                intent.putExtra("id", keywordsId)
                intent.putExtra("type", "CATEGORY")
                intent.putExtra("route", route)
                activity.startActivity(intent)
            }
            TYPE_PIC -> {
                val picId = uri.getQueryParameter("id")
                picId?.apply {
                    loadPicture(this, PicDetailNavigateCallback(preloadDialog, activity))
                } ?: preloadDialog.dismiss()
            }
            TYPE_RANK -> {
                // The rank's details open after a 1000 ms delay on the main handler, and the
                // dialog is dismissed only after that.
                MyApplication.mainHandler.postDelayed(NavigateAfterDismissTask(activity, preloadDialog, 0), 1000)
            }
            // Same delayed path as TYPE_RANK, but with 1 in place of 0.
            TYPE_JOURNEY -> {
                MyApplication.mainHandler.postDelayed(NavigateAfterDismissTask(activity, preloadDialog, 1), 1000)
            }
            TYPE_IN_PROGRESS_PIC -> {
                activity.lifecycleScope.launch {
                    try {
                        val stageEntity = withContext(Dispatchers.IO) {
                            // If no stage is in progress, nothing opens and only the dialog is
                            // dismissed.
                            DatabaseManager.getInstance().stageDao.getFirstInProgressStageSync()
                        }
                        if (stageEntity != null) {
                            EnterGameLoader.startBackGroundTask(
                                stageEntity.resource,
                                activity,
                                stageEntity
                            )
                        }
                        preloadDialog.dismiss()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            TYPE_FIRST_NO_START_PIC -> {
                activity.lifecycleScope.launch {
                    try {
                        val items: MutableList<PuzzlePreviewBean> =
                            withContext(Dispatchers.IO) {
                                // Builds recommendations from the "LIBRARY" file and opens the
                                // first one in difficulty choose. An empty list opens nothing.
                                PuzzleUtils.getRecommendBeans(
                                    ListFileUtils.readFromFile(
                                        activity,
                                        "LIBRARY"
                                    ), ""
                                )
                            }
                        if (items.isNotEmpty()) {
                            val item: PuzzlePreviewBean = items[0]
                            DifficultyChooseLauncher.startActivity(
                                activity,
                                item,
                                null,
                                true,
                                false
                            )
                        }
                        preloadDialog.dismiss()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        preloadDialog.dismiss()
                    }
                }
            }
            else -> preloadDialog.dismiss()
        }
    }

    /**
     * Handles the daily jump. It either resumes the picture or opens difficulty choose for it.
     */
    class PicNavigateCallback(private val preloadDialog: PreAdDialog, private val activity: BaseActivity) : ShareLoadCallback {
        override fun onSuccess(data: Any?, basicEntity: StageBasicEntity?) {
            preloadDialog.dismiss()
            // If a game or the difficulty choose screen is already showing, no second screen is
            // opened.
            if (MyApplication.isInGameOrDiffChooseActivity()) {
                return
            }
            // A stage that has been played but not completed goes straight back into the game,
            // bypassing difficulty choose.
            if (basicEntity != null && basicEntity.has_played && !basicEntity.isCompleted) {
                EnterGameLoader.startBackGroundTask(basicEntity.resource, activity, basicEntity, EnterGameType.NORMAL, false)
                return
            }
            // The nullable cast means a null payload opens nothing.
            val item = data as RenneLixDayBean?
            item?.apply { DifficultyChooseLauncher.startActivity(activity, this, null, true, false) }
        }

        override fun onFail() {
            preloadDialog.dismiss()
        }

    }

    /**
     * Handles a collection jump by opening its detail screen, unless a game or difficulty choose
     * screen is already showing.
     */
    class CollectionNavigateCallback(private val preloadDialog: PreAdDialog, private val activity: BaseActivity) : ShareLoadCallback {
        override fun onSuccess(data: Any?, basicEntity: StageBasicEntity?) {
            preloadDialog.dismiss()
            if (MyApplication.isInGameOrDiffChooseActivity()) {
                return
            }
            // data must be a non-null CollectionBean; the cast throws otherwise.
            val collectionBean = data as CollectionBean
            CollectionDetailActivity.startActivity(activity, collectionBean)
        }

        override fun onFail() {
            preloadDialog.dismiss()
        }

    }


    /**
     * Same checks as PicNavigateCallback, but a new or finished picture goes to onEnterGame, and
     * the cast needs a non-null RenneLixDayBean.
     */
    class PicDetailNavigateCallback(private val preloadDialog: PreAdDialog, private val activity: BaseActivity) : ShareLoadCallback {
        override fun onSuccess(data: Any?, basicEntity: StageBasicEntity?) {
            preloadDialog.dismiss()
            if (MyApplication.isInGameOrDiffChooseActivity()) {
                return
            }
            if (basicEntity != null && basicEntity.has_played && !basicEntity.isCompleted) {
                EnterGameLoader.startBackGroundTask(basicEntity.resource, activity, basicEntity, EnterGameType.NORMAL, false)
                return
            }
            val item = data as RenneLixDayBean
            onEnterGame(activity, item)
        }

        override fun onFail() {
            preloadDialog.dismiss()
        }
    }
}
