package app.sound2

/**
 * Plays a sound loaded from a rank-config url once its load has completed. kind 0 is the
 * explosion sound, 1 the collect (flying) sound; both play once at the given volume.
 */
internal class SoundUrlTask(
    private val soundPlayer: SoundManager,
    private val volume: Float,
    val kind: Int
) : (Int) -> Unit {
    override fun invoke(sampleId: Int) {
        soundPlayer.soundPool.play(sampleId, volume, volume, 2, 0, 1f)
    }
}
