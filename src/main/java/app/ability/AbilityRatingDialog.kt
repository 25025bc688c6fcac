/*
 * Turns three entered board numbers into a score with ScoreCalculator.calScore and folds it into
 * an ability mean and standard deviation kept in PrefsStore under "last_user_mean" and
 * "LAST_USER_StdDev". Submit reads the stored pair, runs it through updateUserAbility, writes the
 * result back and shows it, while Reset writes ScoreCalculator.initAbility and 800.
 * updateUserAbility squares the deviation, passes that variance to updateUserMean and
 * updateUserVariance, and returns the new mean with the square root of the new variance.
 */
package app.ability

import android.content.Context
import android.os.Bundle
import app.base.PrefsStore
import app.binding.DebugAbilityDialogBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import log.Logger2
import app.res.StyleRes2
import game.plugin.ScoreCalculator
import kotlin.math.sqrt

class AbilityRatingDialog(context: Context) : BaseDialog(context, StyleRes2.AppDialog) {

    companion object{
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding : DebugAbilityDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DebugAbilityDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        // Both -1 values are MATCH_PARENT, so the dialog fills the window, and a dim amount of 0
        // leaves what lies behind it undarkened.
        window!!.setLayout(-1,-1)
        window!!.setDimAmount(0f)


        // 初始化UI显示默认值
        val initialMean = PrefsStore.getInt("last_user_mean", ScoreCalculator.initAbility)
        // The same 800 fallback appears at every read and in Reset, so a fresh install and a reset
        // start from the same deviation only while these copies match.
        val initialFc = PrefsStore.getFloat("LAST_USER_StdDev", 800f)
        binding.currentMeanTv.text = initialMean.toString()
        binding.currentFcTv.text = initialFc.toString()



        binding.btnSubmit.setCustomClickListener {
            // 1. 获取用户输入的盘面参数



            val gridSize = binding.thisGameEt.text.toString().toIntOrNull() ?: return@setCustomClickListener
            // An empty or non-numeric field ends the click without changing the stored values.
            val blocksPerMove = binding.divideEt.text.toString().toIntOrNull() ?: return@setCustomClickListener
            val moveCount = binding.dragEt.text.toString().toIntOrNull() ?: return@setCustomClickListener



            Logger2.e("W14Score", "costTime = $gridSize")

            val loopAbility = ScoreCalculator.calScore( gridSize, blocksPerMove,
                moveCount, true)
            Logger2.e("W14Score", "score = $loopAbility")

            // 2. 读取当前用户参数
            val currentMean = PrefsStore.getInt("last_user_mean",ScoreCalculator.initAbility).toDouble()

            // The previous values come from PrefsStore, not from the text views, so nothing typed
            // into or shown on screen feeds the update.
            val currentStdDev = PrefsStore.getFloat("LAST_USER_StdDev", 800f).toDouble()

            // 3. 调用算法获取更新后的参数
            val (newMean, newFc) = updateUserAbility(currentMean, currentStdDev, loopAbility.toDouble())

            // 4. 保存新的参数到 PrefsStore
            PrefsStore.setInt("last_user_mean", newMean.toInt())
            // The mean is stored as an Int, so toInt drops the fraction each round (1599.8 becomes
            // 1599), while the deviation keeps its fraction as a Float.
            PrefsStore.setFloat("LAST_USER_StdDev", newFc.toFloat())

            // 5. 更新UI显示
            binding.currentMeanTv.text = "${PrefsStore.getInt("last_user_mean",ScoreCalculator.initAbility)}"
            binding.currentFcTv.text = "${PrefsStore.getFloat("LAST_USER_StdDev", 800f)}"
            binding.resultTv.text = loopAbility.toString()
        }

        binding.btnReset.setCustomClickListener {
            // 重置为默认值
            PrefsStore.setInt("last_user_mean", ScoreCalculator.initAbility)
            PrefsStore.setFloat("LAST_USER_StdDev", 800f)
            binding.currentMeanTv.text = "${PrefsStore.getInt("last_user_mean",ScoreCalculator.initAbility)}"
            binding.currentFcTv.text = "${PrefsStore.getFloat("LAST_USER_StdDev", 800f)}"

        }
    }



    /**
     * 核心更新函数 —— 连续更新用户能力（逐关贝叶斯）
     *
     * 输入:
     *   prevMean    double  上一次存储的 mean
     *   prevStdDev  double  上一次存储的标准差
     *   newScore    double  本次计算得到的 score
     * 输出:
     *   (newMean:double,newStdDev:double)
     */
    fun updateUserAbility(prevMean: Double, prevStdDev: Double, newScore: Double): Pair<Double, Double> {
        // 方差
        val sigmaPrev2 = prevStdDev * prevStdDev

        // With prevStdDev 800 the variance is 640000, and against the fixed 160000 (10000 × 16)
        // the mean becomes 0.8 × score + 0.2 × prevMean. For example, score 2000 and mean 1000
        // give 1800.
        val newMean = updateUserMean(prevMean, sigmaPrev2, newScore)
        // For the same example, 640000 × 160000 / 800000 = 128000, so the deviation falls from 800
        // to about 357.8. For a positive variance the result is below both 160000 and the old
        // variance, so the deviation stays under 400 and shrinks with each update.
        val newVariance = updateUserVariance(sigmaPrev2)
        val newSigma = sqrt(newVariance)

        return Pair(newMean, newSigma)
    }


    /**
     * 更新用户能力的均值
     *
     * @param prevMean 上一次记录的 mean
     * @param prevVariance  上一次记录的方差
     * @param newScore 新的分数
     * @return 新的均值，限制在 0..2500 之间
     */
    fun updateUserMean(

        prevMean: Double,
        prevVariance: Double,
        newScore: Double
    ): Double {
        // 贝叶斯更新
        val newMean = (prevVariance * newScore + 10000.0 * 16.0 * prevMean) /
                (prevVariance + 10000.0 * 16.0)

        // The weighted average is clamped to 0..2500 afterwards, so an extreme or negative score
        // cannot push the stored mean past those bounds.
        if (newMean > 2500) {
            return 2500.0
        }
        if (newMean < 0) {
            return 0.0
        }
        return newMean

    }

    /**
     * 更新用户能力的方差
     * @param prevVariance 上一次记录的方差
     * @return 更新后的方差
     */
    fun updateUserVariance(
        prevVariance: Double,
    ): Double {
        // 贝叶斯方差收缩
        return (prevVariance * 10000.0 * 16.0) / (prevVariance + 10000.0 * 16.0)
    }
}
