/*
 * Describes one payment as the "order_pay" event. It carries item, order and payment identifiers,
 * the order type, the original source, the currency, the result and the amount. Each is put into
 * the inherited bundle by a chained setter that returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class OrderPayEvent extends AnalyticsEvent {

    public OrderPayEvent() {
        super("order_pay", new Bundle());
    }

    public OrderPayEvent setItemId(String itemId){
        bundle.putString("item_id", itemId);
        return this;
    }
    public OrderPayEvent setItemName(String itemName){
        bundle.putString("item_name", itemName);
        return this;
    }
    public OrderPayEvent setOriginalSource(String originalSource){
        bundle.putString("original_source", originalSource);
        return this;
    }
    public OrderPayEvent setOrderType(String orderType){
        bundle.putString("order_type", orderType);
        return this;
    }
    /**
     * order_amount is the only numeric key and is stored as a double. currency_type is a separate
     * String, so the amount carries no unit unless that setter is also called.
     */
    public OrderPayEvent setOrderAmount(double orderAmount){
        bundle.putDouble("order_amount", orderAmount);
        return this;
    }
    public OrderPayEvent setOrderId(String orderId){
        bundle.putString("order_id", orderId);
        return this;
    }
    public OrderPayEvent setCurrencyType(String currencyType){
        bundle.putString("currency_type", currencyType);
        return this;
    }
    public OrderPayEvent setPayResult(String payResult){
        bundle.putString("pay_result", payResult);
        return this;
    }
    public OrderPayEvent setPayId(String payId){
        bundle.putString("pay_id", payId);
        return this;
    }
}
