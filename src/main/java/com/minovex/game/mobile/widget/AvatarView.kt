/*
 * Shows the signed-in user's avatar, an initial letter, or a guest look inside this FrameLayout,
 * depending on the login state read from LoginDataManager. The init block attaches the inflated
 * layout and calls loadAvatar once. Callers can call loadAvatar again to refresh the view. Each
 * call also re-evaluates the small "unlogin" dot through showUnloginDot.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.base.PrefsStore
import app.base.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean
import com.minovex.game.mobile.utils.LoginDataManager
import app.binding.AvatarBinding
import app.modules.AbTestModule
import app.res.DrawableIds
import app.res.StringResources

class AvatarView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Inflated without a parent and attached as this layout's child by addView in init, so every
     * binding view exists before loadAvatar first runs.
     */
    private val binding = AvatarBinding.inflate(LayoutInflater.from(context))

    /**
     * The dot is visible only when all three hold: not logged in, country "JP", and the stored
     * LOGIN_GUIDE_DOT flag is false. The flag is read as false when it has never been stored.
     */
    private fun showUnloginDot() {
        if (LoginDataManager.isLogin() ||
            AbTestModule.getCountry(context)!="JP" ||
            PrefsStore.getBoolean("LOGIN_GUIDE_DOT",false)){
            binding.unloginDot.visibility = View.GONE
        }else{
            binding.unloginDot.visibility = View.VISIBLE
        }

    }

    init {
        addView(binding.root)
        loadAvatar()
    }

    /**
     * showGuest only affects the logged-out branch. When logged in, the profile URL decides
     * between a Glide load and a letter badge.
     */
    fun loadAvatar(showGuest: Boolean = true) {
        showUnloginDot()
        if (LoginDataManager.isLogin()) {
            binding.emptyNameText.visibility = View.GONE
            // Clears the image view's background before any logged-in image is shown.
            binding.avatarImage.background = null
            val userProfile = LoginDataManager.userProfile
            val userName = LoginDataManager.userName
            if (StringUtils.isEmpty(userProfile)) {
                binding.avatarImage.setImageResource(DrawableIds.oval_p3)
                binding.emptyNameText.visibility = View.VISIBLE
                // Uses the uppercased first character of the name, so "abc" shows "A". This relies
                // on userName being non-empty.
                binding.emptyNameText.text = "" + userName.first().uppercaseChar()
            } else {
                val options = RequestOptions()
                    .placeholder(DrawableIds.img_avatar_default)
                    .error(DrawableIds.oval_p3)
                // The request is bound to this view's lifecycle. The default avatar shows while
                // loading, and oval_p3 replaces it if the load fails.
                Glide.with(this@AvatarView).load(userProfile)
                    .apply(options)
                    .listener(object :
                        RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure, the name's first character is overlaid on the error
                            // drawable.
                            binding.emptyNameText.visibility = View.VISIBLE
                            binding.emptyNameText.text = "" + userName.first()
                            // Returning false lets Glide still put the error drawable into
                            // avatarImage.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the loaded drawable on avatarImage as
                            // usual.
                            return false
                        }
                    }).into(binding.avatarImage)
            }

        } else {
            if (showGuest) {
                binding.emptyNameText.visibility = View.VISIBLE
                // The guest badge is the first character of the localized guest string.
                binding.emptyNameText.text = context.getString(StringResources.rank_guest).first().toString()
                // Fills the avatar with a solid color. The colorList entry goes through getColor,
                // so it must be a color resource id.
                binding.avatarImage.setImageDrawable(
                    ColorDrawable(
                        context.getColor(
                            RankOtherPeopleUIBean.colorList[5]
                        )
                    )
                )
            } else {
                binding.emptyNameText.visibility = View.GONE
                binding.avatarImage.setImageResource(DrawableIds.img_avatar_default)
            }

        }
    }

    fun setRadius(radius: Float) {
        binding.avatarImage.setAllRadius(radius)
    }

}
