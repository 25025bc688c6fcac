/*
 * Validates parsed values against small numeric rules chosen by an int code given at construction,
 * serving both single values and lists through two isValid overloads. The code decides whether a
 * value is unboxed as a Long or a Double before it is compared with fixed bounds. List codes
 * compare only the list size with one. Before each comparison, a static field of another class is
 * read, so calling a code for the first time may run that class's static initializer. Some of
 * those fields are themselves typed as this class.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class CountValidator implements ValueValidator, ListValidator {
    /**
     * Chosen once in the constructor and read on every call; it is the only state an instance has.
     */
    public final int type;

    public CountValidator(int type) {
        this.type = type;
    }

    /**
     * The cast comes before any comparison, so null or the wrong boxed type throws rather than
     * returning false; for instance, Double 0.5 under code 0 raises ClassCastException.
     */
    @Override
    public boolean isValid(Object value) {
        // Each branch reads a static field of its owner first, which makes sure that class is initialized.
        switch (type) {
            case 0: {
                long longValue = (Long) value;
                CountValidator validator = CountDefaults.VALIDATOR;
                // Accepts 0 and every positive long, up to Long.MAX_VALUE.
                return longValue >= 0L;
            }
            case 2: {
                long longValue = (Long) value;
                Expression<EasingType> expression = CountRanges.defaultValue;
                return longValue >= 0L;
            }
            case 3: {
                long longValue = (Long) value;
                Expression<EasingType> expression = CountRanges.defaultValue;
                return longValue >= 0L;
            }
            case 4: {
                double d = (Double) value;
                DefaultSpec spec = ListCountDefaults.defaultValue;
                // Inclusive range 0.0 to 1.0 for a Double: 0.5 passes, while 1.5 and NaN fail.
                return d >= 0.0 && d <= 1.0;
            }
            case 5: {
                long longValue = (Long) value;
                DefaultSpec spec = ListCountDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 6: {
                long longValue = (Long) value;
                DefaultSpec spec = ListCountDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 7: {
                long longValue = (Long) value;
                DefaultSpec spec = ListCountDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 8: {
                long longValue = (Long) value;
                DefaultSpec spec = ListCountDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 10: {
                long longValue = (Long) value;
                CountValidator validator = CountLimits.VALIDATOR;
                return longValue >= 0L;
            }
            case 11: {
                long longValue = (Long) value;
                CountValidator validator = CountLimits.VALIDATOR;
                return longValue >= 0L;
            }
            case 12: {
                long longValue = (Long) value;
                CountValidator validator = CountLimits.VALIDATOR;
                return longValue >= 0L;
            }
            case 13: {
                long longValue = (Long) value;
                CountValidator validator = CountLimits.VALIDATOR;
                return longValue >= 0L;
            }
            case 14: {
                double d = (Double) value;
                Expression<Double> expression = FractionDefaults.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 15: {
                long longValue = (Long) value;
                Expression<Double> expression = FractionDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 16: {
                long longValue = (Long) value;
                Expression<Double> expression = FractionDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 19: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongDefaults.VALIDATOR;
                return longValue >= 0L;
            }
            case 20: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongDefaults.VALIDATOR;
                return longValue >= 0L;
            }
            case 21: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongDefaults.VALIDATOR;
                // Half-open range from 0 to 99: 99 passes, while 100 and -1 fail. This is the only
                // upper bound among this overload's long checks.
                return longValue >= 0L && longValue < 100L;
            }
            case 22: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 23: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 24: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 25: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 26: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 27: {
                long longValue = (Long) value;
                Expression<Long> expression = NonNegativeLongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 28: {
                double d = (Double) value;
                Expression<Double> expression = FractionLimits.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            // Handles codes 1, 9, 17 and 18 when they reach this overload, plus any code above 28
            // or below 0, treating each value as a Long.
            default: {
                long longValue = (Long) value;
                Expression<Double> expression = FractionLimits.defaultValue;
                return longValue >= 0L;
            }
        }
    }

    /**
     * Counts elements only; contents are never examined, and a null list throws from size().
     */
    @Override
    public boolean isValid(List list) {
        switch (type) {
            case 1: {
                String name = NamedEntry.NAME;
                // An empty list fails and a list with one or more elements passes, which is the
                // same rule every branch below applies.
                return list.size() >= 1;
            }
            case 9: {
                DefaultSpec spec = ListCountDefaults.defaultValue;
                return list.size() >= 1;
            }
            case 17: {
                Expression<Double> expression = FractionDefaults.defaultValue;
                return list.size() >= 1;
            }
            // Catches every code other than 1, 9 and 17, including 18 and the value codes.
            default: {
                Expression<DisplayMode> expression = DisplayDefaults.defaultValue;
                return list.size() >= 1;
            }
        }
    }
}
