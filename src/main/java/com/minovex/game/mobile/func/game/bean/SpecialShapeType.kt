/*
 * Lists the special tile shapes, each with a numeric code, a Chinese label and a lowercase name,
 * and offers two random pickers over a subset of them.
 */
package com.minovex.game.mobile.func.game.bean

import kotlin.random.Random

enum class SpecialShapeType(val value: Int,val description:String, val nameStr:String) {
    /**
     * NORMAL is the only entry with a negative code and empty label and name.
     */
    NORMAL(-1, "", ""),
    ACORN(0, "橡果","acorn" ),
    FLOWER(1, "花朵","flower"),
    FOUR_LEAF(2, "四叶草","four_leaf"),
    SHELL(3, "扇贝","shell"),
    CAT_PAW(4, "猫爪","cat_paw"),
    CAT_HEAD(5, "小猫","cat_head"),
    BEAR_HEAD(6, "小熊","bear_head"),
    BUTTERFLY(7, "蝴蝶","butterfly"),
    PINWHEEL(8, "风车","pinwheel"),
    PUMPKIN(9, "南瓜","pumpkin"),
    /**
     * From here on, codes are not ordinals: they jump from 9 to 11.
     */
    BEETLE(11,"甲壳虫","beetle"),
    WITCH_HAT(12,"女巫帽","witch_hat"),
    MAGIC_BOTTLE(13,"魔法药瓶","magic_bottle"),
    BAT(14,"蝙蝠","bat"),
    JACK_O_LANTERN(15,"万圣节南瓜","jack_lantern"),
    GHOST(16,"小鬼","ghost")
    ;

    companion object {

        // Weighted pick: flower, four-leaf and cat paw 30% each, acorn and shell 5% each
        fun random(): SpecialShapeType {
            val prob = Random.nextFloat()
            return when {
                // The thresholds are cumulative, so a draw of 0.92 fails the first three checks
                // and returns ACORN.
                prob < 0.3 -> FLOWER
                prob < 0.6 -> FOUR_LEAF
                prob < 0.9 -> CAT_PAW
                prob < 0.95 -> ACORN
                else -> SHELL
            }
        }

        // Picks n distinct basic shapes at random, never returning exclude
        fun randomN(n: Int, exclude: SpecialShapeType? = null): List<SpecialShapeType> {
            val result = ArrayList<SpecialShapeType>(n)
            val candidate: MutableList<SpecialShapeType> = mutableListOf(
                ACORN,
                FLOWER,
                FOUR_LEAF,
                SHELL,
                CAT_PAW,
                CAT_HEAD,
                BEAR_HEAD,
                BUTTERFLY,
                PINWHEEL,
                PUMPKIN
            )
            // If exclude is null or not in the list, remove returns false and all ten candidates
            // stay.
            candidate.remove(exclude)
            repeat(n) {
                // Each pick is removed, so no shape repeats; n must not exceed the candidates left
                // (10, or 9 after an exclusion), or nextInt(0, 0) throws.
                result.add(candidate.removeAt(Random.nextInt(0, candidate.size)))
            }
            return result
        }
    }
}
