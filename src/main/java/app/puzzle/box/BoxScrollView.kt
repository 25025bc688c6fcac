/*
 * Runs a horizontal tray of puzzle pieces in which each piece's item view is placed by setting its
 * translationX/Y, while subclasses supply slot positions, insert positions and content width.
 * setCurrentActivity must run before setAdapter, because it creates rootFl; setAdapter then puts
 * every check piece's item view into rootFl, takes rootFl's first child as changeWidthFl and lays
 * out the adapter list. Pieces enter through addListToEnd or notifyItemInsert: they are parked in
 * draggingFl above the zoom layout and animated into their item views. remove, removeList and
 * removePieceList take pieces out and shift the rest. canScroll gates touches and flings, and
 * onScrollChanged reports the first and last visible indices to PieceSeenListener plugins.
 */
package app.puzzle.box

import ads.SwitchingUpdateListener
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.compare.BoundTask
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.journey.ui.PieceGroupView
import board.listener.PieceSeenListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.box.HorizontalNestedScrollView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import game.plugin.PieceListAdapter
import log.Logger2
import app.event.PieceMoveInAction

abstract class BoxScrollView(
    val activity: JigsawPuzzleActivityInterface,
    attrs: AttributeSet?,
) : HorizontalNestedScrollView(activity.getMyCotext()) {

    companion object {
        /**
         * Fallback index returned by findFirstVisibleItemPosition when no item qualifies.
         */
        const val ZERO = 0
    }

    /**
     * Resolved on first use; its zoom and scroll are read to convert a piece's board translation
     * into draggingFl coordinates.
     */
    private val zoomLayout: JigsawZoomLayout2 by lazy {
        activity.ownBinding.zoomLayout
    }

    /**
     * Overlay that holds non-group pieces while they fly to the tray; the end listener in
     * animatePiece moves them back into their item view.
     */
    private val draggingFl: FrameLayout by lazy {
        activity.ownBinding.draggingFl
    }

    /**
     * Result type of getPuzzlePieceByXY; a null piece with -1 indices means nothing was hit, and
     * the base implementation always returns that.
     */
    class PieceSelection(
        val piece: JigsawPieceView? = null,
        val selectIndex: Int = -1,
        val indexInScreeen: Int = -1
    )

    /**
     * Start and end translations captured for each remaining piece in remove, handed to
     * BoxShiftAnimator keyed by piece.
     */
    class TranslationRange(
        var translationXStart: Float, var translationXEnd: Float,
        var translationYStart: Float, var translationYEnd: Float
    )

    class TranslationOffset(
        var translationX: Float,
        var translationY: Float
    )

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Built in setCurrentActivity with one child at index 0, which becomes changeWidthFl;
     * setAdapter appends item views after it and attaches it to this view.
     */
    private lateinit var rootFl: FrameLayout

    /**
     * First child of rootFl; its width minus this view's width gives getMaxScroll, and insert and
     * remove compare it with scrollX.
     */
    lateinit var changeWidthFl: FrameLayout

    lateinit var boxAdapter: PieceListAdapter

    /**
     * Only the shift animator started by remove is stored here, so notifyItemInsert can cancel it
     * before laying out a new insertion.
     */
    private var valueAnimator: ValueAnimator? = null

    var viewHeight = activity.gameController.screenAdapter.oneBoxHeight

    var canScroll = true

    /**
     * Starts at -1, so the first scroll change that finds a visible item always reports it;
     * afterwards a report goes out only when the index changes.
     */
    private var firstSeenIndex = -1

    private var lastSeenIndex = -1

    /**
     * Keeps the pieces that are not already animating, also dropping pieces whose isSolo is false
     * when the adapter's filterEdge is on. Each kept piece is given a slot, parked in draggingFl
     * and then flown into the tray.
     */
    fun addListToEnd(
        pieceList: List<JigsawPieceView>,
        gameId: String
    ) {
        val filteredList = arrayListOf<JigsawPieceView>()

        for (i in pieceList.indices) {
            if (boxAdapter.filterEdge && !pieceList[i].isSolo) {
                continue
            }
            if (pieceList[i].isAnimating) {
                continue
            }
            filteredList.add(pieceList[i])
        }

        if (filteredList.isNotEmpty()) {
            // Read before the inserts and later given to updatePosWithAnim, which looks each piece
            // up in the adapter list to find its new slot.
            val currentList = boxAdapter.currentList
            val scaleValue = zoomLayout.getZoom()
            val activity = activity as? PuzzleNormalActivity
            // Core play needs a PuzzleNormalActivity with a prop and remaining pieces. In that
            // mode pieces are not added to the adapter here and their slot is shifted by five, so
            // next position 3 places the item view at slot 8.
            val isInCorePlay = activity != null && activity.isInCorePlayHasProp() &&
                    activity.corePlayPlugin.checkHasRemainPieces()
            filteredList.forEach { piece ->
                val pos = getNextPosToInsert()
                if (!isInCorePlay) {
                    boxAdapter.add(pos, piece)
                }
                val nextPos = if (isInCorePlay) pos + 5 else pos
                val offset = getTargetPosition(nextPos, boxAdapter.currentList.size)
                piece.viewHolder.itemView.translationX = offset.translationX
                piece.viewHolder.itemView.translationY = offset.translationY
                piece.viewHolder.itemView.visibility = View.VISIBLE
                // Converts board translation to overlay coordinates: scale by zoom, subtract the
                // zoom scroll, then add half the size growth because scaling uses the default
                // centre pivot. Example: zoom 2, width 100, translationX 50, scrollX 30 gives
                // 50*2-30=70, plus 0.5*1*100=50, so 120.
                if (piece !is PieceGroup) {
                    if (piece.parent != null) {
                        (piece.parent as ViewGroup).removeView(piece)
                    }
                    draggingFl.addView(piece)
                    val translationX = piece.translationX * scaleValue - zoomLayout.getScrollX()
                    piece.translationX =
                        0.5f * (scaleValue - 1) * piece.width + translationX
                    val translationY = piece.translationY * scaleValue - zoomLayout.getScrollY()
                    piece.translationY =
                        0.5f * (scaleValue - 1) * piece.height + translationY
                    piece.scaleX = piece.baseScaleX * scaleValue
                    piece.scaleY = piece.baseScaleX * scaleValue
                }
            }
            // Width is updated before the animations start, so slots beyond the old width can be
            // reached.
            updateViewWidth()

            EventReporter.sendEventSweep(filteredList.size, gameId, -1)
            // Slides the pieces already in the tray to slots recomputed for the new list size.
            updatePosWithAnim(currentList, boxAdapter.currentList.size)

            filteredList.forEach {
                // scrollToEnd is read from isOutAdapter here, before animatePiece clears it.
                animatePiece(piece = it, scrollToEnd = it.isOutAdapter, showAnim = true, useCorePlayer = isInCorePlay)
            }

        }
    }

    open fun adaptGameView() {

    }

    /**
     * When scrolling is turned off during a live gesture, a copy of the event is shifted up by
     * rvTop, turned into ACTION_UP and dispatched, so the scroller ends its gesture. The copy is
     * recycled afterwards.
     */
    fun changeScrollState(scroll: Boolean, motionEvent: MotionEvent? = null, rvTop: Int = 0) {
        canScroll = scroll
        if (!scroll && motionEvent != null) {
            val event = MotionEvent.obtain(motionEvent)
            event.offsetLocation(0f, -rvTop.toFloat())
            event.action = MotionEvent.ACTION_UP
            dispatchTouchEvent(event)
            event.recycle()
        }
    }

    fun clipChildren(boolean: Boolean) {
        changeWidthFl.clipChildren = boolean
    }

    /**
     * While canScroll is false, every event except ACTION_UP is refused, null included, so no
     * gesture can start but a gesture in progress can still finish. onInterceptTouchEvent and
     * onTouchEvent apply the same rule.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll) {
            if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                // do nothing
            } else {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Scans in list order and returns the first visible item whose left edge is at or right of
     * scrollX. Example: scrollX 250 with item views at 0, 120, 240 and 360 returns index 3; if no
     * item qualifies, it returns 0.
     */
    open fun findFirstVisibleItemPosition(): Int {
        var minIndex = ZERO
        boxAdapter.currentList.withIndex().forEach {
            if (it.value.viewHolder.itemView.visibility == View.VISIBLE) {
                if (it.value.viewHolder.itemView.translationX >= scrollX) {
                    return it.index
                }
            }
        }
        return minIndex
    }

    /**
     * Hook: returning true keeps the other pieces still while notifyItemInsert places a new one.
     */
    open fun fixedWhenRemoveOrAdd(): Boolean {
        return false
    }

    override fun fling(velocityX: Int) {
        if (!canScroll) {
            return
        }
        super.fling(velocityX)
    }

    /**
     * Negative when the content is narrower than the view.
     */
    fun getMaxScroll(): Int {
        return changeWidthFl.width - width
    }

    abstract fun getNextPosToInsert(): Int

    open fun getPuzzlePieceByXY(offsetX: Float, offsetY: Float): PieceSelection {
        return PieceSelection()
    }

    abstract fun getTargetPosition(index: Int, pieceSize: Int): TranslationOffset

    /**
     * The inequalities are strict, so an edge that touches the view border counts as not fully
     * visible. With width 500 and scrollX 100, an 80-wide item at 100 gives false; the same item
     * at 101 ends at 181, below 600, so it gives true.
     */
    fun isPieceFullyVisisble(piece: JigsawPieceView): Boolean {
        if (piece.viewHolder.itemView.translationX > scrollX
            && piece.viewHolder.itemView.translationX +
            piece.viewHolder.itemView.width < scrollX + width
        ) return true
        return false
    }

    /**
     * The target comes from a group's innerViewHolderResult or from the adapter helper. Start
     * scale and translation are captured first, and PieceFlyAnimator drives the frames from 0 to
     * 1. isAnimating stays true until the end, so addListToEnd skips the piece meanwhile.
     */
    private fun animatePiece(piece: JigsawPieceView, scrollToEnd: Boolean, duration: Long = 500, showAnim: Boolean = true, useCorePlayer:Boolean = false) {
        val targetOffset = if (piece is PieceGroupView) {
            piece.innerViewHolderResult
        } else {
            PieceListAdapter.calculateTranslationInViewHolder(activity, piece)
        }

        val startScale = targetOffset.scale
        val startScaleX = piece.scaleX
        val startTranslationX = piece.translationX
        val startTranslationY = piece.translationY

        val valueAnimator = ValueAnimator.ofFloat(0F, 1F)

        piece.isAnimating = true
        piece.isOutAdapter = false
        valueAnimator.addUpdateListener(
            PieceFlyAnimator(
                piece, this, targetOffset, showAnim, scrollToEnd, startTranslationX, startTranslationY, startScaleX, startScale
            )
        )
        valueAnimator.duration = duration
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Unless core play takes the piece through handleToListEnd, it is moved back into
                // its item view, rebound and its drag flags are cleared. The shadow is hidden in
                // every case.
                if (!(activity is PuzzleNormalActivity && useCorePlayer && activity.corePlayPlugin.handleToListEnd(piece))) {
                    piece.isAnimating = false
                    if (piece.parent != null) {
                        (piece.parent as ViewGroup).removeView(piece)
                    }
                    piece.viewHolder.itemView.let {
                        (it as ViewGroup).addView(piece)
                        boxAdapter.onBindViewHolder(piece)
                        piece.isDragging = false
                        piece.isOutAdapter = false
                    }
                }
                piece.hideShadow()
            }
        })
        valueAnimator.start()
    }

    /**
     * Hides the item view of every check piece (gridWidth squared of them), then rebinds and
     * places each piece in the adapter list, so pieces outside the list stay GONE. With
     * rightShowAnim, items whose slot starts within the screen width begin at the right edge and
     * slide in over 600 ms, delayed by 80 ms per index (index 4 waits 320 ms).
     */
    open fun notifyDataSetChanged(rightShowAnim: Boolean = false, shouldScroll: Boolean = true) {
        val controller = activity.gameController
        val numRows = controller.getGridWidth()
        for (i in 0 until numRows * controller.getGridWidth()) {
            controller.getGameInfo().getCheckPieces()[i].viewHolder.itemView.visibility =
                View.GONE
        }
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        boxAdapter.currentList.forEachIndexed { index, piece ->
            val viewHolder = piece.viewHolder
            boxAdapter.onBindViewHolder(piece)
            val offset = getTargetPosition(index, boxAdapter.currentList.size)
            if (rightShowAnim && offset.translationX < screenWidth) {
                piece.isAnimating = true
                viewHolder.itemView.translationX = screenWidth.toFloat()

                viewHolder.itemView.animate().translationX(offset.translationX).setDuration(600)
                    .setStartDelay(index * 80L).withEndAction(BoundTask(9, piece, viewHolder)).start()
            } else {
                viewHolder.itemView.translationX = offset.translationX
            }
            viewHolder.itemView.translationY = offset.translationY
            viewHolder.itemView.visibility = View.VISIBLE
            piece.visibility = View.VISIBLE
        }

        // Resetting the scroll is optional, so relayouts that should keep the user's place can
        // skip it.
        if (shouldScroll) {
            scrollX = 0
        }
        updateViewWidth()
    }

    /**
     * Same layout without animation or scroll reset. It rebinds only pieces whose parent is their
     * own item view, leaving pieces that sit elsewhere, such as in draggingFl, untouched.
     */
    fun notifyDataSetChangedForStepMore() {
        val controller = activity.gameController
        val numRows = controller.getGridWidth()
        for (i in 0 until numRows * controller.getGridWidth()) {
            controller.getGameInfo().getCheckPieces()[i].viewHolder.itemView.visibility = View.GONE
        }
        boxAdapter.currentList.forEachIndexed { index, piece ->
            val viewHolder = piece.viewHolder
            if (piece.parent == piece.viewHolder.itemView) {
                boxAdapter.onBindViewHolder(piece)
            }
            val offset = getTargetPosition(index, boxAdapter.currentList.size)
            viewHolder.itemView.translationX = offset.translationX
            viewHolder.itemView.translationY = offset.translationY
            viewHolder.itemView.visibility = View.VISIBLE
            piece.visibility = View.VISIBLE
        }
        updateViewWidth()
    }

    abstract fun getContentWidth(): Int

    /**
     * Drops invalid pieces after recording an exception, logs the move to the recorder if there is
     * one, and cancels any shift animator left from remove so its frames don't fight the new
     * positions.
     */
    open fun notifyItemInsert(
        offsetX: Float,
        offsetY: Float,
        currentPiece: JigsawPieceView,
        addDuration: Long = 300
    ) {
        if (!currentPiece.isValid) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("notifyItemInsert currentPiece is not valid"))
            return
        }
        activity.getRecorder()?.appendEvent(
            PieceMoveInAction(
                currentPiece,
                activity.gameController.getGridWidth(),
                offsetX,
                scrollX
            )
        )

        valueAnimator?.cancel()

        // Only a piece from outside the tray gets a slot: the subclass picks it from the drop
        // point, and that slot is placed at once while the others animate to their slots for the
        // new size, unless fixedWhenRemoveOrAdd says to keep them still.
        if (currentPiece.isOutAdapter) {
            val pos = getItemPositionToInsert(offsetX, offsetY)

            val currentList = boxAdapter.currentList
            // How far the content extends past the right edge before the insert. Example: content
            // 1000, width 400, scrollX 550 gives 50; with a piece width of 120 this is below 120,
            // so the scroll animates from 550 to 670.
            val previousOverview = changeWidthFl.width - scrollX - width
            val game = activity.gameController
            val rclPiece = game.screenAdapter.onePieceWidthInRcl


            //这里需要判断当前容器宽度放置不放置得下动画  保持不滚轮
            boxAdapter.add(pos, currentPiece)

            currentList.withIndex().forEach {
                if (it.index == pos) {
                    val targetPosition = getTargetPosition(it.index, currentList.size)
                    it.value.viewHolder.itemView.visibility = View.VISIBLE
                    it.value.viewHolder.itemView.translationX = targetPosition.translationX
                    it.value.viewHolder.itemView.translationY = targetPosition.translationY
                } else {
                    if (!fixedWhenRemoveOrAdd()){
                        val pos = getTargetPosition(it.index, currentList.size)
                        it.value.viewHolder.itemView.animate().translationX(pos.translationX)
                            .translationY(pos.translationY).setDuration(addDuration).start()
                    }

                }
            }
            if (previousOverview in 0 until rclPiece && shouldScrollWhenInsert()) {
                val scrollAnimator = ValueAnimator.ofInt(scrollX, scrollX + rclPiece)
                val updateListener = SwitchingUpdateListener(this, 13)
                scrollAnimator.addUpdateListener(updateListener)
                // The width grows at the start of the scroll animation, because the new scroll end
                // (670+400=1070) lies beyond the old content.
                scrollAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        updateViewWidth()
                    }
                })
                scrollAnimator.duration = addDuration
                scrollAnimator.start()
            } else {
                updateViewWidth()
            }
        }

        // The piece then flies into its item view in 300 ms, without showAnim and outside core
        // play; isOutAdapter is read as the call's argument before animatePiece clears it.
        animatePiece(currentPiece, currentPiece.isOutAdapter, 300, false, false)
        boxAdapter.handleMultiChooseBtn()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll) {
            if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                // do nothing
            } else {
                return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }


    /**
     * Skips until boxAdapter is set. The first item whose left edge is at or right of scrollX is
     * first seen; the first item that starts before the right edge and ends at or past it is last
     * seen. Example: width 400, scrollX 100, 120-wide items at 0, 120, 240, 360, 480 give first
     * seen 1 and last seen 4. Exceptions go to Crashlytics and are not thrown.
     */
    final override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        try {
            if (!this::boxAdapter.isInitialized) return
            var left = false
            var right = false
            val screenWidth = width
            for ((index, piece) in boxAdapter.currentList.withIndex()) {
                val holder = piece.viewHolder
                val xTmp = holder.itemView.translationX - scrollX

                if (!left && xTmp >= 0) {
                    left = true
                    if (firstSeenIndex != index) {
                        firstSeenIndex = index
                        val iterator = activity.pluginList.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next is PieceSeenListener) {
                                next.onFirstSeenChanged(firstSeenIndex)
                            }
                        }
                    }
                }


                if (xTmp + holder.itemView.width - screenWidth >= 0 && xTmp - screenWidth < 0
                ) {
                    Logger2.e(
                        "yansdgdsvacxz",  "index = $index pieceIndex = ${piece
                            .getIndex(8)} width = ${holder.itemView.width} screenWidth" +
                                " = $screenWidth xTmp = $xTmp"
                    )
                    right = true

                    if (lastSeenIndex != index) {
                        lastSeenIndex = index
                        val iterator = activity.pluginList.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next is PieceSeenListener) {
                                next.onLastSeenChanged(lastSeenIndex)
                            }
                        }
                        // The scan stops only when the last-seen index changes; otherwise it keeps
                        // walking the list.
                        break
                    }
                }
            }

            // If no item straddles the right edge, everything fits before it, so the final index
            // is reported as last seen.
            if (!right) {
                if (lastSeenIndex != boxAdapter.currentList.size - 1) {
                    boxAdapter.currentList.withIndex().forEach {
                        val holder = it.value.viewHolder
                        val xTmp = holder.itemView.translationX - scrollX
                        Logger2.e("yansdgdsvacxz", "NOT FIND index = ${it.index} xTmp = $xTmp pieceIndex = ${it
                            .value.getIndex(8)} ")
                    }

                    lastSeenIndex = boxAdapter.currentList.size - 1
                    val iterator = activity.pluginList.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next is PieceSeenListener) {
                            next.onLastSeenChanged(lastSeenIndex)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll) {
            if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                // do nothing
            } else {
                return false
            }
        }

        return super.onTouchEvent(ev)
    }

    abstract fun getItemPositionToInsert(offsetX: Float, offsetY: Float): Int

    /**
     * For each check piece, detaches its item view from any old parent and adds it to rootFl, one
     * tray piece wide by one box high. Clipping is turned off when game info disables it or in
     * tile-game mode.
     */
    open fun setAdapter(adapter: PieceListAdapter, rightShowAnim:Boolean = false) {

        val controller = activity.gameController
        val numRows = controller.getGridWidth()
        for (i in 0 until numRows * controller.getGridWidth()) {
            val piece = controller.getGameInfo().getCheckPieces()[i]

            if (piece.viewHolder.itemView.parent != null) {
                (piece.viewHolder.itemView.parent as ViewGroup).removeView(piece.viewHolder.itemView)
            }
            Logger2.e(
                "avdsewczds",
                "rclWidth = ${controller.screenAdapter.onePieceWidthInRcl} oneBoxHeight"
                        + "${controller.screenAdapter.oneBoxHeight}"
            )
            rootFl.addView(
                piece.viewHolder.itemView, controller.screenAdapter.onePieceWidthInRcl,
                controller.screenAdapter.oneBoxHeight
            )

            if (activity is PuzzleNormalActivity &&
                controller.getGameInfo().clipDisabled) {
                (piece.viewHolder.itemView as ViewGroup).clipChildren = false
            }

            if (GlobalState.entryTileGame) {
                rootFl.clipChildren = false
                rootFl.clipToPadding = false
            }
        }

        // Child 0 is the frame from setCurrentActivity, since the item views are appended after
        // it.
        changeWidthFl = rootFl.getChildAt(0) as FrameLayout
        // rootFl is attached only once, so repeated calls don't add it twice.
        if (rootFl.parent != this) {
            addView(rootFl, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (GlobalState.entryTileGame) {
                (rootFl.parent as ViewGroup).clipChildren = false
            }
        }

        boxAdapter = adapter
        this.notifyDataSetChanged(rightShowAnim)
    }

    open fun setCurrentActivity(activity2: JigsawPuzzleActivityInterface) {
        rootFl = FrameLayout(activity.getMyCotext()).apply {
            val changeWidthFl = FrameLayout(activity.getMyCotext())
            // addView(child, width, height): the frame starts 0 wide and 1 px high, and
            // updateViewWidth is left to size it.
            addView(changeWidthFl, 0, 1)
        }
    }

    abstract fun shouldScrollWhenInsert(): Boolean

    abstract fun shouldScrollWhenRemove(): Boolean

    /**
     * Clamps scrollX first: it goes to 0 when the content is narrower than the view, or to the end
     * when it is scrolled past it. previousOverview is what remains past the right edge. Example:
     * content 800, width 500, scrollX 400 gives -100, so scrollX becomes 300 and the remainder 0.
     */
    open fun remove(posToRemove: Int) {
        val currentList = boxAdapter.currentList
        val rclPiece =
            activity.gameController.screenAdapter.onePieceWidthInRcl
        val fullWidth = getContentWidth()

        val previousOverview = if (fullWidth - width < 0) {
            scrollX = 0
            fullWidth - width - scrollX
        } else if (fullWidth - scrollX - width < 0) {
            scrollX = fullWidth - width
            fullWidth - width - scrollX
        } else {
            fullWidth - scrollX - width
        }

        val currentStart = scrollX

        boxAdapter.removeAt(posToRemove)


        // Kept in the field so a later notifyItemInsert can cancel this shift.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        val translationMap = HashMap<JigsawPieceView, TranslationRange>()
        currentList.forEachIndexed { index, piece ->
            val offset = getTargetPosition(index, currentList.size)
            val translationRange = TranslationRange(
                piece.viewHolder.itemView.translationX,
                offset.translationX,
                piece.viewHolder.itemView.translationY,
                offset.translationY
            )
            translationMap[piece] = translationRange
        }
        valueAnimator?.addUpdateListener(
            BoxShiftAnimator(
                this, currentList, translationMap,
                previousOverview, rclPiece, currentStart
            )
        )
        valueAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Width is recomputed only after the shift ends, so pieces keep their room while
                // they move.
                updateViewWidth()
            }
        })
        valueAnimator?.duration = 300
        valueAnimator?.start()

        boxAdapter.handleMultiChooseBtn()
    }

    abstract fun updateViewWidth()

    /**
     * Removes straight from the adapter, resets the chosen flag and layer, then relays out without
     * animation; notifyDataSetChanged's defaults also reset the scroll to 0.
     */
    fun removeList(puzzlePieceList: MutableList<JigsawPieceView>) {
        puzzlePieceList.forEach {
            boxAdapter.remove(it)
            it.isOutAdapter = true
            it.isChosen = false
            it.layer = 0
        }
        notifyDataSetChanged()
        boxAdapter.handleMultiChooseBtn()
    }

    /**
     * Positions are looked up one at a time, so each lookup sees earlier removals, and pieces not
     * found are skipped. Each call to remove replaces valueAnimator, so only the last shift stays
     * cancellable.
     */
    open fun removePieceList(pieceList: List<JigsawPieceView>) {
        Logger2.e("boxPos", "removePieceList ${pieceList.size}")
        pieceList.forEach {
            val invisiblePos = boxAdapter.getPositionByPiece(it)
            Logger2.e("boxPos", "pos = $invisiblePos")
            if (invisiblePos >= 0) {
                remove(invisiblePos)
            }
        }
    }

    /**
     * Each given piece animates to the slot of its current index in the adapter list, computed for
     * targetSize.
     */
    fun updatePosWithAnim(
        pieceList: List<JigsawPieceView>,
        targetSize: Int,
        addDuration: Long = 300
    ) {
        pieceList.forEachIndexed { index, piece ->
            val newIndex = boxAdapter.currentList.indexOf(piece)
            val pos = getTargetPosition(newIndex, targetSize)
            piece.viewHolder.itemView.animate()
                .translationX(
                    pos.translationX
                ).translationY(pos.translationY)
                .setDuration(addDuration).start()
        }
    }
}
