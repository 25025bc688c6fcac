package com.minovex.game.mobile.retrofit.bean;

import java.util.List;

/**
 * Envelope of the game server's list answers: the items under "data", and the A/B info under
 * "ab_info".
 */
public class BaseListResponse<T> {

    public List<T> data;

    private AbServerTestInfo ab_info;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public AbServerTestInfo getAb_info() {
        return ab_info;
    }

    public void setAb_info(AbServerTestInfo ab_info) {
        this.ab_info = ab_info;
    }
}
