/*
 * Builds the "item_btn_click" event; five string setters record the button name, item name, pay
 * id, source and original source.
 */
package app.analytics.event;

import android.os.Bundle;

public class ItemBtnClickEvent extends AnalyticsEvent {
    public ItemBtnClickEvent() {
        super("item_btn_click", new Bundle());
    }

    public ItemBtnClickEvent setBtnName(String btnName) {
        bundle.putString("btn_name", btnName);
        return this;
    }

    public ItemBtnClickEvent setItemName(String itemName) {
        bundle.putString("item_name", itemName);
        return this;
    }

    /**
     * Original source and source are distinct keys, so both can be present with different values.
     */
    public ItemBtnClickEvent setOriginalSource(String originalSource) {
        bundle.putString("original_source", originalSource);
        return this;
    }

    public ItemBtnClickEvent setPayId(String payId) {
        bundle.putString("pay_id", payId);
        return this;
    }

    public ItemBtnClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
