/*
 * Describes a score bar that exposes its views to callers and lets implementations skip optional
 * parts: the score text view and collect element accessors default to null, and the theme, collect
 * element and score hooks default to doing nothing.
 */
package scorebar

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.minovex.game.mobile.widget.bottomtab.RubikTextView

interface ScoreBarView {
    val rootView: FrameLayout

    val backButton: View

    val ivHintLightBg: ImageView

    val ivHintVideo: ImageView

    val ivHintTemp: ImageView

    val tvHintNum: TextView

    val tvScore: AppCompatTextView?
        get() = null

    val hint: View

    val imgHint: ImageView

    val imgSwipe: ImageView

    val imgSeePic: ImageView

    val imgEdge: ImageView

    val imageQuickEdge: ImageView

    val imgSelectTheme: ImageView

    val quickEdge: View

    val quickEdgeRedDot: View

    val scoreTranslationX: Float

    val scoreTranslationY: Float

    /**
     * These four accessors return null unless overridden, which fits includeCollectElement
     * reporting false by default.
     */
    fun collectElementContainer(): ViewGroup? {
        return null
    }

    fun collectElementIcon(): ImageView? {
        return null
    }

    fun collectElementNum(): RubikTextView? {
        return null
    }

    fun collectElementNumTemp(): RubikTextView? {
        return null
    }

    fun topBarHeight(): Float

    fun onThemeChanged(theme: Int) {

    }

    /**
     * Check if include collect element.
     */
    fun includeCollectElement(): Boolean {
        return false
    }

    fun hideCollectElementUI() {

    }

    /**
     * Like topBarHeight, this has no default body, so every implementation must supply it.
     */
    fun updateBackIcon(resId: Int)

    fun updateScore(score: String) {

    }

    fun hideScoreUI() {

    }
}
