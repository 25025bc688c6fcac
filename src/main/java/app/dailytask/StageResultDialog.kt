/*
 * Shows a full-screen result dialog for a finished stage. onCreate inflates the binding and starts
 * the content hidden, then posts FadeInRunnable to reveal it. It loads the stage preview, fills in
 * the piece count, completion date and formatted play time, and gives each action view a
 * FinishDialogClickListener with its own index. dismissOwn slides the content out and fades the
 * backdrop, leaving the end steps to FadeInRunnable. loadLocalBitmapIfExist finds a cached image
 * file by name and decodes it, downsampling very large images.
 */
package app.dailytask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import app.binding.FinishedDetailDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackground
import app.res.ResIds
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.SpannableUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 游戏完成界面
 */
class StageResultDialog(
    val activity: Activity,
    val stageEntity: StageBasicEntity,
    val extraGems: Int,
    val extraRankItems: Int,
    val showDelete: Boolean = true
) : BaseDialog(activity, ResIds.StyleRes2.AppDialog) {
    /**
     * Assigned in onCreate, so dismissOwn called before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FinishedDetailDialogBinding

    companion object {
        //是否只分享图片
        @JvmField
        val isOnlyImgShare = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FinishedDetailDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes.windowAnimations = ResIds.StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The window's own dim is switched off; the only backdrop is bgView, whose alpha starts at
        // 0 here and is animated back to 0 in dismissOwn.
        window!!.setDimAmount(0f)

        binding.bgView.alpha = 0f
        binding.finishedDetailLayout.visibility = View.INVISIBLE
        // post defers FadeInRunnable until the layout's message queue runs it, after this method
        // has returned and the view is attached.
        binding.finishedDetailLayout.post(FadeInRunnable(this, 2))
        val loadType = ImageLoader.getCommonType(stageEntity)
        ImageLoader.loadPreviewImage(
            stageEntity.resource, activity,
            binding.ivFinishedPuzzle,
            stageEntity.picId, false, binding.coverProgress, loadType, source = "others"
        )
        binding.llBg.setRoundCornerBackground(
            12f, 12f,
            0f,
            0f, context.resources.getColor(ResIds.ColorResources.light_grey)
        )
        // With a zero count the pieces and time tiles are hidden, but tvPuzzleDifficult below is
        // still set to "0".
        if (stageEntity.allCount == 0) {
            binding.bgPieces.visibility = View.INVISIBLE
            binding.bgTime.visibility = View.INVISIBLE
        }
        binding.tvPuzzleDifficult.text = "${stageEntity.allCount}"

        // The save action is only offered on API level 29 and above.
        if (Build.VERSION.SDK_INT < 29) {
            binding.bgSave.visibility = View.GONE
        } else {
            binding.bgSave.visibility = View.VISIBLE
        }

        // Month/day/year order is fixed; only digit rendering follows the default locale.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        val lastEditDate = sdf.format(Date(stageEntity.lastEditTime))
        binding.tvCompleteDate.text = lastEditDate

        // Worked example: costTime 3725000 ms gives 3725 s, second 5, minute 62, hour 1, which
        // shows as "1h" and "2min". 125000 ms gives "2min" and "5s".
        val costTime = stageEntity.costTime / 1000
        val second = costTime % 60
        val minute = costTime / 60
        val hour = minute / 60

        binding.tvCompleteTime.text = SpannableUtils.run {
            // From one hour up, seconds are dropped and minutes are taken modulo 60. The h part
            // gets the dp_12 size and the min part dp_10.
            if (minute >= 60) {
                val formatHour = String.format(Locale.getDefault(), "%dh", hour)
                val formatMin = String.format(Locale.getDefault(), "%dmin", minute % 60)
                SpannableStringBuilder().append(
                    setAbsoluteSize(
                        formatHour, "h",
                        context.resources.getDimensionPixelSize(ResIds.DimenRes.dp_12), false
                    )
                ).append(
                    setAbsoluteSize(
                        formatMin, "min",
                        context.resources.getDimensionPixelSize(ResIds.DimenRes.dp_10), false
                    )
                )
            } else {
                val formatMin = String.format(Locale.getDefault(), "%dmin", minute)
                val formatSecond = String.format(Locale.getDefault(), "%ds", second)
                SpannableStringBuilder().append(
                    setAbsoluteSize(
                        formatMin, "min",
                        context.resources.getDimensionPixelSize(ResIds.DimenRes.dp_10), false
                    )
                ).append(
                    setAbsoluteSize(
                        formatSecond, "s",
                        context.resources.getDimensionPixelSize(ResIds.DimenRes.dp_12), false
                    )
                )
            }
        }
        // The integer index is all that tells these listeners apart, so changing a number changes
        // which action a view triggers.
        binding.bgView.setCustomClickListener(click = FinishDialogClickListener(this, 0))
        binding.llSidingBar.setCustomClickListener(
            click = FinishDialogClickListener(this, 1)
        )
        binding.bgSave.setCustomClickListener(click = FinishDialogClickListener(this, 2))
        binding.bgShare.setCustomClickListener(click = FinishDialogClickListener(this, 3))
        binding.bgDelete.setCustomClickListener(click = FinishDialogClickListener(this, 4))
        // showDelete defaults to true, so the delete action is hidden only when a caller passes
        // false.
        if (showDelete) {
            binding.bgDelete.visibility = View.VISIBLE
        } else {
            binding.bgDelete.visibility = View.GONE
        }

        // Circle-type games label the count as rings; every other type uses pieces.
        if (GameType.isCircleType(stageEntity.gameType)) {
            binding.piecesTv.text = context.resources.getString(ResIds.StringResources.str_rings)
        } else {
            binding.piecesTv.text = context.resources.getString(ResIds.StringResources.str_pieces)
        }

        binding.bgRestart.setCustomClickListener(click = FinishDialogClickListener(this, 5))
    }

    override fun dismiss() {
        super.dismiss()
    }


    fun dismissOwn() {
        // Slides the content down by its own height while bgView fades over the same 300 ms. Each
        // animation ends in FadeInRunnable with index 0 or 1, and dismiss is not called here
        // directly.
        binding.finishedDetailLayout.animate()
            .translationY(binding.finishedDetailLayout.height.toFloat())
            .setDuration(300).withEndAction(FadeInRunnable(this, 0)).start()
        binding.bgView.animate().alpha(0f).setDuration(300).withEndAction(FadeInRunnable(this, 1)).start()
    }


    fun loadLocalBitmapIfExist(context: Context, url: String, imgID: String?, isPreview: Boolean, isMystery: Boolean): Bitmap? {
        // Without imgID the name comes from the URL's last segment with ".jpg" removed, so
        // ".../abc.jpg" becomes "abc.webp". With imgID, mystery images prefer the "_unlock" file
        // if it exists in mysteryDir; that check uses mysteryDir even when isPreview is false.
        val name = if (imgID == null) {
            url.split("/").last().replace(".jpg", "") + ".webp"
        } else {
            if (isMystery){
                val file = File(ImageLoader.mysteryDir, "${imgID}_unlock.webp")
                if (file.exists()){
                    "${imgID}_unlock.webp"
                }else{
                    "${imgID}.webp"
                }
            }else{
                "${imgID}.webp"
            }
        }
        val targetDir = if (isPreview) {
            if (isMystery){
                ImageLoader.mysteryDir
            }else{
                ImageLoader.previewDir
            }
        } else {
            ImageLoader.defaultDir
        }
        val targetFile = File(targetDir, name)
        // A missing file returns null without attempting a decode.
        if (!targetFile.exists()) {
            return null
        }
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(targetFile.absolutePath, options)
        // Only images larger than 1800 on both sides are downsampled. inSampleSize 2 halves each
        // side, so 2400x2000 decodes at 1200x1000, while 2400x1500 decodes at full size.
        return if (options.outWidth > 1800 && options.outHeight > 1800) {
            val sampleOptions = BitmapFactory.Options()
            sampleOptions.inSampleSize = 2
            sampleOptions.inJustDecodeBounds = false
            BitmapFactory.decodeFile(targetFile.absolutePath, sampleOptions)
        } else {
            BitmapFactory.decodeFile(targetFile.absolutePath)
        }
    }

}
