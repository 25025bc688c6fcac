/*
 * Inflates a search entry layout into this FrameLayout and, on click, builds a StageEntity from an
 * embedded JSON string and starts it as a journey play game. showSearchEntryView must run first,
 * because it creates the binding that showEventTime writes to. The click work parses the string
 * and copies fields on the IO dispatcher, then launches on the main dispatcher to start the game.
 * If a required child view is missing from the inflated layout, the method throws a
 * NullPointerException naming that view's resource.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.CoverPlayEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.`fun`.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.utils.q_2
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import i8.a0_2
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import z7.w1_2

class CoverLevelEntryView : FrameLayout {
    /**
     * Set only inside showSearchEntryView once both child views are found; reading it earlier, for
     * example through showEventTime, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: w1_2
    var currentCoverPlayEntity: CoverPlayEntity? = null
    /**
     * Set to true at the very start of showSearchEntryView, before inflation, so it stays true
     * even when that method then throws.
     */
    var isShowing = false
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    /**
     * Each call inflates and adds another copy of the layout and replaces binding, so repeated
     * calls stack views inside this FrameLayout.
     */
    fun showSearchEntryView(activity: BaseActivity?) {
        isShowing = true
        // Inflated with no parent, so addView later gives the root this FrameLayout's default
        // layout params.
        val view = LayoutInflater.from(activity).inflate(R.layout.search_entry_view, null, false)
        // Records which required child is missing: it starts as img_enter and switches to tv_time
        // only after img_enter is found, so the message names the first missing view.
        var missingId = R.id.img_enter
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_enter) != null) {
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            val layout = view as FrameLayout
            val timeView = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_time)
            if (timeView != null) {
                binding = w1_2(layout, layout, timeView)
                addView(layout)
                binding.b.setOnClickListener(object : v7.a_2() {
                    override fun onMultiClick(v: View) {
                        // With a null activity the click does nothing; otherwise the work runs on
                        // the activity's lifecycleScope, so it is cancelled if that lifecycle is
                        // destroyed.
                        activity?.lifecycleScope?.launch(Dispatchers.IO) {
                            val js =
                                "{\n  \"type\" : 3,\n  \"blocks\" : [\n    [\n      71,\n      81,\n      91\n    ],\n    [\n      37,\n      38,\n      47,\n      48,\n      57,\n      67\n    ],\n    [\n      50,\n      51\n    ],\n    [\n      87,\n      97,\n      98\n    ],\n    [\n      42,\n      43,\n      44\n    ],\n    [\n      39,\n      49,\n      58,\n      59\n    ],\n    [\n      36,\n      46,\n      56,\n      66\n    ],\n    [\n      75,\n      85,\n      95\n    ],\n    [\n      0,\n      1,\n      10\n    ],\n    [\n      11,\n      20,\n      21,\n      22\n    ],\n    [\n      76,\n      86,\n      96\n    ],\n    [\n      45,\n      54,\n      55,\n      64,\n      65\n    ],\n    [\n      24,\n      34,\n      35\n    ],\n    [\n      15,\n      25,\n      26\n    ],\n    [\n      27,\n      28,\n      29\n    ],\n    [\n      70,\n      80,\n      90\n    ],\n    [\n      2,\n      3,\n      4\n    ],\n    [\n      52,\n      53,\n      63\n    ],\n    [\n      12,\n      13,\n      14\n    ],\n    [\n      23,\n      32,\n      33\n    ],\n    [\n      74,\n      84,\n      93,\n      94\n    ],\n    [\n      60,\n      61,\n      62,\n      72,\n      73\n    ],\n    [\n      68,\n      69,\n      77,\n      78,\n      79\n    ],\n    [\n      5,\n      6,\n      16\n    ],\n    [\n      7,\n      8,\n      9,\n      17,\n      18,\n      19\n    ],\n    [\n      82,\n      83,\n      92\n    ],\n    [\n      88,\n      89,\n      99\n    ],\n    [\n      30,\n      31,\n      40,\n      41\n    ]\n  ],\n  \"picId\" : \"6364ef6ba3145f1256fd86ab\",\n  \"sideWidth\" : 10,\n  \"sideHeight\" : 10,\n  \"resource\" : \"https://cdn.example/682eea79765469590e46129bae6fb6d7.jpg\"\n}"
                            // The embedded string and the "test" tag are passed in, and the
                            // returned JourneyPlayInfo supplies every field copied into the entity
                            // below.
                            val pi: JourneyPlayInfo =
                                com.moloco.sdk.internal.services.usertracker.a_2.g(js, "test")
                            val entity =
                                StageEntity(pi.picId)

                            // Only sideWidth is copied into sideLength; sideHeight is not read
                            // here.
                            entity.sideLength = pi.sideWidth
                            entity.gameFrom = pi.type
                            entity.resource = pi.resource
                            entity.coverPlayFilePath = pi.localFilePath
                            entity.level = pi.level
                            q_2.j("level_entry_btn","library_scr")
                            // Starting the game has to happen on the main thread
                            activity?.lifecycleScope?.launch(Dispatchers.Main) {
                                a0_2.b(
                                    entity.resource,
                                    activity,
                                    entity,
                                    pi,
                                    EnterGameType.JOURNEY_PLAY,
                                    false
                                )
                            }
                        }
                    }
                })
                return
            }
            missingId = R.id.tv_time
        }
        // Example: if img_enter exists but tv_time is absent, missingId is tv_time and the message
        // carries its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun showEventTime(time: String) {
        // Only valid after showSearchEntryView has found both child views; the text is written
        // exactly as given.
        binding.d.text = time
    }

    fun checkShowSearchEntryView(activity: BaseActivity?) {
        if (GlobalState.everFinishCount<=0){
            return
        }
    }
}
