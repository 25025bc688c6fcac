/*
 * Holds the feature switches for one play mode, all on by default except the two background-music
 * flags. Each companion factory starts from those defaults and overrides only what its mode
 * changes. Every field stays mutable, so a caller can adjust any flag after picking a factory.
 */
package com.minovex.game.mobile.func.game

class PlayModeConfig(
    var edgeChoose: Boolean = true,
    var sweep: Boolean = true,
    var multiChoose: Boolean = true,
    var encourageShow: Boolean = true,
    var sweepBack: Boolean = true,
    var hintBtn: Boolean = true,
    var hintAdd: Boolean = true,
    var bgmBtn: Boolean = false,
    var bgmOn: Boolean = false,
    var shuffleBtn: Boolean = true,
) {

    companion object {

        fun initNormal(): PlayModeConfig {
            return PlayModeConfig()
        }

        /**
         * Differs from the defaults by turning off edge choosing, sweep and the shuffle button;
         * the other assignments repeat default values.
         */
        fun initStep(): PlayModeConfig {
            return PlayModeConfig().apply {
                edgeChoose = false
                sweep = false
                sweepBack = true
                multiChoose = true
                hintBtn = true
                hintAdd = true
                shuffleBtn = false
            }
        }

        /**
         * Its only change from the defaults is turning off the shuffle button.
         */
        fun initStepHasProp(): PlayModeConfig {
            return PlayModeConfig().apply {
                edgeChoose = true
                sweep = true
                sweepBack = true
                multiChoose = true
                hintBtn = true
                hintAdd = true
                shuffleBtn = false
            }
        }

        /**
         * Keeps the hint and shuffle buttons on but turns off choosing, multi-choose, sweeping,
         * sweep back and encouragement.
         */
        fun initBlock(): PlayModeConfig {
            return PlayModeConfig().apply {
                edgeChoose = false
                sweep = false
                multiChoose = false
                encourageShow = false
                sweepBack = false
            }
        }
    }
}
