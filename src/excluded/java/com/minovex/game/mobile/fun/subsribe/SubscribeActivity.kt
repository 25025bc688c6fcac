/*
 * Hosts the subscription screen: it inflates its view binding for the base activity and, once
 * created, sends back-button clicks to the superclass back handling.
 */
package com.minovex.game.mobile.`fun`.subsribe

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.base.BaseBindingActivity
import databinding.ActivitySubscribeBinding
import extensions.ClickBinder

class SubscribeActivity : BaseBindingActivity() {
    private lateinit var binding: ActivitySubscribeBinding

    override fun getBindingView(): ViewBinding {
        binding = ActivitySubscribeBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        ClickBinder.bindClick(binding.backBtn, true) {
            super.onBackPressed()
        }
    }
}
