/*
 * Shows a full-screen dialog with a spinner of six board sizes, and Submit only logs the chosen
 * entry without changing any state. Stats is a separate mutable holder of game counters, and its
 * personalHistory starts at Int.MAX_VALUE rather than 0.
 */
package app.ability

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import app.binding.DialogDebugCompleteTitleBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import log.Logger2
import app.res.StyleRes2

class GameStatsDialog(context: Context) : BaseDialog(context, StyleRes2.AppDialog) {

    companion object{
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding : DialogDebugCompleteTitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDebugCompleteTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(-1,-1)
        window!!.setDimAmount(0f)





        // Each option is a perfect square, the squares of 6, 8, 10, 12, 15 and 20, kept as strings
        // for the ArrayAdapter.
        val content = arrayOf("36","64", "100", "144","225","400")
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, content)
        // 为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // 为spinner绑定我们定义好的数据适配器
        binding.spinnerOptions.adapter = adapter
        binding.btnSubmit.setCustomClickListener {
            // The selection is read only when Submit is clicked, and with six items the spinner
            // starts on the first entry.
            val s = binding.spinnerOptions.selectedItem.toString()
            Logger2.e("GameStatsDialog", "将挑战正方形：$s")
        }
    }

    /**
     * 统计记录
     */
    class Stats(
        var completeGames: Int = 0,//完成的项目数
        var allTimeSeconds: Int = 0,//累积计时的秒数
        var divide:Int = 0,
        var personalHistory:Int = Int.MAX_VALUE,
        var todayNumber:Int = 0,
        var resultList:ArrayList<CharSequence> = arrayListOf()
    )
}
