/*
 * Derives a BidMetric from an existing KeywordTagValue, carrying its string value across.
 */
package targeting;

import app.enums.BidMetric;

public class RevenueTagValue extends TagValue<BidMetric, String> {
    public RevenueTagValue(BidMetric tag, String value) {
        super(tag, value);
    }

    public RevenueTagValue(BidMetric tag) {
        super(tag, "");
    }

    public static RevenueTagValue generate(KeywordTagValue keywordTagValue) {
        // 按目标类型的序号归入出价指标
        switch (keywordTagValue.getTag().ordinal()) {
            // Ordinals 1 to 4 give ROAS, 5 to 7 CPI and 8 to 10 CPE, each keeping the keyword's
            // text; for example ordinal 6 gives CPI. Ordinal 0 or anything above 10 gives UNSET
            // with an empty value, so reordering ObjectiveType changes the mapping.
            case 1:
            case 2:
            case 3:
            case 4:
                return new RevenueTagValue(BidMetric.ROAS, keywordTagValue.getValue());
            case 5:
            case 6:
            case 7:
                return new RevenueTagValue(BidMetric.CPI, keywordTagValue.getValue());
            case 8:
            case 9:
            case 10:
                return new RevenueTagValue(BidMetric.CPE, keywordTagValue.getValue());
            default:
                return new RevenueTagValue(BidMetric.UNSET);
        }
    }
}
