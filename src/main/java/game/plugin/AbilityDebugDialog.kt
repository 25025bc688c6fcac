/*
 * Builds a debug dialog that shows and edits three ability values kept in PrefsStore: the user
 * mean, the standard deviation and the last ability before update. onCreateDialog inflates the
 * layout, binds the views and fills them from the stored values. On confirm it checks and parses
 * the input, writes all three values back, copies the mean into DebugPanel.DEBUG_USER_ABILITY and
 * calls onValuesChanged.
 */
package game.plugin

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.base.PrefsStore
import game.plugin.DebugPanel
import app.res.LayoutIds
import app.res.ViewIds

class AbilityDebugDialog : DialogFragment() {

    /**
     * These lateinit views are assigned only in onCreateDialog, so reading them before the dialog
     * is created throws.
     */
    lateinit var abilityScoreInput: EditText
    lateinit var stdDeviationInput: EditText
    lateinit var lastAbilityInput: EditText
    lateinit var currentAbilityView: TextView
    lateinit var currentStdDevView: TextView

    /**
     * Called only after all three values have been parsed, checked and saved, so it never runs on
     * an aborted confirm.
     */
    var onValuesChanged: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(LayoutIds.dialog_ability_debug, null)

        // 初始化视图
        abilityScoreInput = view.findViewById(ViewIds.et_ability_score)
        stdDeviationInput = view.findViewById(ViewIds.et_standard_deviation)
        lastAbilityInput = view.findViewById(ViewIds.et_last_ability_before_update)
        currentAbilityView = view.findViewById(ViewIds.tv_current_ability)
        currentStdDevView = view.findViewById(ViewIds.tv_current_std_dev)

        // 设置输入类型
        abilityScoreInput.inputType = InputType.TYPE_CLASS_NUMBER
        // Only the standard deviation takes a decimal point, since it is read with toFloat; the
        // other two fields are read with toInt.
        stdDeviationInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        lastAbilityInput.inputType = InputType.TYPE_CLASS_NUMBER

        // 加载当前数据
        val initialAbilityScore = ScoreCalculator.defaultConfig.initAbility
        // Missing keys fall back in a chain: the mean defaults to initAbility, the deviation to
        // 800.0f, and the last ability to the mean just read. With nothing stored, both integer
        // fields show initAbility.
        val currentAbilityScore = PrefsStore.getInt("last_user_mean", initialAbilityScore)
        val currentStdDeviation = PrefsStore.getFloat("LAST_USER_StdDev", 800.0f)
        val currentLastAbilityBeforeUpdate = PrefsStore.getInt("last_ability_before_update", currentAbilityScore)

        // 显示当前数据在视图上
        currentAbilityView.text = "当前能力分数: $currentAbilityScore"
        currentStdDevView.text = "当前标准差: $currentStdDeviation"

        // 设置输入框的初始值
        abilityScoreInput.setText(currentAbilityScore.toString())
        stdDeviationInput.setText(currentStdDeviation.toString())
        lastAbilityInput.setText(currentLastAbilityBeforeUpdate.toString())

        builder.setView(view)
            .setTitle("修改用户能力值")
            .setPositiveButton("确定") { _, _ ->
                try {
                    val abilityText = abilityScoreInput.text.toString()
                    val stdDevText = stdDeviationInput.text.toString()
                    val lastAbilityText = lastAbilityInput.text.toString()

                    // If any field is empty, nothing is saved, and the button click still closes
                    // the dialog.
                    if (abilityText.isEmpty() || stdDevText.isEmpty() || lastAbilityText.isEmpty()) {
                        // 处理空值，但仅在用户尝试应用时
                        return@setPositiveButton
                    }

                    // Text that does not fit, such as an Int above Int.MAX_VALUE, throws
                    // NumberFormatException, which the catch below turns into a silent no-save.
                    val newAbilityScore = abilityText.toInt()
                    val newStdDeviation = stdDevText.toFloat()
                    val newLastAbility = lastAbilityText.toInt()

                    // Negative values cancel the save, while zero passes.
                    if (newAbilityScore < 0 || newStdDeviation < 0 || newLastAbility < 0) {
                        // 处理负值情况，但仅在用户尝试应用时
                        return@setPositiveButton
                    }

                    // Writes start only after every parse and check has passed, so a bad field
                    // leaves all three stored values unchanged.
                    PrefsStore.setInt("last_user_mean", newAbilityScore)
                    PrefsStore.setFloat("LAST_USER_StdDev", newStdDeviation)
                    PrefsStore.setInt("last_ability_before_update", newLastAbility)
                    DebugPanel.DEBUG_USER_ABILITY = newAbilityScore
                    onValuesChanged?.invoke()
                } catch (e: NumberFormatException) {
                    // 处理无效输入，但仅在用户尝试应用时
                }
            }
            .setNegativeButton("取消") { _, _ -> dismiss() }

        return builder.create() // 返回创建的对话框
    }
}
