/*
 * Picks an ObjectiveType by substring: the first constant, in declaration order, whose name occurs
 * anywhere in the given text.
 */
package targeting;

import app.enums.ObjectiveType;
import app.base.StringUtils;

public class KeywordTagValue extends TagValue<ObjectiveType, String> {

    public KeywordTagValue(ObjectiveType tag, String value) {
        super(tag, value);
    }

    public KeywordTagValue(ObjectiveType tag) {
        super(tag, "");
    }

    public static KeywordTagValue generate(String value) {
        for (ObjectiveType objectiveType : ObjectiveType.values()) {
            if (StringUtils.contains(value, objectiveType.getName())) {
                // The whole input string is kept as the value; no match gives UNSET with an empty
                // string.
                return new KeywordTagValue(objectiveType, value);
            }
        }
        return new KeywordTagValue(ObjectiveType.UNSET);
    }
}
