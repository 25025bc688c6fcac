/*
 * A screen that lists the user's purchased subscriptions. onCreateInit copies
 * VipManager.purchasedSkus into subscriptionItems. If the list has entries it shows them in a
 * RecyclerView; if it is empty it shows topLayout instead. It then sends a show event and attaches
 * two click handlers. The two getters return fixed store addresses.
 */
package com.minovex.game.mobile.func.subsribe

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import billing.subscribe.SkuInfo
import billing.subscribe.SubscribeAdapter
import billing.subscribe.SubscribeClickHandler
import billing.subscribe.VipManager
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.EventUtil
import app.binding.ActivityMyBenefitsBinding
import app.graphics2.setCustomClickListener

class SubscribeManagerActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null

    final override
    fun onResume() {
        super.onResume()
    }

    private lateinit var binding: ActivityMyBenefitsBinding
    val subscriptionUrl = "https://play.google.com/store/account/subscriptions"
    val subscriptionDeeplinkUrl =
        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"

    /**
     * The list is only ever added to, and it is filled in onCreateInit.
     */
    val subscriptionItems = ArrayList<SkuInfo>()

    fun getPLAY_STORE_SUBSCRIPTION_URL(): String {
        return subscriptionUrl
    }

    fun getPLAY_STORE_SUBSCRIPTION_DEEPLINK_URL(): String {
        return subscriptionDeeplinkUrl
    }

    override fun getBindingView(): ViewBinding {
        binding = ActivityMyBenefitsBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        // Purchases are read once, so anything bought later appears only when onCreateInit runs
        // again.
        val sub = VipManager.purchasedSkus
        subscriptionItems.addAll(sub)
        // If the list is empty, the recycler is hidden and topLayout is shown. Otherwise topLayout
        // is hidden and the recycler keeps its layout visibility.
        if (subscriptionItems.size > 0) {
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerView.layoutManager = layoutManager
            val mSubscribeAdapter =
                SubscribeAdapter(
                    subscriptionItems,
                    this@SubscribeManagerActivity
                )
            binding.recyclerView.adapter = mSubscribeAdapter
            binding.topLayout.visibility = View.GONE
        } else {
            binding.topLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }

        // The event is sent whether or not any subscriptions were found.
        EventUtil.sendManageSubShow()
        // The handlers are built with this activity and index 0 for imageView and 1 for topLayout.
        // topLayout is visible, and so clickable, only when the list is empty.
        binding.imageView.setCustomClickListener { SubscribeClickHandler(this, 0).invoke(it) }
        binding.topLayout.setCustomClickListener { SubscribeClickHandler(this, 1).invoke(it) }
    }

}
