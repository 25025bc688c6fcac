/*
 * Shows a full-screen questionnaire dialog that cannot be cancelled. It offers four answers and
 * logs when it is shown, when it is closed and which answer was picked. onCreate binds the layout,
 * sets up the window, starts the slide-in and wires the clicks. Tapping an answer goes through
 * updateChosen, which records the index, highlights that answer and turns on the OK button through
 * enableBtn1. The close and OK buttons both end in dismissOwn, which reverses the animation, then
 * dismisses the dialog and calls endDialogListener after the same delay.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import c8.setOnClick
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.EventTracker
import jigsaw.puzzle.game.banana.R
import t7.BaseDialog
import z7.DialogQuestionBinding

class QuestionDialog(
    val mContext: Context,
    val endDialogListener: () -> Unit
) :
    BaseDialog(mContext, R.style.AppDialog) {
    private lateinit var binding: DialogQuestionBinding
    /**
     * -1 means nothing is picked yet; otherwise it is 0 to 3, matching both viewArray and the
     * option event names.
     */
    private var currentChosen = -1
    /**
     * Lazy, so the array is built on first use after onCreate has set binding; reading binding
     * before that throws, since it is lateinit.
     */
    private val viewArray by lazy {
        arrayOf(binding.answer1, binding.answer2, binding.answer3, binding.answer4)
    }
    /**
     * Milliseconds shared by the slide-in, the slide-out and the delayed dismiss, so the listener
     * runs once the slide-out ends.
     */
    private val duration = 300L
    /**
     * Set on the first dismissOwn call so repeated taps do not start a second dismiss or call the
     * listener twice.
     */
    private var isClosing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutView = layoutInflater.inflate(R.layout.dialog_question, null, false)
        binding = DialogQuestionBinding.bind(layoutView)
        setContentView(layoutView)
        EventTracker.logShow(
            "questionnaire_dlg",
            "auto",
            "splash_scr"
        )
        window!!.attributes.windowAnimations = R.style.NoAnimDialogStyle
        // -1 is MATCH_PARENT for both sides, so the window fills the screen; dialogCover's alpha
        // supplies the darkening instead of window dim.
        window!!.setLayout(-1, -1)
        window!!.setDimAmount(0f)

        // OK starts disabled and in its smaller size until an answer is picked.
        enableBtn1(false)
        initShowAnim()

        // Back presses and outside taps do nothing; only closeBtn and okBtn close the dialog.
        setCancelable(false)
        binding.closeBtn.setOnClick {
            EventTracker.logClick<EventTracker.EventParam>(
                "close_btn",
                "questionnaire_dlg"
            )
            dismissOwn()
        }
        binding.okBtn.setOnClick {
            // If currentChosen is 2, the logged name is "option3_btn"; if nothing is picked, no
            // option event is logged but the dialog still closes.
            if (currentChosen >= 0) {
                EventTracker.logClick<EventTracker.EventParam>(
                    arrayOf("option1_btn", "option2_btn", "option3_btn", "option4_btn")[currentChosen],
                    "questionnaire_dlg"
                )
            }
            dismissOwn()
        }
        binding.answer1.setOnClick {
            updateChosen(0)
        }
        binding.answer2.setOnClick {
            updateChosen(1)
        }
        binding.answer3.setOnClick {
            updateChosen(2)
        }
        binding.answer4.setOnClick {
            updateChosen(3)
        }

    }

    private fun updateChosen(position: Int) {
        // 更新答案
        currentChosen = position
        // Every answer gets a background on each call, so the previous pick loses its highlight;
        // for position 1, answer2 becomes primary and the other three grey.
        viewArray.forEachIndexed { index, rubikTextView ->
            if (index == position) {
                enableBtn1(true)
                viewArray[index].background =
                    mContext.getDrawable(R.drawable.bg_primary_05)
            } else {
                viewArray[index].background =
                    mContext.getDrawable(R.drawable.bg_light_grey)
            }
        }
    }

    private fun initShowAnim() {
        // Posted so the panel has a measured height; it starts one full height below its place,
        // slides to 0, and the cover fades in to 0.4.
        binding.dialogBottomPart.post {
            // 启动动画
            binding.dialogBottomPart.translationY = binding.dialogBottomPart.height.toFloat()
            binding.dialogBottomPart.visibility = View.VISIBLE
            binding.dialogBottomPart.animate()
                .translationY(0f).setDuration(
                    duration
                ).start()
            binding.dialogCover.animate().alpha(0.4f).setDuration(duration).start()
        }
    }

    fun dismissOwn() {
        if (isClosing) return
        isClosing = true
        binding.dialogBottomPart.animate().translationY(binding.dialogBottomPart.height.toFloat())
            .setDuration(duration).start()
        binding.dialogCover.animate().alpha(0f).setDuration(duration).start()
        // Waits the animation duration so the slide-out finishes before the dialog is dismissed
        // and the listener is called.
        MyApplication.mainHandler.postDelayed({
            dismiss()
            endDialogListener.invoke()
        }, duration)
    }

    fun enableBtn1(enable: Boolean) {
        if (enable) {
            // The enabled state uses the dp_340 by dp_68 size with only a top margin; the disabled
            // state uses the btn2 size with margins on all four sides.
            binding.okBtn.layoutParams.width =
                context.resources.getDimensionPixelSize(R.dimen.dp_340)
            binding.okBtn.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.dp_68)
            (binding.okBtn.layoutParams as LinearLayout.LayoutParams).setMargins(
                0,
                context.resources.getDimensionPixelSize(R.dimen.dp_26),
                0,
                0
            )
        } else {
            binding.okBtn.layoutParams.width =
                context.resources.getDimensionPixelSize(R.dimen.btn2_width)
            binding.okBtn.layoutParams.height =
                context.resources.getDimensionPixelSize(R.dimen.btn2_height)
            (binding.okBtn.layoutParams as LinearLayout.LayoutParams).setMargins(
                context.resources.getDimensionPixelSize(R.dimen.dp_6),
                context.resources.getDimensionPixelSize(R.dimen.dp_32),
                context.resources.getDimensionPixelSize(R.dimen.dp_6),
                context.resources.getDimensionPixelSize(R.dimen.dp_6)
            )
        }
        binding.okBtn.isEnabled = enable
        binding.okBtn.background = context.getDrawable(R.drawable.bg_btn_big)

    }

}
