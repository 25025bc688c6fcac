/*
 * Checks parsed numbers and lists against fixed bounds, with an int code passed to the constructor
 * selecting the rule for both overloads. The value overload unboxes its argument to a long or a
 * double, depending on the code. It then tests a range: the closed unit interval, non-negativity,
 * strict positivity, or 0 to 360. The list overload tests only a minimum size of one or two. Each
 * branch first reads a static field held by another class, so the first use of a code can run that
 * class's static initialization.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class RangeCheckValidator implements ValueValidator, ListValidator {
    /**
     * Fixed at construction and never changed, so a given instance applies the same rule on every
     * call.
     */
    public final int type;

    public RangeCheckValidator(int type) {
        this.type = type;
    }

    /**
     * A null argument fails on unboxing with NullPointerException, and a Long where the code
     * expects a Double, or the reverse, fails on the cast with ClassCastException.
     */
    @Override
    public boolean isValid(Object value) {
        // Each branch reads a static field of its owner first, which makes sure that class is initialized.
        switch (type) {
            case 0: {
                double d = (Double) value;
                Expression<Integer> expression = IntegerDefaults.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 1: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 2: {
                double d = (Double) value;
                Expression<Integer> expression = IntegerDefaults.defaultValue;
                // Strictly greater than zero: 0.0 and -0.0 fail, while Double.MIN_VALUE passes.
                // Positive infinity also passes, since there is no upper bound.
                return d > 0.0;
            }
            case 3: {
                long longValue = (Long) value;
                Expression<Integer> expression = IntegerDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 5: {
                double d = (Double) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 6: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue >= 0L;
            }
            case 7: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue >= 0L;
            }
            case 8: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                // Strictly positive long: 1 passes and 0 fails, unlike the neighbouring >= 0
                // checks.
                return longValue > 0L;
            }
            case 9: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue >= 0L;
            }
            case 10: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue > 0L;
            }
            case 11: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue > 0L;
            }
            case 12: {
                long longValue = (Long) value;
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return longValue >= 0L;
            }
            case 14: {
                double d = (Double) value;
                RangeCheckValidator validator = UnitIntervalDefaults.VALIDATOR;
                return d >= 0.0 && d <= 1.0;
            }
            case 15: {
                long longValue = (Long) value;
                Expression<Long> expression = AngleDefaults.VALIDATOR;
                // Both ends are inclusive: 0 and 360 pass, while 361 and -1 fail.
                return longValue >= 0L && longValue <= 360L;
            }
            case 18: {
                double d = (Double) value;
                RangeCheckValidator validator = PositiveDoubleDefaults.VALIDATOR;
                return d > 0.0;
            }
            case 19: {
                long longValue = (Long) value;
                Expression<EasingType> expression = EasingDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 20: {
                long longValue = (Long) value;
                Expression<EasingType> expression = EasingDefaults.defaultValue;
                return longValue >= 0L;
            }
            case 21: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetDefaults.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 22: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetDefaults.defaultValue;
                // Lower bound only: 5.0 passes, while -0.1 and NaN fail.
                return d >= 0.0;
            }
            case 23: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetDefaults.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 24: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetDefaults.defaultValue;
                return d >= 0.0;
            }
            case 25: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetLimits.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 26: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetLimits.defaultValue;
                return d >= 0.0;
            }
            case 27: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetLimits.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
            case 28: {
                double d = (Double) value;
                Expression<AnchorType> expression = OffsetLimits.defaultValue;
                return d >= 0.0;
            }
            // Reached by code 17, by any code above 28 or below 0, and by the list codes 4, 13 and
            // 16 if they are passed here; each value is treated as a Double that must lie in the
            // unit interval.
            default: {
                double d = (Double) value;
                Expression<Double> expression = DoubleFallbackDefaults.defaultValue;
                return d >= 0.0 && d <= 1.0;
            }
        }
    }

    /**
     * Only the element count matters; a null list throws from size().
     */
    @Override
    public boolean isValid(List list) {
        switch (type) {
            case 4: {
                Expression<Integer> expression = IntegerDefaults.defaultValue;
                // Non-empty rule: a list with zero elements fails and one with a single element
                // passes.
                return list.size() >= 1;
            }
            case 13: {
                Expression<Double> expression = DoubleDefaults2.defaultValue;
                return list.size() >= 1;
            }
            case 16: {
                Expression<Long> expression = AngleDefaults.VALIDATOR;
                // Needs at least two elements: a one-element list fails here, though it would pass
                // under code 4.
                return list.size() >= 2;
            }
            // Any code besides 4 and 13 ends up with the two-element minimum, so a value code such
            // as 0 passed here requires a size of 2.
            default: {
                Expression<Long> expression = AngleDefaults.VALIDATOR;
                return list.size() >= 2;
            }
        }
    }
}
