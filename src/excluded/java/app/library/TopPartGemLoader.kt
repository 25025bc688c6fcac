/*
 * Reads UserWallet.getGemNum() on the IO dispatcher, then shows it as text in the fragment's gem
 * label in the caller's context.
 */
package app.library

import com.minovex.game.mobile.utils.UserWallet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopPartGemLoader(private val fragment: LibraryFragment) {

    suspend fun load() {
        val text = withContext(Dispatchers.IO) {
            UserWallet.getGemNum().toString()
        }
        fragment.binding.gemNumText.text = text
    }
}
