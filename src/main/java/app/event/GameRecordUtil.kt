/*
 * Turns a recorded game's binary event stream back into a time-ordered, replayable list of
 * GameEvent objects, and handles the record files around it. getRecordList reads tagged events
 * until the stream fails, then hands the list to interpolatePieceMoveEventsAll, which fills time
 * gaps between piece moves. interpolateUserTouchEvents and interpolateBoxScrollEvents do the same
 * for touches and box scrolls, and integrateAllWithInterpolation combines all three. Each
 * interpolator inserts evenly spaced synthetic events between neighbours that are far enough apart
 * in time, using the lerp helpers. Record files are named from the game id plus the screen metrics
 * held by RecordUploadManager, and uploadFile sends such a file in the background.
 */
package app.event

import android.util.Log
import android.view.ViewGroup
import app.base.PrefsStore
import app.game.JigsawPieceView
import app.game.binding.GameViewHolder
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.DebugInfoHelper
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.GZIPInputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2 as Logger

object GameRecordUtil {

    /**
     * Resolves fileName directly under game/record in the app's files directory, with no
     * screen-metric suffix; readBasic opens its file through this.
     */
    fun getRecordFilePlaying(fileName: String): File {
        val parent = MyApplication.instance.filesDir
        return File(File(parent, "game/record/"), fileName)
    }

    /**
     * Uses the same directory as getRecordFilePlaying, but builds the name like getRecordFileName:
     * for game id g1 on a 1080 by 1920 screen it is g1_1080_1920_ followed by the density, so it
     * depends on the current RecordUploadManager values.
     */
    fun getRecordFile(gameId: String): File {
        val screenWidth = RecordUploadManager.screenWidth
        val screenHeight = RecordUploadManager.screenHeight
        val density = RecordUploadManager.density
        val dirName = "${gameId}_${screenWidth}_${screenHeight}_${density}"
        val parent = MyApplication.instance.filesDir
        return File(File(parent, "game/record/"), dirName)
    }

    /**
     * 把pieceView移到拖动层，并应用事件中的位置与缩放
     */
    fun changeLayerToDraggingLayer(
        binding: GameViewHolder,
        piece: JigsawPieceView,
        event: PieceMoveNormalAction
    ) {
        val draggingContainer = binding.draggingFl
        // Reparents only when the piece is not already in the dragging layer, so repeated events
        // for the same piece just update its transform.
        piece.isDragging = true
        if (piece.parent != binding.draggingFl) {
            // Android refuses to add a view that still has a parent, so removal must come first;
            // any failure here, such as a parent that is not a ViewGroup, is ignored and addView
            // is still attempted.
            try {
                (piece.parent as ViewGroup).removeView(piece)
            } catch (e: Exception) {
            }

            draggingContainer.addView(piece)
        }
        // Position and scale come straight from the recorded event and replace whatever transform
        // the piece had.
        piece.translationX = event.translateX.toFloat()
        piece.translationY = event.translateY.toFloat()
        piece.scaleX = event.scaleX
        piece.scaleY = event.scaleX
    }

    /**
     * 对单个Move事件进行插值
     */
    private fun interpolateTagEvents(
        tagMap: LinkedHashMap<Short, MutableList<GameEvent>>,
        minTimeInterval: Int,
        result: ArrayList<GameEvent>,
        key: Short
    ) {
        // Flushes one shortIndex group into result: every recorded event is kept, synthetic moves
        // are inserted between neighbours, and the group is emptied afterwards so a later flush of
        // the same key adds nothing.
        val eventList = tagMap[key]
        if (eventList != null) {
            if (eventList.size >= 2) {
                val lastIndex = eventList.lastIndex
                for (i in 0 until lastIndex) {
                    // Groups are filled only with PieceMoveNormalAction by
                    // interpolatePieceMoveEventsAll, which is what makes these casts hold.
                    val current = eventList[i] as PieceMoveNormalAction
                    val next = eventList[i + 1] as PieceMoveNormalAction
                    val totalTime = next.timeStamp - current.timeStamp
                    // Integer division: with timestamps 100 and 200 and an interval of 25,
                    // totalTime is 100 and segmentCount is 4, giving fractions 0.25, 0.5 and 0.75
                    // and new moves at 125, 150 and 175; a gap of 40 gives 1 segment and no
                    // insertions.
                    val segmentCount = totalTime / minTimeInterval

                    result.add(current)

                    if (segmentCount > 1) {
                        for (j in 1 until segmentCount) {
                            val fraction = j / segmentCount.toFloat()

                            val interpolatedTouch =
                                PieceMoveNormalAction(current.piece, current.gridWidth).apply {
                                    shortIndex = current.shortIndex
                                    timeStamp =
                                        current.timeStamp + (totalTime * fraction).toInt()
                                    translateX = lerp(current.translateX, next.translateX, fraction)
                                    translateY = lerp(current.translateY, next.translateY, fraction)
                                    scaleX = lerp(current.scaleX, next.scaleX, fraction)
                                }

                            result.add(interpolatedTouch)
                        }
                    }
                }
                // The loop adds only the first event of each pair, so the group's last event is
                // appended here.
                result.add(eventList.last())
            } else {
                // Zero or one event has no pair to fill and is passed through unchanged.
                result.addAll(eventList)
            }
            // The key stays in the map with an empty list, so tagMap keeps its insertion order.
            tagMap[key]?.clear()
        }
    }

    /**
     * Returns only UserTouchAction events, sorted by time, with straight-line touch points added
     * between consecutive touches that are not lifts; every other event type is left out of the
     * output.
     */
    fun interpolateUserTouchEvents(
        origin: List<GameEvent>,
        minTimeInterval: Int = 5 // 最小时间间隔（毫秒）
    ): List<GameEvent> {
        // 1. 仅筛选UserTouchAction事件并按时间戳排序
        val touchEvents = origin.filterIsInstance<UserTouchAction>().sortedWith(
            TouchTimeComparator()
        )

        // With fewer than two touches there is no pair to fill, so the sorted touches are returned
        // as they are.
        if (touchEvents.size < 2) return touchEvents

        val result = mutableListOf<GameEvent>()

        // 2. 遍历相邻事件对进行插值
        for (i in 0 until touchEvents.lastIndex) {
            val current = touchEvents[i]
            val next = touchEvents[i + 1]

            // 跳过touchUp事件之间的插值
            if (current.isTouchUp || next.isTouchUp) {
                // A pair where either side is a lift is not bridged, so a finger lift and the next
                // touch-down are never joined by a synthetic drag.
                result.add(current)
                continue
            }

            // 计算时间差
            val timeDiff = next.timeStamp - current.timeStamp
            // With the default 5 ms, a 23 ms gap gives 4 steps and points at fractions 0.25, 0.5
            // and 0.75, that is 5, 11 and 17 ms after current; gaps under 10 ms add nothing.
            val steps = timeDiff / minTimeInterval
            result.add(current)
            // 生成中间点
            if (steps > 1) {
                for (j in 1 until steps) {
                    val fraction = j / steps.toFloat()
                    val interpolatedTouch = UserTouchAction().apply {
                        touchX = lerp(current.touchX, next.touchX, fraction)
                        touchY = lerp(current.touchY, next.touchY, fraction)
                        isTouchUp = false  // 中间点强制标记为未抬起
                        timeStamp = current.timeStamp + (timeDiff * fraction).toInt()
                    }
                    result.add(interpolatedTouch)
                }
            }
        }

        // 3. 补上最后一个事件并返回
        result.add(touchEvents.last())
        return result
    }

    /**
     * 按shortIndex分组对拼图移动事件插值，
     * 遇到移入或定位事件时先结算已有的分组
     */
    fun interpolatePieceMoveEventsAll(
        originalList: List<GameEvent>,
        minTimeInterval: Int = 25
    ): List<GameEvent> {
        // Moves are collected per piece group, and everything else goes to otherEvents; the two
        // lists are merged and re-sorted at the end.
        val interpolatedMoves = arrayListOf<GameEvent>()
        val otherEvents = mutableListOf<GameEvent>()
        // The LinkedHashMap keeps groups in first-seen order, which fixes the order in which
        // flushes append to interpolatedMoves.
        val tagMap = linkedMapOf<Short, MutableList<GameEvent>>()
        // Matched by exact runtime class, so subclasses of these two actions do not interrupt.
        val interruptTags = setOf(
            PieceMoveInAction::class, PieceLocateAction::class,
        )
        val sortedList = originalList.sortedWith(PieceMoveTimeComparator())
        for (event in sortedList) {
            if (event is PieceMoveNormalAction) {
                tagMap.getOrPut(event.shortIndex) { mutableListOf() }.add(event)
            } else {
                // Every open group is flushed before a move-in or locate event is recorded, so
                // interpolation never bridges that event: a piece moved at 100, located at 150 and
                // moved again at 200 has its 100 and 200 moves handled in separate groups.
                if (interruptTags.contains(event::class)) {
                    // Iterates over a copy of the keys while interpolateTagEvents reads and clears
                    // the map entries.
                    tagMap.keys.toList().forEach {
                        interpolateTagEvents(tagMap, minTimeInterval, interpolatedMoves, it)
                    }
                }
                otherEvents.add(event)
            }
        }
        // Groups still open at the end of the list are flushed here.
        tagMap.keys.forEach {
            interpolateTagEvents(tagMap, minTimeInterval, interpolatedMoves, it)
        }
        // Kotlin's sortedWith is stable, so at equal timestamps moves stay ahead of other events
        // and keep their flush order.
        return (interpolatedMoves + otherEvents).sortedWith(
            MergedEventTimeComparator()
        )
    }

    // 创建比较器处理时间冲突
    private class MergedEventTimeComparator : Comparator<GameEvent> {
        /**
         * Orders by timestamp only; ties keep their input order because the sorts that use it are
         * stable.
         */
        override fun compare(o1: GameEvent, o2: GameEvent): Int {
            return o1.timeStamp.compareTo(o2.timeStamp)
        }
    }

    /**
     * Gives the same timestamp ordering; it sorts the raw list before grouping, while the two
     * below sort touches and scrolls before pairing.
     */
    private class PieceMoveTimeComparator : Comparator<GameEvent> {
        override fun compare(o1: GameEvent?, o2: GameEvent?): Int {
            return o1!!.timeStamp.compareTo(o2!!.timeStamp)
        }
    }

    private class TouchTimeComparator : Comparator<UserTouchAction> {
        override fun compare(o1: UserTouchAction?, o2: UserTouchAction?): Int {
            return o1!!.timeStamp.compareTo(o2!!.timeStamp)
        }
    }

    private class BoxScrollTimeComparator : Comparator<ScrollBoxEvent> {
        override fun compare(o1: ScrollBoxEvent?, o2: ScrollBoxEvent?): Int {
            return o1!!.timeStamp.compareTo(o2!!.timeStamp)
        }
    }

    // 通用线性插值计算
    fun lerp(start: Float, end: Float, fraction: Float): Float {
        // A fraction of 0 gives start and 1 gives end; values outside that range extrapolate.
        return (start + (end - start) * fraction)
    }

    // 通用线性插值计算
    fun lerp(start: Int, end: Int, fraction: Float): Int {
        // The result is truncated toward zero by toInt: from 0 to 5 at 0.5 gives 2, and from 0 to
        // -5 at 0.5 gives -2.
        return (start + (end - start) * fraction).toInt()
    }

    /**
     * @param origin 源事件列表
     * @param minTimeInterval 最小时间间隔（毫秒）
     * 对scrollview的滚动事件进行插值
     */
    fun interpolateBoxScrollEvents(
        origin: List<GameEvent>,
        minTimeInterval: Int = 5,
    ): List<GameEvent> {
        // Works like the touch version but without a lift rule: every consecutive pair of
        // ScrollBoxEvent is bridged, only scrollX is interpolated, and other event types are left
        // out of the output.
        val boxScrollEvents =
            origin.filterIsInstance<ScrollBoxEvent>().sortedWith(BoxScrollTimeComparator())

        if (boxScrollEvents.size < 2) return boxScrollEvents

        val result = mutableListOf<GameEvent>()

        for (i in 0 until boxScrollEvents.size - 1) {
            val current = boxScrollEvents[i]
            val next = boxScrollEvents[i + 1]

            val timeDiff = next.timeStamp - current.timeStamp
            // With the default 5 ms, a 12 ms gap gives 2 steps and one extra event at fraction
            // 0.5, 6 ms later, carrying the midpoint scrollX.
            val steps = timeDiff / minTimeInterval

            result.add(current)
            if (steps > 1) {
                for (j in 1 until steps) {
                    val fraction = j.toFloat() / steps.toFloat()
                    val scrollxData = ScrollBoxEvent().apply {
                        scrollX = lerp(current.scrollX, next.scrollX, fraction)
                        timeStamp = current.timeStamp + (timeDiff * fraction).toInt()
                    }
                    result.add(scrollxData)
                }
            }
        }
        // Each loop pass adds only current, so the final scroll event is appended here.
        result.add(boxScrollEvents.last())

        return result
    }

    /**
     * 解析二进制文件获取游戏事件列表
     */
    fun getRecordList(dataInputStream: DataInputStream, playTime: Int = 0): List<GameEvent> {
        // The loop runs until a read throws, which includes the EOFException DataInputStream
        // raises at the end of the stream, or until the size cut-off below clears flag.
        var flag = true
        val list = mutableListOf<GameEvent>()
        var index = 0
        while (flag) {
            try {
                // Each record starts with a short tag, and the matching event's readFrom consumes
                // its own payload, so records must be read strictly in sequence.
                val inStemp = dataInputStream.readShort().toInt()
                val event = when (inStemp) {
                    // Normal and up moves share one payload layout and differ only in tag, which
                    // is kept in isUp; touches below work the same way with isTouchUp.
                    GameEventTag.PieceMoveNormalEvent.eventTag, GameEventTag.PieceMoveNormalUpEvent.eventTag -> {
                        PieceMoveNormalAction().apply {
                            readFrom(dataInputStream)
                            isUp =
                                inStemp == GameEventTag.PieceMoveNormalUpEvent.eventTag
                        }
                    }
                    // ------ 游戏面板的整体移动事件 ------
                    GameEventTag.BoxScrollEvent.eventTag -> {
                        ScrollBoxEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 拼图子块出入pool的状态监测，传递 ------
                    GameEventTag.PieceMoveInEvent.eventTag -> {
                        PieceMoveInAction().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.PieceMoveOutEvent.eventTag -> {
                        PieceMoveOutEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 拖块，放缩块事件 ------
                    GameEventTag.GameBoardScaleEvent.eventTag -> {
                        GameBoardScaleEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.PieceLocateToGameBoardEvent.eventTag -> {
                        PieceLocateAction().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 检测小块被拼上时候的状态 ------
                    GameEventTag.MergeResultEvent.eventTag -> {
                        MergeResultAction().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 点击事件处理 ------
                    GameEventTag.ClickHintEvent.eventTag -> {
                        ClickHintEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.ClickEdgeEvent.eventTag -> {
                        EdgeClickEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.ClickSweepEvent.eventTag -> {
                        ClickSweepEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.ChooseThemeEvent.eventTag -> {
                        ThemeChangeEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    // ------ END OF ----

                    // ------ 游戏页面切换事件 ------

                    GameEventTag.ClickSeeOriginPic.eventTag -> {
                        ClickSeeOriginPicEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.ChangeLargePicPos.eventTag -> {
                        LargePicPosEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 用户手动抬起事件 ------
                    GameEventTag.NormalUserTouchEvent.eventTag, GameEventTag.NormalUserTocuhUpEvent.eventTag -> {
                        UserTouchAction().apply {
                            readFrom(dataInputStream)
                            isTouchUp =
                                inStemp == GameEventTag.NormalUserTocuhUpEvent.eventTag
                        }
                    }

                    GameEventTag.ResumeToGameEvent.eventTag -> {
                        // Before the resume record is read, the global extra time is set to the
                        // later of the last parsed event's timestamp and playTime, so 90000 and
                        // 60000 give 90000.
                        GameEvent.CURRENT_EXTRA_TIME = max(list.last().timeStamp, playTime)
                        Logger.e(
                            "yangdsewfavd",
                            "current extra = ${GameEvent.CURRENT_EXTRA_TIME}"
                        )
                        UserResumeEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    // ------ 游戏开始事件 ------
                    GameEventTag.GameStartEvent.eventTag -> {
                        GameStartEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }
                    // ------ END OF ----

                    GameEventTag.MultiChooseEvent.eventTag -> {
                        MultiChooseAction().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    GameEventTag.AppendPieces.eventTag -> {
                        UpdateBoxPieceEvent().apply {
                            readFrom(dataInputStream)
                        }
                    }

                    // ------ END OF ----
                    else -> null
                }
                // Tags not matched above produce null: nothing is added, index stays the same, and
                // reading continues with the next short.
                event?.let {
                    list.add(event)
                    index++
                }

                // 粗暴的解除读取状态
                if (index > 20000) {
                    // Once more than 20000 events have been parsed, reading stops at the first tag
                    // that is not a move, scroll or touch, including an unmatched tag; a matched
                    // event of that kind has already been added.
                    if (event !is PieceMoveNormalAction && event !is ScrollBoxEvent && event !is UserTouchAction) {
                        flag = false
                    }
                }
            } catch (e: Exception) {
                // Any read failure ends parsing without an error and keeps the events read so far.
                flag = false
            }
        }

        // Only piece moves are interpolated here, at the default 25 ms; touches and scrolls are
        // returned as recorded.
        return interpolatePieceMoveEventsAll(list)
    }

    /**
     * Reads and decompresses the whole file into memory; use closes the file, GZIP and output
     * streams even when copying fails.
     */
    fun gzipDecompress(file: File): ByteArray {
        return file.inputStream().use { fileIn ->
            GZIPInputStream(fileIn).use { gzipIn ->
                ByteArrayOutputStream().use { out ->
                    gzipIn.copyTo(out)
                    out.toByteArray()
                }
            }
        }
    }

    /**
     * 综合方法：同时处理三种事件类型的插值
     * @param events 原始事件列表
     * @param minTimeInterval 统一最小时间间隔（毫秒）
     * @return 处理后的完整事件列表
     */
    fun integrateAllWithInterpolation(
        events: List<GameEvent>,
        minTimeInterval: Int = 15
    ): List<GameEvent> {
        // 分别处理三类事件
        val touchInterpolated = interpolateUserTouchEvents(events, minTimeInterval)
        // Each call sorts its own copy of events, so the caller's list is not reordered.
        val boxScrollInterpolated = interpolateBoxScrollEvents(events, minTimeInterval)
        // This result also carries every non-move event unchanged, including touches and scrolls,
        // which is why those two types are filtered out of it below; originals are matched to
        // processed events by hashCode alone, so any original whose hash equals a processed
        // event's counts as already included.
        val pieceMoveInterpolated = interpolatePieceMoveEventsAll(events, minTimeInterval)

        // 获取已处理事件的哈希集合
        val processedHashes = (touchInterpolated + boxScrollInterpolated + pieceMoveInterpolated)
            .map { it.hashCode() }.toSet()

        // 过滤出未处理的其他事件
        val unprocessedEvents = events.filter { event ->
            event.hashCode() !in processedHashes
        }

        // 合并所有事件并按时间排序
        return (touchInterpolated + boxScrollInterpolated +
                pieceMoveInterpolated.filter { it !is UserTouchAction && it !is ScrollBoxEvent } +
                unprocessedEvents)
            .sortedWith(MergedEventTimeComparator())
    }

    /**
     *  解析前面的GameStart事件即可
     */
    fun readBasic(gameId: String): GameStartEvent {
        // Opens the file named by gameId directly under game/record, not the screen-suffixed
        // record file, and reads only the leading game-start data through readBeforeGame.
        val inputStream =
            DataInputStream(FileInputStream(getRecordFilePlaying(gameId)))
        // use closes the stream once the header has been read, and the log line runs after
        // closing.
        return inputStream.use {
            GameStartEvent().apply {
                readBeforeGame(inputStream)
            }
        }.apply {
            Logger.e("yangcasewds", "infoEvent = $this")
        }
    }

    fun uploadFile(gameId: String, deleteAfterUpload: Boolean = false) {
        // Runs on Dispatchers.IO in a new MainScope, so uploadFile returns at once and the job is
        // not tied to the caller's lifecycle.
        MainScope().launch(Dispatchers.IO) {
            // Stays null if building the file path throws, in which case there is nothing to
            // delete.
            var fileToClean: File? = null
            try {
                val file = getRecordFile(gameId)
                fileToClean = file
                val recordFileName = getRecordFileName(gameId)

                val serverLog = RecordUploadManager.uploadFile(file, recordFileName)
                Logger.e("uploadRecord", serverLog)
                if (DebugInfoHelper.isShowDebugInfo()) {
                    Log.i("py_info_2", serverLog)
                }
                // The success count is raised only when the upload call returns without throwing.
                val uploadSuccessCount = PrefsStore.getInt("RECORD_SUCCESS_COUNT", 0)
                PrefsStore.setInt("RECORD_SUCCESS_COUNT", uploadSuccessCount + 1)
            } catch (e: Exception) {
                Logger.e("uploadRecord", Log.getStackTraceString(e))
            } finally {
                // Deletion sits in finally, so with deleteAfterUpload the file is removed even
                // after a failed upload.
                if (deleteAfterUpload) {
                    fileToClean?.delete()
                }
            }
        }
    }

    /**
     * Produces the same string that getRecordFile uses as the file name, so the uploaded name
     * matches the local file as long as the screen metrics have not changed.
     */
    fun getRecordFileName(gameId: String): String {
        val screenWidth = RecordUploadManager.screenWidth
        val screenHeight = RecordUploadManager.screenHeight
        val density = RecordUploadManager.density
        return "${gameId}_${screenWidth}_${screenHeight}_${density}"
    }

}
