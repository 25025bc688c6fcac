/*
 * Shows occasional barrage messages over the puzzle after the game is entered with no ad or once
 * an ad closes. startDanmuTimer looks up a schedule by grid width and ticks from a lifecycle
 * coroutine, and only the first tick posts bulletRunnable, which runs showPeldaTix four seconds
 * later. showPeldaTix waits out a 3000 ms quiet window after board effects, needs more than five
 * free pieces and an A/B check, then binds a generated record and a random avatar to the lazily
 * created BarrageView. Link and lock events stamp lastTriggerTime and hide a showing barrage, and
 * completion and destroy save the records.
 */
package game.plugin

import androidx.lifecycle.lifecycleScope
import app.abtest.AbTestGroup
import app.analytics.event.BarrageShowEvent
import app.peldatix.PeldaTixManager
import app.effect.ThemeSelectAbility
import app.game.effects.BarrageView
import app.modules.AnalyzeModule
import app.res.DrawableIds
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.rank.RankingItemView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * 弹幕 -- 简单
 */
class PeldaTixPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity), EnterGameAdListener {
    /**
     * Created with the plugin, so its cache is loaded in onActivityCreate and saved in both
     * onCompleteGame and onActivityDestroy.
     */
    private val bulletRecordManager = PeldaTixManager(activity, activity.gameController)

    /**
     * Starts at -1, so before any effect fires the gap in showPeldaTix is huge and the quiet
     * window never applies.
     */
    private var lastTriggerTime: Long = -1

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Loads the cached records in the background.
        bulletRecordManager.getCacheRecord()
    }

    /**
     * Each of the four effects stamps the time and hides a showing barrage. Several matches in one
     * link just stamp the same moment again. The stamp holds off showPeldaTix for 3000 ms.
     */
    fun onEffectTriggered(linkData: ChipLinkData) {
        if (linkData.isEffectTriggered(
                EffectPosition.TOP_OP_PIECE, EffectType.HIGHEST_SCORE
            )
        ) {
            lastTriggerTime = System.currentTimeMillis()
            conflictProcess()
        }
        if (linkData.isEffectTriggered(
                EffectPosition.TOP_OP_PIECE, EffectType.COLLECT_ELEMENTS
            )
        ) {
            lastTriggerTime = System.currentTimeMillis()
            conflictProcess()
        }
        if (linkData.isEffectTriggered(EffectPosition.GLOBAL, EffectType.CLEAR_BOAR)) {
            lastTriggerTime = System.currentTimeMillis()
            conflictProcess()
        }
        if (linkData.isEffectTriggered(EffectPosition.POSITION_LARGE_GROUP, EffectType.LARGE_GROUP_FEEDBACK)) {
            lastTriggerTime = System.currentTimeMillis()
            conflictProcess()
        }
    }

    fun conflictProcess() {
        // Reading isShow goes through the lazy bulletView, so this check can itself create and
        // attach the view.
        if (bulletView.isShow) {
            bulletView.dismiss()
        }
    }

    override fun onChipLink(linkData: ChipLinkData) {
        onEffectTriggered(linkData)
    }

    override fun onChipLock(data: ChipLinkData) {
        onEffectTriggered(data)
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        // Passes true to dismiss, unlike conflictProcess, and saves the records so a finished game
        // keeps what was shown.
        bulletView.dismiss(true)
        bulletRecordManager.saveRecord()
    }

    override fun onShowWhenEnterGameNoAdsOrAdsClosed(extra: UiShowExtra) {
        startDanmuTimer(activity.gameController.gridWidth) { count ->
            if (count > 1) {
                return@startDanmuTimer
            }
            // Later ticks return early, so each game gets at most one barrage from this path,
            // posted 4000 ms after the first tick.
            activity.binding.root.postDelayed(bulletRunnable, 4000)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        bulletRecordManager.saveRecord()
        // Cancels deferred retries that showPeldaTix posted as bulletRunnable.
        activity.binding.root.removeCallbacks(bulletRunnable)
    }

    /**
     * Kept as a single val rather than a new lambda per post, because removeCallbacks matches
     * runnables by identity.
     */
    val bulletRunnable = Runnable {
        showPeldaTix()
    }

    fun showPeldaTix() {
        val currentTimeMillis = System.currentTimeMillis()
        var delta = currentTimeMillis - lastTriggerTime
        if (delta < 3000) {
            // Reposts itself for the rest of the window. Example: an effect at 10000 ms and a call
            // at 11200 ms gives a delta of 1200, so the retry comes after 10000 + 3000 - 11200 =
            // 1800 ms. A newer effect before the retry pushes it back again.
            activity.binding.root.postDelayed(bulletRunnable, lastTriggerTime + 3000 - currentTimeMillis)
            return
        }
        var count = 0
        // Counts the check pieces that are still free. The barrage needs more than five, so with
        // five or fewer it is dropped and not retried.
        activity.gameController.checkPieces.forEach {
            if (it.isFree) {
                count++
            }
        }
        if (count > 5) {
            val barrageGroup = AbTestGroup.BARRAGE
            // dyeing is called on every attempt that gets this far, before the group is checked.
            // When isExpN(1) is true, nothing is shown.
            barrageGroup.dyeing()
            if (!barrageGroup.isExpN(1)) {
                val random = bulletRecordManager.generateOne()
                val random1 = Random.Default
                // About one draw in four takes a ranking avatar, and the rest take one of the 117
                // entries in avatarIds.
                val avatarId = if (random1.nextFloat() < 0.25) {
                    RankingItemView.avatarArray.random(random1)
                } else {
                    avatarIds.random(random1)
                }
                val barrage = bulletView
                barrage.bind(
                    random.textResId, avatarId, random.id.toString(), activity.gameController.picId
                )
                // Raised above its siblings in otherOuterFeedbackLayout before enter, so other
                // feedback views added there do not cover it.
                bulletView.bringToFront()
                bulletView.enter()

                barrageShow(random.id.toString())
                // Records the resolved text and not the resource id, after the analytics event has
                // been sent with the record id.
                bulletRecordManager.record(activity.getString(random.textResId))
            }
        }
    }

    private fun barrageShow(textId: String) {
        val event = BarrageShowEvent()
            .apply {
                // Every call sends the type once_show, together with the current picture id and
                // the record id.
                setType("once_show")
                setPicId(activity.gameController.picId)
                setTextId(textId)
            }
        AnalyzeModule.sendEvent(event)

    }

    private val avatarIds = intArrayOf(
        DrawableIds.img_ai_avatar_1,
        DrawableIds.img_ai_avatar_2,
        DrawableIds.img_ai_avatar_3,
        DrawableIds.img_ai_avatar_4,
        DrawableIds.img_ai_avatar_5,
        DrawableIds.img_ai_avatar_6,
        DrawableIds.img_ai_avatar_7,
        DrawableIds.img_ai_avatar_8,
        DrawableIds.img_ai_avatar_9,
        DrawableIds.img_ai_avatar_10,
        DrawableIds.img_ai_avatar_11,
        DrawableIds.img_ai_avatar_12,
        DrawableIds.img_ai_avatar_13,
        DrawableIds.img_ai_avatar_14,
        DrawableIds.img_ai_avatar_15,
        DrawableIds.img_ai_avatar_16,
        DrawableIds.img_ai_avatar_17,
        DrawableIds.img_ai_avatar_18,
        DrawableIds.img_ai_avatar_19,
        DrawableIds.img_ai_avatar_20,
        DrawableIds.img_ai_avatar_21,
        DrawableIds.img_ai_avatar_22,
        DrawableIds.img_ai_avatar_23,
        DrawableIds.img_ai_avatar_24,
        DrawableIds.img_ai_avatar_25,
        DrawableIds.img_ai_avatar_26,
        DrawableIds.img_ai_avatar_27,
        DrawableIds.img_ai_avatar_28,
        DrawableIds.img_ai_avatar_29,
        DrawableIds.img_ai_avatar_30,
        DrawableIds.img_ai_avatar_31,
        DrawableIds.img_ai_avatar_32,
        DrawableIds.img_ai_avatar_33,
        DrawableIds.img_ai_avatar_34,
        DrawableIds.img_ai_avatar_35,
        DrawableIds.img_ai_avatar_36,
        DrawableIds.img_ai_avatar_37,
        DrawableIds.img_ai_avatar_38,
        DrawableIds.img_ai_avatar_39,
        DrawableIds.img_ai_avatar_40,
        DrawableIds.img_ai_avatar_41,
        DrawableIds.img_ai_avatar_42,
        DrawableIds.img_ai_avatar_43,
        DrawableIds.img_ai_avatar_44,
        DrawableIds.img_ai_avatar_45,
        DrawableIds.img_ai_avatar_46,
        DrawableIds.img_ai_avatar_47,
        DrawableIds.img_ai_avatar_48,
        DrawableIds.img_ai_avatar_49,
        DrawableIds.img_ai_avatar_50,
        DrawableIds.img_ai_avatar_51,
        DrawableIds.img_ai_avatar_52,
        DrawableIds.img_ai_avatar_53,
        DrawableIds.img_ai_avatar_54,
        DrawableIds.img_ai_avatar_55,
        DrawableIds.img_ai_avatar_56,
        DrawableIds.img_ai_avatar_57,
        DrawableIds.img_ai_avatar_58,
        DrawableIds.img_ai_avatar_59,
        DrawableIds.img_ai_avatar_60,
        DrawableIds.img_ai_avatar_61,
        DrawableIds.img_ai_avatar_62,
        DrawableIds.img_ai_avatar_63,
        DrawableIds.img_ai_avatar_64,
        DrawableIds.img_ai_avatar_65,
        DrawableIds.img_ai_avatar_66,
        DrawableIds.img_ai_avatar_67,
        DrawableIds.img_ai_avatar_68,
        DrawableIds.img_ai_avatar_69,
        DrawableIds.img_ai_avatar_70,
        DrawableIds.img_ai_avatar_71,
        DrawableIds.img_ai_avatar_72,
        DrawableIds.img_ai_avatar_73,
        DrawableIds.img_ai_avatar_74,
        DrawableIds.img_ai_avatar_75,
        DrawableIds.img_ai_avatar_76,
        DrawableIds.img_ai_avatar_77,
        DrawableIds.img_ai_avatar_78,
        DrawableIds.img_ai_avatar_79,
        DrawableIds.img_ai_avatar_80,
        DrawableIds.img_ai_avatar_81,
        DrawableIds.img_ai_avatar_82,
        DrawableIds.img_ai_avatar_83,
        DrawableIds.img_ai_avatar_84,
        DrawableIds.img_ai_avatar_85,
        DrawableIds.img_ai_avatar_86,
        DrawableIds.img_ai_avatar_87,
        DrawableIds.img_ai_avatar_88,
        DrawableIds.img_ai_avatar_89,
        DrawableIds.img_ai_avatar_90,
        DrawableIds.img_ai_avatar_91,
        DrawableIds.img_ai_avatar_92,
        DrawableIds.img_ai_avatar_93,
        DrawableIds.img_ai_avatar_94,
        DrawableIds.img_ai_avatar_95,
        DrawableIds.img_ai_avatar_96,
        DrawableIds.img_ai_avatar_97,
        DrawableIds.img_ai_avatar_98,
        DrawableIds.img_ai_avatar_99,
        DrawableIds.img_ai_avatar_100,
        DrawableIds.img_ai_avatar_101,
        DrawableIds.img_ai_avatar_102,
        DrawableIds.img_ai_avatar_103,
        DrawableIds.img_ai_avatar_104,
        DrawableIds.img_ai_avatar_105,
        DrawableIds.img_ai_avatar_106,
        DrawableIds.img_ai_avatar_107,
        DrawableIds.img_ai_avatar_108,
        DrawableIds.img_ai_avatar_109,
        DrawableIds.img_ai_avatar_110,
        DrawableIds.img_ai_avatar_111,
        DrawableIds.img_ai_avatar_112,
        DrawableIds.img_ai_avatar_113,
        DrawableIds.img_ai_avatar_114,
        DrawableIds.img_ai_avatar_115,
        DrawableIds.img_ai_avatar_116,
        DrawableIds.img_ai_avatar_117,
    )

    /**
     * Reading bulletView here creates the view if it does not exist yet, so a theme change can
     * attach it before any barrage is shown.
     */
    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        if (ThemeSelectAbility.isLightTheme(themeIndex)) {
            bulletView.light()
        } else {
            bulletView.dark()
        }
    }

    /**
     * Lazy, and the first read attaches the view to otherOuterFeedbackLayout, so a dismiss, an isShow check or
     * a theme change can be what creates and adds it.
     */
    val bulletView: BarrageView by lazy {
        BarrageView(activity).apply {
            // Attached as soon as it is created, and never removed in the code shown.
            activity.binding.otherOuterFeedbackLayout.addView(this)
        }
    }

    /**
     * 启动一个协程，按 [pieceCount] 对应的配置定时调用 [onDanmu] 回调。
     *
     * @param pieceCount    拼图块数，用于查找配置
     * @param onDanmu       每次触发时的回调，参数为当前第几次（从 1 开始）
     * @return A handle to the launched coroutine — 用于外部取消；没有对应配置时为 null
     */

    fun startDanmuTimer(
        pieceCount: Int, onDanmu: (index: Int) -> Unit
    ): Job? {
        // Only grid widths 6, 8, 10, 12, 15 and 20 have a schedule. Any other width returns null
        // here and no barrage is ever scheduled.
        val config = configs[pieceCount] ?: return null

        // Runs in lifecycleScope, so destroying the activity cancels any pending delay even though
        // the returned Job is ignored by the caller.
        return activity.lifecycleScope.launch {


            // 1. 等待首次显示时间
            delay(config.firstDelaySec * 1000L)

            // index counts the ticks already fired, so onDanmu receives 1 for the first tick.
            var index = 0
            // 第一次弹幕
            onDanmu(++index)

            // 2. 是否继续后续弹幕
            if (config.intervalRangeSec.first == 0) return@launch  // ✅ 注意使用 return@launch

            // 3. 在限制次数内持续触发随机间隔弹幕
            while (index < config.maxCount) {
                // nextInt excludes its upper bound, so last + 1 makes the range inclusive. For
                // 150..180, the wait is drawn from 150 to 180 seconds.
                val randomInterval = Random
                    .nextInt(config.intervalRangeSec.first, config.intervalRangeSec.last + 1)
                delay(randomInterval * 1000L)

                // Example for width 8: the first tick comes at 90 s, then one more tick 150 to 180
                // s later, which brings index to maxCount 2 and ends the loop.
                onDanmu(++index)
            }

        }
    }

    /**
     * An intervalRangeSec starting at 0 stops the timer after its first tick, whatever maxCount
     * says.
     */
    data class PuzzleConfig(
        val firstDelaySec: Int,      // 首次显示延迟
        val intervalRangeSec: IntRange, // 后续随机间隔
        val maxCount: Int            // 最大弹幕次数
    )

    /**
     * Keyed by the value passed as pieceCount, which onShowWhenEnterGameNoAdsOrAdsClosed takes
     * from gridWidth. Width 6 fires once at 60 s, and larger widths wait longer and allow more
     * ticks.
     */
    val configs = mapOf(
        6 to PuzzleConfig(
            firstDelaySec = 60, intervalRangeSec = 0..0, maxCount = 1
        ), 8 to PuzzleConfig(
            firstDelaySec = 90, intervalRangeSec = 150..180, maxCount = 2
        ), 10 to PuzzleConfig(
            firstDelaySec = 180, intervalRangeSec = 240..260, maxCount = 3
        ), 12 to PuzzleConfig(
            firstDelaySec = 240, intervalRangeSec = 300..340, maxCount = 4
        ), 15 to PuzzleConfig(
            firstDelaySec = 300, intervalRangeSec = 420..480, maxCount = 5
        ), 20 to PuzzleConfig(
            firstDelaySec = 360, intervalRangeSec = 720..900, maxCount = 6
        )
    )


}
