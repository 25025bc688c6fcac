/*
 * Holder for a paints list of RenneLixDayBean, null until set.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.util.List;

public class DailyResponse {

    private List<RenneLixDayBean> paints;

    public List<RenneLixDayBean> getPaints() {
        return paints;
    }

    public void setPaints(List<RenneLixDayBean> paints) {
        this.paints = paints;
    }
}
