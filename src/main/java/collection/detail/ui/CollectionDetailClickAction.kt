/*
 * Dispatches the collection detail screen's click actions by type. Type 0 is the add-gem button, 1
 * unlocks, 2 retries loading, and 3 goes back. Any other type shares, but only when a current
 * collection bean exists. The add-gem branch uses two preference counters, and this code only
 * reads and resets them.
 */
package collection.detail.ui

import android.view.View
import app.dialog.action.DialogFactory
import app.base.PrefsStore
import app.res.StringResources
import billing.subscribe.VipManager
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.widget.IToast

class CollectionDetailClickAction(
    @JvmField val activity: CollectionDetailActivity,
    @JvmField val type: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (type) {
            0 -> {
                EventUtil.sendAddGemClick()
                // LAST_ADD_GEM holds the install-day count at the last daily reset.
                val lastAddGem = PrefsStore.getInt("LAST_ADD_GEM", 0)
                val days = InstallDaysUtils.getInstallDays()
                // A new install day resets the count. For example, last 4 and days 5 stores 5,
                // zeroes CURRENT_GET_TIMES and opens the dialog.
                if (days > lastAddGem) {
                    PrefsStore.setInt("CURRENT_GET_TIMES", 0)
                    PrefsStore.setInt("LAST_ADD_GEM", days)
                    DialogFactory.showAddGemDialog(activity)
                } else {
                    val times: Int = PrefsStore.getInt("CURRENT_GET_TIMES", 0)
                    // At three or more uses that day, a toast is shown instead of the dialog, with
                    // a VIP-specific message for VIP users.
                    if (times >= 3) {
                        if (VipManager.getInstance().isVIP)
                            IToast.showLong(
                                StringResources.str_vip_chances_used,
                                activity
                            )
                        else
                            IToast.showLong(
                                StringResources.times_limit,
                                activity
                            )
                    } else {
                        DialogFactory.showAddGemDialog(activity)
                    }
                }
            }
            1 -> {
                activity.handleUnlockClick()
            }
            2 -> {
                // The retry starts the reload, then swaps the error container for the loading
                // spinner.
                activity.loadFromRemote()
                activity.binding.noNetPart.container.visibility = View.GONE
                activity.binding.noNetPart.loading.visibility = View.VISIBLE
            }
            3 -> {
                activity.onBackPressed()
            }
            else -> {
                if (CollectionDetailActivity.currentCollectionBean != null) {
                    activity.shareCollection()
                }
            }
        }
    }
}
