package app.rank

/**
 * How a rank event is shown: DEFAULT is the plain leaderboard with its rewards, PTOMOTE the
 * leaderboard with promotion and demotion lines between the rank levels. The number is what the
 * rank table stores in its uiType column.
 */
enum class RankViewType(val viewType: Int) {
    DEFAULT(0),
    PTOMOTE(1)
}
