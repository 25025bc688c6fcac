/*
 * Carries one ad revenue record that is filled field by field. Each string getter returns "void"
 * in place of a null or empty value, so readers never see null.
 */
package app.usertag;

import android.text.TextUtils;

import java.util.Locale;

public class AdRevenueInfo {
    public String currency;
    /**
     * Defaults to 0, which isValidInterEcpm treats as invalid.
     */
    public double ecpm;
    public String adPlatform;
    public String adSource;
    public String adFormat;
    public String adUnitName;

    public AdRevenueInfo() {
    }

    public String getAdFormat() {
        return TextUtils.isEmpty(this.adFormat) ? "void" : this.adFormat;
    }

    public String getAdPlatform() {
        return TextUtils.isEmpty(this.adPlatform) ? "void" : this.adPlatform;
    }

    public String getAdSource() {
        return TextUtils.isEmpty(this.adSource) ? "void" : this.adSource;
    }

    public String getAdUnitName() {
        return TextUtils.isEmpty(this.adUnitName) ? "void" : this.adUnitName;
    }

    public String getCurrency() {
        return TextUtils.isEmpty(this.currency) ? "void" : this.currency;
    }

    public double getEcpm() {
        return this.ecpm;
    }

    /**
     * True only when the format is interstitial, matched without regard to case (for example,
     * Interstitial), and the eCPM is above zero. A missing format reads as void and fails the
     * check.
     */
    public boolean isValidInterEcpm() {
        return TextUtils.equals(this.getAdFormat().toLowerCase(Locale.US), "interstitial") && this.getEcpm() > 0.0D;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
}
