/*
 * Holds one subscription product's prices read from Play Billing SkuDetails and derives display
 * strings and a discount percent from them. parseFormSkuDetail fills it only when both the
 * introductory and the original price exist, turning the ISO 8601 introductory period into days.
 * Amounts stay in micros, 1,000,000 per currency unit, until they are formatted.
 */
package billing.subscribe;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.utils.CurrencyUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SubscribePrice {

    public long introPriceMicros;
    public long originalPriceMicros;
    public String currency;
    public String introPriceText;
    public int discountPersistDays;
    /**
     * Divisor for per-day figures and multiplier when rescaling in getDiscountPriceDisplay; values
     * of 0 or less are treated as 1.
     */
    public int periodCount;

    /**
     * 0 means not computed yet, so a true result of 0 is recomputed on each call.
     */
    public int discountPercentCache = 0;

    /**
     * Drops a trailing ".00" or ",00", e.g. "$7.00" becomes "$7"; strings of three characters or
     * fewer are returned unchanged, which keeps the substring end from going negative.
     */
    public static String trimPriceSuffix(String price) {
        if (price.length() <= 3){
            return price;
        }
        if (price.endsWith(".00") || price.endsWith(",00")){
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Returns days for a period such as "P2W": the digits after P are multiplied by 7 for W, 30
     * for M and 360 for Y, and kept as is for any other unit, so "P2W" gives 14 and "P3D" gives 3.
     * Null, fewer than 3 characters, no leading P or no digits give 0.
     */
    public static int parseDiscountPersistDay(String introductoryPricePeriod) {
        int length = introductoryPricePeriod == null ? 0 : introductoryPricePeriod.length();
        if (length < 3) {
            return 0;
        }

        if (introductoryPricePeriod.charAt(0) != 'P') {
            return 0;
        }

        String period = "";
        String unit = "";
        for (int i = 1; i < length; ++i) {
            char c = introductoryPricePeriod.charAt(i);
            if (c < '0' || c > '9') {
                period = introductoryPricePeriod.substring(1, i);
                unit = introductoryPricePeriod.substring(i);
                break;
            }
        }

        // Digits too large for an int make Integer.valueOf throw; the exception goes to
        // Crashlytics and 0 is returned.
        try {
            int periodInteger = period.isEmpty() ? 0 : Integer.valueOf(period);
            if (periodInteger > 0) {
                if (unit.equals("W")) {
                    periodInteger *= 7;
                } else if (unit.equals("M")) {
                    periodInteger *= 30;
                } else if (unit.equals("Y")) {
                    periodInteger *= 360;
                }
            }

            return periodInteger;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    /**
     * Returns null when either price string is empty, so callers must handle a product without an
     * offer; the currency text comes from the formatted intro price.
     */
    public static SubscribePrice parseFormSkuDetail(SkuDetails skuDetail, int periodCount) {
        String introPrice = skuDetail.getIntroductoryPrice();
        if (TextUtils.isEmpty(introPrice) || TextUtils.isEmpty(skuDetail.getOriginalPrice())) {
            return null;
        }

        SubscribePrice skuPrice = new SubscribePrice();
        skuPrice.currency = CurrencyUtils.getCurrencyString(introPrice);
        skuPrice.introPriceMicros = skuDetail.getIntroductoryPriceAmountMicros();
        skuPrice.introPriceText = introPrice;
        skuPrice.originalPriceMicros = skuDetail.getOriginalPriceAmountMicros();
        skuPrice.periodCount = periodCount;
        skuPrice.discountPersistDays = parseDiscountPersistDay(skuDetail.getIntroductoryPricePeriod());
        return skuPrice;
    }

    /**
     * Spreads the intro price over its discount days, or over periodCount (at least 1) when no
     * days were parsed; e.g. 990000 micros over 7 days gives about 0.1414.
     */
    public float getDiscountPricePerday() {
        int dividend = this.discountPersistDays;
        if (0 == dividend) {
            dividend = this.periodCount > 0 ? this.periodCount : 1;
        }
        return (introPriceMicros / 1000_000f) / dividend;
    }

    public float getOriginPricePerday() {
        return originalPriceMicros / 1000_000f / (periodCount > 0 ? periodCount : 1);
    }

    public String getOriPriceDisplay() {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        // At most two decimals, using the default locale's separators; e.g. 69990000 micros
        // formats as "69.99".
        df.applyPattern("###.##");
        return currency + trimPriceSuffix(df.format(originalPriceMicros / 1000_000f));
    }

    public String getDiscountPriceDisplay(boolean perDay) {
        // When perDay is false or the discount lasts exactly periodCount days, the store's
        // formatted intro price is shown. Otherwise the per-day intro price is scaled to
        // periodCount, e.g. 0.99 for 7 days with periodCount 30 shows the currency followed by
        // "4.24".
        if (!perDay || this.discountPersistDays == this.periodCount) {
            return trimPriceSuffix(introPriceText);
        }

        float pricePerDay = getDiscountPricePerday();
        float price = pricePerDay * (this.periodCount > 0 ? this.periodCount : 1);

        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df.applyPattern("###.##");
        return currency + trimPriceSuffix(df.format(price));
    }

    /**
     * Per-day saving as a whole percent, truncated and clamped at 0; e.g. 12.99 over 30 against
     * 0.99 over 7 gives (0.433 - 0.1414) / 0.433, about 67.
     */
    public int getDiscountPercent() {
        if (discountPercentCache == 0) {
            float discountPricePerDay = getDiscountPricePerday();
            float originPricePerDay = getOriginPricePerday();
            discountPercentCache = (int) ((originPricePerDay - discountPricePerDay) * 100.0 / originPricePerDay);
            if (discountPercentCache < 0) {
                discountPercentCache = 0;
            }
        }
        return discountPercentCache;
    }

    public int getDiscountPersistDay() {
        return discountPersistDays;
    }

    public String getDescribe() {
        // The zero check avoids dividing by zero; both paths return an empty string.
        if (periodCount == 0) {
            return "";
        }
        int daysPerPeriod = getDiscountPersistDay() / periodCount;
        return "";
    }
}
