/*
 * Mutable holder for daily reward counts, with dayOfMonth starting at -1.
 */
package app.difficulty

class DailyRewardInfo {
    var dayOfMonth: Int = -1
    var allPieceCount: Int = 0
    var extraGems: Int = 0

    var extraRankItems: Int = 0

    var isAutoShow: Boolean = false
}
