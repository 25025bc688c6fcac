package com.minovex.game.mobile.utils

import kotlin.random.Random

class RandomUtils {

    companion object {
        /**
         * 在给定范围内生成不重复的随机数
         * @param min 最小值(包含)
         * @param max 最大值(包含)
         * @param count 需要生成的数量
         * @return 不重复的随机数列表
         */
        fun getRandomUniqueNumbers(min: Int, max: Int, count: Int): List<Int> {
            // A negative count throws and min > max gives an empty list. A count above the range
            // size returns the whole range shuffled, e.g. (1, 3, 5) gives three numbers. The full
            // range is materialized first.
            if (count < 0) {
                throw IllegalArgumentException("Count cannot be negative.")
            }

            // 如果范围无效，返回空列表
            if (min > max) return emptyList()

            // 创建范围内所有数字的列表
            val numbers = (min..max).toList()

            // 如果需要的数量超过可用数字，返回shuffled后的全部数字
            if (count > numbers.size) {
                return numbers.shuffled(Random)
            }

            // 随机打乱并取前count个数字
            return numbers.shuffled(Random).take(count)
        }
    }
}
