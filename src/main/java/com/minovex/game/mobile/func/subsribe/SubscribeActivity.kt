/*
 * A subscription screen: the base class gets the layout from getBindingView and then calls
 * onCreateInit, which wires the back button.
 */
package com.minovex.game.mobile.func.subsribe

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.base.BaseBindingActivity
import app.binding.ActivitySubscribeBinding
import app.graphics2.setCustomClickListener

class SubscribeActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null

    final override
    fun onResume() {
        super.onResume()
    }

    private lateinit var binding: ActivitySubscribeBinding

    /**
     * binding is lateinit and is assigned only here, so onCreateInit must run after this call.
     */
    override fun getBindingView(): ViewBinding {
        binding = ActivitySubscribeBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        binding.backBtn.setCustomClickListener {
            // This calls the base class's back handling directly.
            super.onBackPressed()
        }
    }
}
