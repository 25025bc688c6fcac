/*
 * Runs one of a fixed set of small side effects whenever the caller schedules it, for example by
 * posting it to a view: playing the collect sound, storing hint or gem counts from the in-memory
 * wallet, flagging an unclaimed reward, loading an ad, clearing login data, or recording the
 * current install day. Each branch reads the shared singletons directly, so the values stored are
 * those held when run is called, not when the task was created.
 */
package app.claim

import app.collection.DatabaseManager
import app.config2.DailyTaskManager
import app.data.GetGemEvent
import app.base.PrefsStore
import org.greenrobot.eventbus.EventBus
import app.modules.AdModule
import app.sound2.SoundManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.EventTracker
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.UserWallet
import java.util.HashSet

/**
 * method selects one fixed action. Any value without its own branch does nothing.
 */
class DeferredTask(@JvmField val method: Int) : Runnable {
    override fun run() {
        when (method) {
            0 -> SoundManager.getInstance().playCollect()
            1 -> SoundManager.getInstance().playCollect()
            2 -> {
                // The flag is set in memory and then, through a separate DAO call with no
                // arguments, in the database.
                DailyTaskManager.dailyTaskEntity.rewardNotClaimedAfterGameComplete = true
                DatabaseManager.getInstance().userDao.updateNotClaimedAfterGameComplete()
            }

            3 -> SoundManager.getInstance().playCollect()
            // Only a stored AF_STATUS of exactly Organic skips the ad load; any other value lets
            // it run.
            16 -> if ("Organic" != PrefsStore.getString("AF_STATUS", "")) {
                AdModule.load("mainPage")
            }

            17 -> {
                LoginDataManager.clearData()
            }

            18 -> {
                val days = InstallDaysUtils.getInstallDays()
                // The set of recorded install days is loaded from the ACTIVE_DAYS cache file, or
                // starts empty when nothing is read, and kept in EventTracker.completedPicIds for
                // the rest of this branch.
                EventTracker.completedPicIds = (
                    CacheFileUtil.readFromFileObject(
                        MyApplication.getContext(),
                        "ACTIVE_DAYS"
                    ) ?: HashSet<Int>()
                ) as HashSet<Int>
                // The second rating check needs at least four install days; the first runs every
                // time.
                if (days >= 4) {
                    EventTracker.checkCanShowSecondRate(EventTracker.completedPicIds)
                }
                EventTracker.checkCanShowRateUs(EventTracker.completedPicIds)
                // Each day value is written once: if days is 5 and the set holds 3 and 4,
                // MAX_INSTALL_DAY rises to 5 only if it was lower, 5 is added and the set is
                // saved; a second run on day 5 skips all of this.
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

            // Branches 19 and 20 do the same thing, copying the wallet's current hint count into
            // the database.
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
                LoginDataManager.sendData(false)
            }

            // Same store as branch 21, but followed by a GetGemEvent on the default EventBus
            // instead of sending login data.
            22 -> {
                DatabaseManager.getInstance().userDao.setGemNumber(
                    UserWallet.userInfo.gemNumber
                )
                EventBus.getDefault().post(GetGemEvent())
            }

        }
    }
}
