/*
 * Shows a full-screen ice guide with two looping Lottie animations and an entrance sequence.
 * onCreate first hides the title, the content, both ice views and the close button. It then starts
 * a 1000 timeline whose per-view keyframes come from IceGuideLambda. IceGuideLambda reads the
 * binding field, so every lambda built here relies on onCreate having run first.
 */
package galvivia

import android.animation.ValueAnimator.INFINITE
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.binding.DialogIceBlockGuideBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.StyleRes2
import com.minovex.game.mobile.widget.animateTimeline
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class IceGuideDialog(context: Context) : BaseDialog(context, StyleRes2.AppDialog) {

    lateinit var binding: DialogIceBlockGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogIceBlockGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window gets no animation and no dim of its own; bgView supplies the dimming and is
        // faded to 0.4 alpha further down.
        window!!.apply {
            attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setDimAmount(0f)
        }

        binding.titleTv.addStroke(context.resources.getDimension(DimenRes.dp_1),Color.parseColor("#2EC7FF"))
        binding.titleTv.addShadow(1f,0f,context.resources.getDimension(DimenRes.dp_1), Color.parseColor("#3097BC"))

        binding.topLottie.setAnimation("animi/ice_guide/data.json")
        binding.topLottie.setImageAssetsFolder("animi/ice_guide/images")
        // INFINITE comes from ValueAnimator and is used here as the Lottie repeat count, so the
        // animation loops without end.
        binding.topLottie.repeatCount = INFINITE
        binding.topLottie.playAnimation()

        // These start values equal the first keyframe of IceGuideLambda actions 2 and 3 (alpha 0,
        // translationY of minus dp_20), so neither part jumps when the timeline begins.
        binding.titleFl.alpha = 0f
        binding.titleFl.translationY = -context.resources.getDimension(DimenRes.dp_20)
        binding.contentPart.alpha = 0f
        binding.contentPart.translationY = -context.resources.getDimension(DimenRes.dp_20)
        binding.iceLeft.alpha = 0f
        binding.iceRight.alpha = 0f
        binding.closeBtn.alpha = 0f
        binding.contentLottie.setAnimation("animi/ice_guide_content/data.json")
        binding.contentLottie.setImageAssetsFolder("animi/ice_guide_content/images")
        binding.contentLottie.repeatCount = INFINITE
        binding.contentLottie.playAnimation()
        MainScope().launch {
            binding.bgView.animate().alpha(0.4f).setDuration(300).start()
            // The timeline builder goes to IceGuideLambda action 1, which attaches a keyframe
            // block to each hidden view.
            animateTimeline(1000, block = IceGuideLambda(this@IceGuideDialog,1))
        }


        // Action 0 casts the clicked view and dismisses this dialog.
        binding.closeBtn.setCustomClickListener(callback = IceGuideLambda(this,0))
    }

    companion object{
        const val defaultFlag = 0
    }
}
