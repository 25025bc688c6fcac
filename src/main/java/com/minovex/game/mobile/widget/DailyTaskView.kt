/*
 * A task row that shows a task's text and a progress bar. While the task is unfinished it also
 * shows a "done/total" counter; once finished it shows a completion icon instead.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.DailyTaskItemBinding

class DailyTaskView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    private val binding: DailyTaskItemBinding

    init {
        binding = DailyTaskItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindView(
        taskContent: String,
        completeCount: Int,
        allCount: Int
    ) {
        binding.contentTv.text = taskContent
        // Converts the counts to a whole percentage, e.g. 3 of 4 gives 300 / 4 = 75, and toInt
        // truncates any fraction.
        binding.progressBar.progress = (completeCount.toFloat() * 100f / allCount.toFloat()).toInt()
        // When completeCount reaches or passes allCount, the counter texts are left as they were
        // and only the icon is shown.
        if (allCount > completeCount) {
            binding.progressPart.visibility = View.VISIBLE
            binding.completeIv.visibility = View.GONE
            binding.completeCountTv.text = completeCount.toString()
            binding.allCountTv.text = "/$allCount"
        } else {
            binding.completeIv.visibility = View.VISIBLE
            binding.progressPart.visibility = View.GONE
        }
    }
}
