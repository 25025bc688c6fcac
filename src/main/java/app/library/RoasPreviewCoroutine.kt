/*
 * Loads the first paint of a library response as a puzzle preview; an empty list or another type
 * throws.
 */
package app.library

import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean

fun LibraryFragment.roasPreviewCoroutine(response: MyLibraryResponse) {
    val previewBean: PuzzlePreviewBean = response.paints[0] as PuzzlePreviewBean
    loadROASPuzzle(previewBean)
}
