/*
 * Maps difficulty widths to daily first-round gem and hint counts, resolves a width to its
 * Difficulty, and builds the ordered list of selectable difficulties. Each lookup compares the
 * argument with every entry's slideWidth, and the first matching branch wins. Unlisted widths fall
 * back to a default instead of failing. The list depends on the chip tray order in GameSettings,
 * and getIndexForDebug rebuilds it with a threshold read from PrefsStore.
 */
package app.difficulty

import app.abtest.GameSettings
import app.base.PrefsStore

object DailyRewardTable {


    @JvmStatic
    fun getDailyFirstRoundCompleteRewardGemNum(difficulty:Int):Int{
        return when(difficulty){
            Difficulty.DIFF36.slideWidth-> 5
            Difficulty.DIFF64.slideWidth-> 5
            Difficulty.DIFF100.slideWidth->10
            Difficulty.DIFF144.slideWidth->10
            Difficulty.DIFF225.slideWidth->15
            Difficulty.DIFF400.slideWidth->20
            else -> 0
        }
    }

    @JvmStatic
    fun getDailyFirstRoundRewardGemNum(difficulty:Int):Int{
        return when(difficulty){
            Difficulty.DIFF36.slideWidth-> 5
            Difficulty.DIFF64.slideWidth-> 5
            Difficulty.DIFF100.slideWidth->10
            Difficulty.DIFF144.slideWidth->15
            Difficulty.DIFF225.slideWidth->20
            Difficulty.DIFF400.slideWidth->30
            else -> 0
        }
    }

    @JvmStatic
    fun getDailyFirstRoundRewardHintNum(difficulty:Int):Int{

        return when(difficulty){
            Difficulty.DIFF36.slideWidth-> 1
            Difficulty.DIFF64.slideWidth-> 1
            Difficulty.DIFF100.slideWidth->2
            Difficulty.DIFF144.slideWidth->2
            Difficulty.DIFF225.slideWidth->3
            Difficulty.DIFF400.slideWidth->3
            else -> 0
        }
    }


    // Falls back to DIFF36 when no difficulty matches the given width
    @JvmStatic
    fun getDiffChooseBean(pieceCount:Int): Difficulty {
        return when(pieceCount){
            Difficulty.DIFF9.slideWidth-> Difficulty.DIFF9
            Difficulty.DIFF16.slideWidth-> Difficulty.DIFF16
            Difficulty.DIFF25.slideWidth-> Difficulty.DIFF25
            Difficulty.DIFF36.slideWidth-> Difficulty.DIFF36
            Difficulty.DIFF64.slideWidth-> Difficulty.DIFF64
            Difficulty.DIFF100.slideWidth-> Difficulty.DIFF100
            Difficulty.DIFF144.slideWidth-> Difficulty.DIFF144
            Difficulty.DIFF225.slideWidth-> Difficulty.DIFF225
            Difficulty.DIFF400.slideWidth-> Difficulty.DIFF400
            else -> Difficulty.DIFF36
        }
    }

    // The smaller difficulties are offered only for some chip tray orders or when forced
    @JvmStatic
    fun getDiffChooseBeanList(
        skipIfBelow36: Int,
        forceAll: Boolean = false
    ): ArrayList<Difficulty> {
        val diffChooseBeanList = ArrayList<Difficulty>()
        // DIFF36 and below appear only for chip tray orders under 7, exactly 21, or 24 and up, or
        // when forceAll is set. Order 10 without forceAll gives five entries starting at DIFF64.
        if(GameSettings.instance.chipTrayOrder < 7 ||
            GameSettings.instance.chipTrayOrder==21 ||
            GameSettings.instance.chipTrayOrder>=24||
            forceAll) {
            // When the outer condition holds, a threshold of 9 yields nine ascending entries. A
            // threshold of 36 or more makes DIFF36 the first entry.
            if (skipIfBelow36 < 36) {
                diffChooseBeanList.add(Difficulty.DIFF9)
                diffChooseBeanList.add(Difficulty.DIFF16)
                diffChooseBeanList.add(Difficulty.DIFF25)
            }
            diffChooseBeanList.add(Difficulty.DIFF36)
        }
        diffChooseBeanList.add(Difficulty.DIFF64)
        diffChooseBeanList.add(Difficulty.DIFF100)
        diffChooseBeanList.add(Difficulty.DIFF144)
        diffChooseBeanList.add(Difficulty.DIFF225)
        diffChooseBeanList.add(Difficulty.DIFF400)
        return diffChooseBeanList
    }

    @JvmStatic
    fun getGemNum(pieceCount: Int): Int {
        // An unmatched count returns DIFF36's gemNum through the fallback, never 0.
        return getDiffChooseBean(pieceCount).gemNum
    }

    fun getIndexForDebug(correctIndex: Int): Int{
        // The returned index depends on both the stored minimum size and the current chip tray
        // order.
        val diffChooseBeanList = getDiffChooseBeanList(PrefsStore.getInt("SP_MIN_DIFF_SIZE", 9))
        for(i in 0 until diffChooseBeanList.size) {
            val diffBean = diffChooseBeanList[i]
            if (correctIndex == diffBean.allPiecesCount) {
                return i
            }
        }
        // A miss returns 0, the same as a match on the first entry.
        return 0
    }
}
