/*
 * Builds the "select_start_btn_click" event. btn_name and source are stored as Strings and
 * chip_num as an int, each written into the constructor's Bundle by a chained setter.
 */
package app.analytics.event;

import android.os.Bundle;

public class SelectStartBtnClickEvent extends AnalyticsEvent {
    public SelectStartBtnClickEvent() {
        super("select_start_btn_click", new Bundle());
    }

    public SelectStartBtnClickEvent setBtnName(String btnName) {
        bundle.putString("btn_name", btnName);
        return this;
    }

    public SelectStartBtnClickEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public SelectStartBtnClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
