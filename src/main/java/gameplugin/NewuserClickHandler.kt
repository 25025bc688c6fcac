/*
 * Packs the new-user guide's touch factory and button actions into one function object, chosen by
 * the mode given at construction. Mode 0 builds a PieceDragHandler, which buildNewUserGuide uses
 * as the touch plugin; the other modes act on the container and return Unit.
 */
package gameplugin

import app.newuser.goToEnd
import app.newuser.PieceDragHandler
import com.minovex.game.mobile.func.newuserDialog.guideStepOne
import com.minovex.game.mobile.func.newuserDialog.guideStepTwo
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NewuserClickHandler(
    private val container: NewuserActivityContainer,
    private val mode: Int
) : Function1<Any, Any> {

    /**
     * The argument is ignored; any mode outside 0–4 cancels the guide.
     */
    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> PieceDragHandler(container)
            1 -> debugRootCoverClick(container)
            2 -> promptClick(container)
            3 -> nextStepClick(container)
            4 -> confirmGuideClick(container)
            else -> cancelGuideClick(container)
        }
    }

    /**
     * The game is marked inactive before fast completion, and the box list is refreshed afterwards
     * so it shows the completed state.
     */
    private fun debugRootCoverClick(container: NewuserActivityContainer) {
        container.gameController.gameInfo.isActive = false
        container.gameController.debugFastComplete(container.binding.mainLayout, container.binding.solidLayout)
        container.ownBinding.boxListView.notifyDataSetChanged()
    }

    private fun promptClick(container: NewuserActivityContainer) {
        container.gameController.hideTvPieceIndex()
    }


    /**
     * Each step stores the placed-piece count before launching the next guide coroutine, whose job
     * is kept so it can be cancelled; only step 3 sets currentStep here, and any other step does
     * nothing.
     */
    private fun nextStepClick(container: NewuserActivityContainer) {
        when (container.currentStep) {
            1 -> {
                container.guideAbilityNewUser.hideHintAnim()
                container.step1PieceCount = container.gameController.gameInfo.solidSequence.size
                container.coroutineJob = MainScope().launch { container.guideStepOne() }
            }
            2 -> {
                container.step2PieceCount = container.gameController.gameInfo.solidSequence.size
                container.coroutineJob = MainScope().launch { container.guideStepTwo() }
            }
            3 -> {
                container.step3PieceCount = container.gameController.gameInfo.solidSequence.size
                container.coroutineJob =
                    MainScope().launch { container.goToEnd(true) }
                container.currentStep = 4
            }
        }
    }

    /**
     * The running guide coroutine is cancelled before the dialog closes; cancelGuideClick does the
     * same.
     */
    private fun confirmGuideClick(container: NewuserActivityContainer) {
        container.coroutineJob?.cancel()
        container.dialog.dismiss()
        container.reportTutorialStates()
    }

    private fun cancelGuideClick(container: NewuserActivityContainer) {
        container.coroutineJob?.cancel()
        container.dialog.dismiss()
        container.reportTutorialStates()
    }


}
