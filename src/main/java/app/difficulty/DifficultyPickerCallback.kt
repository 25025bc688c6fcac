/*
 * Passes picker events to the difficulty chooser activity. When scrolling stops, it stores the
 * selected index and refreshes the play button. A tap scrolls the list to the tapped row. The
 * click callback restores the card's opacity and redraws the image for the stored index.
 */
package app.difficulty

import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.widget.PickerLayoutManager
import app.core.ClickCallback
import core.ItemClickCallback

class DifficultyPickerCallback(
    private val loading: DifficultyChooseActivity
) : ClickCallback, ItemClickCallback, PickerLayoutManager.onScrollStopListener {

    override fun selectedView(position: Int) {
        val screen = loading
        screen.selectedIndex = position
        screen.updatePlayButtonState()
        // While autoPlayEnabled is set, the next scroll stop only clears the flag and skips the
        // image update. Stops after that update the image.
        if (screen.autoPlayEnabled) {
            screen.autoPlayEnabled = false
        } else {
            screen.setDivideImage(position)
        }
    }

    override fun callback(isSuccess: Boolean) {
        val screen = loading
        screen.binding.diffCardview.setAlpha(1f)
        // Any exception from setDivideImage is printed and swallowed, so the alpha reset above
        // still stands.
        try {
            screen.setDivideImage(screen.selectedIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(selectedPos: Int) {
        loading.binding.difChooseRv.smoothScrollToPosition(selectedPos)
    }
}
