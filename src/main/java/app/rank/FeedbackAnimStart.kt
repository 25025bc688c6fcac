package app.rank

/**
 * End action of HintAndGemsRewardDialog2's fade-in (mode 0): the count shimmers of the layout on
 * show appear and start sweeping.
 */
class FeedbackAnimStart(val dialog: HintAndGemsRewardDialog2, val mode: Int) : Runnable {
    override fun run() {
        val b = dialog.binding ?: return
        val shimmers = if (dialog.hasAvatarFrame) listOf(b.shimmerHintCountAvatar, b.shimmerGemCountAvatar)
        else listOf(b.shimmerHintCount, b.shimmerGemCount)
        for (shimmer in shimmers) {
            shimmer.alpha = 1f
            shimmer.startShimmer(1000L)
        }
    }
}
