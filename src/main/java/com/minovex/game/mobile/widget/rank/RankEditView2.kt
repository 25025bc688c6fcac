/*
 * A full-screen overlay where the player edits a rank profile's name, avatar and avatar frame,
 * previewed in currentChosenView. Init inflates the binding, fills the avatar and frame grids from
 * the RankingItemView arrays and wires every click. show() loads the saved choices from
 * PrefsStore, looks up champion data in the background and reveals the panel with a slide and
 * fade. Grid clicks only change the chosen indices and the preview. Save writes them back to
 * PrefsStore, runs the select callback and calls dismiss(), which animates the panel out.
 * setOwnerActivity must be called before any editor action or dismiss, because both use the
 * lateinit activity.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.extractor.SharedHelpers
import app.base.PrefsStore
import app.base.StringUtils
import app.binding.RankAvatarEditBinding
import app.collection.DatabaseManager
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackGround
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import com.google.android.material.tabs.TabLayout
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankEditView2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), IRankEditView {

    val binding = RankAvatarEditBinding.inflate(LayoutInflater.from(context))
    private val avatarList = ArrayList<RankEditItemView2>(12)
    private val frameList = ArrayList<RankEditItemView2>(7)
    /**
     * Lateinit and set only through setOwnerActivity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseActivity

    /**
     * Invoked only by dismiss(true), so a cancelled edit never triggers it.
     */
    private var selectCallback: (() -> Unit)? = null

    /**
     * A position in avatarList, which matches avatarArray order, not the stored index; PrefsStore
     * converts between the two through RankManager.
     */
    private var chosenAvatarIndex: Int = 0
    /**
     * A position in frameList, where 0 is the champion frame and every later position equals its
     * index in avatarFrameArray.
     */
    internal var chosenFrameIndex: Int = 0

    /**
     * Filled from rankDao.firstPosNum on a background thread, so it is 0 until the first lookup
     * after show() finishes.
     */
    internal var championTimes: Int = 0
    /**
     * Mirrors SP_NEW_CHAMPION: 1 shows the new badge, and every lookup then stores 2 so the badge
     * does not return.
     */
    internal var isNewChampion: Int = 0

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.nameEt.setRoundCornerBackGround(
            context.resources.getDimension(DimenRes.dp_16),
            context.resources.getColor(ColorResources.white)
        )
        binding.chosenAreaFl.setRoundCornerBackGround(
            context.resources.getDimension(DimenRes.dp_16),
            context.resources.getColor(ColorResources.white)
        )

        setupTabs()

        // Each avatar cell's click captures its loop index, so grid position, avatarList position
        // and avatarArray index all agree.
        RankingItemView.avatarArray.indices.forEach { index ->
            val item = RankEditItemView2(context, null)
            item.bindAvatarView(RankingItemView.getAvatarByIndex(index))
            item.setChosen(false)
            binding.avatarGrid.addView(
                item,
                context.resources.getDimensionPixelSize(DimenRes.dp_66),
                context.resources.getDimensionPixelSize(DimenRes.dp_66)
            )
            val lp = item.layoutParams as GridLayout.LayoutParams
            lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
            lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_3)
            lp.leftMargin = context.resources.getDimensionPixelSize(DimenRes.dp_5_5)
            lp.rightMargin = context.resources.getDimensionPixelSize(DimenRes.dp_5_5)
            item.layoutParams = lp

            avatarList.add(item)
            item.setCustomClickListener { onAvatarClicked(index, it) }
        }
        binding.ivFrameChampion.bindFrameView(DrawableIds.ic_avatar_frame_champion)
        // Added first so the champion frame takes frameList position 0, the position
        // setChosenFrame treats as the champion.
        frameList.add(binding.ivFrameChampion)
        binding.ivFrameChampion.setCustomClickListener { onDefaultFrameClicked(it) }
        RankingItemView.avatarFrameArray.forEachIndexed { index, drawableId ->
            // Index 0 is the champion frame, added above
            if (index == 0) {
                return@forEachIndexed
            }
            // Because index 0 is skipped but its slot is taken by ivFrameChampion, each item lands
            // at frameList position equal to its array index.
            val item = RankEditItemView2(context, null)
            item.bindFrameView(drawableId)
            item.setChosen(false)
            binding.frameGridlayout.addView(
                item,
                context.resources.getDimensionPixelSize(DimenRes.dp_76),
                context.resources.getDimensionPixelSize(DimenRes.dp_76)
            )

            frameList.add(item)
            item.setCustomClickListener { onFrameSelected(index, it) }
        }

        // Returning false lets the default editor action still run; the system UI is hidden again
        // after any editor action, not just Done.
        binding.nameEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.nameEt.clearFocus()
            }
            activity.hideSystemUI()
            return@setOnEditorActionListener false
        }
        binding.saveBtn.setCustomClickListener { onSaveClicked(it) }

        binding.editCloseBtn.setCustomClickListener { onCancelClicked(it) }

        // Swallow clicks on the root
        binding.root.setOnClickListener { }
    }

    /**
     * Requires the context to be a LifecycleOwner, otherwise the cast throws. The database and
     * preference reads run on IO, and the view updates are posted to Main.
     */
    private fun getChampionTimes() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            championTimes = DatabaseManager.getInstance().rankDao.firstPosNum
            isNewChampion = PrefsStore.getInt("SP_NEW_CHAMPION", 0)
            launch(Dispatchers.Main) {
                // The champion row appears only when the player has at least one first place and
                // the flag is above 0, for example championTimes=3 and flag=2.
                binding.flChampion.visibility = if (championTimes > 0 && isNewChampion > 0) View.VISIBLE else View.GONE
                binding.dividerChampion.visibility =
                    if (championTimes > 0 && isNewChampion > 0) View.VISIBLE else View.GONE
                binding.ivChampionNew.visibility = if (isNewChampion == 1) View.VISIBLE else View.GONE
                if (championTimes > 0) {
                    binding.ivFrameChampion.setChampionTimes(championTimes)
                    // The preview shows the count only while the champion frame (position 0) is
                    // the chosen one.
                    if (chosenFrameIndex == 0) {
                        binding.currentChosenView.setChampionTimes(championTimes)
                    } else {
                        binding.currentChosenView.hideChampionTimes()
                    }
                }
                // Runs only after championTimes is known, because the grid margins depend on it.
                setupFrameGridSize()
            }
            // Runs on IO right after the Main job is launched, without waiting for it; the badge
            // decision above has already read the old value.
            PrefsStore.setInt("SP_NEW_CHAMPION", 2)
        }
    }

    private fun setChosenAvatar(index: Int) {
        // An index outside avatarList marks no cell and leaves chosenAvatarIndex unchanged, so the
        // preview keeps the previous avatar.
        avatarList.forEachIndexed { itemIndex, item ->
            if (itemIndex == index) {
                item.setChosen(true)
                chosenAvatarIndex = index
            } else {
                item.setChosen(false)
            }
        }
        binding.currentChosenView.bindAvatarView(RankingItemView.avatarArray[chosenAvatarIndex])
    }

    private fun setChosenFrame(index: Int) {
        frameList.forEachIndexed { i, item ->
            if (i == index) {
                item.setChosen(true)
                chosenFrameIndex = index
            } else {
                item.setChosen(false)
            }
        }
        binding.currentChosenView.bindFrameView(RankingItemView.avatarFrameArray[index])
        if (index == 0) {
            binding.currentChosenView.setChampionTimes(championTimes)
        } else {
            binding.currentChosenView.hideChampionTimes()
        }
    }

    /**
     * Applies the same margins to every frame cell. With a champion row, each cell gets 4dp on top
     * and none below; without one, 20dp on top and 4dp below. Both cases use 12dp on each side.
     */
    internal fun setupFrameGridSize() {
        Log.wtf(
            TAG,
            "setupFrameGridSize() called championTimes=$championTimes frameGridlayout.children=${binding.frameGridlayout.children.count()}"
        )
        binding.frameGridlayout.children.forEach { child ->
            val lp = child.layoutParams as GridLayout.LayoutParams
            if (championTimes > 0) {
                lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
                lp.bottomMargin = 0
                lp.leftMargin = context.resources.getDimensionPixelSize(DimenRes.dp_12)
                lp.rightMargin = context.resources.getDimensionPixelSize(DimenRes.dp_12)
            } else {
                lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_20)
                lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
                lp.leftMargin = context.resources.getDimensionPixelSize(DimenRes.dp_12)
                lp.rightMargin = context.resources.getDimensionPixelSize(DimenRes.dp_12)
            }
            child.layoutParams = lp
        }
    }

    private fun setupTabs() {
        // Both tabs use the same custom layout, so only the text set below tells them apart;
        // position 0 is avatars and 1 is frames.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(LayoutIds.item_tab_rank_frame))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(LayoutIds.item_tab_rank_frame))
        binding.tabLayout.getTabAt(0)?.customView?.findViewById<TextView>(ViewIds.tv_tab_rank)
            ?.setText(StringResources.str_avatar)
        binding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(ViewIds.tv_tab_rank)
            ?.setText(StringResources.str_frame)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        binding.avatarGrid.visibility = View.VISIBLE
                        binding.frameArea.visibility = View.GONE
                    }

                    1 -> {
                        binding.avatarGrid.visibility = View.GONE
                        binding.frameArea.visibility = View.VISIBLE
                        // Refreshes the count each time the frames tab opens, since the background
                        // lookup may finish after the tab was first built.
                        binding.ivFrameChampion.setChampionTimes(championTimes)
                    }
                }
                // Selecting a tab clears its badge and highlights its label; onTabUnselected
                // restores the muted text colour.
                tab?.customView?.findViewById<View>(ViewIds.badge_tab_rank)?.visibility = View.GONE
                tab?.customView?.findViewById<TextView>(ViewIds.tv_tab_rank)
                    ?.setTextColor(context.getColor(ColorResources.primary01))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(ViewIds.tv_tab_rank)
                    ?.setTextColor(context.getColor(ColorResources.text_05))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun show(selectIndex: Int) {
        // Clearing the text leaves only the saved name as the hint, so an untouched field saves
        // nothing new.
        binding.nameEt.setText("")
        binding.nameEt.hint = PrefsStore.getString("KEY_RANK_NAME")
        setChosenAvatar(
            RankManager.getAvatarPositionByIndex(
                PrefsStore.getInt(
                    "KEY_RANK_AVATAR_INDEX",
                    0
                )
            )
        )
        // Defaults to frame position 1 when no frame was ever saved, so the champion frame is
        // never the default.
        chosenFrameIndex = PrefsStore.getInt(
            "KEY_RANK_FRAME_INDEX",
            1
        )
        setChosenFrame(chosenFrameIndex)

        getChampionTimes()

        // Hiding the content first stops it from appearing for one frame in its final place before
        // animateShow moves it.
        binding.root.visibility = View.INVISIBLE
        binding.editBottomArea.visibility = View.INVISIBLE

        visibility = View.VISIBLE

        // Posting waits for layout, so editBottomArea.height is measured when animateShow offsets
        // the panel by it.
        binding.root.post {
            animateShow()
        }

        // The tab left selected by an earlier show may differ, so any valid index is selected
        // explicitly.
        if (selectIndex >= 0) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(selectIndex))
        }
    }

    /**
     * The bottom panel starts one full height below its place and slides to 0 in 300ms while the
     * background fades from alpha 0 to 1.
     */
    private fun animateShow() {
        binding.editBgView.alpha = 0f
        binding.editBottomArea.translationY = binding.editBottomArea.height.toFloat()
        binding.editBottomArea.visibility = View.VISIBLE
        binding.root.visibility = View.VISIBLE
        SharedHelpers.animateAlpha(binding.editBgView, 300L, 1f)
        binding.editBottomArea.animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    private fun onAvatarClicked(index: Int, view: View) {
        setChosenAvatar(index)
    }

    private fun onFrameSelected(index: Int, view: View) {
        setChosenFrame(index)
    }

    private fun onDefaultFrameClicked(view: View) {
        setChosenFrame(0)
    }

    private fun onCancelClicked(view: View) {
        dismiss(false)
    }

    /**
     * Saves the frame position as is, but maps the avatar's grid position back to its stored index
     * with getAvatarIndexByPosition.
     */
    private fun onSaveClicked(view: View) {
        PrefsStore.setInt("KEY_RANK_FRAME_INDEX", chosenFrameIndex)
        PrefsStore.setInt("KEY_RANK_AVATAR_INDEX", RankManager.getAvatarIndexByPosition(chosenAvatarIndex))

        // An empty field keeps the old name; only non-empty input replaces KEY_RANK_NAME.
        if (!StringUtils.isEmpty(binding.nameEt.text)) {
            PrefsStore.setString("KEY_RANK_NAME", binding.nameEt.text.toString())
        }

        // Reports the avatar grid position plus one, so the first cell is reported as 1.
        EventReporter.sendEditAvatarEvent(false, chosenAvatarIndex + 1)

        dismiss(true)
    }

    /**
     * Both Save and Cancel end here, and only Save passes true and triggers the callback. The
     * keyboard is closed through the owner activity's InputMethodManager.
     */
    override fun dismiss(isSave: Boolean) {
        if (isSave) {
            selectCallback?.invoke()
        }
        activity.hideSystemUI()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.nameEt.windowToken, 0)
        binding.nameEt.clearFocus()

        binding.editBottomArea.animate().translationY(binding.editBottomArea.height.toFloat()).setDuration(300).start()
        // GONE is set only when the 300ms fade ends, so isVisible() still returns true while the
        // exit animation plays.
        binding.editBgView.animate().alpha(0f).withEndAction { visibility = View.GONE }.setDuration(300).start()

        binding.ivChampionNew.visibility = View.GONE
    }

    /**
     * Checks only this view's own visibility flag, not whether it is attached or shown on screen.
     */
    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun setOwnerActivity(activity: BaseActivity) {
        this.activity = activity
    }

    override fun setSelectCallback(callback: () -> Unit) {
        selectCallback = callback
    }

    companion object {
        private const val TAG = "RankEditView2"
        @JvmStatic fun onViewClicked(view: View) {}
    }
}
