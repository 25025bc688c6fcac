package game.plugin

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.base.AppContext
import app.base.PrefsStore

/**
 * Short vibrations on the game's actions, off when the player turns them off in the settings.
 * The debug panel can override the length and strength of the next vibrations.
 */
class Haptics private constructor() {

    enum class VibrateStyle(val time: Long, val strength: Int) {
        VERY_WEK(10, 30),
        WEAK(20, 60),
        MEIDUM(30, 120),
    }

    /** Length in ms set from the debug panel; 0 keeps the style's own. */
    var DEBUG_LAST_TIME = 0

    /** Strength 1..255 set from the debug panel; 0 keeps the style's own. */
    var DEBUG_LAST_STRENGTH = 0

    fun vibrate(style: VibrateStyle) {
        if (!vibrationOn) return
        val context = AppContext.getContext() ?: return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        val time = if (DEBUG_LAST_TIME > 0) DEBUG_LAST_TIME.toLong() else style.time
        val strength = if (DEBUG_LAST_STRENGTH > 0) DEBUG_LAST_STRENGTH.coerceAtMost(255) else style.strength
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, strength))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(time)
        }
    }

    companion object {
        private const val SP_VIBRATION_ON = "SP_VIBRATION_ON"

        val instance: Haptics by lazy { Haptics() }

        var vibrationOn: Boolean
            get() = PrefsStore.getBoolean(SP_VIBRATION_ON, true)
            set(value) = PrefsStore.setBoolean(SP_VIBRATION_ON, value)

        fun vibrate(style: VibrateStyle) = instance.vibrate(style)

        /** The switch shows only on devices that can vibrate. */
        fun shouldShowVibrateBtn(): Boolean {
            val context = AppContext.getContext() ?: return false
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return false
            return vibrator.hasVibrator()
        }
    }
}
