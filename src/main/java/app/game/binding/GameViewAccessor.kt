/*
 * Maps an integer selector to one view, value or helper taken from a GameViewHolder's view binding
 * or activity, so callers can treat several puzzle screen layouts the same way. Each accessor is
 * fixed to one selector when it is built and does its lookup only when invoked, reading
 * holder.viewBinding or holder.activity at that moment. A selector picks its source by runtime
 * type checks on the binding, the activity or the activity's game controller. Unsupported
 * combinations mostly throw an Exception, while some selectors instead return null, 0, false or a
 * placeholder string. Nothing is cached, so each call recomputes and sees the holder's current
 * state.
 */
package app.game.binding

import android.widget.FrameLayout
import app.animation.BaseJourneyGameController
import app.animation.GameBasicInfo
import app.difficulty.DailyRewardTable
import app.effect.TopBarUi
import app.grid.PuzzleGame as GameController
import app.journey.JourneyManager
import app.res.DimenRes
import app.binding.ActivityPuzzleJourneyNormalBinding
import app.binding.DialogBoardNewUserBinding
import app.binding.PuzzleActivityBinding
import app.binding.PuzzleGarroVikBinding
import app.binding.PuzzleSortBinding
import app.binding.PuzzleTileBinding
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.func.game.journey.JourneyOtherTypeActivityInterface
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.tile.PuzzleTileActivity
import com.minovex.game.mobile.utils.MultiRewardUtil
import solrora.SolroRaViewHolder

/**
 * Lazily resolves one view or value of the holder's binding or activity; [type] selects which one.
 */
class GameViewAccessor(val holder: GameViewHolder, val type: Int) : Function0<Any?> {

    /**
     * Dispatches on type; every numbered branch either returns or throws, including the ones that
     * return from inside run blocks, because run is inline and its return leaves invoke itself.
     */
    override operator fun invoke(): Any? {
        when (type) {
            0 -> {
                // Selector 0 gives the outermost container of the current binding; each binding
                // names that view differently, and within a when the first matching type wins.
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.rootView
                    is ActivityPuzzleJourneyNormalBinding -> o.flRootContainer
                    is PuzzleSortBinding -> o.rootFrame
                    is PuzzleGarroVikBinding -> o.rootFrame
                    is DialogBoardNewUserBinding -> o.rootView
                    is PuzzleTileBinding -> o.rootFrame
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 1 reads stubComplete from the activity's own binding rather than from
            // holder.viewBinding, so here the activity class decides the result, not the binding
            // class.
            1 -> {
                val activity = holder.activity
                return when (activity) {
                    is PuzzleNormalJourneyActivity -> activity.binding.stubComplete
                    is PuzzleSortActivity -> activity.binding.stubComplete
                    is GarroVikGameActivity -> activity.binding.stubComplete
                    is PuzzleNormalActivity -> activity.binding.stubComplete
                    is PuzzleTileActivity -> activity.binding.stubComplete
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 2 is the background image view; the two bindings that call it bgImage are
            // mapped explicitly, so adding a binding means adding its field name here.
            2 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.bgIv
                    is ActivityPuzzleJourneyNormalBinding -> o.bgIv
                    is PuzzleSortBinding -> o.bgIv
                    is PuzzleGarroVikBinding -> o.bgIv
                    is DialogBoardNewUserBinding -> o.bgImage
                    is PuzzleTileBinding -> o.bgImage
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Jigsaw activities are checked first, so an activity implementing both interfaces
            // takes picId from its controller directly instead of from basicInfo; selectors 4 and
            // 5 follow the same order.
            3 -> {
                return when (val o = holder.activity) {
                    is JigsawPuzzleActivityInterface -> o.gameController.picId
                    is JourneyOtherTypeActivityInterface -> o.gameController.basicInfo.picId
                    else -> throw Exception("Unsupported binding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 4 gives the game id: jigsaw activities take it from gameInfo, other journey
            // activities from basicInfo.
            4 -> {
                return when (val o = holder.activity) {
                    is JigsawPuzzleActivityInterface -> o.gameController.gameInfo.gameId
                    is JourneyOtherTypeActivityInterface -> o.gameController.basicInfo.gameId
                    else -> throw Exception("Unsupported binding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 5 gives the level: stage.level for jigsaw activities and basicInfo.levelNum
            // for the other journey activities.
            5 -> {
                return when (val o = holder.activity) {
                    is JigsawPuzzleActivityInterface -> o.gameController.stage.level
                    is JourneyOtherTypeActivityInterface -> o.gameController.basicInfo.levelNum
                    else -> throw Exception("Unsupported binding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 6 gives the gem reward, computed differently for the two activity
            // interfaces.
            6 -> {
                return when (val o = holder.activity) {
                    is JigsawPuzzleActivityInterface -> {
                        // Jigsaw path: the gem count comes straight from the table lookup keyed by
                        // grid width, with no double-time multiplier and no extra gems.
                        return DailyRewardTable.getGemNum(o.gameController.gridWidth)
                    }
                    is JourneyOtherTypeActivityInterface -> {
                        // A missing stageEntity or a null extraGems both count as 0 extra gems;
                        // note this reads ownBinding.basicInfo, not the controller's basicInfo
                        // used on the next line.
                        val extraGems = o.ownBinding.basicInfo.stageEntity?.extraGems ?: 0
                        // Only gemNum is doubled, the extra gems are added afterwards; for example
                        // gemNum 5 and extraGems 3 give 13 in double time and 8 otherwise.
                        return (if (MultiRewardUtil.checkInDoubleTime()) o.gameController.basicInfo.gemNum * 2 else o.gameController.basicInfo.gemNum) + extraGems
                    }
                    else -> throw Exception("Unsupported binding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 7 is the operating frame; DialogBoardNewUserBinding has no branch here, so
            // that binding throws.
            7 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.flOperate
                    is ActivityPuzzleJourneyNormalBinding -> o.flOperate
                    is PuzzleSortBinding -> o.flOperate
                    is PuzzleGarroVikBinding -> o.flOperate
                    is PuzzleTileBinding -> o.operateFrame
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 8 is the image frame, with the same field name in every supported binding;
            // DialogBoardNewUserBinding throws.
            8 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.imageFrame
                    is ActivityPuzzleJourneyNormalBinding -> o.imageFrame
                    is PuzzleSortBinding -> o.imageFrame
                    is PuzzleGarroVikBinding -> o.imageFrame
                    is PuzzleTileBinding -> o.imageFrame
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 9 is the start animation view; DialogBoardNewUserBinding is not supported
            // and throws.
            9 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.startAnimPart
                    is ActivityPuzzleJourneyNormalBinding -> o.startAnimPart
                    is PuzzleSortBinding -> o.startAnimPart
                    is PuzzleGarroVikBinding -> o.startAnimPart
                    is PuzzleTileBinding -> o.startAnimPart
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 10 gives one box height: jigsaw activities take it from their screen
            // adapter, while every other activity falls back to the dimension resource.
            10 -> {
                return when (val o = holder.activity) {
                    is JigsawPuzzleActivityInterface -> {
                        // Uses the controller's screen adapter, so the value follows whatever that
                        // adapter computed for the current screen.
                        return o.gameController.screenAdapter.oneBoxHeight
                    }
                    else -> holder.activity.resources.getDimensionPixelSize(DimenRes.one_box_height)
                }
            }
            // Selector 11 gives the top bar view; DialogBoardNewUserBinding has no top bar mapping
            // and throws.
            11 -> {
                    // The plain puzzle binding takes its top bar from the holder's
                    // SolroRaViewHolder, while the other bindings read it from their own
                    // include.
                    return when (val o = holder.viewBinding) {
                        is PuzzleActivityBinding -> holder.solroRaViewHolder.rootView
                        is ActivityPuzzleJourneyNormalBinding -> o.topBarInclude.rootView
                        is PuzzleSortBinding -> o.topBarInclude.rootView
                        is PuzzleGarroVikBinding -> o.topBar.rootView
                        is PuzzleTileBinding -> o.topBar.topBarLayout
                        else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                    }
            }
            // Selector 12 is the share container; the tile binding uses shareContainer, the others
            // flShareContainer.
            12 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.flShareContainer
                    is ActivityPuzzleJourneyNormalBinding -> o.flShareContainer
                    is PuzzleSortBinding -> o.flShareContainer
                    is PuzzleGarroVikBinding -> o.flShareContainer
                    is PuzzleTileBinding -> o.shareContainer
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 13 is the share image view, named shareImage only in the tile binding.
            13 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.imgShare
                    is ActivityPuzzleJourneyNormalBinding -> o.imgShare
                    is PuzzleSortBinding -> o.imgShare
                    is PuzzleGarroVikBinding -> o.imgShare
                    is PuzzleTileBinding -> o.shareImage
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 14 gives the main content layout of each binding.
            14 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.layout
                    is ActivityPuzzleJourneyNormalBinding -> o.flLayout
                    is PuzzleSortBinding -> o.contentLayout
                    is PuzzleGarroVikBinding -> FrameLayout(holder.activity)
                    is DialogBoardNewUserBinding -> o.gamePart
                    is PuzzleTileBinding -> o.mainLayout
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 15 returns null instead of throwing for bindings without bgOrigin, so
            // callers must handle null.
            15 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleSortBinding -> o.bgOrigin
                    is PuzzleGarroVikBinding -> o.bgOrigin
                    else -> null
                }
            }
            // Selector 16 is the ad banner view; DialogBoardNewUserBinding is not supported and
            // throws.
            16 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.adBanner
                    is ActivityPuzzleJourneyNormalBinding -> o.adBanner
                    is PuzzleSortBinding -> o.adBanner
                    is PuzzleGarroVikBinding -> o.adBanner
                    is PuzzleTileBinding -> o.adBanner
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 17 gives a game type label string; it never throws, and an unknown activity
            // gets the placeholder text.
            17 -> {
                holder.activity.run {
                    return if (this is JigsawPuzzleActivityInterface) {
                        // Only gameType codes 100, 101 and 112 get labels; any other jigsaw game
                        // type yields an empty string.
                        when (gameController.stage.gameType) {
                            100 -> "cover_piece"
                            101 -> "endgame_start"
                            112 -> "block_piece"
                            else -> ""
                        }
                    } else if (this is JourneyOtherTypeActivityInterface) {
                        // Non-jigsaw journey activities report their levelType as text instead of
                        // a fixed label.
                        gameController.basicInfo.levelType.toString()
                    } else {
                        "undefined TYPE"
                    }
                }
            }
            // Selector 18 is a Boolean check that is false for every non-jigsaw activity.
            18 -> {
                holder.activity.run {
                    return if (this is JigsawPuzzleActivityInterface) {
                        val gameInfo = gameController.gameInfo
                        // The cost time is divided by 1000 and then by initUnlockedPiecesCount,
                        // and the result is compared with 10; e.g. 60000 and 5 give 12, which is
                        // true. Since the first division already yields a Float, a zero count
                        // gives infinity (true), or NaN (false) when the cost is also 0, rather
                        // than an exception.
                        gameInfo.costTime / 1000F / gameInfo.initUnlockedPiecesCount > 10
                    } else {
                        false
                    }
                }
            }
            // Selector 19 is the slogan view; DialogBoardNewUserBinding is not supported and
            // throws.
            19 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.jigsawSlogan
                    is ActivityPuzzleJourneyNormalBinding -> o.jigsawSlogan
                    is PuzzleSortBinding -> o.jigsawSlogan
                    is PuzzleGarroVikBinding -> o.jigsawSlogan
                    is PuzzleTileBinding -> o.jigsawSlogan
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 20 gives a GameBasicInfo, with the branch chosen by the type of the
            // activity's game controller rather than by the activity.
            20 -> {
                val activity = holder.activity
                return when (val gameController = activity.gameController) {
                    is GameController -> {
                        // Builds a new GameBasicInfo on every call from the holder's ids and level
                        // plus controller state; the !! operators throw NullPointerException if
                        // the holder's picId or gameId is null.
                        GameBasicInfo(holder.picId!!,
                            holder.gameId!!,
                            holder.thisLevel,
                            gameController.stage.gameType,
                            gameController.isJigsawActivity,
                            gameController.isStepGame,
                            gameController.checkPieces.size,
                            JourneyManager.journeyBean?.event_id,
                            gameController
                        )
                    }
                    is BaseJourneyGameController -> {
                        // Journey controllers already hold a basicInfo, and that same object is
                        // returned instead of a new one.
                        gameController.basicInfo
                    }
                    else -> throw Exception("Unsupported binding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 21 is the toast view, present only in the journey normal, sort and GarroVik
            // bindings; PuzzleActivityBinding and the tile binding throw.
            21 -> {
                when (val o = holder.viewBinding) {
                    is ActivityPuzzleJourneyNormalBinding -> o.toastView
                    is PuzzleSortBinding -> o.toastView
                    is PuzzleGarroVikBinding -> o.toastView
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }.run {
                    // The run block exits invoke with the selected toast view.
                    return this
                }
            }
            // Selector 22 returns null for GarroVik, dialog and unknown bindings instead of
            // throwing.
            22 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.topBarContainer
                    is ActivityPuzzleJourneyNormalBinding -> o.topBarContainer
                    is PuzzleSortBinding -> o.topBarContainer
                    is PuzzleTileBinding -> o.topBarContainer
                    else -> null
                }
            }
            // Selector 23 is the stars view; it is one of the few selectors that also cover the
            // dialog binding.
            23 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.starsShiningView
                    is ActivityPuzzleJourneyNormalBinding -> o.starsShiningView
                    is PuzzleSortBinding -> o.starsShiningView
                    is PuzzleGarroVikBinding -> o.starsShiningView
                    is PuzzleTileBinding -> o.starsShiningView
                    is DialogBoardNewUserBinding -> o.starsShiningView
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 24 gives the game part's left edge for the dialog binding and 0 for every
            // other binding; View.left is itself 0 until the view has been laid out.
            24 -> {
                holder.viewBinding.run {
                    return if (this is DialogBoardNewUserBinding) {
                        gamePart.left
                    } else {
                        0
                    }
                }
            }
            // Selector 25 is the same as selector 24 but for the top edge.
            25 -> {
                holder.viewBinding.run {
                    return if (this is DialogBoardNewUserBinding) {
                        gamePart.top
                    } else {
                        0
                    }
                }
            }
            // Selector 26 is the solid layout; every known binding has one, so only an unknown
            // binding throws.
            26 -> {
                return when (val o = holder.viewBinding) {
                    is PuzzleActivityBinding -> o.solidLayout
                    is ActivityPuzzleJourneyNormalBinding -> o.solidLayout
                    is PuzzleSortBinding -> o.solidLayout
                    is PuzzleGarroVikBinding -> o.solidLayout
                    is DialogBoardNewUserBinding -> o.solidLayout
                    is PuzzleTileBinding -> o.solidLayout
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 27 is the recommendation helper, chosen by activity class; the first branch
            // that matches wins.
            27 -> {
                return when (val o = holder.activity) {
                    is PuzzleSortActivity -> o.recommendHelper
                    is GarroVikGameActivity -> o.recommendHelper
                    is PuzzleNormalJourneyActivity -> o.recommendHelper
                    is PuzzleNormalActivity -> o.recommendHelper
                    is PuzzleTileActivity -> o.recommendHelper
                    else -> throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            // Selector 28 gives the completion plugin, or null for any other activity.
            28 -> {
                val activity = holder.activity
                // Sort and GarroVik activities only count when they also implement the journey
                // interface, while the journey normal activity only counts when it does not; any
                // other mix falls through to null.
                return if (activity is JourneyOtherTypeActivityInterface && activity is PuzzleSortActivity) {
                    activity.gameCompletePlugin
                } else if (activity is JourneyOtherTypeActivityInterface && activity is GarroVikGameActivity) {
                    activity.gameCompletePlugin
                } else if (activity !is JourneyOtherTypeActivityInterface && activity is PuzzleNormalJourneyActivity) {
                    activity.gameCompletePlugin
                } else if (activity is PuzzleTileActivity) {
                    activity.gameCompletePlugin
                } else {
                    null
                }
            }
            else -> {
                // Every other selector, including negative ones, is handled only for
                // PuzzleNormalActivity, which yields a top bar wrapper.
                when (val activity = holder.activity) {
                    is PuzzleNormalActivity -> {
                        // This throws when the activity holds neither top bar binding.
                        if (activity.originTopBarBinding == null && activity.topBarV3Binding == null) {
                            throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                        }
                        // originTopBarBinding wins when both are present, and each call wraps it
                        // in a new TopBarUi; otherwise a new SolroRaViewHolder wraps the V3
                        // binding.
                        return if (activity.originTopBarBinding != null) TopBarUi(activity.originTopBarBinding!!, activity) else SolroRaViewHolder(
                            activity.topBarV3Binding!!, activity)
                    }
                    else -> { }
                }
            }
        }

        // Reached only from the else branch when the activity is not a PuzzleNormalActivity,
        // because every numbered branch returns or throws first.
        throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
    }
}
