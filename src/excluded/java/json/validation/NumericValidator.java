/*
 * Validates numeric scalars and lists, with one int kind choosing the rule. The cast in each
 * scalar case fixes whether the argument must be a Long or a Double. The value is then tested
 * against one rule: Long at least zero, Long above zero, Double above zero, Double at least zero,
 * or Double within 0 to 1 inclusive. Failed scalar tests break out to a shared false. The list
 * method never looks at elements; it only demands a minimum size of one or two depending on kind.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

// Each check first reads a static field of the class it belongs to, so that class gets initialised.
public final class NumericValidator implements ValueValidator, ListValidator {

    /**
     * Both isValid methods switch on this. A kind missing from one switch falls into that switch's
     * default instead of being rejected.
     */
    public final int kind;

    public NumericValidator(int type) {
        this.kind = type;
    }

    @Override
    public boolean isValid(Object type) {
        // Passing a Double to a Long case, or a null to any case, throws at the unboxing cast
        // before any comparison happens.
        switch (this.kind) {
            // Kinds 0, 1 and 2 share one rule: any Long of zero or more passes, so 0 is valid and
            // -1 is not.
            case 0: {
                long l = (Long) type;
                Expression<Double> unused = DoubleFallbackDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 1: {
                long l = (Long) type;
                Expression<Double> unused = DoubleFallbackDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 2: {
                long l = (Long) type;
                Expression<Double> unused = DoubleFallbackDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 5: {
                double d4 = (Double) type;
                NumericValidator unused = RatioDefaults.value;
                // Kind 5 needs a Double strictly above zero: 0.0 fails and 0.5 passes. NaN also
                // fails, because every comparison with NaN is false.
                if (d4 > 0.0D) {
                    return true;
                }

                break;
            }
            case 6: {
                double d5 = (Double) type;
                NumericValidator unused = OpacityDefaults.value;
                // This is the inclusive unit interval, with the int 1 widened to 1.0: 0.0 and 1.0
                // pass, while -0.01 and 1.01 fail.
                if (0.0D <= d5 && d5 <= (double) 1) {
                    return true;
                }

                break;
            }
            // Kinds 9 and 13 accept any Long of zero or more.
            case 9: {
                long l2 = (Long) type;
                Expression<Long> unused = TimeDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            // Kinds 10 and 11 repeat the unit-interval rule of kind 6, reading TimeDefaults
            // instead.
            case 10: {
                double d6 = (Double) type;
                Expression<Long> unused = TimeDefaults.value;
                if (0.0D <= d6 && d6 <= (double) 1) {
                    return true;
                }

                break;
            }
            case 11: {
                double d7 = (Double) type;
                Expression<Long> unused = TimeDefaults.value;
                if (0.0D <= d7 && d7 <= (double) 1) {
                    return true;
                }

                break;
            }
            case 12: {
                double d8 = (Double) type;
                Expression<Long> unused = TimeDefaults.value;
                // Unlike kind 5, zero is allowed: 0.0 passes and -0.1 fails.
                if (d8 >= 0.0D) {
                    return true;
                }

                break;
            }
            case 13: {
                long l2 = (Long) type;
                Expression<Long> unused = TimeDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            // Kinds 14, 22 and 26 use the same 0 to 1 inclusive check; only the class whose field
            // is read differs.
            case 14: {
                double d9 = (Double) type;
                Expression<Double> unused = WeightDefaults.value;
                if (0.0D <= d9 && d9 <= (double) 1) {
                    return true;
                }

                break;
            }
            // Kinds 15, 16, 18 and 20 accept zero, while kind 17 below does not.
            case 15: {
                long l2 = (Long) type;
                Expression<Double> unused = WeightDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 16: {
                long l2 = (Long) type;
                Expression<Double> unused = WeightDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 17: {
                long l2 = (Long) type;
                Expression<Double> unused = WeightDefaults.value;
                // Kind 17 is the only strictly positive Long rule in this method: 1 passes and 0
                // fails.
                if (l2 > 0L) {
                    return true;
                }

                break;
            }
            case 18: {
                long l2 = (Long) type;
                Expression<Double> unused = WeightDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 20: {
                long l2 = (Long) type;
                Expression<Double> unused = WeightDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 22: {
                double d10 = (Double) type;
                DoubleExpression unused = ListDefaults.value;
                if (0.0D <= d10 && d10 <= (double) 1) {
                    return true;
                }

                break;
            }
            // Kinds 23, 24, 27 and 28 are non-negative Long checks like kinds 0 to 2.
            case 23: {
                long l2 = (Long) type;
                DoubleExpression unused = ListDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 24: {
                long l2 = (Long) type;
                DoubleExpression unused = ListDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 26: {
                double d12 = (Double) type;
                Expression<Double> unused = ColorListDefaults.value;
                if (0.0D <= d12 && d12 <= (double) 1) {
                    return true;
                }

                break;
            }
            case 27: {
                long l2 = (Long) type;
                Expression<Double> unused = ColorListDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 28: {
                long l2 = (Long) type;
                Expression<?> unused = TextDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            // Any kind without a case here, list kinds such as 3 or 7 included, is treated as a
            // Long of zero or more. A Double argument would therefore throw at the cast.
            default: {
                long l2 = (Long) type;
                Expression<Long> unused = LongExpressionDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }
            }
        }

        // Every numeric case whose test failed ends up here, because those cases break instead of
        // returning false themselves.
        return false;
    }

    @Override
    public boolean isValid(List list) {
        // Only the list size is checked, so a list holding a single null still passes a size-one
        // rule.
        switch (this.kind) {
            // Kinds 3 and 4 reject only the empty list.
            case 3: {
                Expression<Double> unused = DoubleFallbackDefaults.value;
                if (list.size() >= 1) {
                    return true;
                }

                return false;
            }
            case 4: {
                Expression<?> unused = EnumDefaults.value;
                if (list.size() >= 1) {
                    return true;
                }

                return false;
            }
            // Kinds 7 and 8 need at least two elements: a one-element list fails and a two-element
            // list passes.
            case 7: {
                Object unused = PairDefaults.value;
                if (list.size() >= 2) {
                    return true;
                }

                return false;
            }
            case 8: {
                Object unused = PairDefaults.value;
                if (list.size() >= 2) {
                    return true;
                }

                return false;
            }
            case 19: {
                Expression<Double> unused = WeightDefaults.value;
                if (list.size() >= 1) {
                    return true;
                }

                return false;
            }
            case 21: {
                Expression<Double> unused = WeightDefaults.value;
                if (list.size() >= 1) {
                    return true;
                }

                return false;
            }
            // Every kind without a list case of its own, scalar kinds included, needs one element,
            // so only an empty list fails.
            default: {
                DoubleExpression unused = ListDefaults.value;
                if (list.size() >= 1) {
                    return true;
                }

                return false;
            }
        }
    }
}
