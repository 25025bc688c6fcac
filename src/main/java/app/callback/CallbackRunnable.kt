package app.callback

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import bo.p_2
import app.collection.StageCache
import com.applovin.impl.sdk.j_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.inmobi.media.e2_2
import com.inmobi.media.xa_2
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.widget.`GuideCategoryView$show$3`
import com.minovex.push.local.alarm.AlarmReceiver
import com.minovex.push.local.data.db.PushDatabase
import com.my.target.e5
import com.my.target.y4_2
import com.my.tracker.obfuscated.i2_2
import com.vallania.sdk.video.exo.e_2
import guide.GuideView
import io.bidmachine.media3.exoplayer.r_2
import io.oblatec.internal.b.c
import net.pubnative.lite.sdk.mraid.MRAIDView
import push.db.PushStore
import app.sound2.SoundManager
import app.util4.LocalFailReporter
import app.util4.PushLog
import we.PushPermissionTracker
import yads.sp2
import yads.wk

// Runs a deferred callback on [target] with [arg]; [kind] selects which callback.
class CallbackRunnable constructor(@JvmField val target: Any?, @JvmField val arg: Int, @JvmField val kind: Int) : Runnable {

    /**
     * This constructor fixes kind 13. Note that it stores the player as target and keeps arg as
     * given.
     */
    constructor(arg: Int, player: io.oblatec.sdk.b_2) : this(player, arg, 13)

    override fun run() {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. Any kind outside 0..25 falls to the last branch.
        when (kind) {
            0 -> (target as com.five_corp.ad.internal.http.client.a_2).a(arg, 0)
            1 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback?, arg)
            2 -> com.applovin.impl.adview.a_2.q(target as com.applovin.impl.adview.a_2?, arg)
            3 -> j_2.b(target as j_2.a_2?, arg)
            4 -> MaxAdPlacer.a(target as MaxAdPlacer?, arg)
            5 -> SideSheetBehavior.b(target as SideSheetBehavior<*>?, arg)
            6 -> {
                // A null TextView is skipped.
                val view = target as TextView?
                if (view != null) {
                    view.text = arg.toString()
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                `GuideCategoryView$show$3`.invokeCallback(target as (Int) -> Unit, arg)
            }
            8 -> i2_2.d(target as i2_2?, arg)
            9 -> {
                val activity = target as DifficultyChooseActivity
                // The list jumps to arg, then smooth-scrolls to it, and becomes visible only after
                // both.
                activity.binding.recyclerView.scrollToPosition(arg)
                activity.binding.recyclerView.smoothScrollToPosition(arg)
                activity.binding.recyclerView.visibility = View.VISIBLE
            }
            10 -> (target as e_2).a(arg)
            11 -> {
                val context = target as Context
                try {
                    // The database is created on first use so that the query below has an
                    // instance.
                    if (PushDatabase.getInstance() == null) {
                        PushDatabase.init(context)
                    }
                    val entity = PushStore.query(arg)
                    // When there is no record for arg, the failure is logged and reported with
                    // code 1005, and no push is shown.
                    if (entity == null) {
                        PushLog.log("alarm receive: query is null")
                        PushPermissionTracker.receive("void", "local", "void")
                        LocalFailReporter.localShowFail(null, 1005)
                    } else {
                        AlarmReceiver.showLocalPush(context, entity)
                        AlarmReceiver.updatePushRecord(entity)
                    }
                } catch (e: Throwable) {
                    // Any failure, including database init, is logged here and not rethrown.
                    PushLog.logTraceError(e)
                }
            }
            12 -> {
                val volumeManager = target as r_2
                val context = volumeManager.a
                volumeManager.d = bo.a_2.checkStateNotNull(context.getSystemService("audio") as AudioManager?)
                val receiver = volumeManager.c()
                val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
                // The receiver is kept only if registration succeeds. The volume state is set
                // either way.
                try {
                    context.registerReceiver(receiver, filter)
                    volumeManager.e = receiver
                } catch (e: RuntimeException) {
                    p_2.w("StreamVolumeManager", "Error registering stream volume receiver", e)
                }
                volumeManager.c.setStateInBackground(volumeManager.a(arg))
            }
            13 -> io.oblatec.sdk.b_2.a(arg, target as io.oblatec.sdk.b_2?)
            14 -> c.a_2.a(target as c.a_2?, arg)
            15 -> (target as sp2).a(arg)
            16 -> (target as wk).a(arg)
            17 -> {
                val soundManager = target as SoundManager
                try {
                    soundManager.init()
                    // Only exact remainders 90, 180 and 270 select their keys. Anything else,
                    // including negatives such as -90, uses soundKey0.
                    val soundKey = when (arg % 360) {
                        90 -> soundManager.soundKey90
                        180 -> soundManager.soundKey180
                        270 -> soundManager.soundKey270
                        else -> soundManager.soundKey0
                    }
                    val volume = soundManager.volume()
                    val soundPool = soundManager.soundPool
                    val soundId = soundManager.soundIds[soundKey]
                    // A missing sound id throws NullPointerException, which the catch below
                    // swallows like any other failure. The call plays at priority 2, with no loop
                    // and at normal rate.
                    soundPool.play(soundId!!.toInt(), volume, volume, 2, 0, 1.0f)
                } catch (e: Exception) {
                    // playing the sound is optional, failures are ignored
                }
            }
            18 -> {
                val callback = target as StageCache.QueryCallback
                try {
                    // Callback exceptions are recorded to Crashlytics and not rethrown.
                    callback.onQueryFinish(arg)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            19 -> MRAIDView.h(target as MRAIDView?, arg)
            20 -> {
                val guideView = target as GuideView
                guideView.visibility = View.VISIBLE
                // The piece is rotated by the negated arg.
                guideView.guideRotatePiece(-arg)
            }
            21 -> e2_2.a(target as e2_2?, arg)
            22 -> xa_2.a(target as xa_2?, arg)
            23 -> {
                val closeView = (target as w00.j_2).f
                // Only an ImageView accepts the image resource. Any other view type is logged
                // instead.
                if (closeView is ImageView) {
                    closeView.setImageResource(arg)
                } else {
                    Log.e("Resize", "Close button isn't ImageView")
                }
            }
            24 -> (target as e5).b(arg)
            25 -> y4_2.a_2.a(target as y4_2.a_2?, arg)
            else -> (target as zn.a_2.b_2).c.onAudioFocusChange(arg)
        }
    }

    /**
     * The receiver is not stored, only the context and arg, and kind is fixed at 11.
     */
    constructor(receiver: AlarmReceiver, context: Context, arg: Int) : this(context, arg, 11)
}
