/*
 * Draws one fixed-size, centred line that marks the promotion or demotion cut-off in a rank list,
 * using the inflated layout as is for promotion and swapping its icon and text for demotion.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.binding.RankPromoteLineBinding

class PromoteLineView constructor(val mContext: Context, promoted: Boolean) :
    FrameLayout(mContext) {
    private val binding = RankPromoteLineBinding.inflate(LayoutInflater.from(context))

    private val promoted: Boolean

    init {
        // The root is sized from the dp_328 and dp_28 dimensions rather than its own layout
        // attributes.
        addView(
            binding.root,
            context.resources.getDimensionPixelSize(DimenRes.dp_328),
            context.resources.getDimensionPixelSize(DimenRes.dp_28),
        )
        (binding.root.layoutParams as LayoutParams).let {
            // The params are FrameLayout params because addView just attached the root to this
            // FrameLayout; assigning them back is what applies the gravity.
            it.gravity = Gravity.CENTER
            binding.root.layoutParams = it
        }
        this.promoted = promoted
        // Only the demoted case overrides the inflated icon and text; true keeps the layout's
        // defaults.
        if (!this.promoted) {
            binding.ivIcon.setImageResource(DrawableIds.ic_rank_demoted)
            binding.tvDesc.text = resources.getString(StringResources.to_be_demoted)
        }
    }
}
