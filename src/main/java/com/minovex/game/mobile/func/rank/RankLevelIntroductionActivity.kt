/*
 * Builds its screen in code as a scrolling vertical list of the seven rank levels, each a badge
 * above its name, with the row of the level passed in set bold; start is the entry point that puts
 * that level into the intent.
 */
package com.minovex.game.mobile.func.rank

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.minovex.game.mobile.base.BaseActivity

/**
 * The rank levels, bronze (1) to grandmaster (7), each with its badge and name; the player's
 * level (the "level" extra) is named in bold.
 */
class RankLevelIntroductionActivity : BaseActivity() {

    companion object {
        private const val KEY_LEVEL = "level"

        fun start(context: Context, level: Int) {
            context.startActivity(Intent(context, RankLevelIntroductionActivity::class.java).putExtra(KEY_LEVEL, level))
        }
    }

    override fun getContentViewResId(): Int = 0

    override fun onCreateInit(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the player counts as level 1, bronze; a value outside 1 to 7 matches
        // no row, so nothing is bold.
        val current = intent.getIntExtra(KEY_LEVEL, 1)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        list.gravity = Gravity.CENTER_HORIZONTAL
        for (level in 1..7) {
            val badge = ImageView(this)
            badge.setImageResource(RankManager.getIcRankLevelResId(level))
            list.addView(badge)
            val name = TextView(this)
            name.text = RankManager.getRankLevelName(level, this)
            name.gravity = Gravity.CENTER
            if (level == current) {
                name.setTypeface(name.typeface, Typeface.BOLD)
            }
            list.addView(name)
        }
        val scroll = ScrollView(this)
        // A ScrollView takes one child, so the whole list goes in as that child and scrolls when
        // the seven rows are taller than the screen.
        scroll.addView(list)
        setContentView(scroll)
    }
}
