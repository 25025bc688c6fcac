/*
 * Reports the music stream volume as a percentage to a callback while tracking is on.
 * startTracking registers a settings observer and checks the level at once. Each settings change
 * leads to one delayed check on the handler, and a check calls back only when the percentage
 * differs from the last one seen. stopTracking unregisters the observer, drops any pending check
 * and forgets the last value, so a later start reports afresh.
 */
package com.almevia.android.ads.internal.rendering.mraid.util

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings

internal class AudioVolumeMonitor(
    private val context: Context,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onVolumeChanged: (Float?) -> Unit
) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var isTracking = false
    private var lastVolumePercentage: Float? = null
    private var pendingNotification = false

    /**
     * Divides the current STREAM_MUSIC volume by its maximum and multiplies by 100, so 7 of 15
     * gives about 46.7. The result is null when the maximum is 0 or when the AudioManager calls
     * throw.
     */
    private fun calculateVolumePercentage() = try {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).takeIf { maxVolume ->
            maxVolume > 0
        }?.let { maxVolume ->
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            (currentVolume.toFloat() / maxVolume.toFloat()) * 100f
        }
    } catch (_: Exception) {
        null
    }

    private fun checkAndNotifyVolumeChange() {
        val newVolumePercentage = calculateVolumePercentage()

        // Null is compared like any other value, so a first reading of null after start produces
        // no callback.
        if (newVolumePercentage != lastVolumePercentage) {
            lastVolumePercentage = newVolumePercentage
            onVolumeChanged(newVolumePercentage)
        }
    }

    // Coalesces rapid settings change events into a single delayed check
    private fun notifyVolumeChangeThrottled() {
        // Every change that arrives before the posted check runs shares that one check, 100 ms
        // after the first change.
        if (pendingNotification) return

        pendingNotification = true

        handler.postDelayed(notifyRunnable, THROTTLE_MILLIS)
    }

    private val contentObserver = object : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            notifyVolumeChangeThrottled()
        }
    }

    private val notifyRunnable = Runnable {
        pendingNotification = false
        checkAndNotifyVolumeChange()
    }

    fun startTracking() {
        if (isTracking) return

        isTracking = true

        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            contentObserver
        )

        checkAndNotifyVolumeChange()
    }

    fun stopTracking() {
        if (!isTracking) return

        isTracking = false

        context.contentResolver.unregisterContentObserver(contentObserver)

        handler.removeCallbacks(notifyRunnable)

        pendingNotification = false
        lastVolumePercentage = null
    }

    companion object {

        private const val THROTTLE_MILLIS = 100L
    }
}
