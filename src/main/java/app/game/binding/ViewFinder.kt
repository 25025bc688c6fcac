/*
 * Resolves one element for GameViewHolder from a fixed index, choosing the source by the runtime
 * type of the holder's ViewBinding or of its activity. As a zero-argument function type, it is
 * built and invoked in a single step inside each lazy property, and it keeps no state besides the
 * holder and the index. Each branch tests the known types in order and returns the first match.
 * When nothing matches, a branch returns null, returns 0 or throws an Exception, and the holder's
 * declared cast decides whether that outcome is accepted.
 */
package app.game.binding

import app.binding.ActivityPuzzleJourneyNormalBinding
import app.binding.DialogBoardNewUserBinding
import app.binding.PuzzleActivityBinding
import app.binding.PuzzleGarroVikBinding
import app.binding.PuzzleSortBinding
import app.binding.PuzzleTileBinding
import com.minovex.game.mobile.tile.PuzzleTileActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer

/**
 * 按 index 从 viewBinding 或 activity 中取出对应的元素
 */
class ViewFinder(val holder: GameViewHolder, val index: Int) : () -> Any? {
    /**
     * Indexes 0 to 11 each pick their own branch. Any other value, including 12 and negative
     * numbers, reaches the debug stub branch.
     */
    override fun invoke(): Any? {
        val binding = holder.viewBinding
        // Only the holder's constructor values are read, so resolving an element never triggers
        // another lazy property of the holder.
        val activity = holder.activity
        return when (index) {
            0 -> {
                // Only the normal and journey bindings carry the linked dragging layer; every
                // other binding falls through to the throw below.
                if (binding is PuzzleActivityBinding) {
                    return binding.linkedDraggingFl
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    return binding.linkedDraggingFl
                }
                throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
            }
            1 -> {
                // Six bindings map here; the new-user dialog names the field rcl and the tile
                // binding rclFrame. Any other binding returns null, which the holder's nullable
                // cast accepts.
                return if (binding is PuzzleActivityBinding) {
                    binding.flRcl
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.flRcl
                } else if (binding is PuzzleSortBinding) {
                    binding.flRcl
                } else if (binding is PuzzleGarroVikBinding) {
                    binding.flRcl
                } else if (binding is DialogBoardNewUserBinding) {
                    binding.rcl
                } else if (binding is PuzzleTileBinding) {
                    binding.rclFrame
                } else {
                    null
                }
            }
            2 -> {
                // Only three bindings have a background frame, so a sort, GarroVik or new-user
                // binding gets null.
                return if (binding is PuzzleActivityBinding) {
                    binding.flRclBg
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.flRclBg
                } else if (binding is PuzzleTileBinding) {
                    binding.rclBgFrame
                } else {
                    null
                }
            }
            //box容器
            3 -> {
                // Unlike the binding-based branches, this one tests the activity type. The
                // non-null assertion throws a NullPointerException while the plugin's box list is
                // still null, so the first read has to wait until the plugin has set it. Sort and
                // GarroVik activities reach the throw.
                if (activity is PuzzleNormalActivity) {
                    return activity.mainRoutinePlugin.boxListView!!
                } else if (activity is PuzzleNormalJourneyActivity) {
                    return activity.mainRoutinePlugin.boxListView!!
                } else if (activity is NewuserActivityContainer) {
                    // The new-user container exposes mainRoutinePluginBase rather than
                    // mainRoutinePlugin, so it needs its own branch.
                    return activity.mainRoutinePluginBase.boxListView!!
                } else if (activity is PuzzleTileActivity) {
                    return activity.mainRoutinePlugin.boxListView!!
                }
                throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
            }
            //zoom layout
            4 -> {
                return if (binding is PuzzleActivityBinding) {
                    binding.zoomLayout
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.zoomLayout
                } else if (binding is PuzzleSortBinding) {
                    binding.zoomLayout
                } else if (binding is PuzzleGarroVikBinding) {
                    binding.zoomLayout
                } else if (binding is DialogBoardNewUserBinding) {
                    binding.zoomLayout
                } else if (binding is PuzzleTileBinding) {
                    binding.zoomLayout
                } else {
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //draggingFl
            5 -> {
                // The first two bindings name the field dragingFl and the others draggingFl. Sort
                // and GarroVik bindings are not listed and throw.
                return if (binding is PuzzleActivityBinding) {
                    binding.dragingFl
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.dragingFl
                } else if (binding is DialogBoardNewUserBinding) {
                    binding.draggingFl
                } else if (binding is PuzzleTileBinding) {
                    binding.draggingFl
                } else {
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //touch receiver
            6 -> {
                // All six bindings expose a touch receiver, matching the zoom layout branch.
                return if (binding is PuzzleActivityBinding) {
                    binding.touchReceiveFl
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.touchReceiveFl
                } else if (binding is PuzzleSortBinding) {
                    binding.touchReceiveFl
                } else if (binding is PuzzleGarroVikBinding) {
                    binding.touchReceiveFl
                } else if (binding is DialogBoardNewUserBinding) {
                    binding.touchReceiveFl
                } else if (binding is PuzzleTileBinding) {
                    binding.touchReceiveFl
                } else {
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //box高度
            7 -> {
                // Any Exception raised while reading gameController, screenAdapter or oneBoxHeight
                // becomes 0, as does an activity that is not a JigsawPuzzleActivityInterface, so a
                // caller cannot tell those cases apart from the value.
                try {
                    return if (activity is JigsawPuzzleActivityInterface) {
                        activity.gameController.screenAdapter.oneBoxHeight
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    return 0
                }
            }
            //BoxAdapter
            8 -> {
                // Same activity types and same non-null rule as index 3. The adapter comes from
                // the same plugin as the box list, so both need that plugin to be set up first.
                if (activity is PuzzleNormalActivity) {
                    return activity.mainRoutinePlugin.boxAdapter!!
                } else if (activity is PuzzleNormalJourneyActivity) {
                    return activity.mainRoutinePlugin.boxAdapter!!
                } else if (activity is NewuserActivityContainer) {
                    return activity.mainRoutinePluginBase.boxAdapter!!
                } else if (activity is PuzzleTileActivity) {
                    return activity.mainRoutinePlugin.boxAdapter!!
                }
                throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
            }
            //顶部栏
            9 -> {
                // Normal and journey activities expose solroRaPlugin, sort and circle-rotate
                // ones solroRaPluginBase. The new-user container is not handled and throws.
                if (activity is PuzzleNormalActivity) {
                    return activity.solroRaPlugin
                } else if (activity is PuzzleNormalJourneyActivity) {
                    return activity.solroRaPlugin
                } else if (activity is PuzzleSortActivity) {
                    return activity.solroRaPluginBase
                } else if (activity is GarroVikGameActivity) {
                    return activity.solroRaPluginBase
                } else {
                    // Tile and new-user activities reach this throw as well as any other type.
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //seePicView
            10 -> {
                // Only the normal and tile bindings have this view; a journey binding throws here.
                return if (binding is PuzzleActivityBinding) {
                    binding.seePicView
                } else if (binding is PuzzleTileBinding) {
                    binding.seePicView
                } else {
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //origin
            11 -> {
                // Every listed binding except the new-user dialog provides the original image.
                return if (binding is PuzzleActivityBinding) {
                    binding.imageOrigin
                } else if (binding is ActivityPuzzleJourneyNormalBinding) {
                    binding.imageOrigin
                } else if (binding is PuzzleSortBinding) {
                    binding.imageOrigin
                } else if (binding is PuzzleGarroVikBinding) {
                    binding.imageOrigin
                } else if (binding is PuzzleTileBinding) {
                    binding.imageOrigin
                } else {
                    throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
                }
            }
            //debug stub
            else -> {
                // Reads the activity's own binding rather than the holder's. The checks run in
                // order and the first match returns, so if an activity matched two of these types,
                // the earlier branch would win. The new-user container is not listed and throws.
                if (activity is PuzzleNormalJourneyActivity) {
                    return activity.binding.stubDebug
                } else if (activity is PuzzleSortActivity) {
                    return activity.binding.stubDebug
                } else if (activity is GarroVikGameActivity) {
                    return activity.binding.stubDebug
                } else if (activity is PuzzleNormalActivity) {
                    return activity.binding.stubDebug
                } else if (activity is PuzzleTileActivity) {
                    return activity.binding.stubDebug
                }
                throw Exception("Unsupported ViewBinding, forget add to OwnPuzzleActivityBinding?")
            }
        }
    }
}
