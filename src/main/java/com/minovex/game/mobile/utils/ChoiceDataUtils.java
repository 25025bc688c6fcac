/*
 * Builds the display data for the weekly, monthly and yearly subscription choices, each marked as
 * gold. Every builder creates a new SubChoiceView.Data, fills in a localized type label and a
 * price from VipManager by position, and copies the cutoff flag. When a SubscribePrice is passed,
 * it calls setDiscountInfoData last, so the discount values replace the base price and bottom
 * text.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.content.res.Resources;

import app.res.StringResources;
import billing.subscribe.SubscribePrice;
import billing.subscribe.VipManager;

import com.minovex.game.mobile.widget.SubChoiceView;

public class ChoiceDataUtils {

    /**
     * Price positions in these builders are 0 for weekly, 1 for monthly and 2 for yearly. Only the
     * monthly builder clears topText, and only the weekly one clears cutoffText and sets a bottom
     * text.
     */
    public static SubChoiceView.Data getChoiceDataMonthlyGold(Context context, boolean bShowCutoff, SubscribePrice subscribePrice) {
        Resources resources = context.getResources();
        SubChoiceView.Data data = new SubChoiceView.Data();
        data.topText = null;
        data.typeText = resources.getString(StringResources.pbn_monthly);
        data.priceText = VipManager.getInstance().getPriceByPosition(1);
        data.bShowCutoff = bShowCutoff;
        data.isGold = true;
        if (subscribePrice != null) {
            setDiscountInfoData(data, subscribePrice);
        }
        return data;
    }

    public static SubChoiceView.Data getChoiceDataWeeklyGold(Context context, boolean bShowCutoff, SubscribePrice subscribePrice) {
        Resources resources = context.getResources();
        SubChoiceView.Data data = new SubChoiceView.Data();
        data.typeText = resources.getString(StringResources.pbn_weekly);
        data.priceText = VipManager.getInstance().getPriceByPosition(0);
        data.cutoffText = null;
        data.bShowCutoff = bShowCutoff;
        // The day_free_trail string is formatted with the weekly price. If a SubscribePrice is
        // given, the call below overwrites this text with its describe text.
        data.bottomText = String.format(context.getString(StringResources.day_free_trail), VipManager.getInstance().getPriceByPosition(0));
        data.isGold = true;
        if (subscribePrice != null) {
            setDiscountInfoData(data, subscribePrice);
        }
        return data;
    }

    public static SubChoiceView.Data getChoiceDataYearlyGold(Context context, boolean bShowCutoff, SubscribePrice subscribePrice) {
        Resources resources = context.getResources();
        SubChoiceView.Data data = new SubChoiceView.Data();
        data.typeText = resources.getString(StringResources.pbn_yearly);
        data.priceText = VipManager.getInstance().getPriceByPosition(2);
        data.bShowCutoff = bShowCutoff;
        data.isGold = true;
        if (subscribePrice != null) {
            setDiscountInfoData(data, subscribePrice);
        }
        return data;
    }

    /**
     * Overwrites priceText and bottomText, so it must run after the base fields are set. It also
     * fills discountPercent and oriPrice, which the builders never set themselves. subscribePrice
     * is dereferenced directly here, so callers pass null only to the builders, which skip this
     * call.
     */
    public static void setDiscountInfoData(SubChoiceView.Data data, SubscribePrice subscribePrice) {
        data.priceText = subscribePrice.getDiscountPriceDisplay(true);
        data.discountPercent = subscribePrice.getDiscountPercent();
        data.oriPrice = subscribePrice.getOriPriceDisplay();
        data.bottomText = subscribePrice.getDescribe();
    }
}
