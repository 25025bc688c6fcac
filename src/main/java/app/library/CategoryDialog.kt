/*
 * A full-screen, undimmed dialog that lists categories in a grid and marks the selected one.
 * `onCreate` binds the layout and sizes the window. It posts a slide-in animation to the bottom
 * panel and then inflates one tab view per entry in `list`. Each tab holds a plain text and a
 * decorated part, and only the part matching the selection state is visible. Tapping a tab reports
 * its index through `onItemClickListener`, and tapping the background dismisses the dialog.
 */
package app.library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import app.binding.ChooseCategoryDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.LayoutIds
import app.res.StyleRes2
import app.res.ViewIds
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.utils.ScreenUtils

class CategoryDialog(
    context: Context,
    val list: List<CategoryItemBean>,
    val selectedItem: CategoryItemBean
) : BaseDialog(context, StyleRes2.AppDialog) {

    /**
     * Assigned in `onCreate`, and `DialogAnimRunnable` reads it, so that runnable must only run
     * after `onCreate`.
     */
    lateinit var binding: ChooseCategoryDialogBinding

    /**
     * Receives the tapped entry's index in `list`. The default does nothing, and the dialog does
     * not dismiss itself on a tab tap.
     */
    var onItemClickListener: (Int) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseCategoryDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // No window dim, because `bgView`'s alpha is animated to 0.4 by `DialogAnimRunnable` and
        // serves as the dim instead.
        window!!.setDimAmount(0f)
        // Dismisses at once, without the slide-out path in `DialogAnimRunnable`.
        binding.bgView.setCustomClickListener {
            dismiss()
        }

        if (ScreenUtils.isPad(context)) {
            // Tablets get 4 columns, and other devices keep the column count from the layout.
            binding.categoryMoreGrid.columnCount = 4
        }
        // Posted so it runs after layout, when `bottomPart.height` is known and can be used as the
        // start offset.
        binding.bottomPart.post(DialogAnimRunnable(this, DialogAnimRunnable.ACTION_SHOW))
        val list = mutableListOf<View>()
        // The plain text gets a fixed width, while the decorated text is only capped by
        // `maxWidth`.
        val unselectedDx = context.resources.getDimensionPixelSize(DimenRes.dp_110)
        val selectedMaxWidth = context.resources.getDimensionPixelSize(DimenRes.dp_90)
        this.list.forEachIndexed { index, category ->
            val view = LayoutInflater.from(context).inflate(LayoutIds.view_library_tab, null, false)
            val undecoratedTextView = view.findViewById<TextView>(ViewIds.unchosen_tv)
            val decoratedView = view.findViewById<View>(ViewIds.chosen_part)
            val decoratedTextView = view.findViewById<TextView>(ViewIds.chosen_tv)
            val params = undecoratedTextView.layoutParams as FrameLayout.LayoutParams
            params.width = unselectedDx
            undecoratedTextView.layoutParams = params
            decoratedTextView.maxWidth = selectedMaxWidth
            undecoratedTextView.text = category.desc
            decoratedTextView.text = category.desc
            // `TextAdaptTask` is posted after layout, with 0 for the plain text and 1 for the
            // decorated text.
            undecoratedTextView.post(
                TextAdaptTask(
                    undecoratedTextView,
                    category,
                    0
                )
            )
            decoratedTextView.post(
                TextAdaptTask(
                    decoratedTextView,
                    category,
                    1
                )
            )
            // Uses `equals`, so any entry equal to `selectedItem` shows as selected.
            if(category == selectedItem) {
                decoratedView.visibility = View.VISIBLE
                undecoratedTextView.visibility = View.GONE
            } else {
                decoratedView.visibility = View.GONE
                undecoratedTextView.visibility = View.VISIBLE
            }
            view.setOnClickListener {
                onItemClickListener(index)
            }
            val layoutParams = GridLayout.LayoutParams()
            // Width 0 with column weight 1 splits the row equally, so with 4 columns each cell
            // gets a quarter of the grid width.
            layoutParams.width = 0
            layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.dp_40)
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
            view.layoutParams = layoutParams
            binding.categoryMoreGrid.addView(view)
            list.add(view)
        }
    }

    companion object {
        val defaultIndex = 0
    }
}
