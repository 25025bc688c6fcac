/*
 * Shows the signed-in account screen with the stored user name and an icon for the login platform,
 * and sends one screen-show event. getBindingView assigns binding, which onCreateInit then reads,
 * so inflation has to happen first. Both clickable views go to AccountDetailClickHandler, and only
 * the index passed to it tells them apart.
 */
package com.minovex.game.mobile.func.account

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.accountdetail.AccountDetailClickHandler
import app.binding.AccountDetailBinding
import app.graphics2.setCustomClickListener
import app.res.DrawableIds
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.utils.LoginDataManager

class AccountDetailActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null

    lateinit var binding: AccountDetailBinding

    override fun getBindingView(): ViewBinding {
        binding = AccountDetailBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        binding.userNameTv.text = LoginDataManager.userName

        Analytics.sendEventScrShow("account_scr", "settings_scr")

        // Facebook is checked first, so it wins when both flags are set; with neither flag set the
        // ic_line2 icon is shown.
        if (LoginDataManager.platformFacebook) {
            binding.ivLogin.setImageResource(DrawableIds.login_facebook)
        } else if (LoginDataManager.platformGoogle) {
            binding.ivLogin.setImageResource(DrawableIds.login_google)
        } else {
            binding.ivLogin.setImageResource(DrawableIds.ic_line2)
        }

        binding.btn1Layout.setCustomClickListener(click = AccountDetailClickHandler(this, 0))
        binding.ivBack.setCustomClickListener(click = AccountDetailClickHandler(this, 1))
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val initialIndex = 0
    }
}
