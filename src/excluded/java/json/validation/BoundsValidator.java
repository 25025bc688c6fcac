/*
 * Implements both value and list validation in one class, with an int code fixed at construction
 * choosing which rule each isValid call applies. The single-value overload unboxes the argument as
 * a Long or a Double, depending on the code, and checks it against a numeric bound. The list
 * overload checks only the list's size. Both overloads read a static field of another class before
 * returning, so the first check made for a given code can also initialize that class. The object
 * holds no state besides the code.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class BoundsValidator implements ValueValidator, ListValidator {
    /**
     * Selects the branch in both overloads. It is not checked against the set of cases, so an
     * unknown code is not rejected here but lands in the default branch of whichever overload is
     * called.
     */
    public final int type;

    public BoundsValidator(int type) {
        this.type = type;
    }

    /**
     * Because the argument is cast and then unboxed, a null argument throws NullPointerException
     * and a value of the other boxed type throws ClassCastException instead of returning false;
     * for example, code 1 given Long 1 fails at the cast.
     */
    @Override
    public boolean isValid(Object value) {
        // Each branch reads a static default of its owner first, which makes sure that class is initialized.
        switch (type) {
            case 0: {
                long longValue = (Long) value;
                Expression<Long> expression = LongDefaults.defaultValue;
                // Non-negative check: 0 passes and -1 fails, with no upper cap, so Long.MAX_VALUE
                // passes too.
                return longValue >= 0L;
            }
            case 1: {
                double d = (Double) value;
                Expression<Double> expression = DoubleDefaults.defaultValue;
                // Closed unit interval: 0.0 and 1.0 both pass and 1.0000001 fails. NaN fails
                // because every comparison with NaN is false, and -0.0 passes because it compares
                // equal to 0.0.
                return d >= 0.0 && d <= 1.0;
            }
            case 2: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 3: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 5: {
                long longValue = (Long) value;
                Expression<Long> expression = LongLimits.defaultValue;
                return longValue >= 0L;
            }
            case 6: {
                long longValue = (Long) value;
                Expression<Long> expression = LongLimits.defaultValue;
                // Strictly positive, unlike the >= 0 checks around it: 0 fails here, while it
                // passes under code 5.
                return longValue > 0L;
            }
            case 7: {
                double d = (Double) value;
                DefaultSpec spec = ColorLimits.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 8: {
                long longValue = (Long) value;
                DefaultSpec spec = ColorLimits.defaultValue;
                return longValue >= 0L;
            }
            case 9: {
                long longValue = (Long) value;
                DefaultSpec spec = ColorLimits.defaultValue;
                return longValue >= 0L;
            }
            case 12: {
                long longValue = (Long) value;
                DefaultSetting setting = PositiveLongLimits.VALIDATOR;
                return longValue > 0L;
            }
            case 13: {
                double d = (Double) value;
                ValueOptions.Option option = NonNegativeDoubleLimits.defaultValue;
                // Lower bound only, so positive infinity passes while NaN still fails.
                return d >= 0.0;
            }
            case 14: {
                double d = (Double) value;
                Expression<Double> expression = DoubleRanges.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 15: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleRanges.defaultValue;
                return longValue >= 0L;
            }
            case 16: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleRanges.defaultValue;
                return longValue >= 0L;
            }
            case 18: {
                double d = (Double) value;
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 19: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return longValue >= 0L;
            }
            case 21: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return longValue >= 0L;
            }
            case 22: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return longValue >= 0L;
            }
            case 24: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerRanges.defaultValue;
                return longValue >= 0L;
            }
            case 25: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerRanges.defaultValue;
                return longValue >= 0L;
            }
            case 26: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerRanges.defaultValue;
                return longValue >= 0L;
            }
            case 27: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerRanges.defaultValue;
                return longValue >= 0L;
            }
            case 28: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerRanges.defaultValue;
                return longValue >= 0L;
            }
            // Reached by code 23, by negative codes, by codes above 28, and by the list codes 4,
            // 10, 11, 17 and 20 if they are passed to this overload; in each case the value is
            // treated as a Long.
            default: {
                long longValue = (Long) value;
                Expression<ModeType> expression = ModeDefaults.defaultValue;
                return longValue >= 0L;
            }
        }
    }

    /**
     * Only the size is inspected, never the elements; a null list throws NullPointerException from
     * size().
     */
    @Override
    public boolean isValid(List list) {
        switch (type) {
            case 4: {
                Expression<Double> expression = DoubleDefaults.defaultValue;
                // At least one element is required: an empty list fails and a one-element list
                // passes.
                return list.size() >= 1;
            }
            case 10: {
                DefaultSpec spec = ColorLimits.defaultValue;
                return list.size() >= 1;
            }
            case 11: {
                DefaultSpec spec = ColorLimits.defaultValue;
                return list.size() >= 1;
            }
            case 17: {
                Expression<Double> expression = DoubleRanges.defaultValue;
                return list.size() >= 1;
            }
            case 20: {
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return list.size() >= 1;
            }
            // Every other code, including a value code called through this overload, gets the same
            // non-empty rule.
            default: {
                Expression<Double> expression = DoubleListLimits.defaultValue;
                return list.size() >= 1;
            }
        }
    }
}
