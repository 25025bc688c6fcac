/*
 * A fragment offering three gold plans, built from ChoiceDataUtils data and tracked by a selected
 * index. Index 0 is the weekly plan on subChoiceTwo, 1 is the monthly plan on subChoiceOne and 2
 * is the yearly plan on subChoiceThree, so view names do not follow the index order.
 * updatePlanSelection highlights the chosen plan and shows a trial title only for index 0.
 */
package com.minovex.game.mobile.func.subsribe

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.view.BaseBindingFragment
import billing.subscribe.SubscribeClickListener
import billing.subscribe.VipManager
import app.clicks.ViewActionFunction
import com.minovex.game.mobile.utils.ChoiceDataUtils
import app.binding.FragmentSubscribeGoldBinding
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.StringResources
import app.graphics2.setCustomClickListener

class SubscribeGoldFragment : BaseBindingFragment() {

    override
    fun onResume() {
        if (savedState != null) {
            return
        }
        super.onResume()
    }

    private lateinit var binding: FragmentSubscribeGoldBinding
    /**
     * The index starts at 0, so the weekly plan is highlighted when the view is first built. The
     * value is held only in memory.
     */
    var selectedPosition = 0

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = FragmentSubscribeGoldBinding.inflate(inflater)
        return binding
    }

    final override fun initView() {
        binding.subChoiceTwo.setup(ChoiceDataUtils.getChoiceDataWeeklyGold(context, false, null))
        binding.subChoiceOne.setup(ChoiceDataUtils.getChoiceDataMonthlyGold(context, false, null))
        binding.subChoiceThree.setup(ChoiceDataUtils.getChoiceDataYearlyGold(context, false, null))

        // The highlight is applied after all three setup calls so it acts on views that already
        // hold their data.
        updatePlanSelection(selectedPosition)


        // Each listener is given the same index that updatePlanSelection uses for that view.
        binding.subChoiceTwo.setOnClickListener(SubscribeClickListener(this, 0))
        binding.subChoiceOne.setOnClickListener(SubscribeClickListener(this, 1))
        binding.subChoiceThree.setOnClickListener(SubscribeClickListener(this, 2))

        binding.subtitleTv.typeface = AppInitializer.getInstance().fontGeorGia

        // Clicks on the container go to ViewActionFunction, built with this fragment and the code
        // 8.
        binding.container.setCustomClickListener { ViewActionFunction(this, 8).invoke(it) }
    }

    /**
     * An index outside 0..2 clears every highlight and hides the title, but it is still stored in
     * selectedPosition.
     */
    fun updatePlanSelection(index: Int) {
        binding.subChoiceTwo.setHighLight(index == 0)
        binding.subChoiceOne.setHighLight(index == 1)
        binding.subChoiceThree.setHighLight(index == 2)


        if (index == 0) {
            binding.titleTv.visibility = View.VISIBLE
            // The price for position 0 is passed in, which is the same index used for the weekly
            // plan here.
            binding.titleTv.text = String.format(getString(StringResources.day_free_trail), VipManager.getInstance().getPriceByPosition(0))
        } else {
            binding.titleTv.visibility = View.GONE
        }
        selectedPosition = index
    }
}
