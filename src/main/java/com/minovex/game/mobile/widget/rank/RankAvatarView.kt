/*
 * Shows one player's avatar in a rank row and highlights the current player's row with a rounded
 * white background. loadAvatar resolves the image through RankingItemView: a url starting with
 * AVATAR_PREFIX is mapped as given, while an empty url or any other format falls back to the
 * avatar at index 0. Every call sets both the image and the background, so reusing the view for
 * another player replaces all earlier state.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res.ColorResources
import app.res.DimenRes
import app.binding.AvatarRankBinding
import app.graphics2.setRoundCornerBackGround
import app.base.StringUtils

class RankAvatarView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private val binding = AvatarRankBinding.inflate(LayoutInflater.from(context))

    init {
        // -1 is MATCH_PARENT, so the inflated root fills this view in both directions.
        addView(binding.root, -1, -1)
    }

    fun loadAvatar(url: String?, isMe: Boolean) {
        if (StringUtils.isEmpty(url)) {
            binding.avatar.setImageDrawable(
                context.getDrawable(
                    RankingItemView.parseAvatarMappingOld(
                        RankingItemView.getAvatarByIndex(
                            0
                        )
                    )
                )
            )
        } else {
            // Only urls in the prefixed avatar format are mapped; any other non-empty url gets the
            // same fallback as an empty one.
            if (url!!.startsWith(RankingItemView.AVATAR_PREFIX)) {
                binding.avatar.setImageDrawable(
                    context.getDrawable(
                        RankingItemView.parseAvatarMappingOld(
                            url
                        )
                    )
                )
            } else {
                binding.avatar.setImageDrawable(
                    context.getDrawable(
                        RankingItemView.parseAvatarMappingOld(
                            RankingItemView.getAvatarByIndex(
                                0
                            )
                        )
                    )
                )
            }
        }
        // Both branches set the background, so calling again with a different isMe undoes an
        // earlier highlight.
        if (isMe) {
            binding.rootView.setRoundCornerBackGround(
                context.resources.getDimension(DimenRes.dp_10),
                context.resources.getColor(ColorResources.white)
            )
        } else {
            binding.rootView.background = null
        }
    }

}
