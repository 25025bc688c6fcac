/*
 * Plays the end-of-tutorial sequence on a NewuserActivityContainer: it fades out the board views,
 * plays the finish animation and text, then fades in the finish button. Input is blocked with
 * enableOp(false) at the start and unblocked at the end. Passing force=true skips the initial 800
 * ms pause. Must run in a coroutine. If the coroutine is cancelled during a delay, enableOp(true)
 * is never reached.
 */
package app.newuser

import android.view.View
import android.widget.FrameLayout
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.graphics2.setRoundCornerBackGround
import kotlinx.coroutines.delay

suspend fun NewuserActivityContainer.goToEnd(force: Boolean) {
    // 背景渐变为新用户背景 => 成功(字样) => 完成按钮渐显，等待按下按钮
    enableOp(false)
    if (!force){
        delay(800)
    }
    // The view animations run on their own; the code does not wait for them. The GONE visibility
    // is applied only in each 200 ms end action.
    binding.zoomLayout.animate().alpha(0f).setDuration(200).withEndAction {
        binding.zoomLayout.setVisibility(View.GONE)
    }.start()
    binding.nextBtn.animate().alpha(0f).setDuration(200).withEndAction {
        binding.nextBtn.setVisibility(View.GONE)
    }.start()
    binding.rcl.animate().alpha(0f).setDuration(200).withEndAction {
        binding.rcl.setVisibility(View.GONE)
    }.start()
    binding.finishLottie.setVisibility(View.VISIBLE)
    binding.finishLottie.setAnimation("animi/great/data.json")
    binding.finishLottie.setImageAssetsFolder("animi/great/images")
    binding.finishLottie.playAnimation()
    binding.finishTv.setAlpha(0f)
    binding.finishTv.setVisibility(View.VISIBLE)
    binding.finishTv.animate().alpha(1f).setDuration(400).start()
    // The finish button stays invisible (alpha 0) until the later fade-in.
    binding.finishBtn.setRoundCornerBackGround(realContenxt.resources.getDimension(DimenRes.dp_4),
        realContenxt.resources.getColor(ColorResources.primary01)
    )
    binding.finishBtn.setAlpha(0f)
    binding.gamePart.setBackground(realContenxt.getDrawable(DrawableIds.gradient_newuser_dlg))
    var params = binding.finishBtn.layoutParams as FrameLayout.LayoutParams
    // Bottom margin is 16% of the current gamePart height. For example, a height of 1000 px gives
    // a 160 px margin; before layout the height is 0.
    params.setMargins(0, 0, 0, (binding.gamePart.height * 0.16).toInt())
    binding.finishBtn.setLayoutParams(params)
    binding.finishBtn.setVisibility(View.VISIBLE)
    delay(480)
    binding.finishBtn.animate().alpha(1f).setDuration(280).start()
    // Runs right after the 280 ms fade starts, so input comes back while the button is still
    // fading in.
    enableOp(true)
}
