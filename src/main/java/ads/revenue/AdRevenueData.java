/*
 * Holds the revenue fields of one ad impression. Each string getter returns "void" in place of a
 * null or empty field, so callers always get non-null text. The public fields still hold exactly
 * what was set.
 */
package ads.revenue;

import android.text.TextUtils;

public class AdRevenueData {

    public double value;
    public String currency;
    public String adPlatform;
    public String adSource;
    public String adFormat;
    public String adUnitName;




    /**
     * getAdFormat never returns null, so an unset format gives "void" and false. "Banner" and
     * "BANNER" both match because the value is lowercased first.
     */
    public boolean isBanner() {
        return TextUtils.equals(getAdFormat().toLowerCase(), "banner");
    }

    /**
     * No substitution happens here: a value that was never set reads as 0.0.
     */
    public double getValue() {
        return value;
    }


    public String getCurrency() {
        return TextUtils.isEmpty(currency) ? "void" : currency;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getAdFormat() {
        return TextUtils.isEmpty(adFormat) ? "void" : adFormat;
    }

    public String getAdPlatform() {
        return TextUtils.isEmpty(adPlatform) ? "void" : adPlatform;
    }

    public String getAdSource() {
        return TextUtils.isEmpty(adSource) ? "void" : adSource;
    }

    public String getAdUnitName() {
        return TextUtils.isEmpty(adUnitName) ? "void" : adUnitName;
    }
}
