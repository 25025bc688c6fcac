package util

import android.widget.TextView

/**
 * Count labels of the check-in reward views: the prefix followed by the count ("×" and 15 show "×15").
 */
object CollectionUtils {
    @JvmStatic
    fun setCountText(prefix: String, count: Int, textView: TextView) {
        textView.text = prefix + count
    }
}
