/*
 * Routes every touch on the puzzle screen to one of two drag flows, chosen by kind. Kind 0 drives
 * PuzzleTouchHandler2, and any other value drives PieceDragHandler. In both flows a down event
 * picks a piece, either from the box list below the board top or from the board above it. The
 * first drag frame of a move lifts the piece onto a dragging layer, later frames make it follow
 * the finger, and up or cancel hands off to the handler's finish method. All state that lasts
 * across events lives on the handler object. This includes the selected piece, the down
 * coordinates, the dragging and release flags, and the pending y target, so the later branches
 * depend on a down having seeded it first.
 */
package game.plugin

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import app.config2.ChipMoveCounter
import app.event.PieceMoveOutEvent
import app.game.PieceGroup
import log.Logger2
import app.newuser.PieceDragHandler
import app.res.ResIds
import board.listener.PieceTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import com.minovex.game.mobile.utils.EventReporter

/**
 * Both target and activity are cast with unchecked as-casts inside onTouch. The concrete types
 * passed in must therefore match kind, or the first touch throws ClassCastException.
 */
class BoardTouchListener(
    val target: PieceMergeHandler,
    val activity: JigsawPuzzleActivityInterface,
    val kind: Int
) : View.OnTouchListener {
    /**
     * Runs one branch per kind and always returns true. Every event is consumed, including ones
     * the branch ignores, so the gesture keeps arriving here after the down.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // All per-gesture state for kind 0 is read from and written back to t. Nothing is
                // kept on this listener.
                val t = target as PuzzleTouchHandler2
                val recorder = t.touchEventRecorder
                val boxView = t.boxListView
                val binding = t.binding

                // Every event is recorded before any filtering below. Events that are later
                // dropped, or that arrive during animation, still reach the recorder.
                recorder.recordTouchEvent(event)
                // zoomTouchEnabled is decided by where the first finger lands. It stays true for a
                // down at or above the top of flRcl and becomes false below it. For example, with
                // a top of 1200 and y of 1300 it becomes false.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val gameBoardTop = binding.flRcl!!.top
                    val actionIndex = event.actionIndex
                    val eventY = event.getY(actionIndex)
                    t.zoomTouchEnabled = !(eventY > gameBoardTop)
                } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    t.zoomTouchEnabled = true
                }
                // While the handler animates or rotates, piece handling is skipped entirely, but
                // the event is still consumed by the final return.
                if (!t.isDoingAnimation && !t.gestureHandler.isRotating) {
                    // Gate on touchEnabled: downs and pointer downs set it true, up or cancel
                    // clears it, and other events (moves, pointer ups) return early while it is
                    // false. So a move that arrives without a preceding down is dropped.
                    if (event.actionMasked != MotionEvent.ACTION_DOWN && event.actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                        if (event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL) {
                            if (!t.touchEnabled) {
                                return true
                            }
                        } else {
                            // pendingZoom is cleared to 0 here because the stepped y logic in MOVE
                            // treats 0 as "not yet seeded".
                            t.touchEnabled = false
                            t.pendingZoom = 0.0f
                        }
                    } else {
                        t.touchEnabled = true
                    }
                    // This flow uses raw screen coordinates, with y shifted by screenWindowDelta,
                    // unlike the second flow, which uses view-local event.x and event.y.
                    val x = event.rawX
                    val y = event.rawY - GlobalState.screenWindowDelta
                    val gameBoardTop2 = binding.flRcl!!.top
                    // A pointer id above 0 means an additional finger. If a piece is held, it is
                    // dropped at once and pendingRelease routes the rest of the gesture to zoom
                    // only.
                    if (event.getPointerId(event.actionIndex) > 0 && t.selectedPiece != null) {
                        t.handleTouchUp(event, y, gameBoardTop2)
                        t.pendingRelease = true
                    }
                    // A down or pointer down landing below the board top turns zoom forwarding off
                    // for this gesture.
                    if ((event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN)
                        && event.getY(event.actionIndex) > gameBoardTop2
                    ) {
                        t.zoomTouchEnabled = false
                    }
                    // A forced touch up takes priority over everything else. It finishes the drag
                    // once and disables touch, so further moves are dropped until the next down.
                    if (t.isForceTouchUp) {
                        t.handleTouchUp(event, y, gameBoardTop2)
                        t.touchEnabled = false
                        t.isForceTouchUp = false
                    } else if (t.pendingRelease) {
                        t.forwardZoomTouch(event)
                        // The unmasked action equals ACTION_UP only when the last finger leaves,
                        // because pointer ups carry their own code. The reset therefore waits for
                        // the whole gesture to end.
                        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                            t.resetTouchState()
                        }
                    } else {
                        // The gesture detector sees every event except up and cancel, which the
                        // code below handles itself.
                        t.forwardZoomTouch(event)
                        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) {
                            t.gestureDetector.onTouchEvent(event)
                        }
                        // pieceX and pieceY track the latest finger position on every event,
                        // whatever its action.
                        t.pieceX = x
                        t.pieceY = y
                        // Snapshot of dragging before this event changes it. MOVE uses the
                        // snapshot to tell the first drag frame (false) from later frames (true).
                        val localIsDragging = t.dragging
                        val puzzleActivity = activity
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // offsetX and offsetY hold the finger position that MOVE measures
                                // deltas from. They are re-based on the first drag frame.
                                t.offsetX = x
                                t.offsetY = y
                                val boardTopF = gameBoardTop2.toFloat()
                                // A down below the board top picks from the box list, and any
                                // other down picks from the board.
                                if (y > boardTopF) {
                                    val boxStartPadding = puzzleActivity.resources.getDimensionPixelSize(ResIds.DimenRes.box_start_padding)
                                    // Fingers left of the box padding are clamped to one pixel
                                    // inside it, so the lookup still hits the first slot. With a
                                    // padding of 24 and x of 10, the lookup uses x of 25.
                                    val x2 = if (x < boxStartPadding) (boxStartPadding + 1).toFloat() else x
                                    // The list lookup expects y relative to the list, hence the
                                    // board top is subtracted. With a top of 1200 and y of 1350,
                                    // the lookup uses 150.
                                    val find = boxView.getPuzzlePieceByXY(x2, y - boardTopF)
                                    // activePointer keeps the list selection index, which MOVE
                                    // later uses to scroll the list and to remove the slot.
                                    // dragIndex keeps the index within the screen.
                                    t.activePointer = find.selectIndex
                                    t.selectedPiece = find.piece
                                    boxView.changeScrollState(true)
                                    val localPiece = t.selectedPiece
                                    if (localPiece != null) {
                                        // Pieces taken from the list are marked unlocked, while
                                        // board picks below are marked locked. MOVE reads this
                                        // flag to decide how x follows the finger.
                                        localPiece.isLocked = false
                                    }
                                    t.dragIndex = find.indexInScreeen
                                } else {
                                    val gameController = t.gameController
                                    val unSolidLayout = binding.unSolidLayout
                                    val zoomLayout = binding.zoomLayout
                                    // The game controller resolves which board piece lies under
                                    // the touch, using the unSolid and zoom layouts to map the
                                    // event. The result may be null.
                                    t.selectedPiece = gameController.getTouchPieceInGameBoardNewSplit(event, unSolidLayout, zoomLayout, t)
                                    val localPiece3 = t.selectedPiece
                                    if (localPiece3 != null) {
                                        Logger2.e("debugtag", "select piece = " + localPiece3.getIndex(t.gameController.gridWidth))
                                    }
                                    val localPiece4 = t.selectedPiece
                                    if (localPiece4 != null) {
                                        localPiece4.isLocked = true
                                    }
                                }
                                // The box list is scrolled on every down, whether or not a piece
                                // was found.
                                t.scrollBoxList(event, gameBoardTop2)
                                val localPiece5 = t.selectedPiece
                                if (localPiece5 != null) {
                                    // wasOutAdapter snapshots whether the piece was already out of
                                    // the list when this gesture began. couldLock caches the
                                    // controller's lock check at pick time.
                                    localPiece5.wasOutAdapter = localPiece5.isOutAdapter
                                    localPiece5.couldLock = t.gameController.canLock(t.selectedPiece)
                                    val localPiece6 = t.selectedPiece!!
                                    // A piece that is still animating cannot be picked up, so the
                                    // touch state is reset and the pick is abandoned.
                                    if (localPiece6.isAnimating) {
                                        t.resetTouchState()
                                    } else {
                                        // The shared ChipMoveCounter index state records the
                                        // picked piece and the touch time. Then the solid layout
                                        // fades in and the guide is removed.
                                        val indexState = ChipMoveCounter.indexState
                                        indexState.setIndex(t.selectedPiece)
                                        indexState.lastTouchTime = System.currentTimeMillis()
                                        t.fadeInSolidLayout()
                                        t.removeGuide()
                                    }
                                } else if (t.gameController.hasHardFoundPieces() && y <= boardTopF && !t.gameController.gameInfo.hardHintTriggered) {
                                    try {
                                        binding.solidLayout.animate().alpha(0.6f).setDuration(200L).start()
                                        EventReporter.sendIsRealTrigger(t.gameController.gameInfo.gameId)
                                    } catch (e: Exception) {
                                        // Failures in the dim or report step are sent to
                                        // Crashlytics instead of propagating, so touch handling
                                        // carries on.
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                    }
                                }
                                // Plugins get onTouchDown even when no piece was selected, so they
                                // receive a null piece in that case.
                                for (plugin in puzzleActivity.pluginList) {
                                    if (plugin is PieceTouchListener) {
                                        plugin.onTouchDown(t.selectedPiece, x, y)
                                    }
                                }
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // onMoving goes to plugins for every move, before the code checks
                                // whether a piece is held.
                                for (plugin in puzzleActivity.pluginList) {
                                    if (plugin is PieceTouchListener) {
                                        plugin.onMoving(x, y)
                                    }
                                }
                                val localPiece7 = t.selectedPiece
                                if (localPiece7 != null) {
                                    // Set when the piece leaves the box list during this move
                                    val movedOut: Boolean
                                    // A list piece leaves the list when the finger reaches the
                                    // board top, or when it rises more than 34% of one box height
                                    // from the down point. With a box height of 200, the threshold
                                    // is 68 px, so a move from y 1500 to y 1420 (80 px) moves it
                                    // out even while still below the board top.
                                    if (!localPiece7.isOutAdapter && (y <= gameBoardTop2 || t.offsetY - y > t.gameController.screenAdapter.oneBoxHeight * 0.34f)) {
                                        t.dragging = true
                                        localPiece7.isOutAdapter = true
                                        boxView.changeScrollState(false, event, gameBoardTop2)
                                        // The list slot at activePointer is removed and a
                                        // PieceMoveOutEvent is appended when a game recorder
                                        // exists. After this, isOutAdapter stays true, so the
                                        // removal happens once per piece.
                                        boxView.remove(t.activePointer)
                                        val gameRecorder = puzzleActivity.getRecorder()
                                        if (gameRecorder != null) {
                                            gameRecorder.appendEvent(PieceMoveOutEvent(localPiece7.getIndex(t.gameController.gridWidth)))
                                        }
                                        movedOut = true
                                    } else {
                                        // Otherwise dragging starts once a finger in the list area
                                        // has risen more than dp_3 pixels, or immediately once it
                                        // is above the board top. Small jitters inside the list
                                        // therefore scroll instead of dragging.
                                        if (y > gameBoardTop2) {
                                            if (t.offsetY - y > puzzleActivity.resources.getDimensionPixelSize(ResIds.DimenRes.dp_3)) {
                                                t.dragging = true
                                            }
                                        } else {
                                            t.dragging = true
                                        }
                                        movedOut = false
                                    }
                                    // Only list picks, with a non-negative activePointer, keep
                                    // feeding moves to the list scroller.
                                    if (t.activePointer >= 0) {
                                        t.scrollBoxList(event, gameBoardTop2)
                                    }
                                    // Until dragging turns true, the piece itself does not move.
                                    if (t.dragging) {
                                        for (plugin in puzzleActivity.pluginList) {
                                            if (plugin is PieceTouchListener) {
                                                plugin.onPieceMoving(localPiece7)
                                            }
                                        }
                                        // A forced touch up that was raised mid-drag ends the drag
                                        // here, just as at the top of the flow.
                                        if (t.isForceTouchUp) {
                                            t.handleTouchUp(event, y, gameBoardTop2)
                                            t.touchEnabled = false
                                            t.isForceTouchUp = false
                                        } else {
                                            // First drag frame: plugins are told the move started,
                                            // and the piece is moved onto the dragging layer in
                                            // screen coordinates.
                                            if (!localIsDragging) {
                                                System.currentTimeMillis()
                                                for (plugin in puzzleActivity.pluginList) {
                                                    if (plugin is PieceTouchListener) {
                                                        plugin.onTouchStartMove(localPiece7)
                                                    }
                                                }
                                                if (t.activePointer >= 0) {
                                                    // The offset is re-based on the current finger so
                                                    // the piece does not jump by the distance already
                                                    // travelled.
                                                    t.offsetX = x
                                                    t.offsetY = y
                                                    val iArr = intArrayOf(0, 0)
                                                    // The list item's window location becomes the
                                                    // piece's translation. For example, with the item at
                                                    // (300, 1600) and translationX 0, the result is
                                                    // translationX 300 and translationY raised by 1600.
                                                    // pieceScaleX keeps the pre-lift translationX for
                                                    // later list frames.
                                                    localPiece7.viewHolder.itemView.getLocationInWindow(iArr)
                                                    t.startDetY = y - iArr[1]
                                                    t.startDetX = x - iArr[0]
                                                    t.oneHolderItemHeight = localPiece7.viewHolder.itemView.height.toFloat()
                                                    t.changeLayerToDragingLayer()
                                                    t.pieceScaleX = localPiece7.translationX
                                                    localPiece7.translationX = iArr[0] + t.pieceScaleX
                                                    localPiece7.translationY = localPiece7.translationY + iArr[1]
                                                    localPiece7.startViewX = localPiece7.translationX
                                                    localPiece7.startViewY = localPiece7.translationY
                                                    localPiece7.visibility = View.VISIBLE
                                                    boxView.scrollX
                                                } else {
                                                    // Board pick: a group remembers which member was
                                                    // touched unless group touch is disabled. The piece
                                                    // is then scaled by the zoom and its translation is
                                                    // converted from zoomed content to screen
                                                    // coordinates.
                                                    t.changeLayerToDragingLayer()
                                                    val pieceRef2 = t.selectedPiece!!
                                                    if (pieceRef2 is PieceGroup && !t.gameController.gameInfo.groupTouchDisabled) {
                                                        pieceRef2.setTouchPiece(x, y)
                                                    }
                                                    val jigsawZoomLayout2 = puzzleActivity.ownBinding.zoomLayout
                                                    val zoom = puzzleActivity.ownBinding.zoomLayout.zoom
                                                    pieceRef2.scaleX = pieceRef2.baseScaleX * zoom
                                                    pieceRef2.scaleY = pieceRef2.baseScaleY * zoom
                                                    val half = (zoom - 1.0f) * 0.5f
                                                    // The x becomes tx*zoom - scrollX +
                                                    // width*(zoom-1)/2, where the last term compensates
                                                    // for View scaling about its centre pivot. With zoom
                                                    // 2, width 100, tx 50 and scrollX 40, the result is
                                                    // 100 - 40 + 50 = 110.
                                                    pieceRef2.translationX = pieceRef2.width * half + (pieceRef2.translationX * zoom - jigsawZoomLayout2.scrollX)
                                                    pieceRef2.translationY = half * pieceRef2.height + (pieceRef2.translationY * zoom - jigsawZoomLayout2.scrollY)
                                                    pieceRef2.startViewX = pieceRef2.translationX
                                                    pieceRef2.startViewY = pieceRef2.translationY
                                                    t.offsetX = x
                                                    t.offsetY = y
                                                }
                                                val touchRecorder = t.touchRecorder
                                                val localPiece8 = t.selectedPiece
                                                val gridWidth = t.gameController.gridWidth
                                                // The first drag frame is recorded with the extra
                                                // true flag, while later frames are recorded without
                                                // it.
                                                touchRecorder.recordTouchEvent(localPiece8, gridWidth, true)
                                            } else {
                                                // fixXInBoard and fixYInBoard are recomputed only
                                                // when shouldUseFixXY is set, and they are read as
                                                // offsets below.
                                                if (t.shouldUseFixXY) {
                                                    t.calculateFixXY(event, t.selectedPiece, puzzleActivity.ownBinding.zoomLayout.zoom)
                                                }
                                                // While the piece is still in the list area, x
                                                // tracks the list item's current window position and
                                                // y tracks the finger delta from the down point.
                                                if (y > gameBoardTop2 && !localPiece7.isOutAdapter) {
                                                    val iArr2 = intArrayOf(0, 0)
                                                    localPiece7.viewHolder.itemView.getLocationInWindow(iArr2)
                                                    localPiece7.translationX = iArr2[0] + t.pieceScaleX
                                                    localPiece7.translationY = localPiece7.startViewY + (y - t.offsetY)
                                                } else {
                                                    val piece2 = t.selectedPiece
                                                    // A group moves in x by the plain finger delta. Once
                                                    // out of the list, its y is advanced by scaled steps
                                                    // instead of being set directly.
                                                    if (piece2 is PieceGroup) {
                                                        piece2.translationX = piece2.startViewX + (x - t.offsetX)
                                                        if (piece2.isOutAdapter) {
                                                            val targetY = piece2.startViewY + (y - t.offsetY)
                                                            // pendingZoom holds the previous y target. A value
                                                            // of 0 means unset, so it is seeded from the current
                                                            // translationY on the first stepped frame.
                                                            if (t.pendingZoom == 0.0f) {
                                                                t.pendingZoom = localPiece7.translationY
                                                            }
                                                            // Each frame, the step is the new target minus the
                                                            // previous target, and translationY advances by
                                                            // explodeScale times that step. For example, with a
                                                            // previous target of 500, a target of 480 and a
                                                            // scale of 1.0, a translationY of 510 becomes 490.
                                                            val stepY = targetY - t.pendingZoom
                                                            t.pendingZoom = targetY
                                                            val translationY = piece2.translationY
                                                            piece2.translationY = t.explodeScale * stepY + translationY
                                                            val offsetY = t.pendingZoom - piece2.translationY
                                                            val gameBoardWidth = puzzleActivity.ownBinding.gameBoard.width * 0.3f
                                                            // The scale becomes 1.3 when moving up while the
                                                            // lead (target minus actual) is at most 30% of the
                                                            // board width, or when moving down while the piece
                                                            // still trails. Otherwise it is 1.0. Upward drags
                                                            // therefore run ahead of the finger by up to that
                                                            // limit.
                                                            t.explodeScale = if ((stepY < 0.0f && offsetY <= gameBoardWidth) || (stepY > 0.0f && offsetY >= 0.0f)) 1.3f else 1.0f
                                                        } else {
                                                            piece2.translationY = piece2.startViewY + (y - t.offsetY)
                                                        }
                                                    } else {
                                                        val locked = localPiece7.isLocked
                                                        // x follows the finger plus fixXInBoard when the
                                                        // piece is locked (a board pick), or when it is
                                                        // unlocked, did not just leave the list this frame,
                                                        // and no move-out animation is running. Otherwise x
                                                        // is left to the animator.
                                                        if (!locked && !movedOut && !t.animating || locked) {
                                                            localPiece7.translationX = t.fixXInBoard + (localPiece7.startViewX + (x - t.offsetX))
                                                        }
                                                        if (localPiece7.isOutAdapter) {
                                                            // This is the same stepped y scheme as for groups,
                                                            // with fixYInBoard subtracted from the target before
                                                            // stepping.
                                                            val targetY2 = localPiece7.startViewY + (y - t.offsetY) - t.fixYInBoard
                                                            if (t.pendingZoom == 0.0f) {
                                                                t.pendingZoom = localPiece7.translationY
                                                            }
                                                            val stepY2 = targetY2 - t.pendingZoom
                                                            t.pendingZoom = targetY2
                                                            val translationY2 = localPiece7.translationY
                                                            localPiece7.translationY = t.explodeScale * stepY2 + translationY2
                                                            val offsetY3 = t.pendingZoom - localPiece7.translationY
                                                            val gameBoardWidth2 = puzzleActivity.ownBinding.gameBoard.width * 0.3f
                                                            t.explodeScale = if ((stepY2 < 0.0f && offsetY3 <= gameBoardWidth2) || (stepY2 > 0.0f && offsetY3 >= 0.0f)) 1.3f else 1.0f
                                                        } else {
                                                            // While not out of the list, y is set directly from
                                                            // the finger delta, with no stepping.
                                                            localPiece7.translationY = localPiece7.startViewY + (y - t.offsetY) - t.fixYInBoard
                                                        }
                                                    }
                                                }
                                            }
                                            // onPieceMoveEnd fires after each dragging move frame,
                                            // including the first one.
                                            for (plugin in puzzleActivity.pluginList) {
                                                if (plugin is PieceTouchListener) {
                                                    plugin.onPieceMoveEnd(localPiece7)
                                                }
                                            }
                                            // On the frame the piece leaves the list, a 0-to-1
                                            // animator runs for 200 ms. It gets an update
                                            // listener, built with the starting scale and mode 0,
                                            // plus a handler listener bound to the board top.
                                            // animating is set before start, so it gates x at the
                                            // earlier check.
                                            if (movedOut) {
                                                val scaleX2 = localPiece7.scaleX
                                                val ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f)
                                                val progressRef = kotlin.jvm.internal.Ref.FloatRef()
                                                ofFloat.addUpdateListener(PieceAnimationListener(progressRef, localPiece7, t, puzzleActivity, scaleX2, 0))
                                                t.animating = true
                                                ofFloat.setDuration(200L)
                                                ofFloat.addListener(PuzzleTouchHandler2.PendingTouchReplayListener(t, gameBoardTop2))
                                                ofFloat.start()
                                            }
                                            val pieceRef3 = t.selectedPiece
                                            if (pieceRef3 != null) {
                                                val scaleX3 = pieceRef3.scaleX
                                                val translationX6 = t.selectedPiece!!.translationX
                                                Logger2.e("pieceMove", scaleX3.toString() + " " + translationX6 + " " + t.selectedPiece!!.translationY)
                                            }
                                            // Frames after the first are recorded here, using the
                                            // dragging state captured before this event.
                                            if (localIsDragging) {
                                                val touchRecorder2 = t.touchRecorder
                                                val localPiece9 = t.selectedPiece
                                                val gridWidth2 = t.gameController.gridWidth
                                                touchRecorder2.recordTouchEvent(localPiece9, gridWidth2)
                                            }
                                        }
                                    }
                                }
                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Up and cancel delegate the drop to handleTouchUp, with the
                                // shifted y and the board top.
                                t.handleTouchUp(event, y, gameBoardTop2)
                            }
                        }
                    }
                }
            }

            else -> {
                // Second flow: while the handler animates, every event is swallowed before any
                // state changes.
                val handler = target as PieceDragHandler
                val container = activity as NewuserActivityContainer
                if (handler.isDoingAnimation) return true
                val listView = handler.boxListView
                val viewBinding = handler.binding
                val items = handler.selectedPieces

                when {
                    event.actionMasked == MotionEvent.ACTION_DOWN ||
                            event.actionMasked == MotionEvent.ACTION_POINTER_DOWN -> {
                        // isIdle is set on any down and cleared on up or cancel. Moves and pointer
                        // ups arriving while it is false are dropped.
                        handler.isIdle = true
                    }
                    event.actionMasked == MotionEvent.ACTION_UP ||
                            event.actionMasked == MotionEvent.ACTION_CANCEL -> {
                        handler.isIdle = false
                    }
                    else -> {
                        if (!handler.isIdle) return true
                    }
                }

                // Coordinates here are view-local, and both the board top and the dragging-layer
                // placement are expressed relative to the views in binding.
                val touchX = event.x
                val touchY = event.y
                val gamePart = viewBinding.gamePart
                val boardTop = viewBinding.rcl.top

                // Second finger down while dragging — release current piece
                if (event.getPointerId(event.actionIndex) > 0 && handler.selectedPiece != null) {
                    handler.finishDrag(event, touchY, boardTop)
                    // wasDragged sends every later event of this gesture only to the zoom layout,
                    // until resetDragState runs on up or cancel.
                    handler.wasDragged = true
                }

                // A touch that starts below the board is not forwarded to the zoom layout
                if ((event.actionMasked == MotionEvent.ACTION_DOWN ||
                            event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) &&
                    event.getY(event.actionIndex) > boardTop
                ) {
                    // autoScrollEnabled gates the zoom forwarding below. Once cleared here, this
                    // gesture's events stop reaching the zoom layout.
                    handler.autoScrollEnabled = false
                }

                if (handler.wasDragged) {
                    // Forward to the zoom layout
                    if (handler.autoScrollEnabled && handler.gameController.pendingPieces.isEmpty()) {
                        // Events are forwarded only while no pieces are pending in the controller.
                        // A copy made with obtain is dispatched and then recycled, so the original
                        // event is not handed to another view.
                        val copiedEvent = MotionEvent.obtain(event)
                        viewBinding.zoomLayout.dispatchTouchEvent(copiedEvent)
                        copiedEvent.recycle()
                    }
                    if (event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        handler.resetDragState()
                    }
                } else {
                    // Forward to the zoom layout
                    if (handler.autoScrollEnabled && handler.gameController.pendingPieces.isEmpty()) {
                        val copiedEvent = MotionEvent.obtain(event)
                        viewBinding.zoomLayout.dispatchTouchEvent(copiedEvent)
                        copiedEvent.recycle()
                    }

                    // listOffsetY receives the x and lastScrollY receives the y of every event
                    // that reaches this point.
                    handler.listOffsetY = touchX
                    handler.lastScrollY = touchY
                    // Snapshot of dragStarted before this event, which MOVE uses to detect the
                    // first drag frame.
                    val wasDragging = handler.dragStarted

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A down hides the new-user guide hint if one is showing.
                            if (container.guideAbilityNewUser.isGuiding) {
                                container.guideAbilityNewUser.hideHintAnim()
                            }
                            handler.touchDownX = touchX
                            handler.touchDownY = touchY

                            val boardTopF = boardTop.toFloat()
                            if (touchY > boardTopF) {
                                val minX = container.resources.getDimensionPixelSize(
                                    ResIds.DimenRes.box_start_padding
                                )
                                // Same clamp as the first flow: an x inside the box padding is
                                // moved one pixel past it before the list lookup.
                                val adjustedX = if (touchX < minX) (minX + 1).toFloat() else touchX
                                val piecePosition = listView.getPuzzlePieceByXY(
                                    adjustedX, touchY - boardTopF
                                )

                                // draggedIndex is the list selection index, which MOVE later uses
                                // for scrolling and for removing the slot.
                                handler.draggedIndex = piecePosition.selectIndex
                                handler.selectedPiece = piecePosition.piece
                                listView.changeScrollState(true)
                                handler.selectedPiece?.isLocked = false
                            } else {
                                handler.selectedPiece = handler.gameController.getTouchPieceInGameBoardNewSplit(
                                    event,
                                    viewBinding.mainLayout,
                                    viewBinding.zoomLayout,
                                    handler
                                )
                                // anchorPiece remembers the board piece picked at down.
                                handler.anchorPiece = handler.selectedPiece
                                handler.selectedPiece?.isLocked = true
                            }

                            // The list is scrolled on every down, whether or not a piece was
                            // found.
                            handler.scrollListBy(event, boardTop)

                            val piece = handler.selectedPiece
                            if (piece != null) {
                                if (piece.isAnimating) {
                                    // A piece that is already animating is not picked up, and the
                                    // drag state is reset.
                                    handler.resetDragState()
                                } else {
                                    val indexState = ChipMoveCounter.indexState
                                    indexState.setIndex(handler.selectedPiece)
                                    indexState.lastTouchTime = System.currentTimeMillis()

                                    // items is rebuilt on every down. A group is dragged on its
                                    // own, while a single piece brings along every piece whose
                                    // index joinMap lists for it. For example, if index 5 maps to
                                    // {4, 5}, items holds the pieces at 4 and 5.
                                    items.clear()
                                    val current = handler.selectedPiece
                                    if (current is PieceGroup) {
                                        items.add(current)
                                    } else {
                                        val joinMap = handler.gameController.joinMap
                                        val pieceIndex = handler.selectedPiece!!.getIndex(
                                            handler.gameController.gridWidth
                                        )
                                        val joinedIndices = joinMap[pieceIndex] as Set<Number>
                                        for (index in joinedIndices) {
                                            val joinedPiece = handler.gameController.getCheckPieceAt(
                                                index.toInt()
                                            )
                                            items.add(joinedPiece)
                                        }
                                    }
                                }
                            } else {
                                handler.gameController.hasHardFoundPieces()
                            }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val piece = handler.selectedPiece
                            if (piece != null) {
                                // Set when the piece leaves the box list during this move
                                val movedOut: Boolean
                                // Unlike the first flow, the piece leaves the list only when the
                                // finger reaches the board top. There is no fraction-of-box-height
                                // rule.
                                if (!piece.isOutAdapter && touchY <= boardTop) {
                                    handler.dragStarted = true
                                    piece.isOutAdapter = true
                                    listView.changeScrollState(false, event, boardTop)
                                    // The list slot at draggedIndex is removed once, since
                                    // isOutAdapter stays true afterwards.
                                    listView.remove(handler.draggedIndex)
                                    movedOut = true
                                } else {
                                    // Otherwise dragging starts after a rise of more than dp_3
                                    // pixels inside the list area, or immediately above the board
                                    // top.
                                    if (touchY > boardTop) {
                                        if (handler.touchDownY - touchY > container.resources.getDimensionPixelSize(ResIds.DimenRes.dp_3)) {
                                            handler.dragStarted = true
                                        }
                                    } else {
                                        handler.dragStarted = true
                                    }
                                    movedOut = false
                                }

                                // Only list picks, with a non-negative draggedIndex, keep
                                // scrolling the list during moves.
                                if (handler.draggedIndex >= 0) {
                                    handler.scrollListBy(event, boardTop)
                                }

                                if (handler.dragStarted) {
                                    if (!wasDragging) {
                                        // First drag frame — move the piece onto the dragging layer
                                        if (handler.draggedIndex >= 0) {
                                            // The down point is re-based on the current finger, so
                                            // later deltas start from zero.
                                            handler.touchDownX = touchX
                                            handler.touchDownY = touchY

                                            val viewLocation = intArrayOf(0, 0)
                                            piece.viewHolder.itemView.getLocationInWindow(viewLocation)
                                            // The window location is made relative to gamePart
                                            // before it is used as a translation. With the item at
                                            // (300, 1600) and gamePart at (0, 100), the result is
                                            // (300, 1500).
                                            viewLocation[0] -= gamePart.left
                                            viewLocation[1] -= gamePart.top

                                            handler.startDetY = touchY - viewLocation[1]
                                            handler.startDetX = touchX - viewLocation[0]
                                            handler.oneHolderItemHeight = piece.viewHolder.itemView.height.toFloat()

                                            handler.changeLayerToDragingLayer()

                                            // dragDistance keeps the pre-lift translationX, so
                                            // later list-area frames can keep x aligned with the
                                            // item.
                                            handler.dragDistance = piece.translationX
                                            piece.translationX = viewLocation[0] + handler.dragDistance
                                            piece.translationY = piece.translationY + viewLocation[1]
                                            piece.startViewX = piece.translationX
                                            piece.startViewY = piece.translationY
                                            piece.visibility = View.VISIBLE

                                            listView.scrollX
                                        } else {
                                            // Piece picked up from the board
                                            if (items.size > 1) {
                                                // Create a group from selected pieces
                                                val group = PieceGroup(container.getMyCotext())
                                                // When more than one piece is joined, a new
                                                // PieceGroup is added to draggingFl and built from
                                                // them with the zoom layout. Each member is marked
                                                // as dragging, and items is replaced by the group
                                                // alone, so later frames take the single-group
                                                // branch.
                                                viewBinding.draggingFl.addView(group)
                                                for (selectedPiece in items) {
                                                    selectedPiece.isDragging = true
                                                }
                                                val zoomLayout = container.binding.zoomLayout
                                                group.addPieceGroup(items, zoomLayout)
                                                items.clear()
                                                items.add(group)
                                            } else {
                                                // Single piece on the board
                                                handler.changeLayerToDragingLayer()
                                                for (selectedPiece in items) {
                                                    val zoomLayout = container.binding.zoomLayout
                                                    val zoom = container.binding.zoomLayout.zoom
                                                    selectedPiece.scaleX =
                                                        selectedPiece.baseScaleX * zoom
                                                    selectedPiece.scaleY =
                                                        selectedPiece.baseScaleY * zoom
                                                    // Same content-to-screen conversion as the first
                                                    // flow: tx*zoom - scrollX + width*(zoom-1)/2, where
                                                    // the last term accounts for scaling about the view
                                                    // centre.
                                                    selectedPiece.translationX =
                                                        selectedPiece.translationX * zoom -
                                                                zoomLayout.scrollX +
                                                                (zoom - 1.0f) * 0.5f * selectedPiece.width
                                                    selectedPiece.translationY =
                                                        selectedPiece.translationY * zoom -
                                                                zoomLayout.scrollY +
                                                                (zoom - 1.0f) * 0.5f * selectedPiece.height
                                                    selectedPiece.startViewX = selectedPiece.translationX
                                                    selectedPiece.startViewY = selectedPiece.translationY
                                                }
                                            }
                                            // The down point is re-based after lifting, so the
                                            // first follow frame moves by zero.
                                            handler.touchDownX = touchX
                                            handler.touchDownY = touchY
                                        }
                                    } else {
                                        // Later drag frames — follow the finger
                                        if (handler.shouldUseFixXY) {
                                            handler.calculateFixXY(
                                                event,
                                                handler.selectedPiece,
                                                container.binding.zoomLayout.zoom
                                            )
                                        }

                                        // Above the board, or once out of the list, the pieces
                                        // follow the finger. Otherwise the piece stays pinned to
                                        // its list item.
                                        if (touchY <= boardTop || piece.isOutAdapter) {
                                            // Piece being dragged from board area
                                            if (items.size == 1 && items[0] is PieceGroup) {
                                                // A group moves by the plain finger delta, without
                                                // the fix offsets and without the stepped y used in
                                                // the first flow.
                                                val singleGroup = items[0]
                                                singleGroup.translationX =
                                                    singleGroup.startViewX + (touchX - handler.touchDownX)
                                                singleGroup.translationY =
                                                    singleGroup.startViewY + (touchY - handler.touchDownY)
                                            } else {
                                                val locked = piece.isLocked
                                                // x updates when the piece is locked, or when it is
                                                // unlocked, did not leave the list this frame, and
                                                // no move-out animation runs. Every item gets the
                                                // same delta, so joined pieces stay aligned.
                                                if (!locked && !movedOut && !handler.isAnimating || locked) {
                                                    for (selectedPiece in items) {
                                                        selectedPiece.translationX =
                                                            handler.fixXInBoard +
                                                                    (selectedPiece.startViewX + (touchX - handler.touchDownX))
                                                    }
                                                }
                                                for (selectedPiece in items) {
                                                    // y is always updated for every item, with
                                                    // fixYInBoard subtracted, even on frames where x was
                                                    // held back.
                                                    selectedPiece.translationY =
                                                        selectedPiece.startViewY + (touchY - handler.touchDownY) -
                                                                handler.fixYInBoard
                                                }
                                            }
                                        } else {
                                            // Piece being dragged from box scroll list
                                            val viewLocation = intArrayOf(0, 0)
                                            piece.viewHolder.itemView.getLocationInWindow(viewLocation)
                                            viewLocation[0] -= gamePart.left
                                            viewLocation[1] -= gamePart.top

                                            // x follows the list item's position relative to
                                            // gamePart, and y follows the finger delta.
                                            piece.translationX = viewLocation[0] + handler.dragDistance
                                            piece.translationY = piece.startViewY + (touchY - handler.touchDownY)
                                        }
                                    }

                                    // On the frame the piece leaves the list, a 200 ms 0-to-1
                                    // animator runs with update-listener mode 1 and a pending-drag
                                    // listener bound to the board top. isAnimating is set before
                                    // start, so it holds x back at the earlier check.
                                    if (movedOut) {
                                        val scaleX = piece.scaleX
                                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                        val progressRef = kotlin.jvm.internal.Ref.FloatRef()
                                        animator.addUpdateListener(
                                            PieceAnimationListener(progressRef, piece, handler, container, scaleX, 1)
                                        )
                                        handler.isAnimating = true
                                        animator.setDuration(200L)
                                        animator.addListener(PieceDragHandler.PendingDragListener(handler, boardTop))
                                        animator.start()
                                    }
                                }
                            }
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Up and cancel hand the drop to finishDrag with the local y and the
                            // board top.
                            handler.finishDrag(event, touchY, boardTop)
                        }
                    }
                }
            }
        }
        // Returning true for every event, including downs, keeps this listener as the receiver of
        // the rest of each gesture.
        return true
    }
}
