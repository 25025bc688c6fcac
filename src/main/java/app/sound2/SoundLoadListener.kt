package app.sound2

import android.media.SoundPool

/**
 * Runs the play task when the load it waits for (tempId) has completed without error.
 */
internal class SoundLoadListener(
    private val soundPlayer: SoundManager,
    private val tempId: Int,
    private val postTask: (Int) -> Unit
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (sampleId == tempId && status == 0) {
            postTask(sampleId)
        }
    }
}
