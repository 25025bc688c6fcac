/*
 * Lays out puzzle pieces in a horizontally scrolling tray. Every piece's item view sits in one
 * root frame and is placed by translation, at slot positions that subclasses supply through
 * getTargetPosition. setCurrentActivity builds that frame. setAdapter then moves all item views
 * into it and takes child 0 as the frame whose width is read as the content width, so both must
 * run before inserts, removals or scroll callbacks. Insert and remove slide the other items, may
 * scroll by one piece width, and call updateViewWidth. Scrolling reports visible indexes to
 * progress plugins, and a canScroll flag gates touches and flings.
 */
package com.minovex.game.mobile.`fun`.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.config.a_2
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.`fun`.game.LinkedPuzzlePieces
import com.minovex.game.mobile.`fun`.game.PuzzleNormalActivity
import com.minovex.game.mobile.`fun`.game.PuzzlePiece
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.`fun`.game.normal.JourneyLinkedPuzzlePieces
import com.minovex.game.mobile.utils.DisplayUtil
import com.minovex.game.mobile.widget.box.HorizontalNestedScrollView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import record.PieceInsertEvent
import log.Logger2 as Logger
import progress.ProgressPlugin
import scroll.ScrollUpdateListener
import pieceanim.PieceMoveUpdateListener
import pieceanim.PieceRemoveUpdateListener
import gameinfo.GameController
import gameinfo.GameInfoHolder
import analytics.ChipSweepEvent
import board.BoardAdapter

/**
 * Subclasses decide the layout: slot positions, the insert index for a drop point, the next append
 * index, whether to scroll on insert or remove, and how the content width is recomputed.
 */
abstract class BoxListView(val activity: JigsawPuzzleActivityInterface, set: AttributeSet?) : HorizontalNestedScrollView(activity.myCotext) {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Hit-test result; the defaults (index and span -1, no piece) mean nothing was hit, which is
     * all the base getPuzzlePieceByXY returns.
     */
    class PieceSlot(val index: Int = -1, val span: Int = -1, val piece: PuzzlePiece? = null)
    /**
     * Target translation of an item view inside the root frame; translationY starts at 0, so a
     * single-row layout only needs to supply X.
     */
    class TargetPosition(var translationX: Float) {
        var translationY = 0f
    }

    /**
     * Start and end translations captured per piece before a remove animation, so the update
     * listener can interpolate between them.
     */
    class TranslationFromTo(val fromX: Float, val toX: Float, val fromY: Float, val toY: Float)

    /**
     * Its zoom and scroll are used by addListToEnd to map board coordinates into the dragging
     * overlay.
     */
    private val zoomLayout: JigsawZoomLayout2 by lazy {
        activity.ownBinding.getZoomLayout()
    }

    private val draggingFl by lazy {
        activity.ownBinding.getDraggingFl()
    }

    /**
     * Read once from the layout info at construction.
     */
    var viewHeight: Int = activity.gameController.layoutInfo.oneBoxHeight

    /**
     * The empty frame created as child 0 of rootFl; its width is read as the scrollable content
     * width by getMaxScroll, remove and notifyItemInsert. Assigned in setAdapter.
     */
    lateinit var changeWidthFl: FrameLayout

    lateinit var boxAdapter: BoardAdapter

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * When true, notifyItemInsert leaves the other item views in place instead of sliding them to
     * their new slots.
     */
    open fun fixedWhenRemoveOrAdd(): Boolean {
        return false
    }

    open fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot {
        return PieceSlot()
    }

    abstract fun getNextPosToInsert(): Int
    abstract fun getItemPositionToInsert(x: Float, y: Float): Int
    abstract fun getTargetPosition(index: Int, count: Int): TargetPosition

    lateinit var rootFl: FrameLayout
    /**
     * Gates all touch dispatch and flings; ACTION_UP still passes when false, so a gesture already
     * under way can finish.
     */
    private var canScroll: Boolean = true

    /**
     * Holds the last remove animation; notifyItemInsert cancels it before changing the list again.
     * Stays uninitialized until the first remove.
     */
    private lateinit var valueAnimator: ValueAnimator

    abstract fun updateViewWidth()


    /**
     * Handles a piece dropped at (x, y). Only a piece flagged out-of-adapter is inserted, at the
     * index the subclass computes for the drop point; every valid piece is then animated. Invalid
     * pieces are reported to Crashlytics and ignored.
     */
    open fun notifyItemInsert(x: Float, y: Float, currentPiece: PuzzlePiece, delay: Long = 300L) {
        if (!currentPiece.isValid()) {
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("notifyItemInsert currentPiece is not valid"))
            return
        }
        activity.recorder?.record(PieceInsertEvent(currentPiece, activity.gameController.puzzleData.sideCount, x, scrollX))

        if (::valueAnimator.isInitialized) {
            valueAnimator.cancel()
        }

        if (currentPiece.isOutAdapter()) {
            val insertPosition = getItemPositionToInsert(x, y)
            // Content pixels to the right of the visible window; e.g. content 2000, scrollX 900,
            // width 1000 gives 100.
            val visibleEndRemain = changeWidthFl.width - scrollX - width
            val pieceWidth =
                activity.gameController.layoutInfo.onePieceWidthInRcl

            val list = boxAdapter.getCurrentList()

            boxAdapter.insertPiece(currentPiece, insertPosition)

            var index = 0

            // The entry at insertPosition is shown and placed at once; the others slide to their
            // slots over delay ms.
            list.forEach {
                if (index != insertPosition) {
                    if (!fixedWhenRemoveOrAdd()) {
                        val targetPosition = getTargetPosition(index, list.size)
                        it.viewHolder.itemView.animate().translationX(targetPosition.translationX)
                            .translationY(targetPosition.translationY)
                            .setDuration(delay).start()
                    }
                } else {
                    val targetPosition = getTargetPosition(index, list.size)
                    it.viewHolder.itemView.visibility = VISIBLE
                    it.viewHolder.itemView.translationX = targetPosition.translationX
                    it.viewHolder.itemView.translationY = targetPosition.translationY
                }
                index++
            }

            // Scrolls one piece width when the content end is within one piece of the right edge;
            // e.g. remain 100 with pieceWidth 150 scrolls from scrollX to scrollX + 150. A
            // negative remain, or one of a full piece width or more, skips the scroll.
            if (visibleEndRemain in 0 until pieceWidth && shouldScrollWhenInsert()) {
                val startPos = scrollX
                val endPos = startPos + pieceWidth

                ValueAnimator.ofInt(startPos, endPos).apply {
                    addUpdateListener(ScrollUpdateListener(this@BoxListView, 2))
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The width is updated as the scroll starts, so the content is wide
                            // enough for the new scroll position.
                            updateViewWidth()
                        }
                    })
                    setDuration(delay)
                    start()
                }
            } else {
                updateViewWidth()
            }
        }

        // The flag is read before animatePiece clears it, so this passes the state from before the
        // call.
        animatePiece(currentPiece, currentPiece.isOutAdapter(), 300, false)

        boxAdapter.notifyListChanged()
    }

    abstract fun shouldScrollWhenRemove(): Boolean

    abstract fun shouldScrollWhenInsert(): Boolean

    /**
     * Animates a piece into the tray. Its current translation and scale, plus the holder's inner
     * scale, go to PieceMoveUpdateListener, which runs over progress 0 to 1. The piece is marked
     * animating and in the adapter at once; PieceAnimationEndListener reparents it into its item
     * view at the end.
     */
    fun animatePiece(
        piece: PuzzlePiece,
        isOutAdapter: Boolean,
        duration: Long,
        animationFirst: Boolean
    ) {
        // Linked journey pieces carry their own holder result; other pieces look theirs up through
        // BoardAdapter.
        val pvh = if (piece is JourneyLinkedPuzzlePieces) {
            piece.innerViewHolderResult
        } else {
            BoardAdapter.getViewHolderResult(activity, piece)
        }

        val innerScale = pvh.scale

        val targetScale = piece.scaleX
        val targetTranslationX = piece.translationX
        val targetTranslationY = piece.translationY

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Set before the start, so addListToEnd skips this piece while it moves.
        piece.isAnimating = true
        piece.setOutAdapter(false)

        valueAnimator.addUpdateListener(
            PieceMoveUpdateListener(
                piece,
                this,
                pvh,
                animationFirst,
                isOutAdapter,
                targetTranslationX,
                targetTranslationY,
                targetScale,
                innerScale
            )
        )

        valueAnimator.duration = duration

        valueAnimator.addListener(PieceAnimationEndListener(piece, this))

        valueAnimator.start()
    }


    open fun adaptGameView() {

    }

    /**
     * Like notifyDataSetChanged, but with no slide-in and no scroll reset. It hides every item
     * view, then shows and places only the current list's items.
     */
    fun notifyDataSetChangedForStepMore() {
        activity.apply {
            // Assumes pieces holds at least sideCount squared entries; e.g. sideCount 6 hides 36
            // item views.
            val totalCount = gameController.puzzleData.sideCount * gameController.puzzleData.sideCount
            //全部先不可见
            for (i1 in 0 until totalCount) {
                val p = gameController.puzzleData.pieces[i1]
                val viewHolder = p.viewHolder
                viewHolder.itemView.visibility = View.GONE
            }

            var index = 0
            boxAdapter.getCurrentList().forEach { p ->
                val viewHolder = p.viewHolder

                // A piece is rebound only when its parent is its own item view.
                if (p.parent == p.viewHolder.itemView) {
                    boxAdapter.bindPiece(p)
                }

                val targetPosition = getTargetPosition(index++, boxAdapter.getCurrentList().size)

                viewHolder.itemView.translationX = targetPosition.translationX
                viewHolder.itemView.translationY = targetPosition.translationY
                viewHolder.itemView.visibility = View.VISIBLE
            }

            updateViewWidth()
        }
    }

    /**
     * Rebuilds the tray layout from scratch. With innerAnim, items whose target X lies within the
     * screen width start at the screen's right edge and slide in over 600 ms. Items beyond the
     * screen are placed directly.
     */
    open fun notifyDataSetChanged(innerAnim: Boolean = false, resetScroll: Boolean = true) {
        activity.apply {
            val totalCount = gameController.puzzleData.sideCount * gameController.puzzleData.sideCount
            //全部先不可见
            for (i1 in 0 until totalCount) {
                val p = gameController.puzzleData.pieces[i1]
                val viewHolder = p.viewHolder
                viewHolder.itemView.visibility = View.GONE
            }


            val screenWidth = DisplayUtil.getScreenWidth(activity)

            var index = 0

            boxAdapter.getCurrentList().forEach { p ->
                val viewHolder = p.viewHolder

                boxAdapter.bindPiece(p)

                val targetPosition = getTargetPosition(index++, boxAdapter.getCurrentList().size)
                // index was already incremented, so index - 1 is this item's position; the delay
                // steps 80 ms per item, e.g. the third item waits 160 ms.
                if (innerAnim
                    && targetPosition.translationX < screenWidth
                ) {
                    p.isAnimating = true

                    viewHolder.itemView.translationX = screenWidth.toFloat()

                    viewHolder.itemView.animate().translationX(targetPosition.translationX)
                        .setDuration(600).setStartDelay(80 * (index - 1).toLong())
                        .withEndAction(a_2(25, p, viewHolder)).start()

                } else {
                    viewHolder.itemView.translationX = targetPosition.translationX
                }

                viewHolder.itemView.translationY = targetPosition.translationY
                viewHolder.itemView.visibility = View.VISIBLE
            }


            // With resetScroll false the current scroll offset is kept.
            if (resetScroll) {
                scrollX = 0
            }

            updateViewWidth()
        }
    }

    fun getCanScroll(): Boolean {
        return canScroll
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * Disabling scroll mid-gesture dispatches a copy of event turned into ACTION_UP and shifted up
     * by topBar. ACTION_UP passes the canScroll gate, so the scroll view ends the current gesture.
     * The copy is recycled afterwards.
     */
    fun changeScrollState(canScroll: Boolean, event: MotionEvent? = null, topBar: Int = 0) {
        this.canScroll = canScroll
        if (!canScroll) {
            event?.let {
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.offsetLocation(0f, -topBar.toFloat())
                cancelEvent.action = MotionEvent.ACTION_UP
                dispatchTouchEvent(cancelEvent)
                cancelEvent.recycle()
            }
        }
    }

    /**
     * While canScroll is false, every event except ACTION_UP is refused.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (canScroll || (event?.action == MotionEvent.ACTION_UP)) {
            return super.dispatchTouchEvent(event)
        } else {
            return false
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (canScroll || (event?.action == MotionEvent.ACTION_UP)) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (canScroll || (event?.action == MotionEvent.ACTION_UP)) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * Finds the first item whose left edge is at or right of the scroll position, and the item
     * that straddles the right edge. When either index changes, it notifies ProgressPlugins.
     * Exceptions go to Crashlytics instead of escaping the scroll callback.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        try {
            if (!::boxAdapter.isInitialized) {
                return
            }
            val screenWidth = width
            var firstVisibleFound = false
            var lastVisibleFound = false
            for ((index, piece) in boxAdapter.getCurrentList().withIndex()) {
                val viewHolder = piece.viewHolder
                // Item X relative to the visible window; e.g. translationX 1200 at scrollX 1000
                // gives 200.
                val xTmp = viewHolder.itemView.translationX - scrollX
                if (!firstVisibleFound && xTmp >= 0f) {
                    if (lastNotifiedIndex != index) {
                        lastNotifiedIndex = index
                        for (plugin in activity.pluginList) {
                            if (plugin is ProgressPlugin) {
                                plugin.onFirstVisibleIndexChanged(lastNotifiedIndex)
                            }
                        }
                    }
                    firstVisibleFound = true
                }
                // the piece that crosses the right edge of the visible area
                if (viewHolder.itemView.width + xTmp - screenWidth >= 0f && xTmp - screenWidth < 0f) {
                    Logger.log(
                        5, "yansdgdsvacxz",
                        "index = $index pieceIndex = ${piece.getIndex(8)} width = ${viewHolder.itemView.width}" +
                                " screenWidth = $screenWidth xTmp = $xTmp"
                    )
                    lastVisibleFound = true
                    if (lastPieceIndex != index) {
                        lastPieceIndex = index
                        for (plugin in activity.pluginList) {
                            if (plugin is ProgressPlugin) {
                                plugin.onLastVisibleIndexChanged(lastPieceIndex)
                            }
                        }
                        // The scan stops only after a changed last index is reported; an unchanged
                        // match keeps scanning.
                        break
                    }
                }
            }
            // When no item straddles the right edge, the last list index counts as last visible;
            // e.g. 5 items give 4. An empty list gives -1.
            if (!lastVisibleFound && lastPieceIndex != boxAdapter.getCurrentList().size - 1) {
                for ((index, piece) in boxAdapter.getCurrentList().withIndex()) {
                    Logger.log(
                        5, "yansdgdsvacxz",
                        "NOT FIND index = $index xTmp = ${piece.viewHolder.itemView.translationX - scrollX}" +
                                " pieceIndex = ${piece.getIndex(8)} "
                    )
                }
                lastPieceIndex = boxAdapter.getCurrentList().size - 1
                for (plugin in activity.pluginList) {
                    if (plugin is ProgressPlugin) {
                        plugin.onLastVisibleIndexChanged(lastPieceIndex)
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Removes the piece at position from both adapter lists. It then animates every item in list
     * from its current translation to its new slot over 300 ms and calls updateViewWidth when the
     * animation ends.
     */
    open fun remove(position: Int) {
        val totalWidth = changeWidthFl.width
        val maxScroll = totalWidth - width
        var index = 0
        // Clamps scrollX first. E.g. content 800 with width 1000 gives maxScroll -200, so scrollX
        // is pinned to 0. A scrollX past the content end is pulled back to totalWidth - width.
        if (maxScroll < 0) {
            scrollX = 0
        } else if (totalWidth - scrollX - width < 0) {
            scrollX = totalWidth - width
        }
        val list = boxAdapter.getCurrentList()
        val startScrollX = scrollX
        val visibleEndRemain = totalWidth - startScrollX - width
        val pieceWidth = activity.gameController.layoutInfo.onePieceWidthInRcl
        val adapter = boxAdapter
        // Read before the removal, so position refers to the list as it stood.
        val piece = adapter.getCurrentList()[position]
        adapter.filteredPieceList.remove(piece)
        adapter.pieceList.remove(piece)
        // Kept in the field so a later notifyItemInsert can cancel it.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        val translations = HashMap<PuzzlePiece, TranslationFromTo>()
        // Start values come from the item views' current translations, so an item still moving
        // continues from where it is.
        for (p in list) {
            val targetPosition = getTargetPosition(index, list.size)
            translations[p] = TranslationFromTo(
                p.viewHolder.itemView.translationX, targetPosition.translationX,
                p.viewHolder.itemView.translationY, targetPosition.translationY
            )
            index++
        }
        valueAnimator.addUpdateListener(
            PieceRemoveUpdateListener(this, list, translations, visibleEndRemain, pieceWidth, startScrollX)
        )
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                updateViewWidth()
            }
        })
        valueAnimator.duration = 300
        valueAnimator.start()
        boxAdapter.notifyListChanged()
    }

    /**
     * Takes pieces off the tray and marks them out-of-adapter, unchosen and at layer 0. It then
     * relays out everything, which resets scroll to 0 through notifyDataSetChanged's defaults.
     */
    fun removeList(puzzlePieceList: List<PuzzlePiece>) {
        puzzlePieceList.forEach {
            boxAdapter.filteredPieceList.remove(it)
            boxAdapter.pieceList.remove(it)

            it.setOutAdapter(true)
            it.isChosen = false
            it.groupLayer = 0
        }
        notifyDataSetChanged()
        boxAdapter.notifyListChanged()
    }

    /**
     * Appends pieces to the tray. Only pieces that are not animating are taken, and only edge
     * pieces when edgeOnly is set. Each is placed in its slot, moved into the dragging overlay
     * with its board transform converted through the zoom, then animated into the tray.
     */
    fun addListToEnd(
        pieceList: List<PuzzlePiece>,
        gameId: String
    ) {
        //edge only
        val p = mutableListOf<PuzzlePiece>()
        for (i in pieceList.indices) {
            if ((!boxAdapter.edgeOnly || pieceList[i].isEdge)
                && !pieceList[i].isAnimating
            ) {
                p.add(pieceList[i])
            }
        }

        if (p.isEmpty()) {
            return
        }

        val boxZoom = zoomLayout.getZoom()
        p.forEach {
            val nextPosToInsert = getNextPosToInsert()

            boxAdapter.insertPiece(it, nextPosToInsert)

            val targetPosition =
                getTargetPosition(nextPosToInsert, boxAdapter.getCurrentList().size)

            it.viewHolder.itemView.translationX = targetPosition.translationX
            it.viewHolder.itemView.translationY = targetPosition.translationY
            it.viewHolder.itemView.visibility = View.VISIBLE

            // Linked pieces keep their current parent and transform.
            if (it !is LinkedPuzzlePieces) {
                if (it.parent != null) {
                    val parent = it.parent as ViewGroup
                    parent.removeView(it)
                }
                draggingFl.addView(it)

                // Maps board coordinates to overlay coordinates: scale by zoom, subtract the zoom
                // scroll, then add half the size growth, since scaling is about the center. E.g.
                // zoom 2, width 100, translationX 50, scrollX 30 gives 50*2 - 30 + 50 = 120.
                it.translationX = it.translationX * boxZoom - zoomLayout.scrollX
                it.translationX += ((boxZoom - 1f) * 0.5f * it.width)
                it.translationY = it.translationY * boxZoom - zoomLayout.scrollY
                it.translationY += ((boxZoom - 1f) * 0.5f * it.height)
                it.scaleX = it.mScaleX * boxZoom
                it.scaleY = it.mScaleX * boxZoom
            }


        }


        updateViewWidth()

        // Counts only the inserted pieces. The event is sent only when no stage is known or the
        // stage is not a journey game; send failures, OutOfMemoryError included, are swallowed so
        // the insert still completes.
        val pieceSize = p.size
        // 消耗芯片事经
        val stageEntity: StageBasicEntity? =
            (GameInfoHolder.getInstance().gameController as GameController?)?.stageEntity
        if (stageEntity == null || !stageEntity.isJourneyGame()) {
            val chipSweep = ChipSweepEvent(5)
            chipSweep.params.putInt("sweep_chip_num", pieceSize)
            chipSweep.params.putString("game_id", gameId)
            chipSweep.params.putString("source", "game_scr")
            try {
                chipSweep.send()
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {

            }
        }

        // Animations start after the width update, with animationFirst true and 500 ms.
        p.forEach {
            animatePiece(it, it.isOutAdapter(), 500, true)
        }
    }

    /**
     * The first and last visible indexes last reported to ProgressPlugins; -1 until the first
     * report, so the first match notifies.
     */
    var lastNotifiedIndex = -1
    var lastPieceIndex = -1

    /**
     * Returns the first visible item whose left edge is at or right of scrollX, or 0 when none
     * matches.
     */
    open fun findFirstVisibleItemPosition(): Int {
        boxAdapter.getCurrentList().forEachIndexed { index, piece ->
            if (piece.viewHolder.itemView.visibility == View.VISIBLE) {
                if (piece.viewHolder.itemView.translationX >= scrollX) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * Negative when the content is narrower than the view.
     */
    fun getMaxScroll(): Int {
        return changeWidthFl.width - width
    }

    /**
     * The comparisons are strict, so an item starting exactly at scrollX counts as not fully
     * visible.
     */
    fun isPieceFullyVisisble(piece: PuzzlePiece): Boolean {
        return piece.viewHolder.itemView.translationX > scrollX && piece.viewHolder.itemView.translationX + piece.viewHolder.itemView.width < scrollX + width
    }

    /**
     * Builds rootFl with a zero-width, one-pixel-high frame as child 0, which setAdapter later
     * takes as changeWidthFl; this must run before setAdapter.
     */
    open fun setCurrentActivity(activity2: JigsawPuzzleActivityInterface) {
        rootFl = FrameLayout(activity.myCotext).apply {
            addView(FrameLayout(activity.myCotext), 0, 1)
        }
    }

    /**
     * Moves every piece's item view from any earlier parent into rootFl at one slot size. It
     * attaches rootFl to this view only once, stores the adapter and relays out.
     */
    open fun setAdapter(adapter: BoardAdapter, scrollToEnd: Boolean = false) {
        activity.apply {
            val totalCount = gameController.puzzleData.sideCount * gameController.puzzleData.sideCount
            for (i in 0 until totalCount) {
                val piece = gameController.puzzleData.pieces[i]
                val viewHolder = piece.viewHolder
                if (viewHolder.itemView.parent != null) {
                    val parent = viewHolder.itemView.parent as ViewGroup
                    parent.removeView(viewHolder.itemView)
                }

                Logger.log(
                    5, "avdsewczds", "rclWidth = ${gameController.layoutInfo.onePieceWidthInRcl}"
                            + " oneBoxHeight" + gameController.layoutInfo.oneBoxHeight
                )

                rootFl.addView(
                    viewHolder.itemView,
                    gameController.layoutInfo.onePieceWidthInRcl,
                    gameController.layoutInfo.oneBoxHeight
                )
                // Turning off clipChildren lets piece content draw outside its item view when the
                // puzzle disables clipping.
                if (activity is PuzzleNormalActivity && activity.gameController.puzzleData.clipDisabled) {
                    (viewHolder.itemView as ViewGroup).clipChildren = false
                }
            }

            // Item views were appended after it, so child 0 is still the frame from
            // setCurrentActivity.
            val frameLayout = rootFl.getChildAt(0)

            changeWidthFl = frameLayout as FrameLayout

            if (rootFl.parent != this@BoxListView) {
                this@BoxListView.addView(rootFl, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
        }
        boxAdapter = adapter
        this.notifyDataSetChanged(scrollToEnd)
    }

    /**
     * Flings are dropped while scrolling is disabled.
     */
    override fun fling(velocityX: Int) {
        if (!canScroll) {
            return
        }
        super.fling(velocityX)
    }

}
