/*
 * Decides whether the daily reward dialog is due and, if it is, shows it from a bus task.
 * checkCanDo compares the stored last-show time against today's local date. When no show time is
 * stored, it uses the install timestamp instead. The check is also gated by install days against
 * the configured open day. executeTask then subscribes to a 5-second interval tied to the
 * fragment's lifecycle, and each tick starts by disposing that subscription. On every path the
 * task ends through completeWithoutRemove: not due, already pending, fragment hidden, or dialog
 * destroyed.
 */
package app.task4

import app.base.PrefsStore
import app.callbacks.Callback2
import app.config2.GameConfigManager
import app.dailytask.DailyRewardDialog
import app.library.LibraryFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.InstallDaysUtils
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import assets.AssetHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.uber.autodispose.AutoDispose

class DailyRewardTask(val fragment: LibraryFragment, bus: TaskBus) : BusTask(bus) {

    /**
     * Set to true on every executeTask call; hasCanDo becomes true only after checkCanDo passes.
     */
    var hasExecute = false
    var hasCanDo = false
    /**
     * Non-null and not disposed means an earlier executeTask is still waiting to show the dialog.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    fun checkCanDo(): Boolean {
        // The -1000 default marks "never shown". Any negative value falls back to the install
        // timestamp, and when that is also missing, 0 (the epoch) is used.
        val lastDayTime = PrefsStore.getLong("SP_LAST_DAY_TIME", -1000L)
        val lastDayTimestamp = lastDayTime.let {
            if (it < 0) {
                PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0)
            } else {
                it
            }
        }
        val lastDateTime = Date(lastDayTimestamp)
        // The first call may fail when the time zone data has not been initialized yet
        try {
            LocalDate.now()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Initialization runs before the unguarded LocalDate.now() below, so a second failure
            // there propagates to the caller.
            AssetHelper.init(fragment.requireContext())
        }
        val currentDateTime = LocalDate.now()
        // Converts the stored milliseconds to a calendar date in the device's default zone, so
        // both sides compare as dates and not instants.
        val lastDateTime1 = DateTimeUtils.toInstant(lastDateTime).atZone(ZoneId.systemDefault()).toLocalDate()
        val installDays = InstallDaysUtils.getInstallDays()
        // When install days are below dailyRewardOpenDay, the result is false no matter what time
        // is stored.
        if (installDays >= GameConfigManager.gameConfigEntity.dailyRewardOpenDay) {
            // With open day 0 and no stored show time, the reward is due at once, even on the
            // install day.
            if (lastDayTime < 0 && GameConfigManager.gameConfigEntity.dailyRewardOpenDay == 0) {
                return true
            }
            // Example: shown yesterday gives isAfter true and a different day-of-year, so the
            // result is true; shown earlier today gives false. Exactly one year later the
            // day-of-year matches, so the result is false.
            return currentDateTime.isAfter(lastDateTime1) && currentDateTime.dayOfYear != lastDateTime1.dayOfYear
        }
        return false
    }

    override fun executeTask() {
        hasExecute = true
        val canDo = checkCanDo()
        if (!canDo) {
            completeWithoutRemove()
            return
        }
        hasCanDo = true
        // Avoids a second subscription while one is live; the bus is released without showing
        // anything.
        if (disposable?.isDisposed == false) {
            completeWithoutRemove()
            return
        }
        // Emits at once and then every 5 seconds on the main thread; AutoDispose ends it with the
        // fragment's lifecycle.
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).`as`(
                AutoDispose.autoDisposable(
                    com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(fragment)
                )
            ).subscribe {
                // Disposing first stops later ticks from opening the dialog again.
                pauseDailyTask()

                if (fragment.isVisible()) {
                    DailyRewardDialog.newInstance(5).apply {
                        destroyCallback = object : Callback2 {
                            override fun callback() {
                                // The task completes only when the dialog is destroyed, so the bus
                                // waits for the user to close it.
                                pauseDailyTask()

                                completeWithoutRemove()
                            }
                        }
                    }.show(fragment.childFragmentManager, "daily_rewards_dialog")
                    // The time is recorded when the dialog is shown, so checkCanDo returns false
                    // until a later calendar day.
                    PrefsStore.setLong("SP_LAST_DAY_TIME", System.currentTimeMillis())
                } else {
                    // No time is saved on this path, so the next executeTask checks again.
                    completeWithoutRemove()
                    pauseDailyTask()
                }

            }
    }

    /**
     * Does nothing when there is no subscription yet.
     */
    fun pauseDailyTask() {

        disposable?.dispose()
    }

}
