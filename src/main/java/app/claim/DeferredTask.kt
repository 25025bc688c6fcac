package app.claim

import android.util.Log
import app.collection.DatabaseManager
import app.config2.DailyTaskManager
import app.crashguard.CrashGuard
import app.data.GetGemEvent
import app.base.PrefsStore
import app.events.EventBus
import app.modules.AdModule
import app.sound2.SoundManager
import com.amazon.device.ads.DtbDeviceRegistration
import com.applovin.impl.s7_2
import com.appsflyer.internal.AFi1cSDK
import com.facebook.appevents.u_2
import com.facebook.internal.b0_2
import com.facebook.internal.p_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.minovex.abtest.business.AbEventManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.EventTracker
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.GuideCategoryView
import com.minovex.game.mobile.widget.GuidePicsView
import com.minovex.game.mobile.widget.`GuidePicsView$show$3`
import com.minovex.game.mobile.widget.InProgressView
import com.minovex.game.mobile.widget.rank.RankingListView2
import java.util.HashSet

/**
 * method selects one fixed action. Any value outside 0 to 28 runs the RankingListView2 vibration.
 */
class DeferredTask(@JvmField val method: Int) : Runnable {
    override fun run() {
        when (method) {
            // Methods 0, 1 and 3 all play the collect sound. NumberAnimTask posts 0 and 1.
            0 -> SoundManager.getInstance().playCollect()
            1 -> SoundManager.getInstance().playCollect()
            2 -> {
                DailyTaskManager.getDailyTaskEntity().setRewardNotClaimedAfterGameComplete(true)
                DatabaseManager.getInstance().userDao.updateNotClaimedAfterGameComplete()
            }

            3 -> SoundManager.getInstance().playCollect()
            4 -> DtbDeviceRegistration.a()
            5 -> s7_2.c()
            6 -> AFi1cSDK.b()
            7 -> com.facebook.appevents.c.a()

            // Once CrashGuard marks the class as crashing, this branch does nothing. Throwables go
            // to handleThrowable and do not propagate.
            8 -> if (!CrashGuard.isObjectCrashing(com.facebook.appevents.h_2::class.java)) {
                try {
                    // The current h_2.c is persisted before it is replaced with a new e_2, so the
                    // old value is written out first.
                    com.facebook.appevents.i_2.persistEvents(com.facebook.appevents.h_2.c)
                    com.facebook.appevents.h_2.c = com.facebook.appevents.e_2()
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, com.facebook.appevents.h_2::class.java)
                }
            }

            9 -> if (!CrashGuard.isObjectCrashing(com.facebook.appevents.h_2::class.java)) {
                try {
                    com.facebook.appevents.h_2.e = null
                    // Under EXPLICIT_ONLY no flush happens here. Any other behaviour flushes with
                    // TIMER and waits.
                    if (com.facebook.appevents.j_2.b.flushBehavior
                        != com.facebook.appevents.j_2.b_2.EXPLICIT_ONLY
                    ) {
                        com.facebook.appevents.h_2.flushAndWait(com.facebook.appevents.n_2.TIMER)
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, com.facebook.appevents.h_2::class.java)
                }
            }

            10 -> {
                // Collecting into a set means each applicationId is queried once, even when
                // several keys share it.
                val applicationIds = HashSet<String>()
                for (pair in com.facebook.appevents.h_2.getKeySet()) {
                    applicationIds.add(pair.applicationId)
                }
                for (applicationId in applicationIds) {
                    p_2.queryAppSettings(applicationId, true)
                }
            }

            11 -> if (!CrashGuard.isObjectCrashing(u_2::class.java)) {
                try {
                    // If the flag is unset, a warning is logged and u_2.a.b() runs, then the clear
                    // continues regardless.
                    if (!u_2.d.get()) {
                        Log.w(u_2.b, "initStore should have been called before calling setUserData")
                        u_2.a.b()
                    }
                    u_2.e.clear()
                    // Writing null under this key drops the stored user data, matching the
                    // in-memory clear above.
                    u_2.c_4.edit().putString("com.facebook.appevents.UserDataStore.userData", null).apply()
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, u_2::class.java)
                }
            }

            12 -> {
                // The finally block sets this flag back to false even if a callback throws. It is
                // left untouched when CrashGuard skips the branch.
                val fetching = b0_2.e
                if (!CrashGuard.isObjectCrashing(b0_2::class.java)) {
                    try {
                        try {
                            for (callback in b0_2.c) {
                                (callback as b0_2.e_2).fetchAvailableVersions(true)
                            }
                        } finally {
                            fetching.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, b0_2::class.java)
                    }
                }
            }

            13 -> AlarmManagerSchedulerBroadcastReceiver.a()
            14 -> CrashlyticsWorker.c()
            15 -> AbEventManager.a()
            // The main-page ad loads for every AF_STATUS value except exactly "Organic", including
            // when none is stored.
            16 -> if ("Organic" != PrefsStore.getString("AF_STATUS", "")) {
                AdModule.load("mainPage")
            }

            17 -> {
                LoginDataManager.clearData()
            }

            18 -> {
                val days = InstallDaysUtils.getInstallDays()
                // The set of recorded install days is loaded from ACTIVE_DAYS, or empty if nothing
                // is stored. The cast requires the stored object to be a HashSet<Int>.
                EventTracker.completedPicIds = (
                    CacheFileUtil.readFromFileObject(
                        MyApplication.getContext(),
                        "ACTIVE_DAYS"
                    ) ?: HashSet<Int>()
                ) as HashSet<Int>
                // The second-rate check runs only from install day 4 onward. The rate-us check
                // runs every time.
                if (days >= 4) {
                    EventTracker.checkCanShowSecondRate(EventTracker.completedPicIds)
                }
                EventTracker.checkCanShowRateUs(EventTracker.completedPicIds)
                // Each day is added and saved only once. For example, on day 5 with {3, 4} stored,
                // 5 is added and the file rewritten. MAX_INSTALL_DAY only ever increases.
                if (!EventTracker.completedPicIds.contains(days)) {
                    if (days > PrefsStore.getInt("MAX_INSTALL_DAY", 0)) {
                        PrefsStore.setInt("MAX_INSTALL_DAY", days)
                    }
                    if (days > 0) {
                        EventTracker.completedPicIds.contains(days - 1)
                    }
                    EventTracker.completedPicIds.add(days)
                    CacheFileUtil.saveListToFile(
                        MyApplication.getContext(),
                        EventTracker.completedPicIds,
                        "ACTIVE_DAYS"
                    )
                }
            }

            // Methods 19 and 20 are identical; both persist the current hint count from
            // UserWallet.
            19 -> DatabaseManager.getInstance().userDao.setHintNum(
                UserWallet.userInfo.hintNum
            )

            20 -> DatabaseManager.getInstance().userDao.setHintNum(
                UserWallet.userInfo.hintNum
            )

            21 -> {
                DatabaseManager.getInstance().userDao.setGemNumber(
                    UserWallet.userInfo.gemNumber
                )
                // Method 21 sends login data with false only after the gem count is written.
                LoginDataManager.sendData(false)
            }

            22 -> {
                DatabaseManager.getInstance().userDao.setGemNumber(
                    UserWallet.userInfo.gemNumber
                )
                // The event is posted only after the new gem count has been written to the
                // database.
                EventBus.getDefault().post(GetGemEvent())
            }

            23 -> GuideCategoryView.emptyAction()
            24 -> GuidePicsView.emptySwipeAction()
            25 -> GuidePicsView.emptyClickAction()
            26 -> `GuidePicsView$show$3`.a()
            27 -> InProgressView.runNothing()
            28 -> InProgressView.runNothingAgain()
            else -> RankingListView2.vibrateAfterSweep()
        }
    }
}
