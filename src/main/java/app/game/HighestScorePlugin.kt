/*
 * Shows a one-time new-best-score banner during a puzzle game and keeps its styling in step with
 * the theme. Chip link and lock events both check the board score against the stored best. On the
 * first pass above it, the board is flagged, a HIGHEST_SCORE effect is triggered and a timed
 * series of banner animation steps is posted. Theme styling is applied at construction and again
 * on each theme change, and both paths go through applyTheme.
 */
package app.game

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.effect.ThemeSelectAbility
import app.grid.PuzzleBoard
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.ChipLinkData
import game.plugin.EffectPosition
import game.plugin.EffectType
import game.plugin.GameActivityObserver
import app.callback.JoinMapInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HighestScorePlugin(
    val activity: PuzzleNormalActivity
) : GameActivityObserver(activity) {
    private val gameInfo: PuzzleBoard by lazy(JoinMapInitializer(this, 2))
    @JvmField
    val binding = activity.binding.highestScoreBinding

    init {
        applyTheme(activity.currentThemeIndex)
    }

    override fun onThemeChanged(themeIndex: Int) {
        applyTheme(themeIndex)
    }

    /**
     * Rebuilds the banner's text styling and animation assets for one theme. The light branch puts
     * a gradient stroke, a plain white stroke and a shadow over gradient text. The dark branch
     * uses white text with two gradient strokes and a shadow.
     */
    private fun applyTheme(themeIndex: Int) {
        val isLightTheme = ThemeSelectAbility.isLightTheme(themeIndex)
        if (isLightTheme) {
            binding.tvHighestScore.setTextGradient(0xFFFF7C25.toInt(), 0xFFFF174C.toInt())
            binding.tvHighestScore.addGradientStroke(
                0f,
                activity.resources.getDimension(DimenRes.dp_1),
                activity.resources.getDimension(DimenRes.dp_4),
                Color.WHITE,
                Color.WHITE,
            )
            binding.tvHighestScore.addStroke(
                activity.resources.getDimension(DimenRes.dp_4),
                Color.WHITE,
            )
            binding.tvHighestScore.addShadow(
                activity.resources.getDimension(DimenRes.dp_5),
                0f,
                activity.resources.getDimension(DimenRes.dp_2),
                0x66FF7A00,
            )
            binding.animHighestCore.setAnimation("animi/lottie_banner_light/data.json")
            binding.animHighestCore.setImageAssetsFolder("animi/lottie_banner_light/images")
        } else {
            binding.tvHighestScore.setTextGradient(Color.WHITE, Color.WHITE)
            binding.tvHighestScore.addGradientStroke(
                0f,
                activity.resources.getDimension(DimenRes.dp_2),
                activity.resources.getDimension(DimenRes.dp_4),
                0xFFBE2703.toInt(),
                0xFFBE2703.toInt(),
            )
            binding.tvHighestScore.addGradientStroke(
                activity.resources.getDimension(DimenRes.dp_4),
                0xFFFF7C25.toInt(),
                0xFFFF174C.toInt(),
            )
            binding.tvHighestScore.addShadow(
                activity.resources.getDimension(DimenRes.dp_5),
                0f,
                activity.resources.getDimension(DimenRes.dp_2),
                0x66FF8838,
            )

            binding.animHighestCore.setAnimation("animi/lottie_banner_dark/data.json")
            binding.animHighestCore.setImageAssetsFolder("animi/lottie_banner_dark/images")
        }
        // Set after either branch so the banner animation plays once without repeating.
        binding.animHighestCore.repeatCount = 0
    }

    override fun onChipLink(linkData: ChipLinkData) {
        maybeShowHighestScore(linkData)
    }

    override fun onChipLock(data: ChipLinkData) {
        maybeShowHighestScore(data)
    }

    /**
     * Shared by link and lock events, so either can raise the banner. The work runs in a coroutine
     * tied to the activity lifecycle, so it is cancelled along with the activity.
     */
    private fun maybeShowHighestScore(linkData: ChipLinkData) {
        if (isAfterMultipleChipLockOnHighestScore(linkData)) {
            activity.lifecycleScope.launch {
                // Wait for other running effects to finish before showing the banner
                if (linkData.isEffectTriggered(EffectPosition.TOP_OP_PIECE, EffectType.COLLECT_ELEMENTS) ||
                    linkData.isEffectTriggered(
                        EffectPosition.POSITION_LARGE_GROUP,
                        EffectType.LARGE_GROUP_FEEDBACK
                    ) ||
                    linkData.isEffectTriggered(
                        EffectPosition.POSITION_LARGE_GROUP,
                        EffectType.BIG_BLOCK_LINK
                    )
                ) {
                    // Delays only when one of these three effects fired on this event; otherwise
                    // the banner starts at once.
                    delay(2500)
                }
                // Set before the effect is triggered, so checks that run after this point return
                // false and the banner is not raised again for this board.
                gameInfo.hasShownHighestScore = true
                linkData.triggerEffect(
                    EffectPosition.TOP_OP_PIECE,
                    EffectType.HIGHEST_SCORE,
                )
                doOnHighestScore()
            }
        }
    }

    /**
     * True only when a positive stored best exists, the score strictly beats it and the banner has
     * not been shown. With a best of 1200, a score of 1250 passes but 1200 does not, and a missing
     * best (default -1) never passes.
     */
    private fun isAfterMultipleChipLockOnHighestScore(linkData: ChipLinkData): Boolean {
        val highScore = PrefsStore.getInt("BEST_SCORE", -1)
        return highScore > 0 &&
                gameInfo.score > highScore &&
                !gameInfo.hasShownHighestScore
    }

    /**
     * Resets the banner to a fixed starting state, then posts five animation steps, indices 0 to
     * 4, at 300, 400, 700, 950 and 2250 ms. Each delay is measured from this call, not from the
     * step before it.
     */
    private fun doOnHighestScore() {
        binding.root.visibility = View.VISIBLE
        binding.root.alpha = 1f
        binding.tvHighestScore.scaleX = 0f
        binding.tvHighestScore.scaleY = 0f
        binding.animHighestCore.visibility = View.INVISIBLE
        binding.animHighestCore.postDelayed(PuzzleAnimRunnable(this, 0), 300)
        binding.tvHighestScore.postDelayed(PuzzleAnimRunnable(this, 1), 400)
        binding.tvHighestScore.postDelayed(PuzzleAnimRunnable(this, 2), 700)
        binding.tvHighestScore.postDelayed(PuzzleAnimRunnable(this, 3), 950)
        binding.root.postDelayed(PuzzleAnimRunnable(this, 4), 2250)
    }
}
