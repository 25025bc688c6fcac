/*
 * Serves as one callback for a replay player, with its branch fixed at construction: the button
 * modes cast the argument to View and change the owner's playbackSpeed or skipFrame, while the
 * last mode expects a Float and writes it to timeText.
 */
package app.event

import android.view.View

// mode 0/1: speed up/down, 2: skip frame, otherwise: show elapsed seconds
class TimerCallback(
    private val mode: Int,
    private val owner: ReplayPlayer
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                it as View
                owner.playbackSpeed += 0.5f
                val speedText = owner.playbackSpeed
                owner.binding.speedText.text = "速度:$speedText"
            }

            1 -> {
                it as View
                owner.playbackSpeed -= 0.5f
                // Clamps the speed at 0.5, so lowering it from 0.5 leaves it at 0.5.
                if (owner.playbackSpeed < 0.5f) owner.playbackSpeed = 0.5f
                owner.binding.speedText.text = "速度:${owner.playbackSpeed}"
            }

            2 -> {
                it as View
                owner.skipFrame = true
            }

            else -> {
                val it = it as Float
                // For example, 3725.9 seconds gives 1, 2 and 5, shown as 01:02:05; under an hour
                // only minutes and seconds are shown.
                val hours = (it / 3600).toInt()
                val minutes = ((it % 3600) / 60).toInt()
                val secs = (it % 60).toInt()
                owner.binding.timeText.text = if (hours > 0)
                    String.format("%02d:%02d:%02d", hours, minutes, secs)
                else
                    String.format("%02d:%02d", minutes, secs)

            }
        }
    }
}
