/*
 * Packages one of several deferred actions as a Runnable, so a caller can post it and have it run
 * later with the stored target and integer argument. The run method picks a branch by kind, and
 * each branch reads arg differently: as text, a list position, a key for PushStore.query, a sound
 * rotation angle, a query result or a guide rotation. The secondary constructor builds kind 11
 * from an alarm receiver, keeps only the context and drops the receiver.
 */
package app.callback

import android.content.Context
import android.view.View
import android.widget.TextView
import app.collection.StageCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.push.local.alarm.AlarmReceiver
import com.minovex.push.local.data.db.PushDatabase
import guide.GuideView
import push.db.PushStore
import app.sound2.SoundManager
import app.util4.LocalFailReporter
import app.util4.PushLog
import app.push.PushPermissionTracker

// Runs a deferred callback on [target] with [arg]; [kind] selects which callback.
class CallbackRunnable constructor(@JvmField val target: Any?, @JvmField val arg: Int, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. Any other kind does nothing.
        when (kind) {
            6 -> {
                // A null target leaves this branch with nothing to do, while a non-null target of
                // another type throws.
                val view = target as TextView?
                if (view != null) {
                    // The number is shown in decimal, so arg 42 displays "42".
                    view.text = arg.toString()
                }
            }
            7 -> {
                // The parameter type cannot be checked at runtime, so a function that expects
                // something other than Int fails only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                (target as (Int) -> Unit).invoke(arg)
            }
            9 -> {
                val activity = target as DifficultyChooseActivity
                activity.binding.difChooseRv.scrollToPosition(arg)
                activity.binding.difChooseRv.smoothScrollToPosition(arg)
                // The list is made visible only after both scroll calls, so it appears already at
                // position arg.
                activity.binding.difChooseRv.visibility = View.VISIBLE
            }
            11 -> {
                val context = target as Context
                try {
                    // The database is initialised with the given context on first use, before it
                    // is queried.
                    if (PushDatabase.getInstance() == null) {
                        PushDatabase.init(context)
                    }
                    val entity = PushStore.query(arg)
                    // When no record exists, the branch logs the miss, reports "void" values and
                    // failure code 1005, and shows no push.
                    if (entity == null) {
                        PushLog.log("alarm receive: query is null")
                        PushPermissionTracker.receive("void", "local", "void")
                        LocalFailReporter.localShowFail(null, 1005)
                    } else {
                        // The push is shown before its record is updated.
                        AlarmReceiver.showLocalPush(context, entity)
                        AlarmReceiver.updatePushRecord(entity)
                    }
                } catch (e: Throwable) {
                    PushLog.logTraceError(e)
                }
            }
            17 -> {
                val soundManager = target as SoundManager
                try {
                    // The manager is initialised before its ids, volume and pool are read.
                    soundManager.init()
                    // Only exact remainders 90, 180 and 270 select their keys. Anything else,
                    // including negatives such as -90, uses rotate4Id.
                    val soundKey = when (arg % 360) {
                        90 -> soundManager.rotate1Id
                        180 -> soundManager.rotate2Id
                        270 -> soundManager.rotate3Id
                        else -> soundManager.rotate4Id
                    }
                    val volume = soundManager.getVolume()
                    val soundPool = soundManager.soundPool
                    val soundId = soundManager.soundIds[soundKey]
                    // A key missing from soundIds makes the !! throw, which the catch below
                    // swallows. Playback uses priority 2, no loop and normal rate.
                    soundPool.play(soundId!!.toInt(), volume, volume, 2, 0, 1.0f)
                } catch (e: Exception) {
                    // playing the sound is optional, failures are ignored
                }
            }
            18 -> {
                val callback = target as StageCache.QueryCallback
                try {
                    // Failures in the callback are recorded to Crashlytics instead of being
                    // thrown.
                    callback.onQueryFinish(arg)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            20 -> {
                val guideView = target as GuideView
                guideView.visibility = View.VISIBLE
                // The sign is flipped, so arg 90 is passed as -90.
                guideView.guideRotatePiece(-arg)
            }
        }
    }

    /**
     * The receiver is unused, and the result is the same as CallbackRunnable(context, arg, 11).
     */
    constructor(receiver: AlarmReceiver, context: Context, arg: Int) : this(context, arg, 11)
}
