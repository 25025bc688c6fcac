/*
 * Provides one callback shape for many dialog and view hooks, with the type fixed at construction
 * choosing what invoke does. The argument is cast to View for type 0 and to CommonDialog for every
 * other type, so callers must pass the matching object. Several branches also record a button
 * click through sendEventBtnClick, naming the button and the dialog it belongs to.
 */
package com.minovex.game.mobile.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.dialog.action.BaseDialog
import app.dialog.action.retryNoConnect
import app.dispatch5.DispatchRunnable
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import billing.subscribe.VipManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.rank.AppStartupTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.ShareHelper
import store.PlayStoreUtils
import com.minovex.game.mobile.utils.EventReporter.sendEventBtnClick

/**
 * Types 0 to 7 have their own branches; any other value runs the rate-us branch at the end.
 */
class DialogClickHandler(val activity: AppCompatActivity, val type: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when(type){
            0->{
                val holder = it as View
                // Disposes the pending progress job if one is set, then hides the full-screen
                // loading overlay.
                progressDispose?.dispose()
                activity.hideFullLoading(false)
            }

            1->{
                val holder = it as CommonDialog
                ShareHelper.shareApp(activity, null)
                sendEventBtnClick("share_btn", "invite_friends_dlg")
            }

            2->{
                val holder = it as CommonDialog
                // Only VIP users get the first button relabeled as claim with its icon hidden;
                // other users keep the dialog's defaults.
                if (VipManager.getInstance().isVIP) {
                    holder.binding.btn1Tv.text = activity.getString(StringResources.claim)
                    holder.binding.btn1Icon.visibility = View.GONE
                }
            }

            3->{
                val holder = it as CommonDialog
                holder.binding.btn1Layout.background =
                    activity.resources.getDrawable(DrawableIds.bg_btn_big_red)
                holder.binding.btn2Layout.background =
                    activity.resources.getDrawable(DrawableIds.bg_btn_dialog_btn2_red)
                holder.binding.btn2Tv.setTextColor(
                    activity.resources.getColor(
                        ColorResources.danger_color
                    )
                )
            }

            4->{
                val holder = it as CommonDialog
                // The reconnect attempt runs on the IO dispatcher inside the activity's
                // lifecycleScope, so it is dropped when the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    retryNoConnect(activity, holder)
                }
            }

            5->{
                val holder = it as CommonDialog
                // Closing the activity goes together with clearing the stored offline dialog and
                // resetting the consecutive offline counter.
                activity.finish()
                OfflineUtils.offlineDialog = null
                OfflineUtils.resetConsecutiveOfflineTimes()
                sendEventBtnClick("back_btn", "connect_error_dlg")
            }

            6->{
                val holder = it as CommonDialog
                // Clears the shared shown flag, then schedules DispatchRunnable with argument 2 on
                // the main handler after 300 ms.
                BaseDialog.isShow = false
                MyApplication.mainHandler.postDelayed(
                    DispatchRunnable(
                        activity, 2
                    ), 300L
                )
                sendEventBtnClick("ok_btn", "login_guide_dlg")
            }

            7->{
                val holder = it as CommonDialog
                // imgPart is made visible and subscribe_success_view is inflated into it as a
                // child.
                holder.binding.imgPart.visibility = View.VISIBLE
                val layoutInflater = LayoutInflater.from(activity)
                layoutInflater.inflate(
                    LayoutIds.subscribe_success_view,
                    holder.binding.imgPart
                )
                // This cast assumes imgPart sits in a LinearLayout; any other parent
                // throws here.
                val lp = holder.binding.imgPart.layoutParams as LinearLayout.LayoutParams
                lp.marginStart =
                    activity.resources.getDimensionPixelSize(DimenRes.dp_10)
                lp.marginEnd =
                    activity.resources.getDimensionPixelSize(DimenRes.dp_10)
                // Only the first purchased SKU's name is shown; with an empty list the title keeps
                // its layout text.
                val successList = VipManager.purchasedSkus
                if (successList.size > 0) {
                    holder.findViewById<TextView>(ViewIds.purchase_title).text =
                        successList[0].skuName
                }
            }

            else->{
                val holder = it as CommonDialog
                // The follow-up AppStartupTask is posted 1500 ms later only when opening the store
                // succeeds, but FIRST_NOT_RATE is cleared either way.
                if (PlayStoreUtils.jumpToPlayStore(activity)) {
                    MyApplication.mainHandler.postDelayed(AppStartupTask(28), (1.5 * 1000).toLong())
                }
                PrefsStore.setBoolean("FIRST_NOT_RATE", false)
                sendEventBtnClick("rate_us_btn", "rate_us_dlg")
            }
        }

    }
}
