/*
 * Maps a name to the Priority constant whose name equals it, keeping the supplied number as the
 * value.
 */
package targeting;

import app.enums.Priority;
import app.base.StringUtils;

public class DoubleTagValue extends TagValue<Priority, Double> {

    public DoubleTagValue(Priority tag, Double value) {
        super(tag, value);
    }

    public DoubleTagValue(Priority tag) {
        super(tag, 0d);
    }

    public static DoubleTagValue generate(String target, double value) {
        for (Priority priority : Priority.values()) {
            if (StringUtils.equals(priority.getName(), target)) {
                return new DoubleTagValue(priority, value);
            }
        }
        // An unknown name gives Priority.UNSET with 0, discarding the passed value.
        return new DoubleTagValue(Priority.UNSET);
    }
}
