/*
 * Groups three integer reward counts, each defaulting to zero when omitted.
 */
package app.difficulty

data class DailyFirstRoundRewardInfo(
    val firstCompleteGemNum: Int = 0,
    val firstStartGemNum: Int = 0,
    val firstStartHintNum: Int = 0,
)
