/*
 * Plays the game's short sound effects through one SoundPool owned by a single shared instance.
 * init() loads each raw sound into the pool and records the pool's sound ID under one of the
 * internal ids below. The play methods check the sound preference and then queue a task built from
 * this manager on the global thread pool, so callers never wait on that work. getVolume() derives
 * a playback scale from the music stream volume, and getSoundUrl() builds a file path for a rank
 * sound.
 */
package app.sound2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.callback.CallbackRunnable
import app.config2.AppPreferences
import app.res.RawRes2 as RawRes
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.ThreadPools

class SoundManager {

    /**
     * Fetched from the application on the first getVolume() call and reused afterwards.
     */
    private var audioManager: AudioManager? = null

    /**
     * Returns 1 while the music stream is at or below 60% of its maximum; above that it multiplies
     * by 0.9 once per step over the truncated threshold. Example: a maximum of 15 gives 9.0, and a
     * stream volume of 12 gives 3 steps and 0.9^3 = 0.729.
     */
    fun getVolume(): Float {
        if (null == audioManager) {
            audioManager = MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        val streamVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val prefferedStreamVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6
        var volume = 1f
        // The comparison uses the unrounded Double, but the step count uses its truncated value: a
        // maximum of 7 gives 4.2, so volume 5 counts one step and volume 4 counts none.
        if (streamVolume > prefferedStreamVolume) {
            val times = streamVolume - prefferedStreamVolume.toInt()
            for (i in 0 until times){
                volume *= 0.9f
            }
        }
        return volume
    }

    /**
     * Set on the first init() call before any sound loads, so later calls return at once even if
     * that first load threw part way.
     */
    private var initialized = false

    /**
     * Keys for soundIds; each value is distinct, and no key 4 or 5 is defined.
     */
    internal val clickId = 1
    internal val lockId = 2
    internal val linkId = 3
    internal val gemGetId = 6
    internal val hintId = 7
    internal val completeId = 8
    internal val wheelId = 9
    internal val rotate1Id = 10
    internal val rotate2Id = 11
    internal val rotate3Id = 12
    internal val rotate4Id = 13
    internal val starId = 14
    internal val collectId = 15
    internal val flowerId = 16
    internal val swapId = 17
    internal val lightId = 18
    internal val thumbsUpId = 19
    internal val sweepLightId = 20
    internal val starCompleteId = 21
    internal val trumpetId = 22
    internal val rankScrollUpId = 23
    internal val rankScrollStopId = 24
    internal val frameGetId = 25
    internal val tileClickId = 26
    internal val tileBreakId = 27
    internal val iceBrokeId = 28

    /**
     * Built when the singleton is created. At most 5 streams play at once, and the legacy music
     * stream type ties playback to the same stream that getVolume() reads.
     */
    internal val soundPool = SoundPool.Builder().apply {
        setMaxStreams(5)
        setAudioAttributes(AudioAttributes.Builder().apply { setLegacyStreamType(AudioManager.STREAM_MUSIC) }.build())
    }.build()

    /**
     * Maps the internal ids above to the sound IDs returned by SoundPool.load; only init() fills
     * it.
     */
    internal val soundIds = HashMap<Int, Int>()

    /**
     * Must run before sounds are wanted, since soundIds stays empty until then. SoundPool.load
     * returns an ID at once and decodes in the background, so an ID in the map does not mean the
     * sound is ready yet.
     */
    public fun init() {
        val pool = soundPool
        val map = soundIds
        if (initialized) return//already initialized
        // An exception stops loading at the sound that threw; entries already added stay in the
        // map and the remaining ones are never loaded.
        try {
            initialized = true

            val context = MyApplication.getContext()

            map[gemGetId] = pool.load(context, RawRes.gem_get, 1)
            map[hintId] = pool.load(context, RawRes.hint, 1)
            map[completeId] = pool.load(context, RawRes.complete, 1)
            map[wheelId] = pool.load(context, RawRes.wheel, 1)
            map[rotate1Id] = pool.load(context, RawRes.rotate_1, 1)
            map[rotate2Id] = pool.load(context, RawRes.rotate_2, 1)
            map[rotate3Id] = pool.load(context, RawRes.rotate_3, 1)
            map[rotate4Id] = pool.load(context, RawRes.rotate_4, 1)
            // The click sound alone is loaded with priority 2; every other sound uses 1.
            map[clickId] = pool.load(context, RawRes.click2, 2)
            map[linkId] = pool.load(context, RawRes.link2, 1)
            map[lockId] = pool.load(context, RawRes.lock2, 1)
            map[starId] = pool.load(context, RawRes.star, 1)
            map[collectId] = pool.load(context, RawRes.collect, 1)
            map[flowerId] = pool.load(context, RawRes.flower, 1)
            map[swapId] = pool.load(context, RawRes.swap, 1)
            map[lightId] = pool.load(context, RawRes.light, 1)
            map[thumbsUpId] = pool.load(context, RawRes.thumbs_up, 1)
            map[sweepLightId] = pool.load(context, RawRes.sweep_light, 1)
            map[starCompleteId] = pool.load(context, RawRes.star_complete, 1)
            map[trumpetId] = pool.load(context, RawRes.trumpet, 1)
            map[rankScrollUpId] = pool.load(context, RawRes.rank_scroll_up, 1)
            map[rankScrollStopId] = pool.load(context, RawRes.rank_scroll_stop, 1)
            map[tileClickId] = pool.load(context, RawRes.tile_click, 1)
            map[frameGetId] = pool.load(context, RawRes.frame_get, 1)
            map[tileBreakId] = pool.load(context, RawRes.tile_break, 1)
            map[iceBrokeId] = pool.load(context, RawRes.ice_broke, 1)
        } catch (ignore: Exception) {
            //loading failures are ignored
        }
    }

    /**
     * True once init() has been entered, whether or not every load succeeded.
     */
    val isInit: Boolean
        get() = initialized

    /**
     * Each play method returns without scheduling anything when AppPreferences reports sound as
     * off; otherwise it queues a task carrying this manager and a number, which runs on the global
     * thread pool rather than on the caller's thread.
     */
    fun playGetGem() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 13))
    }

    fun playHint() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 17))
    }

    fun playWheel() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 18))
    }


    fun playIceBroke() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 15))
    }

    fun playAside() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 16))
    }

    fun playElementsExplosion() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 12))
    }

    fun playTrumpet() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 0))
    }

    fun playTileBreak() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 4))
    }

    fun playTileClick() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 3))
    }


    /**
     * Unlike the other play methods, queues a CallbackRunnable that receives the caller's pitch
     * along with this manager and 17.
     */
    fun playRotation(pitch:Int) {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(CallbackRunnable(this, pitch, 17))
    }

    fun playSwap() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 6))
    }

    fun playCompleteGame() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 2))
    }

    fun playClick() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 21))
    }


    fun playStarComplete() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 5))
    }

    fun playFlower() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 11))
    }

    fun playRankFrameGet() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 14))
    }

    fun playLink() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 7))
    }

    fun playSweepLight() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 10))
    }

    fun playLight() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 1))
    }

    fun playCollect() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 20))
    }

    fun playThumsUp() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 8))
    }


    fun playRankScrollUp() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 19))
    }

    fun playRankScrollStop() {
        if (!AppPreferences.isSoundValid())
            return

        ThreadPools.getInstance().globalThreadPool.execute(SoundPlayTask(this, 9))
    }

    /**
     * Joins the rank root directory for the current rankBean's id with the sound's fileName, as
     * root + "/" + fileName; fails with a NullPointerException when no rankBean is set.
     */
    fun getSoundUrl(serverSound: RankManager.RankSoundType): String {
        val instance = RankManager
        return instance.getRootDir(MyApplication.getInstance(), instance.rankBean!!.id) + "/" + serverSound.fileName
    }

    companion object {
        /**
         * Created eagerly with the companion; the JvmName lets Java call instance() alongside
         * getInstance(), and both return this same object.
         */
        @get:JvmName("instance")
        val instance: SoundManager = SoundManager()

        @JvmStatic
        fun getInstance(): SoundManager = instance
    }

}
