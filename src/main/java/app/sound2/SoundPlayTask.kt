/*
 * Wraps a single sound request as a Runnable: the integer mode given at construction picks which
 * effect run() plays through the SoundManager's SoundPool. Every branch follows the same order:
 * call init(), read the current volume, look up a sample id in soundIds, then play it. Any
 * exception in a branch is swallowed, so a failed lookup or play stays silent. Modes 12 and 20 can
 * instead load a file named by the rank configuration and leave playback to SoundLoadListener and
 * SoundUrlTask once the pool reports the load finished.
 */
package app.sound2

import android.text.TextUtils
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.retrofit.bean.RankBean

/**
 * mode is matched against the literals 0 through 20 in run(), and any other value falls through to
 * the click sound. The task does not own the SoundManager; it only reads the manager's soundIds
 * map and id keys and drives its soundPool.
 */
internal class SoundPlayTask(private val soundPlayer: SoundManager, private val mode: Int) :
    Runnable {


    /**
     * Each SoundPool.play call passes the sample id, left and right volume (both the value from
     * getVolume), priority 2, loop 0 meaning play once, and rate 1f meaning normal speed. The
     * stream id that play returns is discarded, so the task keeps no handle to stop the sound.
     */
    override fun run() {
        when (mode) {
            12 -> try {
                // init() comes first in every branch, so soundPool and soundIds are read only
                // after SoundManager has had its chance to set them up.
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val bean: RankBean? = RankManager.rankBean
                val url: String? = bean?.config?.explosionSound
                // TextUtils.isEmpty is true for a null or zero-length value. A missing rankBean,
                // config or explosionSound therefore all fall back to the bundled star sample.
                if (TextUtils.isEmpty(url)) {
                    // !! throws NullPointerException when starId has no entry in soundIds. The
                    // catch below swallows it, and nothing plays.
                    val starId: Int =
                        soundPlayer.soundIds[soundPlayer.starId]!!
                    soundPlayer.soundPool.play(
                        starId,
                        volume,
                        volume,
                        2,
                        0,
                        1f
                    )
                } else {
                    // Only the emptiness of url is tested. The file actually loaded comes from
                    // getSoundUrl for EXPLOSION_SOUND.
                    val path = soundPlayer.getSoundUrl(RankManager.RankSoundType.EXPLOSION_SOUND)
                    // SoundUrlTask receives the volume read now, so a volume change before the
                    // load finishes does not alter this play. Its last argument is 0 here and 1 in
                    // the mode 20 branch.
                    val postTask = SoundUrlTask(soundPlayer, volume, 0)
                    // SoundPool.load returns an id at once, but the sample cannot play until
                    // loading completes. That is why play is left to the listener instead of being
                    // called here.
                    val tempId = soundPlayer.soundPool.load(path, 1)
                    // SoundPool holds a single load-complete listener, so this call replaces
                    // whatever listener was set before. SoundLoadListener receives tempId and
                    // postTask to act on the finished load.
                    soundPlayer.soundPool.setOnLoadCompleteListener(
                        SoundLoadListener(
                            soundPlayer,
                            tempId,
                            postTask
                        )
                    )
                }
            } catch (e: Exception) {
            }
            // Mode 20 mirrors mode 12, using collectSound, collectId and FLYING_SOUND in place of
            // the explosion and star values. Keep the two branches in step when changing either.
            20 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val bean: RankBean? = RankManager.rankBean
                val url: String? = bean?.config?.collectSound
                // As in mode 12, a null or zero-length collectSound, or a missing rankBean or
                // config, plays the bundled collectId sample.
                if (TextUtils.isEmpty(url)) {
                    val flowingId: Int =
                        soundPlayer.soundIds[soundPlayer.collectId]!!
                    soundPlayer.soundPool.play(
                        flowingId,
                        volume,
                        volume,
                        2,
                        0,
                        1f
                    )
                } else {
                    val path = soundPlayer.getSoundUrl(RankManager.RankSoundType.FLYING_SOUND)
                    val postTask = SoundUrlTask(soundPlayer, volume, 1)
                    // The load priority argument is 1, while the bundled samples are played at
                    // priority 2.
                    val tempId = soundPlayer.soundPool.load(path, 1)
                    soundPlayer.soundPool.setOnLoadCompleteListener(
                        SoundLoadListener(
                            soundPlayer,
                            tempId,
                            postTask
                        )
                    )
                }
            } catch (e: Exception) {
            }
            // This and every later branch play one bundled sample with no configured override.
            // They differ only in the soundIds key, and each drops silently if that key has no
            // loaded id.
            17 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val hintId: Int =
                    soundPlayer.soundIds[soundPlayer.hintId]!!
                soundPlayer.soundPool.play(hintId, volume, volume, 2, 0, 1f)
            } catch (e: Exception) {
            }
            15 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val iceBreakId: Int =
                    soundPlayer.soundIds[soundPlayer.iceBrokeId]!!
                soundPlayer.soundPool.play(iceBreakId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            2 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val tipCompleteId: Int =
                    soundPlayer.soundIds[soundPlayer.completeId]!!
                soundPlayer.soundPool.play(tipCompleteId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            5 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val starCompleteId: Int =
                    soundPlayer.soundIds[soundPlayer.starCompleteId]!!
                soundPlayer.soundPool.play(starCompleteId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            8 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val thumbsUpId: Int =
                    soundPlayer.soundIds[soundPlayer.thumbsUpId]!!
                soundPlayer.soundPool.play(thumbsUpId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            11 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val flowerId: Int =
                    soundPlayer.soundIds[soundPlayer.flowerId]!!
                soundPlayer.soundPool.play(flowerId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            16 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val lockId: Int =
                    soundPlayer.soundIds[soundPlayer.lockId]!!
                soundPlayer.soundPool.play(lockId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            1 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val lightId: Int =
                    soundPlayer.soundIds[soundPlayer.lightId]!!
                soundPlayer.soundPool.play(lightId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            14 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val frameGetId: Int =
                    soundPlayer.soundIds[soundPlayer.frameGetId]!!
                soundPlayer.soundPool.play(frameGetId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            // Mode 18 plays the sample keyed by wheelId.
            18 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val clockId: Int =
                    soundPlayer.soundIds[soundPlayer.wheelId]!!
                soundPlayer.soundPool.play(clockId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            10 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val sweepLightId: Int =
                    soundPlayer.soundIds[soundPlayer.sweepLightId]!!
                soundPlayer.soundPool.play(sweepLightId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            0 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val trumpetId: Int =
                    soundPlayer.soundIds[soundPlayer.trumpetId]!!
                soundPlayer.soundPool.play(trumpetId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            4 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val tileBreakId: Int =
                    soundPlayer.soundIds[soundPlayer.tileBreakId]!!
                soundPlayer.soundPool.play(tileBreakId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            13 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val gemGetId: Int =
                    soundPlayer.soundIds[soundPlayer.gemGetId]!!
                soundPlayer.soundPool.play(gemGetId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            // Modes 19 and 9 play the samples keyed by rankScrollUpId and rankScrollStopId.
            19 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val rankScrollUpId: Int =
                    soundPlayer.soundIds[soundPlayer.rankScrollUpId]!!
                soundPlayer.soundPool.play(rankScrollUpId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            9 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val rankScrollStopId: Int =
                    soundPlayer.soundIds[soundPlayer.rankScrollStopId]!!
                soundPlayer.soundPool.play(rankScrollStopId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            6 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val swapId: Int =
                    soundPlayer.soundIds[soundPlayer.swapId]!!
                soundPlayer.soundPool.play(swapId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            3 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val tileClickId: Int =
                    soundPlayer.soundIds[soundPlayer.tileClickId]!!
                soundPlayer.soundPool.play(tileClickId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            7 -> try {
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val linkId: Int =
                    soundPlayer.soundIds[soundPlayer.linkId]!!
                soundPlayer.soundPool.play(linkId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
            else -> try {
                // Reached for any mode outside 0 to 20, for example 21 or -1, which plays the
                // sample keyed by clickId.
                soundPlayer.init()
                val volume = soundPlayer.getVolume()
                val clickId: Int =
                    soundPlayer.soundIds[soundPlayer.clickId]!!
                soundPlayer.soundPool.play(clickId, volume, volume, 2, 0,1f)
            } catch (e: Exception) {
            }
        }
    }


}
