/*
 * Holds fixed minimum and maximum bounds for top, rest and badge values, and prints them with a
 * Rule label.
 */
package app.rank

data class RankRule(
    val topMin: Int,
    val topMax: Int,
    val restMin: Int,
    val restMax: Int,
    val badgeMin: Int,
    val badgeMax: Int,
) {
    override fun toString(): String =
        "Rule(topMin=$topMin, topMax=$topMax, restMin=$restMin, restMax=$restMax, badgeMin=$badgeMin, badgeMax=$badgeMax)"
}
