/*
 * Holds an amount and a currency. getCurrency returns "void" when the currency is null or empty.
 */
package ads.revenue;

import android.text.TextUtils;

/**
 * 商品的报价信息
 */
public class RevenueData {

    public double value;
    public String currency;

    public RevenueData() {
    }

    public double getValue() {
        return value;
    }

    public String getCurrency() {
        return TextUtils.isEmpty(currency) ? "void" : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
