/*
 * Validates parsed numbers and lists, with the int type choosing the rule. Scalar cases cast to
 * Long or Double, and every case returns its own result. Long rules are either zero-or-more or
 * strictly positive. Double rules are the inclusive unit interval, or the interval with zero
 * excluded. The list method only requires a non-empty list, whichever type is set. A value with no
 * case of its own falls into each switch's default: a zero-or-more Long test for scalars and a
 * size check for lists.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

// Each check first reads a static field of the class it belongs to, so that class gets initialised.
public final class TypedValidator implements ValueValidator, ListValidator {

    /**
     * Despite the name, this holds a rule number, not a Java type. It is fixed at construction and
     * read by both switches.
     */
    public final int type;

    public TypedValidator(int other) {
        this.type = other;
    }

    @Override
    public boolean isValid(Object obj) {
        // A null or wrongly typed argument throws at the cast in its case, before the test.
        switch (this.type) {
            case 0: {
                // Both ends are included: 0.0 and 1.0 pass, and 1.5 fails.
                double d = (Double) obj;
                DoubleExpression unused = DefaultValues.value;
                return 0.0D <= d && d <= (double) 1;
            }
            // Kinds 1, 2, 4 to 7 and 9 all accept any Long of zero or more, so 0 passes and -1
            // fails.
            case 1: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 2: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 3: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                // Kind 3 excludes zero: 0 fails and 1 passes.
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 4: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 5: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 6: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 7: {
                long l = (Long) obj;
                DoubleExpression unused = DefaultValues.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 9: {
                long l = (Long) obj;
                TypedValidator unused = ColorDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Kinds 10 and 12 need a Long of 1 or more. Kinds 11 and 13 to 15 below also accept 0.
            case 10: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 11: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 12: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 13: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 14: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 15: {
                long l = (Long) obj;
                Expression<Double> unused = FloatDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 16: {
                double d1 = (Double) obj;
                Expression<Double> unused = AlphaDefaults.value;
                // Kind 16 excludes zero but includes one: 0.0 fails, 0.01 and 1.0 pass, and 1.5
                // fails. Kinds 0 and 21, by contrast, accept 0.0.
                return 0.0D < d1 && d1 <= (double) 1;
            }
            case 17: {
                long l = (Long) obj;
                Expression<Long> unused = IntegerDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Kind 18 needs a positive Long, while kinds 17 and 19 around it allow zero.
            case 18: {
                long l = (Long) obj;
                Expression<Long> unused = IntegerDefaults.value;
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 19: {
                long l = (Long) obj;
                Expression<Boolean> unused = BooleanDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Kind 21 repeats kind 0's inclusive unit interval, reading ScaleDefaults instead.
            case 21: {
                double d2 = (Double) obj;
                Expression<Double> unused = ScaleDefaults.value;
                return 0.0D <= d2 && d2 <= (double) 1;
            }
            case 22: {
                long l = (Long) obj;
                Expression<Double> unused = ScaleDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            case 23: {
                long l = (Long) obj;
                Expression<Double> unused = ScaleDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Kinds 26 and 27 both reject zero and negatives: 0 fails and 1 passes.
            case 26: {
                long l = (Long) obj;
                TypedValidator unused = SizeDefaults.value;
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 27: {
                long l = (Long) obj;
                TypedValidator unused = SizeDefaults.value;
                if (l > 0L) {
                    return true;
                }

                return false;
            }
            case 28: {
                long l = (Long) obj;
                Expression<Boolean> unused = VisibilityDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Any type without a case, list types 8, 20 and 24 included, uses kind 28's rule: a
            // Long of zero or more. A Double argument would throw at the cast.
            default: {
                long l = (Long) obj;
                Expression<Boolean> unused = VisibilityDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
        }
    }

    @Override
    public boolean isValid(List list) {
        // Every branch asks only for at least one element, so an empty list fails and any other
        // passes, whatever the type. Element values are never read.
        switch (this.type) {
            case 8: {
                DoubleExpression unused = DefaultValues.value;
                return list.size() >= 1;
            }
            case 20: {
                Expression<?> unused = EnumExpressionDefaults.value;
                return list.size() >= 1;
            }
            case 24: {
                Expression<Double> unused = ScaleDefaults.value;
                return list.size() >= 1;
            }
            default: {
                Expression<Double> unused = ScaleDefaults.value;
                return list.size() >= 1;
            }
        }
    }
}
