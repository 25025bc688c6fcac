/*
 * Adapts the SolroRa top-bar binding to the ScoreBarView contract so shared score-bar code can
 * reach its views. Each property reads straight from the binding on every access, and the holder
 * keeps no state of its own. Theme changes swap the back-button image between light and dark
 * variants and restyle the score text. The restyling covers fill color, gradient stroke and drop
 * shadow. Heights come from TopBarLayout using the owning activity.
 */
package solrora

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.SolroRaBinding2
import app.effect.ThemeSelectAbility
import app.effect.TopBarLayout
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import scorebar.ScoreBarView

class SolroRaViewHolder(
    val binding: SolroRaBinding2,
    val activity: PuzzleNormalActivity
) : ScoreBarView {
    /**
     * Every view getter returns the binding's view itself, not a cached reference.
     */
    override val rootView: FrameLayout
        get() = binding.root
    override val imgSwipe: ImageView
        get() = binding.imgSwipe
    override val imgHint: ImageView
        get() = binding.imgHint
    override val hint: View
        get() = binding.flHint
    override val tvScore: AppCompatTextView
        get() = binding.tvScore
    override val backButton: View
        get() = binding.backBtn
    override val imgSeePic: ImageView
        get() = binding.imgSeePic
    override val tvHintNum: TextView
        get() = binding.tvHintNum
    override val imgEdge: ImageView
        get() = binding.imgEdge
    override val quickEdge: View
        get() = binding.flQuickEdge
    override val quickEdgeRedDot: View
        get() = binding.quickEdgeRedDot
    override val imageQuickEdge: ImageView
        get() = binding.imgQuickEdge
    override val ivHintLightBg: ImageView
        get() = binding.ivHintLightBg
    override val ivHintTemp: ImageView
        get() = binding.ivHintTemp
    override val ivHintVideo: ImageView
        get() = binding.hintVideoIv
    override val imgSelectTheme: ImageView
        get() = binding.imgSelectTheme
    /**
     * Both score translation offsets are fixed at -300 pixels; nothing here adjusts them for
     * screen density.
     */
    override val scoreTranslationX: Float
        get() = -300f
    override val scoreTranslationY: Float
        get() = -300f

    /**
     * Light themes get the light back icon and every other theme the dark one, as
     * ThemeSelectAbility decides.
     */
    override fun updateBackIcon(themeIndex: Int) {
        binding.backBtn.setImageResource(
            if (ThemeSelectAbility.isLightTheme(themeIndex))
                DrawableIds.play_ic_back_light else DrawableIds.play_ic_back_dark
        )
    }

    override fun topBarHeight() = TopBarLayout.getTopBarVisibleHeight(activity)

    override fun updateScore(score: String) {
        binding.tvScore.text = score
    }

    override fun onThemeChanged(themeIndex: Int) {
        binding.tvScore.run {
            // Old shadows and strokes are cleared first, because each branch below only adds new
            // ones.
            clearShadows()
            clearStrokes()
            if (ThemeSelectAbility.isLightTheme(themeIndex)) {
                setTextFillColor(Color.parseColor("#FA6A16"))
                // Stroke width and shadow values come from dimension resources, which getDimension
                // returns in pixels scaled for the screen.
                addGradientStroke(
                    binding.root.resources.getDimension(DimenRes.dp_4),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FFF9DE")
                )
                // The light theme uses a fainter shadow alpha (0x40) than the dark theme's (0x59).
                addShadow(
                    binding.root.resources.getDimension(DimenRes.dp_3), 0f,
                    binding.root.resources.getDimension(DimenRes.dp_3), Color.parseColor("#40000000")
                )
            } else {
                setTextFillColor(Color.parseColor("#FFFFFF"))
                addGradientStroke(
                    binding.root.resources.getDimension(DimenRes.dp_4),
                    Color.parseColor("#7B59C6"),
                    Color.parseColor("#63499C")
                )
                addShadow(
                    binding.root.resources.getDimension(DimenRes.dp_3), 0f,
                    binding.root.resources.getDimension(DimenRes.dp_3), Color.parseColor("#59000000")
                )
            }
        }
    }
}
