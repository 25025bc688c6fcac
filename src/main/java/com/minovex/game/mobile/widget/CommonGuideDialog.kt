/*
 * Shows a full-screen guide dialog that plays a looping Lottie animation in a bottom panel with
 * one button. onCreate creates the binding that every other method uses, so dismissOwn and
 * enableBtn1 work only after the dialog has been created. When shown, the panel slides up and a
 * cover fades in. dismissOwn reverses both, and only then closes the dialog and runs
 * dismissCallback.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.DialogJigsawGuideBinding
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.MyApplication
import app.dialog.action.BaseDialog
import app.graphics2.expandTouchArea
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StyleRes2
import app.base.StringUtils

open class CommonGuideDialog(
    context: Context, var lottieAssets: String, var lottieImages: String = "",
    var title: String? = "", var dismissCallback: () -> Unit = {}
) : BaseDialog(context, StyleRes2.AppDialog) {
    private lateinit var binding: DialogJigsawGuideBinding
    // Length in milliseconds of the open and close animations, and of the delay before dismiss, so
    // the dialog closes just as its close animation ends.
    private val duration = 300L


    fun dismissOwn() {
        binding.run {
            dialogBottomPart.animate().translationY(dialogBottomPart.height.toFloat())
                .setDuration(duration).start()
            dialogCover.animate().alpha(0f).setDuration(duration).start()
        }
        // dismissCallback runs after dismiss, once the slide and fade have finished.
        MyApplication.mainHandler.postDelayed({
            dismiss()
            dismissCallback()
        }, duration)
    }

    // Switches btn1Layout between the dp_340 by dp_68 size when enabled and the btn2 size when
    // disabled, with the same background in both states.
    fun enableBtn1(isEnable: Boolean) {
        if (isEnable) {
            binding.btn1Layout.layoutParams.width =
                context.resources.getDimensionPixelSize(DimenRes.dp_340)
            binding.btn1Layout.layoutParams.height =
                context.resources.getDimensionPixelSize(DimenRes.dp_68)
        } else {
            binding.btn1Layout.layoutParams.width =
                context.resources.getDimensionPixelSize(DimenRes.btn2_width)
            binding.btn1Layout.layoutParams.height =
                context.resources.getDimensionPixelSize(DimenRes.btn2_height)
        }
        binding.btn1Layout.isEnabled = isEnable
        binding.btn1Layout.background = context.getDrawable(DrawableIds.bg_btn_big)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogJigsawGuideBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Window animation and dim are turned off because the panel slide and the dialogCover
        // alpha supply the entrance and the dimming.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)

        // The title and sliding bar are set up only for a non-empty title; tapping the bar, with
        // its touch area widened by dp_30, closes the dialog with animation.
        if (!StringUtils.isEmpty(title)) {
            binding.titleTv.text = title
            binding.titleTv.visibility = View.VISIBLE
            binding.ivSlidingBar.visibility = View.VISIBLE
            binding.ivSlidingBar.expandTouchArea(binding.root.resources.getDimensionPixelSize(DimenRes.dp_30))
            binding.ivSlidingBar.setCustomClickListener {
                dismissOwn()
            }
        }

        // Posted so the panel has been measured. Its height is the offset that places it fully
        // below its resting spot before it slides up to 0 while the cover fades to 0.4.
        binding.dialogBottomPart.post {
            binding.dialogBottomPart.translationY = binding.dialogBottomPart.height.toFloat()
            binding.dialogBottomPart.visibility = View.VISIBLE
            binding.dialogBottomPart.animate().translationY(0f).setDuration(duration).start()
            binding.dialogCover.animate().alpha(0.4f).setDuration(duration).start()
        }

        binding.guideLottie.setAnimation(lottieAssets)

        if(!StringUtils.isEmpty(lottieImages)){
            binding.guideLottie.imageAssetsFolder = lottieImages
        }
        // INFINITE repeats the animation without end.
        binding.guideLottie.repeatCount = LottieDrawable.INFINITE
        binding.guideLottie.playAnimation()

        binding.btn1Layout.visibility = View.VISIBLE
        // The button starts small and disabled, and after 2000 ms becomes full size and clickable,
        // so the guide cannot be closed at once.
        enableBtn1(false)
        MyApplication.mainHandler.postDelayed({
            enableBtn1(true)
        }, 2000)
        binding.btn1Layout.setCustomClickListener {
            dismissOwn()
        }

    }

}
