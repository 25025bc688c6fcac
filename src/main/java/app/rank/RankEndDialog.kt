/*
 * Shows the end-of-event dialog for a rank event, full screen with no dim and no window animation.
 * It fills in the event name, a position line and a reward box chosen from rankNum and rewardType.
 * Places up to 3 get an ordinal word in color and bold, and any rankNum above 3 gets a generic
 * text. Each call to dismiss, including through dismissOwn, runs dismissCallback after the base
 * dismiss. All text and image setup sits in one try block, so a failure is logged and the rest of
 * the layout stays unset.
 */
package app.rank

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.background.TaskDispatcher
import app.binding.RankEndBinding
import app.channels.ClickHandler
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import log.Logger2
import app.res.ColorResources
import app.res.DrawableIds
import app.res.StringResources
import app.res.StyleRes2
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.RankEntity
import com.minovex.game.mobile.func.rank.CustomTypefaceSpan

class RankEndDialog(
    val activity: BaseActivity,
    val entity: RankEntity,
    val rankNum: Int,
    val rewardType: Int,
    val dismissCallback: () -> Unit
) : BaseDialog(activity, StyleRes2.AppDialog) {
    /**
     * Assigned in onCreate, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RankEndBinding

    companion object {
        const val defaultIndex = 0
    }

    /**
     * dismissCallback runs only after super.dismiss has returned, whenever this override is
     * called.
     */
    override fun dismiss() {
        super.dismiss()
        dismissCallback()
    }

    fun dismissOwn() {
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankEndBinding.inflate(layoutInflater)
        setContentView(binding.root)


        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)

        // Posting to rankEndLayout runs TaskDispatcher with this dialog and code 14 later on the
        // main thread, not during onCreate.
        binding.rankEndLayout.post(TaskDispatcher(this, 14))
        try {
            var tipStr =
                context.getString(StringResources.rank_end_pop)
            tipStr = String.format(
                tipStr,
                entity.eventName
            )
            binding.rankNameEnd.text = tipStr

            // Any rankNum of 3 or less takes this branch, including 0 or negative values. Every
            // value other than 1 or 2 uses the third-place word.
            if (rankNum <= 3) {
                val rankDetailStr =
                    context.getString(StringResources.rank_end_detail)
                val strPos1: String
                val strPos2: String
                if (rankNum == 1) {
                    strPos1 = context.getString(StringResources.rank_1st)
                } else if (rankNum == 2) {
                    strPos1 = context.getString(StringResources.rank_2nd)
                } else {
                    strPos1 = context.getString(StringResources.rank_3rd)
                }
                strPos2 = String.format(rankDetailStr, strPos1)

                val spannableString = SpannableString(strPos2)
                // formerStr equals strPos2, and indexStart is where the ordinal first appears in
                // the formatted text. For example, a template "You are %s!" with "1st" gives
                // indexStart 8 and indexEnd 11.
                val formerStr = String.format(rankDetailStr, strPos1)
                val indexStart =
                    formerStr.indexOf(strPos1)
                val indexEnd = indexStart + strPos1.length
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        ColorResources.primary01
                    )
                )
                // The color span is placed at the position of the placeholder in the template
                var index =
                    rankDetailStr.indexOf("%s")
                spannableString.setSpan(
                    colorSpan,
                    index,
                    index + strPos1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val rubikBold =
                    MyApplication.getInstance().rubikFont.rubikBold
                // The bold span uses the indices found in the formatted text, so it covers exactly
                // the ordinal word.
                spannableString.setSpan(
                    CustomTypefaceSpan(
                        null,
                        rubikBold
                    ),
                    indexStart,
                    indexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.rankPosTip.text = spannableString

                // Places 1 to 3 get a medal drawable as the reward number's background.
                if (rankNum == 1) {
                    binding.rewardNumText.background =
                        context.getDrawable(DrawableIds.rank_1)
                } else if (rankNum == 2) {
                    binding.rewardNumText.background =
                        context.getDrawable(DrawableIds.rank_2)
                } else if (rankNum == 3) {
                    binding.rewardNumText.background =
                        context.getDrawable(DrawableIds.rank_3)
                } else {
                    binding.rewardNumText.background =
                        context.getDrawable(DrawableIds.rank_entrance_num_bg)
                    binding.rewardNumText.text = rankNum.toString()
                }
            } else {
                binding.rankPosTip.text =
                    context.getString(StringResources.rank_good)
            }

            // rewardType 0 to 3 picks the gift box color, and other values keep the layout's own
            // background.
            if (rewardType == 0) {
                binding.rewardBoxLayout.setBackgroundResource(DrawableIds.img_gift_pink)
            } else if (rewardType == 1) {
                binding.rewardBoxLayout.setBackgroundResource(DrawableIds.img_gift_red)
            } else if (rewardType == 2) {
                binding.rewardBoxLayout.setBackgroundResource(DrawableIds.img_gift_blue)
            } else if (rewardType == 3) {
                binding.rewardBoxLayout.setBackgroundResource(DrawableIds.img_gift_green)
            }

            // Each click passes the clicked view to a ClickHandler built with this dialog and type
            // 2.
            binding.btn1Layout.setCustomClickListener { ClickHandler(this, 2).invoke(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("Vasddasvwe" , e.toString())
        }
    }
}
