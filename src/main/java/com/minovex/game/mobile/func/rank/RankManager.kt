package com.minovex.game.mobile.func.rank

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.api.GameApiService
import app.base.PrefsStore
import app.collection.DatabaseManager
import app.network3.ApiClient
import app.rank.RankViewType
import app.rank.UsernameCatalog
import app.res.DrawableIds
import app.res.StringResources
import app.valtalio.NetworkEventReporter
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.RankEntity
import com.minovex.game.mobile.retrofit.bean.FakeRankConfig
import com.minovex.game.mobile.retrofit.bean.RankBean
import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.DownloadUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ListFileUtils
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.widget.rank.FrameType
import com.minovex.game.mobile.widget.rank.RankItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.random.Random

/**
 * The current rank event (the leaderboard challenge): its server bean, the player's collected
 * elements, the simulated other players, the countdown and the state the library screen watches.
 * The stored row of each event is the rank table (RankEntity); the pictures and sounds of an event
 * sit in its own folder (getRootDir).
 */
object RankManager {

    /** What the countdown shows once the event is over. */
    const val TIME_END_STR = "END"

    /** Players on the leaderboard, the player included. */
    private const val RANK_SIZE = 50

    /** Rank numbers up to this one move one level up at the end of an event. */
    private const val PROMOTE_RANK = 15

    /** Rank numbers above this one move one level down at the end of an event. */
    private const val DEMOTE_RANK = 40

    /** Highest rank level (grandmaster); the lowest is 1 (bronze). */
    private const val MAX_RANK_LEVEL = 7

    private const val HOUR = 60 * 60 * 1000L

    /** The avatars to choose from (RankingItemView.avatarArray). */
    private const val AVATAR_COUNT = 12

    /** How an avatar is stored, as RankingItemView.getAvatarByIndex names it. */
    private fun avatarName(index: Int) = "DEFAULT_AVATAR_$index"

    /**
     * Fake players used when the stored row has no fake config of its own: 49 players, each with
     * its items per game (1 to 3) and the hours of the event at which it finishes its games; and the
     * player's elements on a board (PieceUtils.init): per ring of the board (keys from 1), how many
     * of its pieces carry elements (piecePerRound) and how many each carries (itemPerPiece), as
     * [percent, count] rows.
     */
    val fakeUsersDefault: String by lazy {
        val random = Random(49)
        val users = (1 until RANK_SIZE).map { i ->
            val games = random.nextInt(5, 40)
            val finish = List(games) { random.nextDouble(0.0, 168.0) }.sorted()
                .joinToString(",") { String.format(java.util.Locale.US, "%.2f", it) }
            "[\"fake_$i\",${random.nextInt(1, 4)},[$finish],${random.nextInt(1, MAX_RANK_LEVEL + 1)}]"
        }
        val rings = 1..50
        "{\"initialScore\":[0,0,1,2,3,5],\"itemsPerGame\":{\"1\":[3,4,5],\"2\":[6,8,10],\"3\":[9,12,15]}," +
                "\"piecePerRound\":{" + rings.joinToString(",") { "\"$it\":[[50,1],[50,2]]" } + "}," +
                "\"itemPerPiece\":{" + rings.joinToString(",") { "\"$it\":[[60,1],[30,2],[10,3]]" } + "}," +
                "\"fakeUser\":[" + users.joinToString(",") + "]}"
    }

    /** Events of the rank state, seen by the library screen. */
    enum class State { NORMAL, JUST_END, NO_RANK }

    /** Whether a rank event stands (set after loading it). */
    enum class RankState { NO_RANK, NORMAL }

    /** What the countdown reports. */
    enum class TimeState { NORMAL, JUST_END }

    /** The pictures of an event, stored under these names in its folder. */
    enum class ImageType(val fileName: String) {
        ELEMENT_PIC("element_pic"),
        POP_PIC("pop_pic"),
        TOP_PIC("top_pic")
    }

    /** The pictures that are read as bitmaps, under the same file names as ImageType. */
    enum class PicType(val fileName: String) {
        ELEMENT_PIC("element_pic")
    }

    /** The sounds of an event, stored under these names in its folder. */
    enum class RankSoundType(val fileName: String) {
        EXPLOSION_SOUND("explosion_sound"),
        FLYING_SOUND("collect_sound")
    }

    /** Remaining time of the current event, as the countdown shows it. */
    val timeObserver = MutableLiveData<String>()

    /** The state the library screen reacts to. */
    val currentState = MutableLiveData<State>()

    var rankState = RankState.NO_RANK
        private set

    var rankBean: RankBean? = null

    /** Elements the player collected in the current event. */
    var collectNum = 0
        set(value) {
            field = value
            if (rankBean != null) GlobalScope.launch(Dispatchers.IO) { UpdateCollectNum(value)() }
        }

    var lastUpdateTime = 0L

    /** Whether the guide of the current event was shown; stored with the event's row. */
    var hasGuide = false
        set(value) {
            field = value
            if (rankBean != null) GlobalScope.launch(Dispatchers.IO) { UpdateGuideState(value)() }
        }

    /** Whether the player joined the current event. */
    var isJoin = false

    /** Joins or leaves the current event and stores it with the event's row. */
    var join: Boolean
        get() = isJoin
        @JvmName("updateJoin")
        set(value) {
            isJoin = value
            if (rankBean != null) GlobalScope.launch(Dispatchers.IO) { UpdateJoinState(value)() }
        }

    /** Rank level of the player in the current event, 1 to 7. */
    var startRankLevel = 1

    /** RankViewType.viewType of the current event. */
    var uiType = RankViewType.DEFAULT.viewType

    var fakeRankConfig: FakeRankConfig? = null

    /** Rank numbers covered by each reward of the current event, in the order of its rewards. */
    var rankGiftList: List<IntRange> = emptyList()

    var timeJob: Job? = null

    /** Avatar index shown at each place of the avatar chooser. */
    private var avatarPositionList: List<Int> = (0 until AVATAR_COUNT).toList()

    // ---- loading ----

    /**
     * Loads the current event: the stored one when its row and pictures are there, else from the
     * server.
     */
    fun init(activity: BaseActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val bean = rankBean ?: latestStoredBean()
            if (bean == null) {
                InitRankFromNetTask(activity)()
            } else {
                InitRankTask(activity, bean)()
            }
        }
    }

    private fun latestStoredBean(): RankBean? {
        val raw = PrefsStore.getString("KEY_CURRENT_RANK_BEAN")
        if (raw.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(raw, RankBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True when the event of the bean is running, has its stored row and its pictures are on
     * disk, so it can be shown without the server.
     */
    fun tryLoadLocal(checkFiles: Boolean, activity: Context, bean: RankBean): Boolean {
        val now = System.currentTimeMillis()
        if (now < bean.getStartDateTimeStamp() || now >= bean.getEndDateTimeStamp()) return false
        DatabaseManager.getInstance().rankDao.getRankById(bean.id) ?: return false
        if (!checkFiles) return true
        return ImageType.values().all { File(getRootDir(activity, bean.id), it.fileName).exists() }
    }

    suspend fun initFromLocal(activity: Context, bean: RankBean) {
        val entity = DatabaseManager.getInstance().rankDao.getRankById(bean.id) ?: return
        startRankLevel = entity.startRankLevel
        uiType = entity.uiType
        rankGiftList = initRankGiftMap(bean)
        generateAvatarPositionList(bean)
        withContext(Dispatchers.Main) { InitWhenSuccessTask(bean, entity)() }
    }

    /**
     * Asks the server for the running event, downloads its pictures and sounds, stores its row
     * (a new row starts at the level the last event ended on) and starts it.
     */
    suspend fun checkFromNet(activity: BaseActivity) {
        val start = System.currentTimeMillis()
        val api = ApiClient.getInstance().create(GameApiService::class.java)
        val result = api.getCurrentRank("rank")
        NetworkEventReporter.handleSuccess("rank", (System.currentTimeMillis() - start).toInt())
        val list = result.data.activity_config
        val now = System.currentTimeMillis()
        val bean = list.firstOrNull { now >= it.getStartDateTimeStamp() && now < it.getEndDateTimeStamp() }
        if (bean == null) {
            setRankState(RankState.NO_RANK)
            return
        }
        val rootDir = getRootDir(activity, bean.id)
        val config = bean.config
        DownloadUtil.downloadAnySync(config.element_pic, rootDir, ImageType.ELEMENT_PIC.fileName)
        DownloadUtil.downloadAnySync(config.pop_pic, rootDir, ImageType.POP_PIC.fileName)
        DownloadUtil.downloadAnySync(config.top_pic, rootDir, ImageType.TOP_PIC.fileName)
        if (config.explosionSound.isNotEmpty()) {
            DownloadUtil.downloadAnySync(config.explosionSound, rootDir, RankSoundType.EXPLOSION_SOUND.fileName)
        }
        if (config.collectSound.isNotEmpty()) {
            DownloadUtil.downloadAnySync(config.collectSound, rootDir, RankSoundType.FLYING_SOUND.fileName)
        }
        val dao = DatabaseManager.getInstance().rankDao
        var entity = dao.getRankById(bean.id)
        if (entity == null) {
            val last = dao.getLastRankEntity(now)
            entity = RankEntity().apply {
                eventId = bean.id
                eventName = bean.name
                startTime = bean.getStartDateTimeStamp()
                endTime = bean.getEndDateTimeStamp()
                serverBean = Gson().toJson(bean)
                configInfo = config.fake_config
                startRankLevel = when {
                    last == null -> 1
                    last.endRankLevel >= 1 -> last.endRankLevel
                    else -> last.startRankLevel
                }
                uiType = if (last == null) RankViewType.DEFAULT.viewType else RankViewType.PTOMOTE.viewType
            }
            dao.insert(entity)
        }
        PrefsStore.setString("KEY_CURRENT_RANK_BEAN", Gson().toJson(bean))
        initFromLocal(activity, bean)
    }

    /** Reports a failed rank request with the time it took. */
    fun sendReqException(e: Exception, start: Long) {
        NetworkEventReporter.handleException(e, "rank", (System.currentTimeMillis() - start).toInt())
    }

    fun setRankState(state: RankState) {
        rankState = state
        currentState.postValue(if (state == RankState.NORMAL) State.NORMAL else State.NO_RANK)
    }

    fun updateState(state: TimeState) {
        currentState.postValue(if (state == TimeState.JUST_END) State.JUST_END else State.NORMAL)
    }

    fun initTimeJob() {
        timeJob?.cancel()
        timeJob = GlobalScope.launch(Dispatchers.Default, start = kotlinx.coroutines.CoroutineStart.LAZY) {
            rankTimeJob()
        }
    }

    /** A running event has been loaded. */
    fun hasCurrentRANK(): Boolean {
        val bean = rankBean ?: return false
        val now = System.currentTimeMillis()
        return rankState == RankState.NORMAL && now >= bean.getStartDateTimeStamp() && now < bean.getEndDateTimeStamp()
    }

    /** A game counts toward the event: one is running and the player joined it. */
    fun isValidRankInGame(): Boolean = hasCurrentRANK() && isJoin

    /** Shows the result of an ended event when one waits; onDone runs once it is dealt with. */
    fun checkReward(owner: LifecycleOwner, activity: BaseActivity, onDone: () -> Any?) {
        owner.lifecycleScope.launch {
            CheckRewardCoroutine(owner, activity) { onDone() }(this)
        }
    }

    /** Deletes the folders of the events whose reward was taken. */
    fun clearOldRankPics(activity: BaseActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) { ClearOldRankPicsTask(activity)() }
    }

    /** Notes the player's place before a game, to show the move afterwards. */
    fun getRankIndex() {
        GlobalScope.launch { RankIndexUpdate()() }
    }

    // ---- files ----

    fun getRootDir(context: Context, eventId: String): String {
        val dir = File(context.filesDir, "rank" + File.separator + eventId)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    fun loadImageView(context: Context, type: ImageType, imageView: ImageView, eventId: String = rankBean!!.id) {
        val file = File(getRootDir(context, eventId), type.fileName)
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }
    }

    fun getOriginBitmap(context: Context, type: PicType): Bitmap? {
        val file = File(getRootDir(context, rankBean!!.id), type.fileName)
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    // ---- levels and rewards ----

    fun getIcRankLevelResId(level: Int): Int {
        return when (level) {
            1 -> DrawableIds.ic_rank_level1
            2 -> DrawableIds.ic_rank_level2
            3 -> DrawableIds.ic_rank_level3
            4 -> DrawableIds.ic_rank_level4
            5 -> DrawableIds.ic_rank_level5
            6 -> DrawableIds.ic_rank_level6
            else -> DrawableIds.ic_rank_level7
        }
    }

    fun getRankLevelName(level: Int, context: Context): String {
        val res = when (level) {
            1 -> StringResources.bronze
            2 -> StringResources.silver
            3 -> StringResources.gold
            4 -> StringResources.platinum
            5 -> StringResources.diamond
            6 -> StringResources.master
            else -> StringResources.grandmaster
        }
        return context.getString(res)
    }

    /** Level after an event ended on the given rank number: one up in the top 15, one down below 40. */
    fun calculateEndRankLevel(meRank: Int, entity: RankEntity): Int {
        return when {
            meRank <= PROMOTE_RANK -> minOf(entity.startRankLevel + 1, MAX_RANK_LEVEL)
            meRank > DEMOTE_RANK -> maxOf(entity.startRankLevel - 1, 1)
            else -> entity.startRankLevel
        }
    }

    /** Rank numbers of each reward: reward k covers `place` and the `people - 1` after it. */
    fun initRankGiftMap(bean: RankBean): List<IntRange> {
        return bean.config.reward.map { it.place until it.place + maxOf(it.people, 1) }
    }

    /** Index of the reward the rank number gets, or -1 for none. */
    fun getRankGiftType(rankNum: Int, giftList: List<IntRange>): Int {
        return giftList.indexOfFirst { rankNum in it }
    }

    // ---- the leaderboard ----

    /**
     * Reads the fake players of an event from its stored config, or from the default when it has
     * none, and gives each a name and an avatar picked from its id.
     */
    fun initFakeUsers(configInfo: String, default: String): FakeRankConfig {
        val gson = Gson()
        val stored = try {
            gson.fromJson(configInfo, FakeRankConfig::class.java)
        } catch (e: Exception) {
            null
        }
        val config = if (stored?.fakeUser.isNullOrEmpty()) gson.fromJson(default, FakeRankConfig::class.java) else stored!!
        val names = UsernameCatalog.usernames
        val users = ArrayList<RankOtherPeopleUIBean>()
        if (config.fakeUser != null) {
            for (fake in config.getOtherFakeUsers()) {
                val seed = fake.uuId.hashCode() and Int.MAX_VALUE
                users.add(
                    RankOtherPeopleUIBean(
                        names[seed % names.size],
                        avatarName(seed % AVATAR_COUNT),
                        fake
                    )
                )
            }
        }
        config.rankOtherUsers = users
        return config
    }

    /** Gives the fake players of an older row, stored before avatars were kept, their avatars. */
    fun checkOldRankAvatar(config: FakeRankConfig?, entity: RankEntity) {
        config?.rankOtherUsers?.forEach {
            if (it.photoUrl.isNullOrEmpty()) {
                val seed = (it.name + entity.eventId).hashCode() and Int.MAX_VALUE
                it.photoUrl = avatarName(seed % AVATAR_COUNT)
            }
        }
    }

    /**
     * Elements a fake player holds at the given time: its initial score and the items of each game
     * it finished by then (finishTime holds the hours after the start of the event).
     */
    private fun fakeCollectAt(config: FakeRankConfig, index: Int, bean: RankOtherPeopleUIBean, start: Long, time: Long): Int {
        val fake = bean.fakeBean ?: return 0
        val hours = (time - start).toDouble() / HOUR
        var total = if (config.initialScore.isEmpty()) 0 else config.initialScore[index % config.initialScore.size]
        val items = config.itemsPerGame[fake.divideNum.toString()]
        var game = 0
        for (finish in fake.finishTime) {
            if (finish > hours) continue
            total += if (items.isNullOrEmpty()) fake.divideNum else items[game % items.size]
            game++
        }
        return total
    }

    /** The players at the given time, the player included, highest first. */
    private fun rankPeopleAt(config: FakeRankConfig?, start: Long, time: Long, myCollect: Int): List<RankOtherPeopleUIBean> {
        val people = ArrayList<RankOtherPeopleUIBean>()
        config?.rankOtherUsers?.take(RANK_SIZE - 1)?.forEachIndexed { index, bean ->
            bean.currentCollect = fakeCollectAt(config, index, bean, start, time)
            bean.isMe = false
            people.add(bean)
        }
        val me = RankOtherPeopleUIBean(
            PrefsStore.getString("KEY_RANK_NAME") ?: "",
            avatarName(PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0)),
            null
        )
        me.isMe = true
        me.currentCollect = myCollect
        people.add(me)
        return people.sortedWith(ThenMeComparator(CollectDescComparator()))
    }

    /** The leaderboard of the current event as it stands now. */
    val currentRankList: List<RankItemBean>
        get() {
            val bean = rankBean ?: return emptyList()
            val people = rankPeopleAt(fakeRankConfig, bean.getStartDateTimeStamp(), System.currentTimeMillis(), collectNum)
            return people.mapIndexed { index, person ->
                RankItemBean().apply {
                    rankName = person.name
                    rankNum = index + 1
                    collectNum = person.currentCollect
                    rewardType = getRankGiftType(index + 1, rankGiftList)
                    avater = person.photoUrl
                    isMe = person.isMe
                    if (!person.isMe) {
                        frame = FrameType.getTypeByIndex(person.fakeBean?.level ?: 0)
                    }
                }
            }
        }

    /** Rank number of the player now, or -1 when no event is loaded. */
    fun getCurrentMePos(): Int {
        val index = currentRankList.indexOfFirst { it.isMe }
        return if (index < 0) -1 else index + 1
    }

    /** Rank number the player ended a stored event on, or -1 when its fake players can't be read. */
    fun getMeRankPos(entity: RankEntity, serverBean: RankBean): Int {
        val config = try {
            initFakeUsers(entity.configInfo, fakeUsersDefault)
        } catch (e: Exception) {
            return -1
        }
        val people = rankPeopleAt(config, serverBean.getStartDateTimeStamp(), serverBean.getEndDateTimeStamp(), entity.collectNum)
        val index = people.indexOfFirst { it.isMe }
        return if (index < 0) -1 else index + 1
    }

    // ---- the player ----

    /** A name for a player who has not chosen one. */
    fun getRankName(): String = "Player_" + generateRandomString(6)

    fun generateRandomString(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return (1..length).map { chars[Random.nextInt(chars.length)] }.joinToString("")
    }

    /** Places the avatars in an order of the event's own, so each event shows them differently. */
    fun generateAvatarPositionList(bean: RankBean): List<Int> {
        avatarPositionList = (0 until AVATAR_COUNT).shuffled(Random(bean.id.hashCode()))
        return avatarPositionList
    }

    /** Avatar index shown at a place of the chooser. */
    fun getAvatarIndexByPosition(position: Int): Int = avatarPositionList[position]

    /** Place of the chooser where an avatar index is shown. */
    fun getAvatarPositionByIndex(index: Int): Int = maxOf(avatarPositionList.indexOf(index), 0)

    /**
     * The leaderboard's collect, as the promotion screen's: opens the first recommended puzzle of
     * the library and closes the screen; onDone refreshes the player's line before it closes.
     */
    fun collectRank(activity: BaseActivity, onDone: () -> Unit) {
        EventReporter.sendEventBtnClick("collect_btn", "leaderboard_scr")
        activity.lifecycleScope.launch {
            openFirstPuzzle(activity)
            onDone()
            activity.finish()
        }
    }

    /** Opens the first recommended puzzle of the library, when it has one. */
    suspend fun openFirstPuzzle(activity: BaseActivity) {
        // The cached library file is read and parsed off the main thread.
        val beanList = withContext(Dispatchers.IO) {
            PuzzleUtils.getRecommendBeans(ListFileUtils.readFromFile(activity, "LIBRARY"), "")
        }
        if (beanList.isNotEmpty()) {
            DifficultyChooseLauncher.startActivity(activity, beanList[0])
        }
    }

    /** Debug: adds 50 elements. */
    fun debugAddRank(activity: BaseActivity, onDone: () -> Unit) {
        collectNum += 50
        onDone()
    }

    /** Debug: brings the player level with the first place. */
    fun debugAddSecondPlace(activity: BaseActivity, onDone: () -> Unit) {
        val top = currentRankList.firstOrNull { !it.isMe }
        if (top != null) collectNum = top.collectNum
        onDone()
    }
}
