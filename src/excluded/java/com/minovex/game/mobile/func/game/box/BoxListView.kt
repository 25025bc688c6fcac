/*
 * Shows puzzle pieces in a horizontal scrolling strip. Each piece's item view sits in one
 * FrameLayout inside this scroll view and is placed by translationX/Y from the abstract
 * getTargetPosition, not by layout, while the adapter keeps the list order. Removal, insertion and
 * bulk adds move views toward new targets, and subclasses resize the content through
 * updateViewWidth. setCurrentActivity must run before setAdapter, and setAdapter must run before
 * any method that touches boxAdapter or changeWidthFl. The canScroll flag gates touches and
 * flings, and scroll changes report the first and last visible indices to PieceSeenListener
 * plugins.
 */
package com.minovex.game.mobile.func.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.LinkedPuzzlePieces
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.PuzzlePiece
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.normal.JourneyLinkedPuzzlePieces
import com.minovex.game.mobile.utils.EventLogger
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.box.HorizontalNestedScrollView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

import recorder.InsertAction

import boxanim.PieceMoveListener
import boxanim.PieceRemoveListener

import game.plugin.PieceListAdapter as PieceAdapter

import tasks.PieceEndAction

import board.listener.PieceSeenListener

import log.Logger2 as AppLog

abstract class BoxListView(val activity: JigsawPuzzleActivityInterface, attrs: AttributeSet?) :
    HorizontalNestedScrollView(activity.getMyCotext()) {

    /**
     * Holds changeWidthFl at index 0, followed by every piece's item view. It is created in
     * setCurrentActivity, so that call must come before setAdapter.
     */
    private lateinit var rootFl: FrameLayout
    /**
     * When false, dispatch, intercept and onTouchEvent refuse every event except ACTION_UP, and
     * fling does nothing.
     */
    var canScroll = true
    /**
     * First child of rootFl. maxScroll is derived from its width, and notifyItemInsert reads that
     * width as the content width.
     */
    lateinit var changeWidthFl: FrameLayout
    lateinit var boxAdapter: PieceAdapter
    var viewHeight = activity.getGameController().boxSizeInfo.oneBoxHeight
    /**
     * Holds the latest removal animation. Each remove call replaces it, and notifyItemInsert
     * cancels it if one has been set.
     */
    private lateinit var valueAnimator: ValueAnimator

    /**
     * Both start at -1 and are compared in onScrollChanged, so listeners hear only about changes.
     */
    private var firstSeenIndex = -1
    private var lastSeenIndex = -1

    companion object {
        const val INITIAL_VALUE = 0
    }

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    open fun adaptGameView() {

    }


    /**
     * When scrolling is switched off mid-gesture, a copy of the event is sent as ACTION_UP,
     * shifted up by parentRclTop. dispatchTouchEvent always lets ACTION_UP through, so the gesture
     * in progress ends. The caller's event is left untouched.
     */
    fun changeScrollState(
        canScroll: Boolean,
        event: MotionEvent? = null,
        parentRclTop: Int = 0
    ) {
        this.canScroll = canScroll
        if (!canScroll && event != null) {
            val e = MotionEvent.obtain(event)
            e.offsetLocation(0f, -parentRclTop.toFloat())
            e.action = MotionEvent.ACTION_UP
            dispatchTouchEvent(e)
            e.recycle()
        }
    }


    /**
     * Creates rootFl and puts an empty FrameLayout at index 0, 0 wide and 1 high. setAdapter later
     * picks up that child as changeWidthFl.
     */
    open fun setCurrentActivity(activity2: JigsawPuzzleActivityInterface) {
        rootFl = FrameLayout(activity.getMyCotext())
        rootFl.addView(FrameLayout(activity.getMyCotext()), 0, 1)
    }


    /**
     * Returns the translation for slot index in a list of currentListSize items. Insert, remove,
     * rebind and bulk-add all place their views through it.
     */
    abstract fun getTargetPosition(index: Int, currentListSize: Int): TargetPosition

    abstract fun getItemPositionToInsert(
        lastDropOffsetX: Float,
        lastDropOffsetY: Float
    ): Int

    abstract fun getNextPosToInsert(): Int

    /**
     * Returns the first visible item whose left edge is at or right of scrollX. With scrollX 250
     * and pieces at 0, 100, 200, 300, the result is 3. If nothing matches, it returns 0, the same
     * value as a match at index 0.
     */
    open fun findFirstVisibleItemPosition(): Int {
        boxAdapter.getCurrentList().forEachIndexed { index, it ->
            if (it.viewHolder.itemView.visibility == View.VISIBLE && it.viewHolder.itemView.translationX >= scrollX) {
                return index
            }
        }
        return 0
    }

    /**
     * Before removing, scrollX is clamped. If the content is narrower than the view, scrollX goes
     * to 0; if it is scrolled past the right end, it is pinned there. Example: content 1000, width
     * 400, scrollX 700 gives scrollX 600 and 0 space on the right.
     */
    open fun remove(index: Int) {
        val tempList: List<PuzzlePiece> = boxAdapter.getCurrentList()
        val moderateSize = activity.getGameController().boxSizeInfo.onePieceWidthInRcl
        val contentWidth = getContentWidth()
        val extraWidthBeforeRemove = contentWidth - this.width
        if (extraWidthBeforeRemove < 0) {
            // 如果根本不能滑动，设置到初始位置
            this.scrollX = 0
        } else if (contentWidth - this.scrollX - this.width < 0) {
            this.scrollX = contentWidth - this.width
        }
        // 保证remove前的状态是已经采取过滑动的
        var extraSpaceOnRightBeforeRemove = contentWidth - this.scrollX - this.width
        val originalScroll = scrollX
        boxAdapter.removeAt(index)
        // Each call builds a fresh 300 ms animator. PieceRemoveListener receives the pieces, their
        // ranges, the right-side space, the piece width and the starting scroll. On end, including
        // a cancel from notifyItemInsert, the content width is recomputed.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        val pieceTranslationArrayTemp = HashMap<PuzzlePiece, TranslationRange>()
        var indexTemp = 0
        // The ranges are built after removeAt has run, from tempList's indices and size. Each
        // range runs from the view's current translation to its target.
        tempList.forEach {
            val targetPosition: TargetPosition = getTargetPosition(indexTemp, tempList.size)
            pieceTranslationArrayTemp[it] = TranslationRange(
                it.viewHolder.itemView.translationX,
                targetPosition.translationX,
                it.viewHolder.itemView.translationY,
                targetPosition.translationY
            )
            indexTemp++
        }

        valueAnimator.addUpdateListener(
            PieceRemoveListener(
                this,
                tempList,
                pieceTranslationArrayTemp,
                extraSpaceOnRightBeforeRemove,
                moderateSize,
                originalScroll
            )
        )
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                updateViewWidth()
            }
        })
        valueAnimator.duration = 300
        valueAnimator.start()

        // Runs right after the animation starts, not when it ends.
        boxAdapter.handleMultiChooseBtn()
    }

    /**
     * Removes every piece without animation and marks it as out of the adapter, unchosen and at
     * group layer 0. A single notifyDataSetChanged then relays the list with its defaults, which
     * reset scrollX to 0.
     */
    fun removeList(puzzlePieceList: List<PuzzlePiece>) {
        for (puzzlePiece: PuzzlePiece in puzzlePieceList) {
            boxAdapter.remove(puzzlePiece)
            puzzlePiece.isOutAdapter = true
            puzzlePiece.isChosen = false
            puzzlePiece.groupLayer = 0
        }
        notifyDataSetChanged()
        boxAdapter.handleMultiChooseBtn()
    }

    /**
     * Each piece's position is looked up after the earlier removals, so indices stay current. A
     * piece that is not found (negative position) is skipped. Every remove starts its own 300 ms
     * animator.
     */
    open fun removePieceList(pieceList: List<PuzzlePiece>) {
        AppLog.e("boxPos", "removePieceList " + pieceList.size)
        for (piece in pieceList) {
            val positionByPiece = boxAdapter.getPositionByPiece(piece)
            AppLog.e("boxPos", "pos = $positionByPiece")
            if (positionByPiece >= 0) {
                remove(positionByPiece)
            }
        }
    }

    abstract fun getContentWidth(): Int

    abstract fun shouldScrollWhenInsert(): Boolean
    /**
     * Both comparisons are strict, so a piece touching either edge counts as not fully visible.
     * Example: scrollX 100, width 500, piece at 100 with width 80 gives false.
     */
    fun isPieceFullyVisisble(piece: PuzzlePiece): Boolean {
        if (piece.viewHolder.itemView.translationX > scrollX && piece.viewHolder.itemView.translationX + piece.viewHolder.itemView.width < scrollX + this.width) {
            return true
        }
        return false
    }


    abstract fun shouldScrollWhenRemove(): Boolean

    /**
     * Reparents every one of the gridWidth² pieces in checkPieces into rootFl, sized
     * onePieceWidthInRcl by oneBoxHeight and truncated to Int. Pieces not in the list stay
     * attached but are hidden by notifyDataSetChanged.
     */
    open fun setAdapter(adapter: PieceAdapter, shouldScroll: Boolean = false) {
        // attach the item view of every piece to the root layout
        for (i in 0 until activity.getGameController().getGridWidth() * activity.getGameController().getGridWidth()) {
            val piece =
                activity.getGameController().getGameInfo().checkPieces[i]
            if (piece.viewHolder.itemView.parent != null) {
                (piece.viewHolder.itemView.parent as ViewGroup).removeView(piece.viewHolder.itemView)
            }
            AppLog.e(
                "avdsewczds", "rclWidth = " + activity.getGameController().boxSizeInfo.onePieceWidthInRcl +
                    " oneBoxHeight" + activity.getGameController().boxSizeInfo.oneBoxHeight
            )
            rootFl.addView(
                piece.viewHolder.itemView,
                activity.getGameController().boxSizeInfo.onePieceWidthInRcl.toInt(),
                activity.getGameController().boxSizeInfo.oneBoxHeight.toInt()
            )
            // Clipping is turned off for a piece view only in PuzzleNormalActivity when the game
            // info asks for unclipped pieces.
            if (activity is PuzzleNormalActivity) {
                if (activity.getGameController().getGameInfo().unclipPieces) {
                    (piece.viewHolder.itemView as ViewGroup).setClipChildren(false)
                }
            }
            if (GlobalState.entryTileGame) {
                rootFl.clipChildren = false
                rootFl.clipToPadding = false
            }
        }
        // The piece views were appended after the empty layout from setCurrentActivity, so index 0
        // is still that layout.
        changeWidthFl = rootFl.getChildAt(0) as FrameLayout
        // The parent check means repeated setAdapter calls add rootFl to this view only once.
        if (rootFl.parent != this) {
            addView(rootFl, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (GlobalState.entryTileGame) {
                (rootFl.parent as ViewGroup).clipChildren = false
            }
        }
        boxAdapter = adapter
        // shouldScroll is passed as the first parameter, withAnim, so it picks the slide-in
        // animation. scrollX is reset to 0 through the default second parameter.
        notifyDataSetChanged(shouldScroll)
    }

    /**
     * An invalid piece is reported to Crashlytics and ignored. Otherwise the insert is recorded
     * with the drop x and the current scrollX.
     */
    open fun notifyItemInsert(
        lastDropOffsetX: Float, lastDropOffsetY: Float,
        currentPiece: PuzzlePiece,
        time: Long = 300
    ) {
        if (!currentPiece.isValid) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("notifyItemInsert currentPiece is not valid"))
            return
        }
        activity.getRecorder()?.appendEvent(
            InsertAction(
                currentPiece,
                activity.getGameController().getGridWidth(),
                lastDropOffsetX,
                scrollX
            )
        )
        // stop a removal animation that is still running
        if (::valueAnimator.isInitialized) {
            // Cancelling a ValueAnimator also fires onAnimationEnd, so the width update in remove
            // still runs.
            valueAnimator.cancel()
        }
        // Only a piece outside the adapter changes the list. A piece already inside is just
        // animated back by animatePiece.
        if (currentPiece.isOutAdapter) {
            val itemPositionToInsert = getItemPositionToInsert(lastDropOffsetX, lastDropOffsetY)
            val oldList = boxAdapter.getCurrentList()
            boxAdapter.add(itemPositionToInsert, currentPiece)
            // Hidden content to the right, measured before the width is updated. Example: content
            // 1200, scrollX 700, width 400 gives 100. With a 150 piece width, 0 ≤ 100 < 150, so
            // the scroll animates from 700 to 850.
            val extraSpace = changeWidthFl.width - this.scrollX - this.width
            val oneItemLength =
                activity.getGameController().boxSizeInfo.onePieceWidthInRcl
            // The item at the insert index is snapped straight to its target and made visible. The
            // others animate over time unless fixedWhenRemoveOrAdd holds them in place. All
            // targets use oldList.size.
            oldList.forEachIndexed { i, it ->
                if (i == itemPositionToInsert) {
                    val targetPosition = getTargetPosition(i, oldList.size)
                    it.viewHolder.itemView.visibility = View.VISIBLE
                    it.viewHolder.itemView.translationX = targetPosition.translationX
                    it.viewHolder.itemView.translationY = targetPosition.translationY
                } else {
                    if (!fixedWhenRemoveOrAdd()) {
                        val targetPosition = getTargetPosition(i, oldList.size)
                        it.viewHolder.itemView.animate()
                            .translationX(targetPosition.translationX)
                            .translationY(targetPosition.translationY)
                            .setDuration(time).start()
                    }

                }
            }
            // near the right end: scroll along by one piece width
            if (extraSpace >= 0 && extraSpace < oneItemLength && shouldScrollWhenInsert()) {
                val originalScroll = scrollX
                val valueAnimatorTemp =
                    ValueAnimator.ofInt(originalScroll, originalScroll + oneItemLength)
                valueAnimatorTemp.addUpdateListener { va ->
                    scrollX = va.animatedValue as Int
                }
                // The width is updated at the start, so the content is wider before the scroll
                // moves past its old end.
                valueAnimatorTemp.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        updateViewWidth()
                    }
                })
                valueAnimatorTemp.duration = time
                valueAnimatorTemp.start()
            } else {
                updateViewWidth()
            }
        }

        // Runs for every valid piece with a fixed 300 ms, whatever time is. It passes the piece's
        // current isOutAdapter flag, no shadow and no core-play hand-off.
        animatePiece(
            currentPiece,
            currentPiece.isOutAdapter,
            300,
            false,
            false
        )

        boxAdapter.handleMultiChooseBtn()
    }

    /**
     * Subclasses return true to keep other pieces still while one is inserted.
     */
    open fun fixedWhenRemoveOrAdd(): Boolean {
        return false
    }

    /**
     * The default reports no hit: a null piece and both indices at -1.
     */
    open fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot =
        PieceSlot(null, -1, -1)


    class PieceSlot(val piece: PuzzlePiece? = null, val selectIndex: Int = -1, val indexInScreeen: Int = -1)

    /**
     * Each piece's slot is its index in the current adapter list, placed for targetSize items. A
     * piece missing from the list is placed at index -1.
     */
    fun updatePosWithAnim(pieceList: List<PuzzlePiece>, targetSize: Int, time: Long = 300) {
        pieceList.forEach {
            val targetPosition = getTargetPosition(boxAdapter.getCurrentList().indexOf(it), targetSize)
            it.viewHolder.itemView.animate()
                .translationX(targetPosition.translationX)
                .translationY(targetPosition.translationY)
                .setDuration(time)
                .start()
        }
    }

    /**
     * First hides all gridWidth² item views, then rebinds, places and shows each listed piece.
     * With withAnim, a piece whose target is left of screenWidth starts at screenWidth and slides
     * in over 600 ms, delayed 80 ms per index (index 3 waits 240 ms). It is flagged isAnimating,
     * and PieceEndAction runs at the end. Pieces further right are placed directly.
     */
    open fun notifyDataSetChanged(withAnim: Boolean = false, shouldScroll: Boolean = true) {
        for (i in 0 until activity.getGameController().getGridWidth() * activity.getGameController()
            .getGridWidth()) {
            ((activity.getGameController().getGameInfo().checkPieces[i]).viewHolder.itemView).visibility =
                View.GONE
        }
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        boxAdapter.getCurrentList().forEachIndexed { index, it ->

            val viewHolder = it.viewHolder
            boxAdapter.onBindViewHolder(it)
            val targetPosition = getTargetPosition(index, boxAdapter.getCurrentList().size)

            if (withAnim) {
                if (targetPosition.translationX < screenWidth) {
                    it.isAnimating = true
                    viewHolder.itemView.translationX = screenWidth.toFloat()
                    viewHolder.itemView.animate()
                        .translationX(targetPosition.translationX)
                        .setDuration(600)
                        .setStartDelay(index * 80L)
                        .withEndAction(
                            PieceEndAction(
                                5,
                                it,
                                viewHolder
                            )
                        )
                        .start()
                } else {
                    viewHolder.itemView.translationX = targetPosition.translationX
                }
            } else {
                viewHolder.itemView.translationX = targetPosition.translationX
            }
            viewHolder.itemView.translationY = targetPosition.translationY
            viewHolder.itemView.visibility = View.VISIBLE
            it.visibility = View.VISIBLE
        }
        //notifyDataSetChanged后回到开头
        if (shouldScroll) {
            this.scrollX = 0
        }
        updateViewWidth()
    }

    /**
     * Works like the non-animated notifyDataSetChanged with two differences. It rebinds only
     * pieces whose parent is their own item view, and it never resets scrollX.
     */
    fun notifyDataSetChangedForStepMore() {
        for (i in 0 until activity.getGameController().getGridWidth() * activity.getGameController()
            .getGridWidth()) {
            ((activity.getGameController().getGameInfo().checkPieces[i]).viewHolder.itemView).visibility =
                View.GONE
        }
        boxAdapter.getCurrentList().forEachIndexed { index, it ->
            val viewHolder = it.viewHolder
            if (it.parent == it.viewHolder.itemView) {
                boxAdapter.onBindViewHolder(it)
            }
            val targetPosition = getTargetPosition(index, boxAdapter.getCurrentList().size)
            viewHolder.itemView.translationX = targetPosition.translationX
            viewHolder.itemView.translationY = targetPosition.translationY
            viewHolder.itemView.visibility = View.VISIBLE
            it.visibility = View.VISIBLE
        }
        updateViewWidth()
    }

    /**
     * The first seen piece is the first in list order whose left edge, relative to the scroll, is
     * at or past 0. The last seen piece straddles the right edge. Example: width 400, xTmp 350,
     * piece width 100: 450−400 ≥ 0 and −50 < 0, so it counts. Exceptions are sent to Crashlytics
     * instead of propagating.
     */
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        try {
            if (!::boxAdapter.isInitialized) {
                return
            }
            val screenWidth = width
            var firstFound = false
            var lastFound = false
            for ((index, piece) in boxAdapter.getCurrentList().withIndex()) {
                val viewHolder = piece.viewHolder
                val xTmp = viewHolder.itemView.translationX - scrollX
                if (!firstFound && xTmp >= 0f) {
                    if (firstSeenIndex != index) {
                        firstSeenIndex = index
                        for (plugin in activity.getPluginList()) {
                            if (plugin is PieceSeenListener) {
                                plugin.onFirstSeenChanged(firstSeenIndex)
                            }
                        }
                    }
                    firstFound = true
                }
                // the piece crossing the right edge is the last one seen
                if (viewHolder.itemView.width + xTmp - screenWidth >= 0f && xTmp - screenWidth < 0f) {
                    AppLog.e(
                        "yansdgdsvacxz",
                        "index = $index pieceIndex = ${piece.getIndex(8)} width = ${viewHolder.itemView.width} screenWidth = $screenWidth xTmp = $xTmp"
                    )
                    lastFound = true
                    if (lastSeenIndex != index) {
                        lastSeenIndex = index
                        for (plugin in activity.getPluginList()) {
                            if (plugin is PieceSeenListener) {
                                plugin.onLastSeenChanged(lastSeenIndex)
                            }
                        }
                        // The loop stops only when lastSeenIndex changes. If the straddling piece
                        // is already the last seen, the scan goes on.
                        break
                    }
                }
            }
            // When no piece straddles the edge, the last index counts as seen. An empty list gives
            // −1, which equals the start value, so no callback fires.
            if (!lastFound && lastSeenIndex != boxAdapter.getCurrentList().size - 1) {
                boxAdapter.getCurrentList().forEachIndexed { index, piece ->
                    AppLog.e(
                        "yansdgdsvacxz",
                        "NOT FIND index = $index xTmp = ${piece.viewHolder.itemView.translationX - scrollX} pieceIndex = ${piece.getIndex(8)} "
                    )
                }
                lastSeenIndex = boxAdapter.getCurrentList().size - 1
                for (plugin in activity.getPluginList()) {
                    if (plugin is PieceSeenListener) {
                        plugin.onLastSeenChanged(lastSeenIndex)
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    abstract fun updateViewWidth()
    /**
     * With scrolling off, every event except ACTION_UP is rejected. A null event is rejected too,
     * since its action is not ACTION_UP.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll &&
            ev?.action != MotionEvent.ACTION_UP
        ) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    fun clipChildren(clip: Boolean) {
        changeWidthFl.clipChildren = clip
    }

    /**
     * Negative when the content is narrower than the view.
     */
    val maxScroll: Int
        get() = changeWidthFl.width - this.width

    override fun fling(velocityX: Int) {
        if (!canScroll) {
            return
        }
        super.fling(velocityX)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll && ev?.action != MotionEvent.ACTION_UP) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!canScroll && ev?.action != MotionEvent.ACTION_UP) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Resolved on first use, which happens in addListToEnd.
     */
    private val zoomLayout: JigsawZoomLayout2 by lazy { activity.ownBinding.zoomLayout }
    private val draggingFl: FrameLayout by lazy { activity.ownBinding.draggingFl }

    /**
     * Computes the piece's target translation and scale inside its view holder;
     * JourneyLinkedPuzzlePieces supply their own result. PieceMoveListener then interpolates from
     * the piece's current translation and scale to that target. The piece is marked animating and
     * no longer out of the adapter before the animation starts.
     */
    fun animatePiece(
        puzzlePiece: PuzzlePiece,
        handleToList: Boolean,
        duration: Long,
        withShadow: Boolean,
        delayFlag: Boolean
    ) {
        val wholeTranslationInViewHolder = if (puzzlePiece is JourneyLinkedPuzzlePieces) {
            puzzlePiece.getInnerViewHolderResult()
        } else {
            PieceAdapter.calculateTranslationInViewHolder(
                activity,
                puzzlePiece
            )
        }
        val toScale: Float = wholeTranslationInViewHolder.scale
        val originalScaleX = puzzlePiece.scaleX
        val originalTranslationX = puzzlePiece.translationX
        val originalTranslationY = puzzlePiece.translationY
        val animator = ValueAnimator.ofFloat(0F, 1.0F)
        puzzlePiece.isAnimating = true
        puzzlePiece.isOutAdapter = false
        animator.addUpdateListener(
            PieceMoveListener(
                puzzlePiece,
                this,
                wholeTranslationInViewHolder,
                withShadow,
                handleToList,
                originalTranslationX,
                originalTranslationY,
                originalScaleX,
                toScale
            )
        )
        animator.duration = duration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // In PuzzleNormalActivity, when delayFlag is set and the core play plugin's
                // handleToListEnd returns true, reparenting is left out. Otherwise the piece moves
                // into its item view, is rebound and has its drag flags cleared. The shadow is
                // hidden in both cases.
                if (activity is PuzzleNormalActivity && delayFlag && activity.corePlayPlugin.handleToListEnd(
                        puzzlePiece
                    )
                ) {
                    // handled by the core play plugin
                } else {
                    puzzlePiece.isAnimating = false
                    if (puzzlePiece.parent != null) {
                        (puzzlePiece.parent as ViewGroup).removeView(puzzlePiece)
                    }

                    (puzzlePiece.viewHolder.itemView as ViewGroup).addView(puzzlePiece)

                    boxAdapter.onBindViewHolder(puzzlePiece)
                    puzzlePiece.isDragging = false
                    puzzlePiece.isOutAdapter = false

                }
                //动画执行结束后，可以去掉背景，外框等装饰了
                puzzlePiece.hideShadow()
            }
        })

        animator.start()

    }

    /**
     * Skips animating pieces, and non-edge pieces when the adapter filters to edges. With nothing
     * left, it returns before any logging.
     */
    fun addListToEnd(pieceList: List<PuzzlePiece>, gameId: String) {
        val readyToAdd = ArrayList<PuzzlePiece>()
        for (i in pieceList.indices) {
            if (boxAdapter.getFilterEdge() && !pieceList[i].isEdge) {
                continue
            }
            if (pieceList[i].isAnimating) continue
            readyToAdd.add(pieceList[i])
        }
        if (readyToAdd.isEmpty()) {
            return
        }
        val mainActivity = activity
        // In core play with a prop and pieces still remaining, pieces are not added to the
        // adapter. Their targets are computed five slots past the next insert position.
        val canPassLayoutTogether =
            mainActivity is PuzzleNormalActivity && mainActivity.isInCorePlayHasProp() && mainActivity.corePlayPlugin.checkHasRemainPieces()
        val oldList = boxAdapter.getCurrentList()
        val zoom = zoomLayout.getZoom()
        readyToAdd.forEach {
            // Read fresh for each piece, after the previous add, so every piece lands after the
            // one before it.
            var nextPosToInsert = getNextPosToInsert()
            if (!canPassLayoutTogether) {
                boxAdapter.add(nextPosToInsert, it)
            }
            nextPosToInsert += if (canPassLayoutTogether) {
                5
            } else {
                0
            }
            val targetPosition = getTargetPosition(nextPosToInsert, boxAdapter.getCurrentList().size)
            it.viewHolder.itemView.translationX = targetPosition.translationX
            it.viewHolder.itemView.translationY = targetPosition.translationY
            it.viewHolder.itemView.visibility = View.VISIBLE
            if (it !is LinkedPuzzlePieces) {
                val currentParent = it.parent
                if (currentParent != null) {
                    (currentParent as ViewGroup).removeView(it)
                }
                draggingFl.addView(it)
                // Converts board coordinates into draggingFl coordinates using the zoom, the zoom
                // layout's scroll and a centre-pivot correction. Example: zoom 2, translationX
                // 100, scrollX 50, width 80 gives 200−50+40 = 190. Both scales come from mScaleX.
                it.translationX = it.translationX * zoom - zoomLayout.getScrollX() + (zoom - 1) * .5f * it.width
                it.translationY = it.translationY * zoom - zoomLayout.getScrollY() + (zoom - 1) * .5f * it.height
                it.scaleX = it.mScaleX * zoom
                it.scaleY = it.mScaleX * zoom
            }
        }
        // After all pieces are placed, the width is updated once and the sweep count is logged.
        // Existing pieces then move to their slots for the new size, and each added piece animates
        // for 500 ms with a shadow.
        updateViewWidth()
        val num = readyToAdd.size
        EventLogger.sendEventSweep(num, gameId, -1)
        updatePosWithAnim(oldList, boxAdapter.getCurrentList().size)
        readyToAdd.forEach {
            animatePiece(it, it.isOutAdapter, 500, true, canPassLayoutTogether)
        }
    }

    /**
     * Start and end translations for one piece, used by the remove animation.
     */
    class TranslationRange(
        var translationXStart: Float,
        var translationXEnd: Float,
        var translationYStart: Float,
        var translationYEnd: Float
    )

    /**
     * A slot's translation within the strip, as returned by getTargetPosition.
     */
    class TargetPosition(var translationX: Float, var translationY: Float)


}
