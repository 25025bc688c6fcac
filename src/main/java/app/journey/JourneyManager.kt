package app.journey

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.collection.DatabaseManager
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.JourneyEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.retrofit.bean.ConfigDict
import com.minovex.game.mobile.retrofit.bean.JourneyBean
import com.minovex.game.mobile.utils.DownloadUtil
import com.minovex.game.mobile.utils.showFullLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The current journey: its server bean, the level the player stands on (kept per event in the
 * journey table), the state the journey tab shows, and the event's pictures in its own folder
 * (getRootDir). The loading itself is initJourney; a level is played through playCurrentLevel.
 */
object JourneyManager {

    /** Games to finish before the journey opens. */
    const val LEAST_FINISH_GAME_COUNT = 5

    /** What the journey tab shows. */
    enum class JourneyState {
        /** A running journey is loaded. */
        NORMAL,
        /** Every level of the journey is played. */
        ALL_FINISH,
        /** Fewer than LEAST_FINISH_GAME_COUNT games finished. */
        NOT_ENOUGH_GAME,
        /** The loaded journey is over. */
        END_TIME_ERROR,
        /** The loaded journey has not started yet. */
        NOT_START,
        /** The server has no journey. */
        NO_JOURNEY,
        /** The journey needs a newer app. */
        SHOULD_UPDATE,
        /** The journey could not be loaded. */
        NO_NET,
        LoadSuccess,
        NoUnlock,
        LoadFail,
        ShouldUpdate,
        HasUnlockWithNoEverGet
    }

    /** The pictures of a journey, stored under these names. */
    enum class RewardImage(val fileName: String) {
        JOURNEY_BG("journey_bg"),
        JOURNEY_DIALOG_TOP("journey_dialog_top"),
        JOURNEY_REWARD_IMAGE("journey_reward_image")
    }

    /** Kotlin callers that reach the manager as JourneyManager.instance. */
    val instance: JourneyManager
        get() = this

    val journeyState = MutableLiveData<JourneyState>()

    var journeyBean: JourneyBean? = null

    /** Set while the stored row is read back, so the setters don't write it again. */
    private var restoring = false

    /** Level the player stands on, counted from 0; a new level is stored with the journey's row. */
    var currentIndex = 0
        set(value) {
            val changed = field != value
            field = value
            val bean = journeyBean ?: return
            if (changed && !restoring) {
                GlobalScope.launch(Dispatchers.IO) {
                    DatabaseManager.getInstance().journeyDao.updatePlayIndex(value, bean.event_id)
                }
            }
        }

    /** Level the map showed last, so it can move the player from there to currentIndex. */
    var beforeIndex = 0
        set(value) {
            field = value
            if (journeyBean != null && !restoring) GlobalScope.launch(Dispatchers.IO) { updateBeforeIndex(value) }
        }

    /** Whether the current level was entered once. */
    var hasPlayed = false
        set(value) {
            field = value
            if (!restoring) GlobalScope.launch(Dispatchers.IO) { updateHasPlayed(value) }
        }

    /** Whether the guide of the current journey was shown. */
    var hasGuide = false
        set(value) {
            field = value
            if (journeyBean != null && !restoring) GlobalScope.launch(Dispatchers.IO) { updateHasGuide(value) }
        }

    var isRequesting = false

    /** Set when a re-request comes while one runs; initJourney re-requests once it ends. */
    var shouldForceUpdateJourney = false

    /** When the current level was entered last; stored with the journey's row. */
    var lastEditTime = 0L
        set(value) {
            field = value
            val bean = journeyBean ?: return
            GlobalScope.launch(Dispatchers.IO) { updateLastEditTime(value, bean) }
        }

    /** The level after the current one, read ahead while the current one starts. */
    var nextPlayInfo: JourneyPlayInfo? = null

    /** The cached journey is not to be used again (after clearCurrentJourneyAndReRequest). */
    private var cacheInvalid = false

    private var activityRef: WeakReference<MainActivity>? = null

    /** The levels of the current journey. */
    val currentLevels: List<ConfigDict>
        get() = journeyBean?.config_dict ?: emptyList()

    fun postState(state: JourneyState) {
        journeyState.postValue(state)
    }

    /** Loads the journey, once the player finished enough games; one request at a time. */
    fun init(activity: MainActivity) {
        activityRef = WeakReference(activity)
        if (GlobalState.everFinishCount < LEAST_FINISH_GAME_COUNT) {
            postState(JourneyState.NOT_ENOUGH_GAME)
            return
        }
        if (isRequesting) return
        isRequesting = true
        activity.lifecycleScope.launch(Dispatchers.IO) { initJourney(activity) }
    }

    /** Loads the journey again for the screen that loaded it last (debug). */
    fun requestData() {
        val activity = activityRef?.get() ?: return
        journeyBean = null
        init(activity)
    }

    /** Drops the current journey and asks the server again. */
    fun clearCurrentJourneyAndReRequest(activity: MainActivity) {
        journeyBean = null
        cacheInvalid = true
        if (isRequesting) {
            shouldForceUpdateJourney = true
        } else {
            init(activity)
        }
    }

    /**
     * True when the journey runs now. A cached one also needs its background on disk. A journey
     * that is not running posts NOT_START or END_TIME_ERROR.
     */
    fun checkCurrentJourney(fromCache: Boolean, bean: JourneyBean): Boolean {
        if (fromCache && cacheInvalid) return false
        val now = System.currentTimeMillis() / 1000
        if (now < bean.start_time) {
            postState(JourneyState.NOT_START)
            return false
        }
        if (now >= bean.end_time) {
            postState(JourneyState.END_TIME_ERROR)
            return false
        }
        val context = activityRef?.get()
        if (fromCache && context != null &&
            !File(getRootDir(context, bean.event_id), RewardImage.JOURNEY_BG.fileName).exists()
        ) {
            return false
        }
        if (!fromCache) cacheInvalid = false
        return true
    }

    /** Reads (or makes) the stored row of the journey and shows it. */
    fun initWithDb(bean: JourneyBean) {
        val dao = DatabaseManager.getInstance().journeyDao
        var entity = dao.getJourneyById(bean.event_id)
        if (entity == null) {
            entity = JourneyEntity()
            entity.eventId = bean.event_id
            entity.enterTime = System.currentTimeMillis()
            dao.insert(entity)
        }
        restoring = true
        currentIndex = entity.playIndex
        beforeIndex = entity.beforeIndex
        hasGuide = entity.hasGuide
        hasPlayed = entity.hasPlayed
        restoring = false
        postState(JourneyState.NORMAL)
    }

    /** Colours come without '#'; one that does not parse is replaced by the default colour. */
    fun fixInvalidPrimColor(bean: JourneyBean) {
        val color = bean.primary_color.removePrefix("#")
        bean.primary_color = try {
            Color.parseColor("#$color")
            color
        } catch (e: Exception) {
            Logger2.e("JourneyManager", "invalid primary color ${bean.primary_color}")
            "FF8A3D"
        }
    }

    fun hasCurrentJourney(): Boolean {
        val bean = journeyBean ?: return false
        val now = System.currentTimeMillis() / 1000
        return journeyState.value == JourneyState.NORMAL && now >= bean.start_time && now < bean.end_time
    }

    /** Whether a level follows the given one (counted from 0). */
    fun hasNextLevel(level: Int): Boolean = level + 1 < currentLevels.size

    /** Posts END_TIME_ERROR once the loaded journey is over. */
    fun refreshJourney() {
        val bean = journeyBean ?: return
        if (System.currentTimeMillis() / 1000 >= bean.end_time) {
            postState(JourneyState.END_TIME_ERROR)
        }
    }

    /** Posts ALL_FINISH once every level of the journey is played. */
    fun checkJourneyTaskComplete() {
        if (journeyBean != null && currentIndex >= currentLevels.size) {
            postState(JourneyState.ALL_FINISH)
        }
    }

    // ---- files ----

    fun getRootDir(context: Context, eventId: String): String {
        val dir = File(context.filesDir, "journey" + File.separator + eventId)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /** Folder of the current journey. */
    fun getRootDir(context: Context): String = getRootDir(context, journeyBean!!.event_id)

    suspend fun downloadAnySync(url: String?, rootDir: String, fileName: String) {
        DownloadUtil.downloadAnySync(url, rootDir, fileName)
    }

    /** Deletes the folders of every journey but the current one. */
    fun clearOldJourneyPics(context: Context, currentId: String?) {
        DatabaseManager.getInstance().journeyDao.getAllFinishedJourney(currentId).forEach {
            File(context.filesDir, "journey" + File.separator + it).deleteRecursively()
        }
    }

    /** Downloads a level's puzzle file into the journey's folder and returns its text. */
    suspend fun downloadJourneyLevel(activity: Context, levelResource: String, index: Int): String {
        val rootDir = getRootDir(activity)
        val fileName = "level_$index"
        downloadAnySync(levelResource, rootDir, fileName)
        return File(rootDir, fileName).readText()
    }

    /** Shows a picture of the journey in the background view, with its covers. */
    fun readFileToViewBg(bgView: ImageView, scrollView: View, topCover: View, bottomCover: View, image: RewardImage) {
        val file = File(getRootDir(bgView.context), image.fileName)
        if (!file.exists()) return
        bgView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        scrollView.visibility = View.VISIBLE
        topCover.visibility = View.VISIBLE
        bottomCover.visibility = View.VISIBLE
    }

    // ---- playing ----

    /** Opens the current level behind the loading screen. */
    fun playCurrentLevel(activity: BaseActivity, isFromMain: Boolean = false) {
        activity.showFullLoading()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            app.journey.playCurrentLevel(activity, isFromMain, this)
        }
    }

    /**
     * Stores the level as a stage of the journey (keeping the one played before) and starts it;
     * a stage played before is resumed.
     */
    fun playLevel(playInfo: JourneyPlayInfo, activity: BaseActivity, isFromMain: Boolean, parentJob: CoroutineScope) {
        parentJob.launch(Dispatchers.IO) {
            val dao = DatabaseManager.getInstance().stageDao
            val stored = dao.getStage(playInfo.picId)
            val stage = stored ?: StageEntity(playInfo.picId)
            stage.resource = playInfo.resource
            stage.thumbnail = playInfo.thumbNail
            stage.gameType = playInfo.type
            stage.level = playInfo.level
            stage.journeyId = journeyBean?.event_id
            stage.gameConfig = Gson().toJson(playInfo)
            val stageRef = Ref.ObjectRef<StageEntity>()
            stageRef.element = stage
            Logger2.d("JourneyManager", "playLevel ${playInfo.level} fromMain=$isFromMain")
            withContext(Dispatchers.Main) {
                PlayLevelCoroutine(stageRef, activity, stored?.has_played == true).run()
            }
        }
    }
}
