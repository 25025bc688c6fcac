/*
 * Drives the visual and haptic feedback when pieces link or lock. Each handler maps the affected
 * piece views to grid indices through gridWidth, splashes them, then asks the game controller to
 * collect elements at those indices. If collection succeeds, the link data triggers a
 * collect-elements effect at EffectPosition.TOP_OP_PIECE; otherwise the stars view plays a shining
 * animation over the indices, in gold tier for BECOM_GOLD_STAR. Lock handling and non-NORMAL link
 * handling run in coroutines in the activity's lifecycleScope, so they are cancelled with that
 * lifecycle. On game completion the element view is hidden after a short delay.
 */
package game.plugin

import androidx.lifecycle.lifecycleScope
import app.game.JigsawPieceView
import app.graphics2.separatePuzzles
import app.grid.ControllerRunnable
import app.grid.PuzzleGame
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.widget.StarsShiningView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZenmeTroEffectPlugin(activity: JigsawPuzzleActivityInterface) : BasePlugin(activity) {
    val activity = activity
    /**
     * Lazy, so the controller is fetched from the activity on first use, not during construction.
     */
    val gameController: PuzzleGame by lazy {
        activity.gameController
    }

    /**
     * Lock splashes pass false as the second argument, where link splashes pass true.
     */
    private fun splashChipLock(puzzles: List<JigsawPieceView>) {
        gameController.splash(gameController.getSplashPieces(puzzles, false))
    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        val zenmeTroPieces:List<JigsawPieceView> = separatePuzzles(linkData.toZenmeTroPieces)
        // A set keeps one entry per grid index, so pieces reporting the same position collapse
        // into one.
        val linkPuzzleIndexSet= HashSet<Int>()
        zenmeTroPieces.forEach{
            linkPuzzleIndexSet.add(it.getIndex(gameController.gridWidth))
        }
        val allPieces:List<JigsawPieceView> = separatePuzzles(linkData.allPieces)
        // With no toZenmeTroPieces nothing is splashed, collected or shone; only the vibration at
        // the end still runs.
        if (!linkPuzzleIndexSet.isEmpty()) {
            val allPuzzlesIndexSet = HashSet<Int>()
            allPieces.forEach {
                allPuzzlesIndexSet.add(it.getIndex(gameController.gridWidth))
            }

            // NORMAL is handled at once on the calling thread. Every other lock type is handled
            // inside a coroutine launched in lifecycleScope.
            linkData.lockType.also {type->
                when(type){
                    LinkType.NORMAL->{
                        gameController.splash(gameController.getSplashPieces(allPieces,true))

                        // Collection uses the indices of all linked pieces, while the shining
                        // fallback covers only the toZenmeTroPieces indices.
                        if (gameController.collectElements( allPuzzlesIndexSet,activity)) {
                            linkData.triggerEffect(
                                EffectPosition.TOP_OP_PIECE,
                                EffectType.COLLECT_ELEMENTS
                            )
                        } else {
                            activity.ownBinding.starsShiningView.newElementShiningDemo(
                                linkPuzzleIndexSet,
                                gameController,
                                activity.ownBinding.gameBoard.width,
                                false
                            )
                        }
                    }
                    else->{
                        // Only BECOM_GOLD_STAR gets the gold tier; every other non-NORMAL type
                        // shines at the normal tier.
                        val tier:StarsShiningView.ShineTier = if (linkData.lockType === LinkType.BECOM_GOLD_STAR) StarsShiningView.ShineTier.GOLD else StarsShiningView.ShineTier.NORMAL

                        activity.lifecycleScope.launch {
                            gameController.splash(
                                gameController.getSplashPieces(
                                    allPieces,
                                    true
                                )
                            )
                            if (gameController.collectElements(allPuzzlesIndexSet,activity)) {
                                linkData.triggerEffect(
                                    EffectPosition.TOP_OP_PIECE,
                                    EffectType.COLLECT_ELEMENTS
                                )
                            } else {
                                activity.ownBinding.starsShiningView.newElementShiningDemo(
                                    linkPuzzleIndexSet,
                                    gameController,
                                    activity.ownBinding.gameBoard.width,
                                    false,
                                    tier
                                )
                            }
                        }
                    }
                }
            }
        }

        // Vibrates on every link, even when nothing was splashed or collected.
        Haptics.vibrate(Haptics.VibrateStyle.WEAK)
    }

    /**
     * Same flow as onChipLink, but the splash, collection and shine all use only toZenmeTroPieces
     * indices, and the shining call passes true instead of false.
     */
    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        val puzzles: List<JigsawPieceView> = separatePuzzles(data.toZenmeTroPieces)
        val type: LinkType? = data.lockType
        if (!puzzles.isEmpty()) {
            val indexArr = HashSet<Int>()
            for (piece in puzzles) {
                indexArr.add(piece.getIndex(gameController.gridWidth))
                // Any template type other than "classic" gets a ControllerRunnable posted on that
                // piece view with a 300 ms delay.
                if (piece.chipTemplateType != "classic") {
                    piece.postDelayed(ControllerRunnable(piece,8), 300)
                }
            }
            // HINT locks shine without a tier argument. Other types choose gold for
            // BECOM_GOLD_STAR and normal otherwise.
            if(type==LinkType.HINT){
                activity.lifecycleScope.launch {
                    splashChipLock(puzzles)
                    if (gameController.collectElements(indexArr,activity)) {
                        data.triggerEffect(EffectPosition.TOP_OP_PIECE, EffectType.COLLECT_ELEMENTS)
                    } else {
                        gameController.javaClass
                        activity.ownBinding.starsShiningView.newElementShiningDemo(indexArr,gameController,activity.ownBinding.gameBoard.width,true)
                    }
                }
            }else{
                activity.lifecycleScope.launch() {
                    if (gameController.getGameInfo().isElementMode){
                        gameController.javaClass
                    }
                    splashChipLock(puzzles)
                    if (gameController.collectElements(indexArr,activity)) {
                        data.triggerEffect(EffectPosition.TOP_OP_PIECE, EffectType.COLLECT_ELEMENTS)
                    } else {

                        val tier:StarsShiningView.ShineTier = if (type === LinkType.BECOM_GOLD_STAR) StarsShiningView.ShineTier.GOLD else StarsShiningView.ShineTier.NORMAL

                        gameController.javaClass
                        activity.ownBinding.starsShiningView.newElementShiningDemo(indexArr,gameController,activity.ownBinding.gameBoard.width,true,tier)
                    }
                }
            }


            // Placed inside the non-empty check, so a lock with no toZenmeTroPieces is silent,
            // unlike onChipLink.
            Haptics.vibrate(Haptics.VibrateStyle.WEAK)
        }
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        activity.lifecycleScope.launch {
            // Hiding waits 100 ms inside lifecycleScope, so it is dropped if that scope is
            // cancelled first. A null collectElementsView skips the call.
            delay(100)
            activity.ownBinding.collectElementsView?.hideElementView(gameController.gameInfo.isElementMode)
        }
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
    }
}
