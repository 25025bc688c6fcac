/*
 * One object fulfils both functional interfaces the height calculator factory asks for. Each apply
 * overload forwards to a static method of BaseDivTabbedCardUi, with the stored card UI as the
 * first argument.
 */
package app.ui.handlers;

import android.view.ViewGroup;

import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

/**
 * Supplies tab height measurement and tab count to the height calculator.
 */
public final class TabMeasureFunctions implements HeightCalculatorFactory.MeasureTabHeightFn, HeightCalculatorFactory.GetTabCountFn {

    public final BaseDivTabbedCardUi tabCardUi;

    public TabMeasureFunctions(BaseDivTabbedCardUi tabCardUi) {
        this.tabCardUi = tabCardUi;
    }

    @Override
    public int apply() {
        return BaseDivTabbedCardUi.b(tabCardUi);
    }

    @Override
    public int apply(ViewGroup viewGroup, int i, int i2, int i3) {
        // The view group and all three ints pass through unchanged.
        return BaseDivTabbedCardUi.a(tabCardUi, viewGroup, i, i2, i3);
    }

}
