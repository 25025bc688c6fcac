package com.minovex.game.mobile.retrofit.bean;

/**
 * Envelope of the game server's answers: the payload under "data", and the A/B info the server
 * attaches to some answers under "ab_info".
 */
public class BaseResponse<T> {

    public T data;

    private AbServerTestInfo ab_info;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AbServerTestInfo getAb_info() {
        return ab_info;
    }

    public void setAb_info(AbServerTestInfo ab_info) {
        this.ab_info = ab_info;
    }
}
