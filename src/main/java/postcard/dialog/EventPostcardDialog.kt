/*
 * Shows a full-screen, undimmed postcard dialog for one event achievement. onCreate inflates the
 * binding, hides each part, then fades or scales the parts in with staggered delays. It fills the
 * image and finish date from the entity passed in or, when none was passed, from a database lookup
 * by event id and index. The claim button, the close button and the back key all clear the shared
 * isShowing flag and fade the container out before dismissing.
 */
package postcard.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import anim.AnimUtils
import app.binding.EventPostcardDialogBinding
import app.collection.DatabaseManager
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.StyleRes2
import com.bumptech.glide.Glide
import com.minovex.game.mobile.data.entity.EventAchieveEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventPostcardDialog(
    var activity: AppCompatActivity,
    var eventId: String,
    var eventIndex: Int,
    var eventAchieveEntity: EventAchieveEntity? = null
) :
    BaseDialog(activity, StyleRes2.AppDialog) {

    /**
     * Assigned only in onCreate, so onBackPressed and the button handlers rely on onCreate having
     * run first.
     */
    lateinit var binding: EventPostcardDialogBinding

    companion object {
        /**
         * Shared by all instances; the shown code only ever sets it to false.
         */
        var isShowing = false
    }


    /**
     * The dialog is dismissed only after the container's 400 ms fade, not at once.
     */
    override fun onBackPressed() {
        EventPostcardDialog.isShowing = false
        AnimUtils.animateAlpha(binding.container, 0f, 400)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }
            }).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventPostcardDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Full-screen size with zero dim, and the window animation style set to
        // StyleRes2.NoAnimDialogStyle, leave the entrance to the view animations below.
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window!!.setDimAmount(0f)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        // Each part starts transparent, or the image at zero scale, so the animations below can
        // bring it in.
        binding.rootView.alpha = 0f
        binding.imgFl.scaleX = 0f
        binding.imgFl.scaleY = 0f
        binding.titlePostcard.alpha = 0f
        binding.closeBtn.alpha = 0f
        binding.dateTv.alpha = 0f
        binding.btnClaim.alpha = 0f

        // Each part runs for 600 ms, staggered: root 0–600 ms, image 200–800, title 400–1000,
        // close and date 600–1200, claim 800–1400.
        binding.rootView.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600L)
            .start()

        binding.imgFl.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(200L)
            .setDuration(600L)
            .start()

        binding.titlePostcard.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600L)
            .setStartDelay(400L)
            .start()

        binding.closeBtn.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600L)
            .setStartDelay(600L)
            .start()

        binding.dateTv.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600L)
            .setStartDelay(600L)
            .start()

        binding.btnClaim.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600L)
            .setStartDelay(800L)
            .start()

        //获取数据库里单条记录数据
        if (eventAchieveEntity == null) {
            // The lookup runs on the IO dispatcher and the views are filled back in the activity's
            // lifecycle scope; the local value shadows the property, which stays null.
            activity.lifecycleScope.launch {
                val eventAchieveEntity = withContext(Dispatchers.IO) {
                    DatabaseManager.getInstance().eventAchieveDao.getEntityByid(eventId, eventIndex)
                }
                Glide.with(binding.postcardImg.context)
                    .load(eventAchieveEntity.postcardImg)
                    .skipMemoryCache(true).into(binding.postcardImg)
                // Locale.US keeps the month/day/year output the same on every device locale.
                val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                binding.dateTv.text = sdf.format(Date(eventAchieveEntity.finishTime))
                // On this path the claim button appears only once the lookup returns, while the
                // close button is hidden at once.
                binding.btnClaim.visibility = View.VISIBLE
            }
            binding.closeBtn.visibility = View.GONE
        } else {
            Glide.with(binding.postcardImg.context)
                .load(eventAchieveEntity?.postcardImg)
                .skipMemoryCache(true).into(binding.postcardImg)
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            binding.dateTv.text = sdf.format(Date(eventAchieveEntity!!.finishTime))
            // When an entity is passed in, only the close button stays available.
            binding.btnClaim.visibility = View.GONE
        }
        // Mode 0 and mode 1 run the same fade-and-dismiss.
        binding.btnClaim.setCustomClickListener(click = DialogClickAction(this, 0))
        binding.closeBtn.setCustomClickListener(click = DialogClickAction(this, 1))
    }
}
