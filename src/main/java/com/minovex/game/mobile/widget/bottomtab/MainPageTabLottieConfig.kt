/*
 * Lists the Lottie assets for the four main-page bottom tabs, in the order library, daily,
 * journey, my puzzles.
 */
package com.minovex.game.mobile.widget.bottomtab

import android.util.Pair

object MainPageTabLottieConfig {
    /**
     * Each Pair holds a data.json path first and an images folder path second, both under animi.
     */
    val lottieResourceList: List<Pair<String, String>> = listOf(
        // library
        Pair("animi/lottie_tabbarIcon_library_s/data.json", ""),
        // daily
        Pair(
            "animi/lottie_tabbarIcon_daily_s/data.json",
            "animi/lottie_tabbarIcon_daily_s/images"
        ),
        // journey
        Pair(
            "animi/lottie_tabbarIcon_journey_s/data.json",
            "animi/lottie_tabbarIcon_journey_s/images"
        ),
        // my puzzle
        Pair(
            "animi/lottie_tabbarIcon_my_puzzles_s/data.json",
            "animi/lottie_tabbarIcon_my_puzzles_s/images"
        )
    )
}
