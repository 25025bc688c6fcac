/*
 * Builds the congratulation text shown after a puzzle is finished: one motivating line and one
 * short exclamation, chosen from several statistics. calTodayAllTime loads today's stage records
 * on the IO dispatcher and stores today's completed-game count and played milliseconds in fields
 * of this object. getCompleteTitle later reads those fields and ranks them, and the current game's
 * time, against fixed lookup tables. It then builds candidate lines for each category whose
 * condition holds. The load runs asynchronously, so getCompleteTitle sees whatever values the last
 * finished load left, which start at zero. The two private formatters turn a string resource with
 * %d placeholders into text with the numbers coloured.
 */
package game.plugin

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.InstallDaysUtils
import app.res.StringResources
import app.dialog.action.TypedDispatcher
import log.Logger2
import app.ability.GameStatsDialog
import app.base.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.random.Random

/**
 * Singleton, so the today counters below are shared by every caller and activity for the life of
 * the process.
 */
object CompleteTitleUtil {

    /**
     * Milliseconds played today, as summed by calTodayAllTime. getCompleteTitle divides it by 1000
     * for seconds and by 60000 for minutes, and overwrites it in debug mode.
     */
    private var todayTotalTime: Long = 0

    /**
     * Ascending after reversed(): 99 limits compared with today's total seconds. The position of
     * the first limit at or above the total becomes the time percentile. For example, 200 seconds
     * passes 164 at position 0 and stops at 217, giving 1; anything above 23257 keeps 99.
     */
    private val timeThresholds: List<Int> = listOf(
        23257, 19246, 16959, 15368, 14134, 13145, 12307, 11583, 10970, 10413,
        9909, 9464, 9046, 8652, 8299, 7964, 7663, 7377, 7099, 6840,
        6602, 6373, 6147, 5939, 5734, 5541, 5358, 5179, 5011, 4849,
        4693, 4543, 4397, 4255, 4122, 3993, 3867, 3747, 3630, 3517,
        3404, 3297, 3198, 3094, 2998, 2906, 2817, 2729, 2642, 2559,
        2479, 2401, 2325, 2250, 2179, 2108, 2043, 1976, 1915, 1851,
        1790, 1732, 1672, 1615, 1561, 1506, 1454, 1404, 1353, 1303,
        1256, 1209, 1164, 1120, 1076, 1034, 991, 951, 911, 872,
        833, 796, 759, 723, 686, 651, 615, 581, 546, 512,
        478, 443, 409, 373, 337, 299, 260, 217, 164
    ).reversed()
    /**
     * Number of today's stages marked completed, set by calTodayAllTime and used both for the
     * game-count category and for the countPercent lookup.
     */
    private var todayGameCount: Int = 0

    /**
     * Pairs of minimum game count and percentile, ordered from the highest count down so the first
     * pair the player reaches wins. For example, 15 games stops at 14 to 93 and yields 93, 296 or
     * more yields 99, and 0 games matches nothing and falls back to 0.
     */
    private val countPercentPairs = listOf(
        296 to 99,
        34 to 98,
        25 to 97,
        21 to 96,
        18 to 95,
        16 to 94,
        14 to 93,
        13 to 92,
        12 to 91,
        11 to 90,
        10 to 89,
        9 to 87,
        8 to 86,
        7 to 83,
        6 to 81,
        5 to 77,
        4 to 72,
        3 to 64,
        2 to 53,
        1 to 34
    )

    /**
     * Keyed by divide squared (9 for divide 3 up to 400 for divide 20). Each ascending list holds
     * limits compared with the game's seconds. The percentile is 99 minus the position of the
     * first limit reached, so in the 9 list, 12 seconds stops at position 3 and gives 96. A divide
     * whose square isn't a key has no table and leaves the percentile at -1.
     */
    private val divideTimeTable: Map<Int, List<Int>> = mapOf(
        9 to listOf(9, 10, 11, 12, 12, 12, 13, 13, 14, 14, 14, 15, 15, 15, 15, 16, 16, 16, 17, 17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20, 21, 21, 21, 22, 22, 22, 23, 23, 24, 24, 25, 25, 26, 26, 26, 27, 28, 28, 29, 29, 30, 31, 31, 32, 33, 33, 34, 35, 36, 37, 37, 38, 39, 40, 41, 42, 43, 44, 46, 47, 48, 49, 51, 52, 53, 55, 56, 58, 60, 61, 63, 65, 67, 70, 72, 75, 77, 81, 84, 88, 92, 97, 103, 110, 118, 131, 148, 184),
        16 to listOf(25, 28, 31, 32, 34, 35, 37, 38, 39, 40, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 54, 55, 56, 57, 58, 59, 61, 62, 63, 64, 66, 67, 68, 70, 71, 73, 74, 76, 77, 79, 80, 82, 84, 85, 87, 89, 90, 92, 94, 96, 98, 100, 102, 104, 106, 108, 110, 112, 114, 117, 119, 121, 124, 126, 129, 131, 134, 137, 139, 142, 145, 148, 151, 155, 158, 162, 165, 169, 173, 177, 182, 186, 191, 196, 201, 207, 214, 220, 228, 237, 246, 256, 269, 284, 302, 327, 363, 430),
        25 to listOf(54, 59, 63, 66, 69, 72, 74, 77, 79, 81, 83, 85, 87, 89, 91, 93, 95, 96, 98, 100, 102, 104, 105, 107, 109, 111, 113, 115, 117, 118, 120, 122, 124, 126, 128, 130, 132, 135, 137, 139, 141, 143, 146, 148, 150, 153, 155, 158, 160, 163, 166, 168, 171, 174, 177, 180, 183, 186, 190, 193, 197, 200, 204, 208, 211, 215, 220, 224, 228, 233, 238, 242, 248, 253, 258, 264, 270, 276, 283, 290, 297, 305, 313, 321, 331, 340, 351, 362, 375, 388, 403, 420, 439, 462, 489, 522, 566, 628, 740),
        36 to listOf(61, 67, 72, 76, 80, 83, 85, 88, 90, 93, 95, 97, 99, 101, 103, 105, 107, 108, 110, 112, 114, 115, 117, 119, 121, 122, 124, 126, 127, 129, 131, 133, 134, 136, 138, 139, 141, 143, 145, 147, 148, 150, 152, 154, 156, 158, 160, 162, 164, 166, 168, 170, 172, 175, 177, 179, 182, 184, 187, 189, 192, 195, 197, 200, 203, 206, 209, 213, 216, 220, 224, 227, 231, 236, 240, 245, 249, 255, 260, 266, 272, 278, 286, 293, 301, 310, 320, 331, 343, 357, 372, 390, 411, 436, 466, 506, 560, 644, 800),
        64 to listOf(36, 123, 160, 179, 192, 203, 213, 221, 229, 236, 243, 249, 255, 261, 267, 272, 278, 283, 288, 293, 298, 303, 308, 313, 318, 323, 327, 332, 337, 342, 346, 351, 356, 361, 365, 370, 375, 380, 385, 390, 395, 400, 405, 410, 415, 420, 426, 431, 436, 442, 448, 453, 459, 465, 471, 477, 484, 490, 497, 503, 510, 517, 524, 532, 539, 547, 555, 564, 572, 581, 591, 600, 610, 620, 631, 642, 654, 667, 680, 693, 708, 724, 740, 758, 777, 798, 820, 845, 872, 902, 936, 976, 1021, 1076, 1145, 1229, 1350, 1525, 1883),
        100 to listOf(76, 175, 314, 356, 383, 405, 423, 440, 455, 468, 481, 493, 505, 516, 527, 537, 548, 558, 568, 577, 587, 596, 605, 615, 624, 633, 642, 651, 660, 669, 678, 687, 696, 705, 714, 724, 733, 742, 751, 761, 770, 779, 789, 799, 809, 819, 829, 839, 849, 860, 870, 881, 892, 903, 915, 927, 938, 951, 963, 976, 989, 1002, 1016, 1029, 1044, 1059, 1074, 1089, 1105, 1122, 1140, 1158, 1176, 1196, 1216, 1237, 1259, 1282, 1306, 1332, 1359, 1388, 1418, 1451, 1486, 1523, 1564, 1608, 1657, 1713, 1773, 1844, 1925, 2022, 2135, 2287, 2489, 2799, 3404),
        144 to listOf(123, 240, 496, 577, 628, 667, 699, 726, 752, 775, 797, 817, 837, 855, 873, 891, 907, 924, 941, 957, 972, 988, 1003, 1018, 1034, 1049, 1064, 1078, 1094, 1108, 1123, 1138, 1153, 1168, 1182, 1197, 1213, 1228, 1244, 1259, 1275, 1290, 1306, 1322, 1338, 1354, 1371, 1388, 1405, 1422, 1440, 1458, 1476, 1494, 1513, 1532, 1552, 1571, 1592, 1613, 1634, 1656, 1678, 1702, 1725, 1749, 1775, 1800, 1827, 1854, 1883, 1912, 1943, 1975, 2008, 2042, 2078, 2116, 2156, 2197, 2242, 2290, 2340, 2394, 2450, 2513, 2579, 2653, 2732, 2822, 2923, 3040, 3172, 3333, 3520, 3768, 4108, 4619, 5625),
        225 to listOf(219, 450, 873, 1043, 1146, 1221, 1283, 1339, 1389, 1434, 1477, 1517, 1554, 1592, 1627, 1660, 1695, 1727, 1758, 1791, 1822, 1852, 1882, 1912, 1941, 1971, 2000, 2029, 2059, 2088, 2117, 2146, 2176, 2205, 2234, 2264, 2294, 2324, 2354, 2384, 2415, 2445, 2476, 2508, 2539, 2572, 2604, 2638, 2671, 2705, 2739, 2774, 2810, 2846, 2883, 2920, 2958, 2998, 3037, 3079, 3120, 3163, 3207, 3252, 3299, 3345, 3395, 3445, 3498, 3551, 3607, 3664, 3723, 3787, 3851, 3919, 3990, 4064, 4140, 4224, 4309, 4403, 4499, 4605, 4718, 4837, 4971, 5110, 5271, 5442, 5644, 5865, 6128, 6435, 6814, 7278, 7950, 8936, 10901),
        400 to listOf(1104, 1650, 1923, 2138, 2301, 2447, 2579, 2694, 2806, 2906, 3006, 3097, 3191, 3275, 3364, 3445, 3528, 3606, 3687, 3760, 3839, 3912, 3988, 4059, 4135, 4206, 4282, 4352, 4426, 4497, 4571, 4641, 4716, 4787, 4864, 4936, 5011, 5082, 5159, 5232, 5310, 5385, 5466, 5542, 5623, 5702, 5785, 5865, 5950, 6032, 6120, 6206, 6296, 6384, 6480, 6571, 6670, 6765, 6868, 6967, 7074, 7178, 7292, 7401, 7519, 7637, 7762, 7885, 8014, 8151, 8288, 8436, 8586, 8743, 8900, 9073, 9249, 9438, 9629, 9840, 10055, 10289, 10531, 10802, 11075, 11382, 11703, 12068, 12460, 12900, 13381, 13959, 14587, 15375, 16262, 17479, 19032, 21495, 26138)
    )

    /**
     * Formats a resource with two %d placeholders, colouring the first number and the second
     * number followed by a percent sign. The trailing text starts four characters after the second
     * placeholder, so the placeholder and the two characters after it are replaced by the appended
     * %. For example, "Played %d min, beat %d%% of players" with 12 and 60 becomes "Played 12 min,
     * beat 60% of players".
     */
    private fun formatTwoStatsText(
        context: Context, @StringRes resId: Int, first: Int, second: Int
    ): CharSequence {
        val resourceStr = context.getString(resId)

        val highlightColor = Color.parseColor("#FFE282")  // 高亮颜色

        val firstIndex = resourceStr.indexOf("%d")
        // Searching from firstIndex + 1 keeps the first placeholder from being found again.
        val secondIndex = if (firstIndex != -1) resourceStr.indexOf("%d", firstIndex + 1) else -1

        if (firstIndex == -1 || secondIndex == -1) {
            // 如果占位符不完整，直接格式化显示
            return context.getString(resId).format(first, second)
        }

        // Literal text pieces around the placeholders, each left empty when a placeholder sits at
        // a boundary.
        val text1 = if (firstIndex == 0) "" else resourceStr.substring(0, firstIndex)
        val text2 = if (firstIndex + 2 == secondIndex) "" else resourceStr.substring(firstIndex + 2, secondIndex)
        // If the second placeholder and the two characters after it reach the end of the string,
        // nothing trails the percentage.
        val text3 = if (secondIndex + 4 >= resourceStr.length) "" else resourceStr.substring(secondIndex + 4)

        val firstStr = first.toString()
        val secondStr = "$second%"

        val ssb = SpannableStringBuilder()
        ssb.append(text1)

        // The start is recorded before appending so the colour covers exactly the digits.
        // INCLUSIVE_EXCLUSIVE keeps text appended later at the end out of the span.
        val firstStart = ssb.length
        ssb.append(firstStr)
        ssb.setSpan(
            ForegroundColorSpan(highlightColor),
            firstStart,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.append(text2)

        val secondStart = ssb.length
        // The percent sign appended here falls inside the coloured span.
        ssb.append(secondStr)
        ssb.setSpan(
            ForegroundColorSpan(highlightColor),
            secondStart,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.append(text3)

        // Copies the builder into an immutable SpannedString, so the returned text's spans can't
        // be changed through it.
        return SpannedString(ssb)
    }

    /**
     * Single-placeholder form of formatTwoStatsText: the trailing text starts two characters after
     * %d, and the value gets no percent sign. Without a placeholder it falls back to plain
     * String.format.
     */
    private fun formatOneStatText(context: Context, @StringRes resId: Int, value: Int): CharSequence {
        val resourceStr = context.getString(resId)

        val highlightColor = Color.parseColor("#FFE282")

        val index = resourceStr.indexOf("%d")

        if (index == -1) {
            // 占位符不完整，直接格式化显示
            return context.getString(resId).format(value)
        }

        val text1 = if (index == 0) "" else resourceStr.substring(0, index)
        val text2 = if (index + 2 >= resourceStr.length) "" else resourceStr.substring(index + 2)

        val valueStr = value.toString()

        val ssb = SpannableStringBuilder()
        ssb.append(text1)

        val valueStart = ssb.length
        ssb.append(valueStr)
        ssb.setSpan(
            ForegroundColorSpan(highlightColor),
            valueStart,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.append(text2)

        return SpannedString(ssb)
    }

    /**
     * Runs on the activity's lifecycleScope, so the query is cancelled with the activity and the
     * fields change only if it completes. The caller gets no signal of completion.
     */
    fun calTodayAllTime(activity: BaseActivity) {
        activity.lifecycleScope.launch {
            // Cut-off timestamp from InstallDaysUtils for zero days ago; only stages with a
            // timestamp after it are loaded.
            val todayTimeStamp = InstallDaysUtils.getNDaysAgoTimeStamp(0)
            val completedStagesFlow = withContext(Dispatchers.IO) {
                // The database read runs on the IO dispatcher, and the results come back to the
                // coroutine's own dispatcher before the fields are written.
                TypedDispatcher.provideStageDao().getStagesTimestampAfter(todayTimeStamp)
            }
            // Counts only completed stages, while the time sum below includes every loaded stage.
            todayGameCount = completedStagesFlow.filter { it.isCompleted }.size
            // Reset before summing so repeated calls don't add up.
            todayTotalTime = 0
            completedStagesFlow.forEach {
                // If the stage began before the cut-off, only the part after the cut-off counts.
                // For example, cut-off 1000, last edit 1500 and cost 800 give -300, so 500 is
                // added instead of 800.
                if ((it.lastEditTime - todayTimeStamp - it.costTime) > 0) {
                    todayTotalTime += it.costTime
                } else {
                    todayTotalTime += it.lastEditTime - todayTimeStamp
                }
            }
        }
    }

    /**
     * Returns the motivating line and its matching exclamation for the finished game. currentTime
     * is the game's duration in milliseconds, and currentDivide selects the per-game time table.
     * When debug info is shown and a Stats object is passed, its values replace the real ones and
     * are written into the shared today fields. The candidate lines and the stats log are also
     * appended to its resultList.
     */
    fun getCompleteTitle(
        context: Context,
        currentDivide: Int,
        currentTime: Long,
        debugInfoModel: GameStatsDialog.Stats? = null
    ): Pair<CharSequence, CharSequence> {
        try {
            var divide = currentDivide
            // Minutes are taken here, before the debug block, so debug values don't change
            // todayTime.
            val todayTime = (todayTotalTime / 1000 / 60).toInt()
            var todayCount = GlobalState.everFinishCount
            val limitDay = InstallDaysUtils.getInstallDays()

            var totalUserTime = currentTime.toInt()
            if (DebugInfoHelper.isShowDebugInfo() && debugInfoModel != null) {
                // Debug seconds are scaled to milliseconds to match the stored fields. These
                // assignments stay in the object after the call returns.
                todayTotalTime = debugInfoModel.allTimeSeconds * 1000L
                todayGameCount = debugInfoModel.todayNumber
                divide = debugInfoModel.divide
                totalUserTime = debugInfoModel.personalHistory * 1000
                todayCount = debugInfoModel.completeGames
            }
            // Integer division truncates: 125000 ms gives 2 minutes and 125 seconds.
            val singleTime = totalUserTime / 1000 / 60
            val singleTimeNumber = totalUserTime / 1000

            val totalTime = todayTotalTime / 1000

            // Index of the first threshold not below today's total seconds, 99 if none
            var timePercent = 99
            // For today's total of 5000 seconds, the first limit reached is 5011 at position 70,
            // which also passes the 50 check below.
            for ((i, t) in timeThresholds.withIndex()) {
                if (totalTime <= t) {
                    timePercent = i
                    break
                }
            }

            var singlePercent = -1
            // Looks up the table for the squared divide. A found table starts the percentile at 0,
            // so a game slower than every limit scores 0 rather than -1.
            val dt = divideTimeTable[divide * divide]
            dt?.let {
                singlePercent = 0
                for ((i, t) in dt.withIndex()) {
                    if (singleTimeNumber <= t) {
                        singlePercent = 99 - i
                        break
                    }
                }
            }


            val countPercent = countPercentPairs.firstOrNull { todayGameCount >= it.first }?.second ?: 0

            // Each inner list is one category of candidate lines. gameEndExcitingTitles gets
            // exactly one entry per category in the same order, so an index into titleList is
            // valid for both lists.
            val titleList = ArrayList<ArrayList<CharSequence>>()
            val gameEndExcitingTitles = ArrayList<CharSequence>()
            //累计时长超过50%用户
            if (timePercent > 50) {
                Logger2.e("complete title", "当天累计时长超过50%用户")
                val todayTimeOver50List = ArrayList<CharSequence>()
                titleList.add(todayTimeOver50List)

                val text1 = formatTwoStatsText(
                    context,
                    StringResources.motivator_today_time_case_4_word_1,todayTime,timePercent
                )
                todayTimeOver50List.add(text1)

                val text2 = formatTwoStatsText(
                    context,
                    StringResources.motivator_today_time_case_4_word_2,todayTime,timePercent
                )
                todayTimeOver50List.add(text2)

                val text3 = formatTwoStatsText(
                    context,
                    StringResources.motivator_today_time_case_4_word_3,todayTime,timePercent
                )
                todayTimeOver50List.add(text3)

                gameEndExcitingTitles.add(context.resources.getString(StringResources.str_game_end_excellent))
            }

            // Exactly one game-count category is added when any game was completed today: a fixed
            // first-game set for one game, or a count-and-percentile set for more.
            if (todayGameCount > 0) {
                if (todayGameCount == 1) {
                    Logger2.e("complete title", "完成当天首局时触发")
                    val todayGameThisTimeList = ArrayList<CharSequence>()
                    titleList.add(todayGameThisTimeList)

                    val text1 = context.getString(StringResources.motivator_today_game_case_1_word_1)
                    todayGameThisTimeList.add(text1)

                    val text2 = context.getString(StringResources.motivator_today_game_case_1_word_2)
                    todayGameThisTimeList.add(text2)

                    val text3 = context.getString(StringResources.motivator_today_game_case_1_word_3)
                    todayGameThisTimeList.add(text3)

                    gameEndExcitingTitles.add(context.resources.getString(StringResources.str_game_end_brilliant))
                } else {
                    Logger2.e("complete title", "完成2局及以上时触发")
                    val todayCountList = ArrayList<CharSequence>()
                    titleList.add(todayCountList)

                    val text1 = formatTwoStatsText(
                        context,
                        StringResources.motivator_today_game_case_2_word_1,todayGameCount,countPercent
                    )
                    todayCountList.add(text1)

                    val text2 = formatTwoStatsText(
                        context,
                        StringResources.motivator_today_game_case_2_word_2,todayGameCount,countPercent
                    )
                    todayCountList.add(text2)

                    val text3 = formatTwoStatsText(
                        context,
                        StringResources.motivator_today_game_case_2_word_3_no_awesome,todayGameCount,countPercent
                    )
                    todayCountList.add(text3)

                    gameEndExcitingTitles.add(context.resources.getString(StringResources.str_game_end_awesome))
                }
            }

            // Requires a table for the divide; a value above 75 means the game beat most limits in
            // that table.
            if (singlePercent > 75) {
                Logger2.e("complete title", "单局时长短于75%的用户")
                val singleTimeList = ArrayList<CharSequence>()
                titleList.add(singleTimeList)

                val text1 = formatTwoStatsText(
                    context,
                    StringResources.motivator_single_time_case_1_word_1, singleTime, singlePercent
                )
                singleTimeList.add(text1)

                val text2 = formatTwoStatsText(
                    context,
                    StringResources.motivator_single_time_case_1_word_2, singleTime, singlePercent
                )
                singleTimeList.add(text2)

                val text3 = formatTwoStatsText(
                    context,
                    StringResources.motivator_single_time_case_1_word_3, singleTime, singlePercent
                )
                singleTimeList.add(text3)

                gameEndExcitingTitles.add(context.resources.getString(StringResources.str_game_end_brilliant))
            }

            // The personal best per divide is stored in minutes. The default Int.MAX_VALUE makes
            // the first game on a divide a record. The new value is saved inside this branch, so
            // an equal time later doesn't trigger the category again.
            if (singleTime < PrefsStore.getInt("BEST_IN_DIVIDE_$divide", Int.MAX_VALUE)) {
                Logger2.e("complete title", "同一分割，单局时长超过个人历史记录")

                val todayGameBestList = ArrayList<CharSequence>()
                titleList.add(todayGameBestList)

                var text = formatOneStatText(
                    context,
                    StringResources.motivator_single_time_case_2_word_1, singleTime
                )
                todayGameBestList.add(text)

                text = formatOneStatText(
                    context,
                    StringResources.motivator_single_time_case_2_word_2, singleTime
                )
                todayGameBestList.add(text)

                text = formatOneStatText(
                    context,
                    StringResources.motivator_single_time_case_2_word_3, singleTime
                )
                todayGameBestList.add(text)

                text = formatOneStatText(
                    context,
                    StringResources.motivator_single_time_case_2_word_4, singleTime
                )
                todayGameBestList.add(text)

                PrefsStore.setInt("BEST_IN_DIVIDE_$divide", singleTime)

                gameEndExcitingTitles.add(context.getString(StringResources.str_game_end_awesome))
            }

            // Used only in the log below.
            val nine =
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 21
            //logger 记录当前对话框信息
            val log = "统计:完成局数 $todayCount \n 超过9点？ $nine \n累计时长 ${totalTime}秒 超过 $timePercent \n 当天局数 $todayGameCount 超过$countPercent\n 单局时长 $singleTimeNumber 超过 $singlePercent\n  个人记录 ${
                PrefsStore.getInt(
                    "BEST_IN_DIVIDE_$divide", Int.MAX_VALUE
                )
            }"
            Logger2.e("complete title", log)
            // When no category applies, a generic completed line and exclamation are returned, the
            // same pair as in the catch block.
            if (titleList.isEmpty()) {
                return Pair(
                    context.getString(StringResources.puzzle_completed),
                    context.getString(StringResources.str_game_end_awesome)
                )
            } else {
                if (DebugInfoHelper.isShowDebugInfo() && debugInfoModel != null) {
                    debugInfoModel.resultList.addAll(titleList.flatten())
                    debugInfoModel.resultList.add(log)
                }

                // A category is picked uniformly first and then a line within it, so a category
                // with four lines isn't favoured over one with three.
                val listIndex = Random.nextInt(titleList.size)
                val strIndex = Random.nextInt(titleList[listIndex].size)
                // Stores the install-day count under DAY_FOR_COMPLETE_TITLE when the category at
                // position 0, the first one added above, is chosen.
                if (-1 == listIndex || 0 == listIndex) {
                    PrefsStore.setInt("DAY_FOR_COMPLETE_TITLE", limitDay)
                }
                return Pair(
                    titleList[listIndex][strIndex],
                    gameEndExcitingTitles[listIndex]
                )
            }
        } catch (e: Exception) {
            // Any exception while building the title is reported to Crashlytics and the generic
            // pair is returned, so the caller still receives a result.
            FirebaseCrashlytics.getInstance().recordException(e)
            return Pair(
                context.getString(StringResources.puzzle_completed),
                context.getString(StringResources.str_game_end_awesome)
            )
        }
    }
}
