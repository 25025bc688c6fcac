package game.plugin

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.base.PrefsStore
import app.binding.LayoutGuideTwoPiecesBinding
import app.binding.SweepPiecesBinding
import app.dialog.action.DialogFactory
import app.dispatch7.DispatchRunnable
import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

/**
 * Guides of the puzzle screen: on a first game the two-piece drag guide (GuideAbilityNewExp on
 * stubGuideTwoPieces) once the UI shows, and the sweep guide (DialogFactory.showSweepGuide, after
 * five pieces in a row were dragged back into the box), shown once per install.
 */
class GuidePlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {

    companion object {
        const val GUIDE_NONE = -1
        const val GUIDE_TWO_PIECES = 0
        const val GUIDE_SWEEP = 1
        private const val SP_EVER_SHOW_SWEEP_GUIDE = "SP_EVER_SHOW_SWEEP_GUIDE"
    }

    var mGuideAbilityNewExp: GuideAbilityNewExp? = null
    var mBoxSweepPiecesBinding: SweepPiecesBinding? = null
    val mIsMultiDragPieces = MutableLiveData(false)
    var guideStep = GUIDE_NONE

    /** The guide started with the game, if any; the banner waits while it is set. */
    var startGameResult: Any? = null

    override fun onActivityCreate() {
        super.onActivityCreate()
        if (activity.isFirstGame) {
            guideStep = GUIDE_TWO_PIECES
            startGameResult = guideStep
        }
    }

    override fun onUIShow() {
        super.onUIShow()
        if (guideStep != GUIDE_NONE) {
            activity.binding.root.post(DispatchRunnable(this, 7))
        }
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        val ability = mGuideAbilityNewExp ?: return
        ability.onGuideLock(data)
        if (ability.isGuiding()) {
            ability.hideHintAnim()
            ability.hideFixed()
            activity.binding.stubGuideTwoPieces.visibility = View.GONE
            guideStep = GUIDE_NONE
            startGameResult = null
            activity.showBanner()
        }
    }

    fun showGuide(step: Int) {
        when (step) {
            GUIDE_TWO_PIECES -> {
                val piece: JigsawPieceView = activity.gameController.hintPieceInfo.puzzlePiece ?: return
                val ability = mGuideAbilityNewExp ?: GuideAbilityNewExp(
                    activity,
                    LayoutGuideTwoPiecesBinding.bind(activity.binding.stubGuideTwoPieces.inflate())
                ).also { mGuideAbilityNewExp = it }
                ability.reallyHint(arrayListOf(piece))
            }
            GUIDE_SWEEP -> showSweepGuide()
        }
    }

    /** Shows the sweep guide once; later calls do nothing. */
    fun showSweepGuide() {
        if (mBoxSweepPiecesBinding != null || PrefsStore.getBoolean(SP_EVER_SHOW_SWEEP_GUIDE, false)) {
            return
        }
        PrefsStore.setBoolean(SP_EVER_SHOW_SWEEP_GUIDE, true)
        DialogFactory.showSweepGuide(activity)
    }

    private fun hideSweepGuide() {
        mBoxSweepPiecesBinding?.containerLayout?.visibility = View.GONE
        mIsMultiDragPieces.value = false
    }

    /**
     * On back: a sweep guide still on screen is closed instead, and true tells the caller the press
     * was used.
     */
    fun showCheckSweepStateWhenReturn(): Boolean {
        val container = mBoxSweepPiecesBinding?.containerLayout ?: return false
        if (container.visibility != View.VISIBLE) {
            return false
        }
        hideSweepGuide()
        return true
    }
}
