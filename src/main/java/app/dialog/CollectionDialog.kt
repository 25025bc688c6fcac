/*
 * Shows a full-screen, undimmed dialog for a shared collection: the sharer's name and avatar, gem
 * cost, paint count, description and preview image, with different wording when the collection is
 * already owned. onCreate binds the layout and fills every view once, and dismissOwn is the one
 * close path used by both buttons. dismissOwn fades the content, closes the dialog and only then
 * runs the caller's callback. An owner activity must be set before the dialog is shown, because
 * the preview load dereferences it with !!.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import app.binding.CollectionFromShareDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.StringResources
import app.res.StyleRes2
import app.ui2.ThrottledClickListener

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.widget.rank.RankingItemView

class CollectionDialog(
    context: Context,
    val collectionBean: CollectionBean,
    val hasOwned: Boolean,
    private val dismissCallback: () -> Unit = {}
) : BaseDialog(context, StyleRes2.AppDialog) {

    companion object{
        const val DEFAULT_ID = 0
    }

    // Assigned in onCreate, so calling dismissOwn before the dialog is created throws.
    private lateinit var binding: CollectionFromShareDialogBinding

    // Milliseconds used both as the fade length and as the delay before dismissal, so the dialog
    // closes as the fade ends.
    private val dismissDelay = 300L

    // The fade and the delayed dismiss run side by side; dismissCallback fires after dismiss(), on
    // the main handler, each time this is called.
    fun dismissOwn() {
        binding.contentLayout.animate().alpha(0f).setDuration(dismissDelay).start()
        MyApplication.mainHandler.postDelayed({
            dismiss()
            dismissCallback()
        }, dismissDelay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CollectionFromShareDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Window animation is replaced with a no-animation style so the alpha fade in dismissOwn
        // is the only visible exit.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)


        binding.backBtn.setCustomClickListener { dismissOwn() }

        // Taps within 1000 ms of the last accepted one are ignored. The detail screen opens at
        // once, the fade starts 300 ms later, and dismissal follows 300 ms after that, about 600
        // ms in all.
        binding.playBtn.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onMultiClick(v: View) {
                ownerActivity?.let {
                    CollectionDetailActivity.startActivity(it, collectionBean, true)
                }
                MyApplication.mainHandler.postDelayed({ dismissOwn() }, 300L)
            }
        })

        RankingItemView.updateAvatar(
            binding.tvName,
            binding.imgAvatar,
            collectionBean.sharePreviewBean.shareUserName,
            collectionBean.sharePreviewBean.shareAvatarId
        )

        binding.viewFreeGems.setGems(collectionBean.original_unlock_cost)

        binding.collectionSizeTv.text = collectionBean.paint_count.toString()

        binding.mainTitle.text = collectionBean.desc

        // ownerActivity!! throws if no owner activity was set before show().
        ImageLoader.loadPreviewImage(
            collectionBean.resource, ownerActivity!!, binding.imgCollection, collectionBean.id,
            progressBar = binding.lockPart, mode = ImageLoader.DownloadMode.NORMAL, source = "others"
        )

        binding.tvTitle.typeface = AppInitializer.instance.fontGeorGia

        // Owned collections replace both the description and the play button label; otherwise the
        // layout's own texts stay.
        if (hasOwned){
            binding.tvDesc.text = binding.tvDesc.resources.getString(StringResources.already_play_same_collection)
            binding.tvPlay.text = binding.tvDesc.resources.getString(StringResources.view)
        }

    }

}
