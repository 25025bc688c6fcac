/*
 * Shows a full-screen, undimmed dialog for a shared puzzle stage: the sharer's name and avatar,
 * the preview image and an optional gem gift. The play button starts the fade-out and opens
 * difficulty selection for the stage. onCreate fills all views once, and text is chosen in order:
 * the gem message first, then the owned message, which overrides it. An owner activity must be set
 * before showing, or the preview load's !! throws.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import app.binding.DialogPicFromShareBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.StringResources
import app.res.StyleRes2

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.widget.rank.RankingItemView

class StageDialog(
    context: Context,
    private val stageEntity: StageBasicEntity,
    private val hasOwned: Boolean,
    private val dismissCallback: () -> Unit = {}
) : BaseDialog(context, StyleRes2.AppDialog) {

    companion object{
        const val DEFAULT_ID = 0
    }

    private lateinit var binding: DialogPicFromShareBinding

    private val dismissDelay = 300L

    // Fades dialogCover over dismissDelay ms, then dismisses and calls dismissCallback after the
    // same delay on the main handler.
    fun dismissOwn(){
        binding.dialogCover.animate().alpha(0f).setDuration(dismissDelay).start()
        MyApplication.mainHandler.postDelayed({
            dismiss()
            dismissCallback()
        }, dismissDelay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPicFromShareBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        window!!.setDimAmount(0f)

        binding.backBtn.setCustomClickListener { dismissOwn() }

        // dismissOwn only schedules the close, so the difficulty screen is launched while the
        // dialog is still fading. If no owner activity is set, no screen opens but the dialog
        // still closes.
        binding.playBtn.setCustomClickListener {
            dismissOwn()
            ownerActivity?.let {
                DifficultyChooseLauncher.startActivity(it, stageEntity, true)
            }
        }

        RankingItemView.updateAvatar(
            binding.tvName,
            binding.imgAvatar,
            stageEntity.shareUserName,
            stageEntity.shareAvatarId
        )

        // The download mode is chosen per stage by ImageLoader.getCommonType instead of a fixed
        // mode.
        ImageLoader.loadPreviewImage(
            stageEntity.resource, ownerActivity!!, binding.imgPic, stageEntity.picId,
            progressBar = binding.progressBar, mode = ImageLoader.getCommonType(stageEntity), source = "others"
        )
        // A positive gift shows the bow and gem views with the value; zero or negative hides both
        // with GONE, so they take no space.
        if (stageEntity.shareGemValue > 0) {
            binding.imgButterflyBow.visibility = View.VISIBLE
            binding.viewFreeGems.visibility = View.VISIBLE
            binding.viewFreeGems.setGems(stageEntity.shareGemValue)
        } else {
            binding.imgButterflyBow.visibility = View.GONE
            binding.viewFreeGems.visibility = View.GONE
        }

        if (stageEntity.shareGemValue > 0){
            binding.tvDesc.text = binding.tvDesc.resources.getString(StringResources.unlocked_special_puzzle_for_your)
        }
        // Applied after the gem check, so owned wins. For example, shareGemValue 50 with hasOwned
        // true ends with the already-played text, while the gem views stay visible.
        if (hasOwned){
            binding.tvDesc.text = binding.tvDesc.resources.getString(StringResources.already_play_same_puzzle)
            binding.tvPlay.text = binding.tvDesc.resources.getString(StringResources.view)
        }

        binding.tvTitle.typeface = AppInitializer.instance.fontGeorGia

    }

}
