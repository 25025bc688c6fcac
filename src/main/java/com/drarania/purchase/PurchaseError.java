package com.drarania.purchase;

/**
 * A failed purchase step: the store's response code (or the SDK's own 1xx-3xx codes) and a
 * message.
 */
public class PurchaseError {
    private final int code;
    private final String msg;

    public PurchaseError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PurchaseError{code=" + code + ", msg='" + msg + "'}";
    }
}
