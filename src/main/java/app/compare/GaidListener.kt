package app.compare

/** Receives the advertising id and whether ad tracking is limited (see [BoundTask] kind 18). */
fun interface GaidListener {
    fun onGaidGain(gaid: String?, limitAdTracking: Boolean)
}
