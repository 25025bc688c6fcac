/*
 * Runs one deferred task on a `LibraryFragment`, chosen by action code, so callers can post the
 * work to a handler or view. The codes run from 0 to 4, and any other value falls through to
 * `host.loadMore(false)`. Each branch reads or changes fields of `host`, so the fragment's binding
 * and members must exist when the runnable runs. Code 1 does nothing.
 */
package app.library

import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.OldUserGuideStrategy
import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import app.base.PrefsStore
import kotlinx.coroutines.launch

class HomeTaskRunnable(private val host: LibraryFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            ACTION_LOAD_BANNER -> {
                host.loadBannerRemote(true)
            }
            ACTION_INIT_CONTINUOUS_BANNER -> {
                // nothing to do
            }
            ACTION_EXPOSE_BANNER -> {
                // Hides the cover while keeping its layout space, which uncovers the banner
                // underneath.
                host.binding.coverView.isInvisible = true
            }
            ACTION_LAUNCH_OLD_USER_CONSECUTIVE_GUIDE -> {
                // The guide is only considered while it has been ignored fewer than 3 times and no
                // earlier run is still waiting.
                if (
                    OldUserGuideStrategy.continueNotClickLibraryGuideCount < 3
                    && !host.isAwaitingResult
                ) {
                    // The flag is set before the day check, so later runs skip this branch until
                    // the host clears it, even when no guide is launched.
                    host.isAwaitingResult = true
                    val lastShowTime = PrefsStore.getLong(
                        "SP_LAST_SHOW_LIBRARY_GUIDE_TIME", 0
                    )
                    // At most one guide per calendar day, and none once a game has started in this
                    // session.
                    if (
                        !TimeUtils.isSameDay(
                            System.currentTimeMillis(), lastShowTime
                        ) && !GlobalState.startGameInSession
                    ) {
                        host.lifecycleScope.launch { host.libraryMessageCoroutine() }
                    }
                }
            }
            ACTION_CHECK_DAILY_BONUS -> {
                try {
                    // Queues the daily bonus task once it has executed but cannot currently
                    // proceed.
                    if (host.dailyBonusThing.hasExecute && host.dailyBonusThing.hasExecute && !host.dailyBonusThing.hasCanDo) {
                        host.conflictBus.addTask(host.dailyBonusThing)
                    }
                } catch (e: Exception) {
                    // Failures are recorded to Crashlytics instead of crashing the posted task.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            else -> {
                host.loadMore(false)
            }
        }
    }

    companion object {
        const val ACTION_LOAD_BANNER = 0
        const val ACTION_INIT_CONTINUOUS_BANNER = 1
        const val ACTION_EXPOSE_BANNER = 2
        const val ACTION_LAUNCH_OLD_USER_CONSECUTIVE_GUIDE = 3
        const val ACTION_CHECK_DAILY_BONUS = 4
    }
}
