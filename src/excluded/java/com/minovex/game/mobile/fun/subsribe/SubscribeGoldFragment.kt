/*
 * Lets the user pick one of three subscription plans and start a purchase for it. bindViews fills
 * the three choice views with prices from PriceManager at indexes 0, 1 and 2, highlights the
 * current plan and hooks up clicks. updateSelection is the one place that changes selectedPlan,
 * the highlight and the free-trial line. The subscribe button maps selectedPlan to a product id
 * and hands it to a purchase query listener.
 */
package com.minovex.game.mobile.`fun`.subsribe

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.drarania.purchase.PurchaseManager
import com.minovex.game.mobile.FontManager
import com.minovex.game.mobile.widget.SubChoiceView
import databinding.FragmentSubsribeGoldBinding
import extensions.ClickBinder
import fragment.BaseBindingFragment
import jigsaw.puzzle.game.banana.R
import purchase.PriceManager
import purchase.PurchaseQueryListener

class SubscribeGoldFragment : BaseBindingFragment() {
    companion object {

        /**
         * Plan index highlighted when views are first bound; index 0 is the weekly plan.
         */
        const val DEFAULT_PLAN = 0

    }

    // 0 = weekly, 1 = monthly, 2 = yearly
    private var selectedPlan = DEFAULT_PLAN
    private lateinit var binding: FragmentSubsribeGoldBinding

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = FragmentSubsribeGoldBinding.inflate(inflater)
        return binding
    }

    override fun bindViews() {

        // Throws if the fragment has no context when its views are bound.
        val context = getContext()!!

        binding.weeklyChoice.setup(SubChoiceView.Data().also {
            val resources = context.resources
            it.typeText = resources.getString(R.string.pbn_weekly)
            // Price index 0 belongs to plan 0, and the same index fills the bottom text below.
            it.priceText = PriceManager.instance.getPrice(0)
            it.cutoffText = null
            it.bShowCutoff = false
            // The free-trial string is used as a format pattern, with the weekly price filled in.
            it.bottomText = (String.format(
                context.getString(R.string.day_free_trail),
                PriceManager.instance.getPrice(0)
            ))
            it.isGold=true
        })
        binding.monthlyChoice.setup(SubChoiceView.Data().also {
            val resources = getContext()!!.resources
            it.topText = null
            it.typeText = resources.getString(R.string.pbn_monthly)
            it.priceText = PriceManager.instance.getPrice(1)
            it.bShowCutoff = false
            it.isGold=true
        })

        binding.yearlyChoice.setup(SubChoiceView.Data().also {
            val resources = getContext()!!.resources
            it.typeText = resources.getString(R.string.pbn_yearly)
            it.priceText = PriceManager.instance.getPrice(2)
            it.bShowCutoff = false
            it.isGold=true
        })

        // Runs before the click listeners are set, so the first render already reflects
        // selectedPlan.
        updateSelection(selectedPlan)
        binding.weeklyChoice.setOnClickListener { this.onWeeklySelect() }
        binding.monthlyChoice.setOnClickListener { this.onMonthlySelect() }
        binding.yearlyChoice.setOnClickListener { this.onYearlySelect() }

        binding.titleText.typeface = FontManager.instance.getTypeface()


        ClickBinder.bindClick(binding.btnSub, true) {
            // Any value other than 0 or 1 falls through to the yearly product; for example, 2 maps
            // to yearly.
            val targetProduct =
                when (selectedPlan) {
                    0 -> {
                        "jigsaw.puzzle.relax.jigsawscapes.pro.weekly"
                    }
                    1 -> {
                        "jigsaw.puzzle.relax.jigsawscapes.pro.monthly"
                    }
                    else -> {
                        "jigsaw.puzzle.relax.jigsawscapes.pro.yearly"
                    }
                }
            val priceManager = PriceManager.instance
            // The completion callback is empty, so nothing on this screen changes when the query
            // returns.
            PurchaseManager.queryAllPurchases(
                PurchaseQueryListener(priceManager, activity, targetProduct) {
                }
            )

        }

    }
    /**
     * Highlights exactly one choice for 0, 1 or 2; any other value highlights none and hides the
     * trial text, yet is still stored.
     */
    fun updateSelection(selection: Int) {
        binding.weeklyChoice.setHighLight(selection == 0)
        binding.monthlyChoice.setHighLight(selection == 1)
        binding.yearlyChoice.setHighLight(selection == 2)
        if (selection == 0) {
            binding.freeTrialText.visibility = View.VISIBLE
            val text = getString(R.string.day_free_trail)
            binding.freeTrialText.text = String.format(text, PriceManager.instance.getPrice(0))
        } else {
            binding.freeTrialText.visibility = View.GONE
        }
        // Stored last, so the subscribe button always uses the plan most recently highlighted.
        selectedPlan = selection
    }

    private fun onWeeklySelect() {

        updateSelection(0)
    }

    private fun onMonthlySelect() {
        updateSelection(1)
    }

    private fun onYearlySelect() {
        updateSelection(2)
    }

}
