/*
 * Pairs an AdSource with a string by matching the given text exactly against each AdSource name,
 * in declaration order.
 */
package targeting;

import app.enums.AdSource;
import app.base.StringUtils;

public class ContentTagValue extends TagValue<AdSource, String> {
    public ContentTagValue(AdSource tag, String value) {
        super(tag, value);
    }

    public ContentTagValue(AdSource tag) {
        super(tag, "");
    }

    public static ContentTagValue generate(String target) {
        for (AdSource adSource : AdSource.values()) {
            if (StringUtils.equals(adSource.getName(), target)) {
                return new ContentTagValue(adSource, target);
            }
        }
        // No match yields AdSource.UNSET with an empty string, not the input.
        return new ContentTagValue(AdSource.UNSET);
    }
}
