/*
 * Adapts the generated top-bar binding to ScoreBarView. Each view getter reads the binding again
 * on every call. Construction pushes the back button and right prop panel below the display cutout
 * and sizes the root to the visible top-bar height plus 3 dp. The score bar's position is computed
 * from the live widths of the side controls and the window.
 */
package app.effect

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.binding.SolroRaBinding
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import scorebar.ScoreBarView

class TopBarUi(val binding: SolroRaBinding, val activity: PuzzleNormalActivity) : ScoreBarView {

  override val backButton: View get() = binding.backBtn

  override val hint: View get() = binding.hintLayout

  override val imageQuickEdge: ImageView get() = binding.quickEdgeIcon

  override val imgEdge: ImageView get() = binding.edgeIcon

  override val imgHint: ImageView get() = binding.hintIcon

  override val imgSeePic: ImageView get() = binding.picIcon

  override val imgSelectTheme: ImageView get() = binding.themeIcon

  override val imgSwipe: ImageView get() = binding.swipeIcon

  override val ivHintLightBg: ImageView get() = binding.hintLightBg

  override val ivHintTemp: ImageView get() = binding.hintTempIcon

  override val ivHintVideo: ImageView get() = binding.hintVideoIcon

  override val quickEdge: View get() = binding.quickEdgeLayout

  override val quickEdgeRedDot: View get() = binding.quickEdgeRedDot

  override val rootView get(): FrameLayout = binding.topBarLayout

  override val tvHintNum: TextView get() = binding.hintNumText

  override val scoreTranslationX: Float
    get() {
      // Centers a 72 dp slot between the back button and the right panel, each padded by 16 dp.
      // Example: a 1080 px window, 300 px panel, 100 px button, 16 dp = 40 px and 72 dp = 180 px
      // give left 140, right 340, free 600 and result 140 + (600 - 180) / 2 = 350.
      val rightWidth = binding.rightPropLayout.width + binding.root.resources.getDimension(DimenRes.dp_16)
      val leftWidth = binding.backBtn.width + binding.root.resources.getDimension(DimenRes.dp_16)
      val widthPix = activity.window.decorView.width - rightWidth - leftWidth
      return leftWidth + (widthPix - activity.resources.getDimension(DimenRes.dp_72)) / 2
    }

  override val scoreTranslationY: Float
    get() = TopBarLayout.displayCutoutTop + activity.resources.getDimension(DimenRes.dp_20)

  val rightPropFl: ShadowFrameLayout
    get() = binding.rightPropLayout

  init {
    binding.backBtn.apply {
      setMarginTop(TopBarLayout.displayCutoutTop + activity.resources.getDimensionPixelSize(DimenRes.dp_16))
    }
    binding.rightPropLayout.apply {
      setMarginTop(TopBarLayout.displayCutoutTop + activity.resources.getDimensionPixelSize(DimenRes.dp_14))
    }
    binding.root.updateLayoutParams {
      val topBarHeight = TopBarLayout.getTopBarVisibleHeight(activity).toInt()
      // The extra 3 dp is added to the root height but not to topBarHeight(), which returns the
      // bare visible height.
      height = topBarHeight + activity.resources.getDimensionPixelSize(DimenRes.dp_3)
    }
  }

  override fun topBarHeight(): Float = TopBarLayout.getTopBarVisibleHeight(activity)

  override fun updateBackIcon(themeIndex: Int) {
    val themeHelper = ThemeSelectAbility
    binding.backBtn.apply {
      // themeIndex indexes the lighter color array directly, so it must be in that array's range;
      // the light or dark back icon follows isLightTheme.
      setBgColor(themeHelper.getLighterColorArray()[themeIndex])
      setImageResource(if (themeHelper.isLightTheme(themeIndex)) DrawableIds.play_ic_back_light else DrawableIds.play_ic_back_dark)
    }
  }
}
