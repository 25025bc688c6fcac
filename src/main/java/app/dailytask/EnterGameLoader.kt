package app.dailytask

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.utils.enterGameByCommonLoading
import com.minovex.game.mobile.utils.showFullLoading
import app.animation.BaseJourneyGameController
import app.garrovik.GarroVikController
import app.collection.DatabaseManager
import app.dialog.action.TypedDispatcher
import app.puzzle.SortGameController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EnterGameLoader {

    // Download listeners keyed by url; a url that is already pending is not requested again, and
    // its download hands the result on to the listener stored for the url last.
    @JvmField
    val pendingRequests = HashMap<String, ImageLoader.DownloadCallback>()

    /**
     * Clears url's entry when [finished]'s download ends. True when a listener stored for url after
     * [finished] took its place; that listener has then been given [status].
     */
    @JvmStatic
    fun handOn(url: String, finished: ImageLoader.DownloadCallback, status: Int): Boolean {
        val latest = pendingRequests.remove(url)
        if (latest == null || latest === finished) return false
        latest.downLoadFinish(status)
        return true
    }

    /**
     * A second call for a url that is already pending makes no new request: its listener takes the
     * place of the pending one, and the pending download hands its result on to it.
     */
    fun downloadOriginPic(url: String, picId: String, activity: BaseActivity, callback: () -> Unit) {
        val isPending = pendingRequests.containsKey(url)
        // The listener is stored before the download starts, and that same map entry is handed
        // to the loader as its listener.
        pendingRequests[url] = DownloadFinishListener(url, callback, activity)
        if (!isPending) {
            val originPicId = PuzzleUtils.getOriginPicId(picId)
            ImageLoader.downloadOriginImage(url, activity, originPicId, modeListener = pendingRequests[url])
        }
    }

    /**
     * Shares the url map with the other download paths, so a full download already pending for a
     * url blocks a later preload of it; a later full download takes over a pending preload.
     */
    fun preLoadOriginPic(url: String, picId: String, activity: BaseActivity, callback: (Int?) -> Unit) {
        if (!pendingRequests.containsKey(url)) {
            pendingRequests[url] =
                DownloadCallback(0, url, callback)
            val originPicId = PuzzleUtils.getOriginPicId(picId)
            ImageLoader.downloadOriginImage(url, activity, originPicId, modeListener = pendingRequests[url])
        }
    }

    fun startBackGroundTask(
        url: String,
        activity: BaseActivity,
        entity: StageBasicEntity,
        enterType: Int = EnterGameType.BANNER_IN_PROGRESS_DLG,
        isFromArchived: Boolean = false,
        fromPosition: String = "library"
    ) {
        // The loading screen is shown even when the url is already pending and no new request is
        // made; the pending download then hands its result on to this listener.
        activity.showFullLoading()
        // Taken before the request is issued, so the listener can measure from the start of the
        // download.
        val downloadStartTime = System.currentTimeMillis()
        val isPending = pendingRequests.containsKey(url)
        pendingRequests[url] = StageDownloadListener(url, downloadStartTime, activity, entity, isFromArchived, enterType)
        if (!isPending) {
            val originPicId = PuzzleUtils.getOriginPicId(entity.picId)
            ImageLoader.downloadOriginImage(url, activity, originPicId, mode = ImageLoader.DownloadMode.NORMAL,
                modeListener = pendingRequests[url], fromPosition = fromPosition)
        }
    }

    private suspend fun fetchStage(stageBasicEntity: StageBasicEntity): StageEntity? {
        return withContext(Dispatchers.IO) {
            TypedDispatcher.provideStageDao(Unit).getStage(stageBasicEntity.picId)
        }
    }

    suspend fun startGame(stageBasicEntity: StageBasicEntity, activity: BaseActivity) {
        // Throws if no stage is stored for this picId, or if its config parses to null for the two
        // supported types.
        val stageEntity = fetchStage(stageBasicEntity)!!
        val playInfo = Gson().fromJson(stageEntity.gameConfig, JourneyPlayInfo::class.java)
        // Only game types 200 and 201 start a game; any other type returns without doing anything.
        when (stageBasicEntity.gameType) {
            200 -> {
                BaseJourneyGameController.enterJourneyGame(
                    activity,
                    PuzzleSortActivity::class.java,
                    false,
                    targetGameController = SortGameController(),
                    oldEntity = stageEntity,
                    playInfo = playInfo!!,
                    finishCallback = LoadingResultHandler(activity, 1) as (Boolean) -> Unit
                )
            }
            201 -> {
                BaseJourneyGameController.enterJourneyGame(
                    activity,
                    GarroVikGameActivity::class.java,
                    false,
                    targetGameController = GarroVikController(),
                    oldEntity = stageEntity,
                    playInfo = playInfo!!,
                    finishCallback = LoadingResultHandler(activity, 2) as (Boolean) -> Unit
                )
            }
        }
    }

    /**
     * Does nothing when no stage row exists for the picId.
     */
    private suspend fun deleteStage(stageBasicEntity: StageBasicEntity) {
        withContext(Dispatchers.IO) {
            val stage = fetchStage(stageBasicEntity)
            stage?.let {
                DatabaseManager.getInstance().stageDao.delete(it)
            }
        }
    }

    suspend fun recoverFromError(
        throwable: Exception,
        isFromArchived: Boolean,
        activity: BaseActivity,
        stageBasicEntity: StageBasicEntity,
        enterType: Int
    ) {
        // The stored stage is removed before the error is recorded and the game is entered again
        // through the common loading path.
        deleteStage(stageBasicEntity)
        FirebaseCrashlytics.getInstance().recordException(throwable)
        enterGameByCommonLoading(
            isFromArchived,
            activity,
            isFromArchived,
            stageBasicEntity,
            !stageBasicEntity.has_played,
            enterType,
            null,
            LoadingResultHandler(activity, 3) as (Boolean) -> Unit
        )
    }

}
