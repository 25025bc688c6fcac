/*
 * Finds the CountryTag whose name equals the given text exactly and returns it with that text;
 * with no match it returns UNSET with an empty string.
 */
package targeting;

import app.enums.CountryTag;
import app.base.StringUtils;

public class StringTagValue extends TagValue<CountryTag, String> {

    public StringTagValue(CountryTag tag, String value) {
        super(tag, value);
    }

    public StringTagValue(CountryTag tag) {
        super(tag, "");
    }

    public static StringTagValue generate(String value) {
        for (CountryTag tag : CountryTag.values()) {
            if (StringUtils.equals(tag.getName(), value)) {
                return new StringTagValue(tag, value);
            }
        }
        return new StringTagValue(CountryTag.UNSET);
    }
}
