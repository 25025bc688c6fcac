/*
 * Lists the user's subscriptions and links out to the Google Play page for managing them. On
 * creation it copies PriceManager.productItems into a local list, then shows the list in a
 * RecyclerView, or an empty view when there are no items, and logs the screen. The Google button
 * builds its Play Store link from that same list, choosing a deep link or the general
 * subscriptions page.
 */
package com.minovex.game.mobile.`fun`.subsribe

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.Analytics
import databinding.ActivityMyBenefitsBinding
import extensions.ClickBinder
import purchase.PriceManager
import purchase.RankDataManager
import purchase.SubscriptionItem

class SubscribeManagerActivity : BaseBindingActivity() {
    private lateinit var binding: ActivityMyBenefitsBinding
    private val subscriptionUrl = "https://play.google.com/store/account/subscriptions"
    /**
     * Has two %s slots: the first takes the subscription item and the second the app package name.
     */
    private val deepLinkUrl = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
    /**
     * Filled once in onCreateInit; both the adapter and the Google button read this list.
     */
    private val subscriptions = arrayListOf<SubscriptionItem>()
    override fun getBindingView(): ViewBinding {
        binding = ActivityMyBenefitsBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        subscriptions.addAll(PriceManager.productItems)
        // With an empty list, no adapter is set and the RecyclerView is hidden.
        if (subscriptions.size > 0) {
            val layoutManager = LinearLayoutManager(this)
            binding.subscriptionList.setLayoutManager(layoutManager)
            val adapter = RankDataManager(subscriptions, this)
            binding.subscriptionList.setAdapter(adapter)
            binding.emptyView.setVisibility(View.GONE)
        } else {
            binding.emptyView.setVisibility(View.VISIBLE)
            binding.subscriptionList.setVisibility(View.GONE)
        }
        Analytics.logScreen("manage_sub_scr", "settings_scr")
        ClickBinder.bindClick(binding.btnBack, true) { view: View? -> finish() }
        // With items, only the first entry goes into the deep link, through its string form; with
        // none, the general subscriptions page opens.
        ClickBinder.bindClick(binding.openGoogleSubscribeBtn, true) { view: View? ->
            val link =
                if (subscriptions.size > 0) String.format(getPLAY_STORE_SUBSCRIPTION_DEEPLINK_URL(), subscriptions[0], MyApplication.getInstance().packageName) else getPLAY_STORE_SUBSCRIPTION_URL()
            Analytics.logClick("sub_btn", "manage_sub_scr")
            val i = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(link))
            startActivity(i)
        }
    }

    fun getPLAY_STORE_SUBSCRIPTION_URL(): String {
        return subscriptionUrl
    }

    fun getPLAY_STORE_SUBSCRIPTION_DEEPLINK_URL(): String {
        return deepLinkUrl
    }
}
