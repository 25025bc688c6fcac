/*
 * Shows the signed-in account: the user's name, a login icon chosen from the first auth provider,
 * a delete button and a back button. getBindingView inflates the layout, checks every required
 * child and stores the binding. onCreateInit reads that stored binding, so getBindingView must run
 * first; otherwise the lateinit access throws UninitializedPropertyAccessException. The delete
 * button logs a click and opens a confirmation dialog, and the back icon closes the screen.
 */
package com.minovex.game.mobile.`fun`.account

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import auth.AuthManager
import com.drarania.auth.result.ProviderInfo
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.UserNameHelper
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import databinding.AccountDetailBinding
import dialog.DeleteConfirmHandler
import dialog.DeleteDialogContent
import dialog.DialogCancelListener
import dialog.DialogDismissListener
import dialog.DialogShowListener
import ext.ClickBinder
import jigsaw.puzzle.game.banana.R

class AccountDetailActivity : BaseBindingActivity() {
    /**
     * Assigned only on the success path of getBindingView.
     */
    lateinit var binding: AccountDetailBinding

    /**
     * The root must be a LinearLayout. btn1_tv and title are only checked for presence and are not
     * stored in the binding.
     */
    override fun getBindingView(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_account_detail, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its id
        var id = R.id.btn1_layout
        val btn1Layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.btn1_layout)
        if (btn1Layout != null) {
            id = R.id.btn1_tv
            if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.btn1_tv) != null) {
                id = R.id.btnBack
                val btnBack = ViewBindings.findChildViewById<FrameLayout>(view, R.id.btnBack)
                if (btnBack != null) {
                    id = R.id.itemLogin
                    val itemLogin = ViewBindings.findChildViewById<FrameLayout>(view, R.id.itemLogin)
                    if (itemLogin != null) {
                        id = R.id.itemProfile
                        val itemProfile = ViewBindings.findChildViewById<FrameLayout>(view, R.id.itemProfile)
                        if (itemProfile != null) {
                            id = R.id.iv_back
                            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
                            if (ivBack != null) {
                                id = R.id.ivLogin
                                val ivLogin = ViewBindings.findChildViewById<ImageView>(view, R.id.ivLogin)
                                if (ivLogin != null) {
                                    id = R.id.title
                                    if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.title) != null) {
                                        id = R.id.user_name_tv
                                        val userNameTv =
                                            ViewBindings.findChildViewById<RubikTextView>(view, R.id.user_name_tv)
                                        if (userNameTv != null) {
                                            binding = AccountDetailBinding(
                                                view as LinearLayout,
                                                btn1Layout,
                                                btnBack,
                                                itemLogin,
                                                itemProfile,
                                                ivBack,
                                                ivLogin,
                                                userNameTv
                                            )
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so a missing ivLogin produces a message naming
        // ivLogin.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        binding.userNameTv.text = UserNameHelper.name()
        Analytics.logEvent("account_scr", "settings_scr")
        // Only the first provider is looked at. A provider id of exactly "facebook" picks the
        // Facebook icon; an empty list or any other id picks the Google icon.
        if (AuthManager.providers.size > 0 && (AuthManager.providers[0] as ProviderInfo).providerId == "facebook") {
            binding.ivLogin.setImageResource(R.drawable.login_facebook)
        } else {
            binding.ivLogin.setImageResource(R.drawable.login_google)
        }
        // The click is logged before the dialog opens. The dialog can't be dismissed with back or
        // an outside touch, so it closes only through its buttons.
        ClickBinder.click(binding.btn1Layout, true) {
            Analytics.logClick("delete_btn", "account_scr")
            CommonDialog(
                activity = this,
                title = resources.getString(R.string.str_delete_account),
                content = resources.getString(R.string.str_delete_dialog_content),
                showCloseBtn = false,
                operateButtonContent = resources.getString(R.string.str_delete),
                operateButtonText2 = resources.getString(R.string.pbn_common_btn_cancel),
                dialogContentHandler = DeleteDialogContent(this),
                dialogOperateHandler = DeleteConfirmHandler(this, DeleteSuccessCallback(this)),
                dialogCancelListener = DialogCancelListener,
                dialogDismissListener = DialogDismissListener,
                dialogShowListener = DialogShowListener,
                cancelable = false,
                canceledOnTouchOutside = false,
            ).show()
        }
        // The back icon simply finishes the activity.
        ClickBinder.click(binding.ivBack, true) {
            finish()
        }
    }
}
