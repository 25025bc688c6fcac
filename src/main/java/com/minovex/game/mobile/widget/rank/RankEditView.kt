/*
 * Shows a full-screen editor where the player picks an avatar from a grid and types a name, and
 * stores both in PrefsStore on save. The init block builds the grid and wires the clicks. show()
 * restores the stored name as a hint and the stored avatar, then slides the bottom panel in.
 * dismiss() hides the keyboard and animates out, and calls the select callback only when saving.
 * chosenIndex holds a grid position and is converted to and from the stored avatar index through
 * RankManager. setOwnerActivity must run before any editor action, save or close.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.media3.extractor.SharedHelpers
import app.base.PrefsStore
import app.base.StringUtils
import app.binding.RankEditBinding
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackGround
import app.res.ColorResources
import app.res.DimenRes
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter

class RankEditView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), IRankEditView {

    /**
     * Set through setOwnerActivity; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseActivity

    /**
     * Grid position of the selected avatar, not the stored avatar index; it stays 0 until
     * setChosen runs.
     */
    private var chosenIndex = 0
    /**
     * Cells in creation order, so a list position, a grid position and an avatar array index all
     * match.
     */
    private var avatarList = ArrayList<RankEditItemView>()

    val binding: RankEditBinding = RankEditBinding.inflate(LayoutInflater.from(context)).also {
        addView(it.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        it.currentChosenItem.setChosen(false)
        it.nameEt.setRoundCornerBackGround(
            context.resources.getDimension(DimenRes.dp_16),
            context.resources.getColor(ColorResources.white)
        )
        it.chosenAreaFl.setRoundCornerBackGround(
            context.resources.getDimension(DimenRes.dp_16),
            context.resources.getColor(ColorResources.bg_page)
        )
        // One cell per avatar array entry, each 66dp square with a 4dp margin on every side.
        val targetCnt = RankingItemView.avatarArray.size
        for (index in 0 until targetCnt) {
            val view = RankEditItemView(context, null)
            view.bindView(RankingItemView.getAvatarByIndex(index))
            view.setChosen(false)
            it.avatarGrid.addView(
                view,
                context.resources.getDimensionPixelSize(DimenRes.dp_66),
                context.resources.getDimensionPixelSize(DimenRes.dp_66),

                )
            // The margins are set after addView because the GridLayout LayoutParams exist only
            // once the child has been added.
            val params = view.layoutParams as GridLayout.LayoutParams
            val margin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
            params.setMargins(margin, margin, margin, margin)
            view.layoutParams = params
            avatarList.add(view)
            // 选择了某一个人物
            view.setCustomClickListener {
                // index is captured per loop pass, so each cell selects its own position.
                setChosen(index)
            }
        }
        it.nameEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                it.nameEt.clearFocus()
            }
            // Runs for every editor action, not only Done; returning false keeps the default
            // handling.
            activity.hideSystemUI()
            false
        }
        // 保存并退出
        it.saveBtn.setCustomClickListener {
            PrefsStore.setInt(
                "KEY_RANK_AVATAR_INDEX",
                RankManager.getAvatarIndexByPosition(chosenIndex)
            )
            // An empty field keeps the previously saved name, which show() displays only as a
            // hint.
            if (!StringUtils.isEmpty(binding.nameEt.text)) {
                PrefsStore.setString("KEY_RANK_NAME", binding.nameEt.text.toString())
            }
            // The position is reported one-based, so grid position 0 is sent as 1.
            EventReporter.sendEditAvatarEvent(false, chosenIndex + 1)
            dismiss(true)
        }
        // 取消并退出
        it.editCloseBtn.setCustomClickListener {
            dismiss(false)
        }
        // Swallows clicks so they do not reach views underneath
        it.root.setOnClickListener {
        }

    }

    override fun isVisible(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Marks exactly one cell when chosenPos is in range. When it is out of range, every cell is
     * cleared, chosenIndex keeps its old value, and the preview still shows that old avatar.
     */
    fun setChosen(chosenPos: Int) {
        for (index in avatarList.indices) {
            if (index == chosenPos) {
                avatarList[index].setChosen(true)
                chosenIndex = index
            } else {
                avatarList[index].setChosen(false)
            }
        }
        binding.currentChosenItem.bindView(RankingItemView.getAvatarByIndex(chosenIndex))
    }

    override fun setOwnerActivity(activity: BaseActivity) {
        this.activity = activity
    }


    private var selectCallback: (() -> Unit)? =
        null

    override fun setSelectCallback(callback: () -> Unit) {
        this.selectCallback = callback
    }

    override fun show(selectIndex: Int) {
        show()
    }

    fun show() {
        binding.nameEt.setText("")
        binding.nameEt.hint = PrefsStore.getString("KEY_RANK_NAME")
        setChosen(
            RankManager.getAvatarPositionByIndex(
                PrefsStore.getInt(
                    "KEY_RANK_AVATAR_INDEX",
                    0
                )
            )
        )
        // Both stay invisible until the posted block runs after layout, when editBottomArea has a
        // measured height to start the slide from. For a 400px panel, it starts 400px down and
        // moves to 0 over 300ms.
        binding.root.visibility = View.INVISIBLE
        binding.editBottomArea.visibility = View.INVISIBLE
        visibility = View.VISIBLE
        binding.root.post {
            binding.editBgView.alpha = 0f
            binding.editBottomArea.translationY = binding.editBottomArea.height.toFloat()
            binding.editBottomArea.visibility = View.VISIBLE
            binding.root.visibility = View.VISIBLE
            SharedHelpers.animateAlpha(binding.editBgView, 300L, 1f)
            binding.editBottomArea.animate().translationY(0F).setDuration(300L).start()
        }
    }


    /**
     * The callback fires before the exit animation starts; the view becomes GONE only when the
     * background fade ends.
     */
    override fun dismiss(isSave: Boolean) {
        if (isSave) {
            selectCallback?.invoke()
        }
        activity.hideSystemUI()
        val immManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the editor's window token, and focus is then cleared so
        // the cursor does not stay in the field.
        immManager.hideSoftInputFromWindow(binding.nameEt.windowToken, 0)
        binding.nameEt.clearFocus()
        binding.editBottomArea.animate().translationY(binding.editBottomArea.height.toFloat())
            .setDuration(300L).start()
        binding.editBgView.animate().alpha(0f).withEndAction {
            visibility = GONE
        }.setDuration(300L).start()
    }

    companion object { @JvmStatic fun onViewClicked(view: View) {} }
}
