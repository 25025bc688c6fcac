/*
 * Sets up a game screen once its views exist and keeps it in step with theme changes, acting both
 * as an activity observer and a board animation listener. On create it lets the optional box
 * contract build the box list, then posts PluginTask jobs so work that needs measured views runs
 * after layout: mode 1 always sizes piece anchors, and mode 0 runs onStartAnimFinished for any
 * activity other than PuzzleNormalActivity. onStartAnimFinished places pieces, fills the box,
 * builds the touch plugin from the factory, records the board rectangle and regroups joined
 * pieces. The companion functions pick the box, locator and touch factory for each kind of
 * activity.
 */
package gameplugin

import android.graphics.RectF
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.animation.GarroVikGameCreator
import app.animation.PuzzleSortGameCreator
import app.base.PrefsStore
import app.garrovik.PieceLocator as GarroVikPieceLocator
import app.effect.ThemeSelectAbility
import app.dispatch7.DispatchRunnable
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.game.binding.GameViewHolder
import app.game.effects.CollectBarView
import app.grid.PuzzleGame
import app.newuser.BoxController
import app.newuser.PieceLayoutManager
import app.puzzle.SortPieceLayouter
import app.puzzle.box.BoxScrollView
import board.listener.BoardAnimListener
import game.plugin.DragFixCalculator
import game.plugin.GameActivityObserver
import game.plugin.LambdaDispatcher
import game.plugin.PieceListAdapter
import jalrilia.BoxContract
import jalrilia.BoxPresenter
import jalrilia.PieceLocator
import jalrilia.PieceOverlay
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import com.minovex.game.mobile.func.rank.RankManager
import log.Logger2

/**
 * The box contract may be null, in which case no box list or adapter is set; touchPluginCreator is
 * only called once the start animation has finished.
 */
class GamePlugin(
    val activity: GameActivityInterface,
    val boxPrepareBehavior: BoxContract?,
    val piecePrepareBehavior: PieceLocator,
    val touchPluginCreator: Function1<GameActivityInterface, DragFixCalculator>
) : GameActivityObserver(activity), BoardAnimListener {

    var boxListView: BoxScrollView? = null
    var boxAdapter: PieceListAdapter? = null
    /**
     * Assigned only in onStartAnimFinished, so check isTouchPluginInited before reading it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gameTouchPlugin: DragFixCalculator
    private val ownBinding: GameViewHolder = activity.ownBinding
    private val gameBoard: ImageView = ownBinding.gameBoard

    val isTouchPluginInited: Boolean
        get() = ::gameTouchPlugin.isInitialized

    override fun onActivityCreate() {
        super.onActivityCreate()
        // initBoxAndPosition runs before the box list is read back; with no contract the field is
        // set to null.
        boxListView = boxPrepareBehavior?.run {
            initBoxAndPosition()
            return@run boxListView
        }

        // Posting waits for the next layout pass, so the board has its size when
        // onStartAnimFinished reads it.
        if (activity !is PuzzleNormalActivity) {
            gameBoard.post(PluginTask(this, 0))
        }

        //设置盒子临时拼块锚点宽高
        activity?.ownBinding?.imgOrigin?.post(PluginTask(this, 1))
    }


    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Destroy can come before the start animation ends, when the touch plugin was never built;
        // the check keeps the uninitialised lateinit from being read.
        if (isTouchPluginInited) {
            gameTouchPlugin.destroy()
        }
    }

    override fun onStartAnimFinished() {
        super<BoardAnimListener>.onStartAnimFinished()
        // Order matters: pieces are placed and the box filled before the touch plugin is made, and
        // the adapter is read only after initBoxContent.
        piecePrepareBehavior.locatePieces()

        boxPrepareBehavior?.run { initBoxContent() }

        boxAdapter = boxPrepareBehavior?.run { boxAdapter }

        gameTouchPlugin = touchPluginCreator.invoke(activity)


        val frRoot = ownBinding.frRoot
        frRoot.post(DispatchRunnable(frRoot, 25))

        if (activity is PuzzleNormalActivity) {
            val topUtil = ownBinding.solroRaViewHolder
            val puzzleActivity = activity
            // Since && binds tighter than ||, the bar is wanted in puzzle mode, or when the top
            // holder has a collect element and the rank is valid; the null check keeps a second
            // bar from being added if this runs again.
            if ((puzzleActivity.gameController.gameInfo.isPuzzleMode || topUtil.includeCollectElement() && RankManager.isValidRankInGame()) && ownBinding.collectElementsView == null) {
                val collectBar = CollectBarView(activity)
                // Only then does the bar take over the top holder's own container, icon and number
                // views, each asserted non-null.
                if (topUtil.includeCollectElement()) {
                    collectBar.setUIElementFromOut(
                        topUtil.collectElementContainer()!!,
                        topUtil.collectElementIcon()!!,
                        topUtil.collectElementNum()!!,
                        topUtil.collectElementNumTemp()!!
                    )
                }
                ownBinding.collectElementsView = collectBar


                // The saved theme background index is used, with 0 as the fallback.
                ownBinding.collectElementsView?.changeBg(PrefsStore.getInt("SP_GAME_THEME_BG", 0))
                ownBinding.frRoot.addView(ownBinding.collectElementsView)
                // Without a rank bean neither the bar count nor
                // GlobalState.initCollectElementCount is seeded.
                if (RankManager.rankBean != null) {
                    ownBinding.collectElementsView?.setOwnedElementCount(RankManager.collectNum)
                    GlobalState.initCollectElementCount = RankManager.collectNum
                }
                ownBinding.collectElementsView!!.initPosition(puzzleActivity)
            }

            if (topUtil.includeCollectElement() && !RankManager.isValidRankInGame()) {
                topUtil.hideCollectElementUI()
            }

            // Pieces are made fully transparent; a null piece list makes the !! throw, which is
            // caught and ignored like any other failure here.
            try {
                val pieces = (activity as PuzzleNormalActivity).gameController.gameInfo.pieces!!
                if (!pieces.isEmpty()) {
                    for (jigsawPieceView in pieces) {
                        jigsawPieceView.setAlpha(0f)
                    }
                }
            } catch (e: Exception) {
            }
        }
        // boardRect is in window coordinates: a board at (40, 200) sized 1000×1000 gives RectF(40,
        // 200, 1040, 1200). Only a PuzzleGame controller gets it.
        val location = IntArray(2)
        activity.ownBinding.gameBoard.getLocationInWindow(location)
        val puzzleGame = activity.gameController
        if (puzzleGame is PuzzleGame) {
            puzzleGame.boardRect = RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                location[0] + activity.ownBinding.gameBoard.width + 0f,
                location[1] + activity.ownBinding.gameBoard.height + 0f
            )
        }

        if (activity is JigsawPuzzleActivityInterface) {
            val puzzle: JigsawPuzzleActivityInterface = activity as JigsawPuzzleActivityInterface
            val isSearchPieces = GameType.isSearchPieces(puzzle.gameController.stage.gameType)
            if (!isSearchPieces) {
                val game = puzzle.gameController
                val selectedIndexes: MutableSet<Int> = HashSet()

                // joinMap maps a piece index to the indices joined with it; indices already put
                // into a group are skipped, so each joined set is grouped once.
                val map = game.gameInfo.joinMap
                for ((key, value) in map) {
                    if (selectedIndexes.contains(key)) {
                        continue
                    }

                    val select = game.checkPieces[key]
                    // A group is built only when the key's piece is free, out of the adapter and
                    // joined to at least one other; e.g. key 4 → [4, 7, 9] makes one group and
                    // marks 4, 7 and 9, so keys 7 and 9 are passed over.
                    if (select.isFree && select.isOutAdapter && value.size > 1) {
                        val jigsawActivity: GameActivityInterface = activity
                        val group = PieceGroup(jigsawActivity, null)
                        jigsawActivity.ownBinding.unSolidLayout.addView(group)

                        val sameGroupPieces = ArrayList<JigsawPieceView>()
                        val sameGroupIndexes = ArrayList<Int>()
                        for (index in value) {
                            sameGroupPieces.add(game.checkPieces[index])
                            // Each pass overwrites the direction, so the group ends up with the
                            // last listed piece's direction.
                            group.direction = game.checkPieces[index].direction
                            sameGroupIndexes.add(index)
                        }
                        selectedIndexes.addAll(sameGroupIndexes)
                        group.addPieceGroup(
                            sameGroupPieces,
                            jigsawActivity.ownBinding.zoomLayout
                        )
                    }
                }
                puzzle.gameController.checkPiecesWhenGameStart(activity.ownBinding.unSolidLayout)
            }
        }
    }

    override fun onThemeChanged(themeIndex: Int) {
        val context = activity
        super.onThemeChanged(themeIndex)
        // themeIndex indexes the lighter colour array and themeIds directly; out of range it
        // throws here, while inside the try below it is only recorded.
        ownBinding.flRcl?.setBgColor(ThemeSelectAbility.getLighterColorArray()[themeIndex])
        ownBinding.collectElementsView?.changeBg(themeIndex)
        // 主题 0、3 及 6 以后使用纯色背景，其余使用图片背景
        try {
            // The new-user screen keeps its background; the puzzle screen draws through its own
            // bgPuzzle view, and every other screen paints frRoot.
            when (context) {
                is NewuserActivityContainer -> {
                }
                is PuzzleNormalActivity -> {
                    val puzzleBgView = context.binding.bgPuzzle
                    when {
                        themeIndex != 0 && themeIndex != 3 && themeIndex < 6 -> {
                            puzzleBgView.setCustomBackground(ContextCompat.getDrawable(context, ThemeSelectAbility.themeIds[themeIndex]), themeIndex)
                        }
                        else -> {
                            puzzleBgView.setCustomBackground(ContextCompat.getColor(context, ThemeSelectAbility.themeIds[themeIndex]), themeIndex)
                        }
                    }
                }
                else -> {
                    when {
                        themeIndex != 0 && themeIndex != 3 && themeIndex < 6 -> {
                            ownBinding.frRoot.setBackgroundResource(ThemeSelectAbility.themeIds[themeIndex])
                        }
                        else -> {
                            ownBinding.frRoot.setBackgroundColor(context.resources.getColor(ThemeSelectAbility.themeIds[themeIndex]))
                        }
                    }
                }
            }
        }catch (e : Exception) {
            // The failure is logged to Crashlytics and not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e as Throwable)
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * No box contract, so this screen has no box list; the creator cast is unchecked, so a
         * wrong result type only fails when onStartAnimFinished assigns gameTouchPlugin.
         */
        fun buildGarroVikGamePlugin(activity: GarroVikGameActivity): GamePlugin {
            Logger2.e("asdewwea","buildGarroVikGamePlugin")
            val binding = activity.binding

            return GamePlugin(
                activity,
                null,
                GarroVikPieceLocator(
                    binding.bgOrigin,
                    binding.solidLayout,
                    activity.gameController
                ),
                GarroVikGameCreator(activity, 1) as Function1<GameActivityInterface, DragFixCalculator>
            )
        }

        /**
         * Same shape as the GarroVik builder, with a locator that also gets the flPieces
         * container.
         */
        fun buildFindSortGamePlugin(activity: PuzzleSortActivity): GamePlugin {
            val binding = activity.binding
            return GamePlugin(
                activity,
                null,
                SortPieceLayouter(
                    binding.bgOrigin,
                    binding.flPieces,
                    binding.solidLayout,
                    activity.gameController
                ),
                PuzzleSortGameCreator(activity, 1) as Function1<GameActivityInterface, DragFixCalculator>
            )
        }

        /**
         * The only builder given BoxPresenter, so its box list is built on create.
         */
        fun buildMainPuzzlePlugin(activity: JigsawPuzzleActivityInterface): GamePlugin {
            val plugin = GamePlugin(
                activity,
                BoxPresenter(activity),
                PieceOverlay(
                    activity.ownBinding.gameBoard,
                    activity.ownBinding.unSolidLayout,
                    activity.ownBinding.solidLayout,
                    activity.gameController
                ),
                LambdaDispatcher(activity, 25) as Function1<GameActivityInterface, DragFixCalculator>
            )
            // In puzzle mode both layouts stop clipping their children, letting piece views draw
            // past their parents' bounds.
            if(activity is PuzzleNormalActivity && activity.gameController.gameInfo.isPuzzleMode) {
                activity.binding.apply {
                    layout.clipChildren = false
                    solidLayout.clipChildren = false
                }
            }
            return plugin
        }

        @Suppress("UNCHECKED_CAST")
        fun buildNewUserGuide(activity: NewuserActivityContainer): GamePlugin {
            val binding = activity.binding
            return GamePlugin(
                activity,
                BoxController(activity),
                PieceLayoutManager(binding.bgImage, binding.pieces, binding.solidLayout, activity.gameController),
                NewuserClickHandler(activity, 0) as Function1<GameActivityInterface, DragFixCalculator>
            )
        }
    }

}
