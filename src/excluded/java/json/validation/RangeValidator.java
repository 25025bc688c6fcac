/*
 * Checks parsed values against per-kind rules, where kind picks both the argument type expected by
 * the cast and the test applied. Scalar rules cover three types. Longs must be at least zero or
 * above zero. Doubles must be within 0 to 1 inclusive or above zero. Strings must be non-empty or
 * match an identifier pattern. String cases return their result directly, while numeric cases
 * break to a shared false. The list method only requires at least one element, whichever kind is
 * set.
 */
package json.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

// Each check first reads a static field of the class it belongs to, so that class gets initialised.
public final class RangeValidator implements ValueValidator, ListValidator {

    /**
     * Both isValid methods read this. A value with no case of its own uses the default branch,
     * which is a Double test for scalars and a size check for lists.
     */
    public final int kind;

    public RangeValidator(int type) {
        this.kind = type;
    }

    @Override
    public boolean isValid(Object type) {
        // Each case's cast decides the argument type. A null, or a value of the wrong boxed type,
        // throws before any test runs.
        switch (this.kind) {
            // Kinds 0 and 1 accept any Long of zero or more, so 0 passes and -1 fails.
            case 0: {
                long l = (Long) type;
                Expression<Double> unused = FractionLimits.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 1: {
                long l = (Long) type;
                RangeValidator unused = MarginDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            // Kinds 3 and 4 accept any String of one or more characters: "" fails and "a" passes.
            // Whitespace counts as length, so " " also passes.
            case 3: {
                String target = (String) type;
                Expression<String> unused = StringDefaults.value;
                return target.length() >= 1;
            }
            case 4: {
                String target = (String) type;
                Expression<String> unused = StringDefaults.value;
                return target.length() >= 1;
            }
            case 5: {
                long l = (Long) type;
                Expression<?> unused = UrlDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 6: {
                String target = (String) type;
                RangeValidator unused = IdentifierDefaults.value;
                // The pattern is anchored at both ends. It requires an ASCII letter or underscore
                // first, then only ASCII letters, digits or underscores. So "a", "_x" and "id2"
                // pass, while "", "2a" and "a-b" fail.
                return ParsingValidatorsKt.doesMatch(target, "^[a-zA-Z_][a-zA-Z0-9_]*$");
            }
            case 7: {
                double d = (Double) type;
                Expression<Double> unused = DurationDefaults.value;
                // Kind 7 uses the inclusive unit interval: 0.0 and 1.0 pass, 1.01 fails.
                if (0.0D <= d && d <= (double) 1) {
                    return true;
                }
                break;
            }
            case 8: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                // Kind 8 needs a strictly positive Long: 0 fails and 1 passes.
                if (l > 0L) {
                    return true;
                }
                break;
            }
            // Kinds 9 through 13 share the same non-negative Long rule.
            case 9: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 10: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 11: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 12: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 13: {
                long l = (Long) type;
                Expression<Double> unused = DurationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            // Kinds 15, 19, 24 and 25 apply the identical 0 to 1 inclusive check, each reading a
            // different class's field.
            case 15: {
                double d2 = (Double) type;
                DoubleExpression unused = OffsetDefaults.value;
                if (0.0D <= d2 && d2 <= (double) 1) {
                    return true;
                }

                break;
            }
            // Kinds 16, 17, 20 to 22, 26 and 27 accept any Long of zero or more.
            case 16: {
                long l = (Long) type;
                DoubleExpression unused = OffsetDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 17: {
                long l = (Long) type;
                DoubleExpression unused = OffsetDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                break;
            }
            case 19: {
                double d3 = (Double) type;
                DoubleExpression unused = AnimationDefaults.value;
                if (0.0D <= d3 && d3 <= (double) 1) {
                    return true;
                }
                break;
            }
            case 20: {
                long l = (Long) type;
                DoubleExpression unused = AnimationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 21: {
                long l = (Long) type;
                DoubleExpression unused = AnimationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 22: {
                long l = (Long) type;
                DoubleExpression unused = AnimationDefaults.value;
                if (l >= 0L) {
                    return true;
                }
                break;
            }
            case 24: {
                double d4 = (Double) type;
                Expression<Double> unused = ProgressDefaults.value;
                if (0.0D <= d4 && d4 <= (double) 1) {
                    return true;
                }

                break;
            }
            case 25: {
                double d5 = (Double) type;
                DoubleExpression unused = RotationDefaults.value;
                if (0.0D <= d5 && d5 <= (double) 1) {
                    return true;
                }

                break;
            }
            case 26: {
                long l2 = (Long) type;
                DoubleExpression unused = RotationDefaults.value;
                if (l2 >= 0L) {
                    return true;
                }

                break;
            }
            case 27: {
                long l3 = (Long) type;
                DoubleExpression unused = RotationDefaults.value;
                if (l3 >= 0L) {
                    return true;
                }

                break;
            }
            // Kinds without a scalar case land here, including 2, 14, 18 and 23 and any value
            // above 27. They expect a Double strictly above zero: 0.0 fails and 0.001 passes. A
            // Long argument would throw at the cast.
            default: {
                double d6 = (Double) type;
                Expression<Integer> unused = IntegerExpressionDefaults.value;
                if (d6 > 0.0D) {
                    return true;
                }
            }
        }

        // Only numeric cases that failed their test reach this point; the String cases returned
        // earlier.
        return false;
    }

    @Override
    public boolean isValid(List list) {
        // Every branch, default included, asks for at least one element, so the answer never
        // depends on kind; only the class read first differs. Elements are never inspected.
        switch (this.kind) {
            case 2: {
                Expression<Boolean> unused = BooleanExpressionDefaults.value;
                return list.size() >= 1;
            }
            case 14: {
                Expression<Double> unused = DurationDefaults.value;
                return list.size() >= 1;
            }
            case 18: {
                DoubleExpression unused = OffsetDefaults.value;
                return list.size() >= 1;
            }
            case 23: {
                DoubleExpression unused = AnimationDefaults.value;
                return list.size() >= 1;
            }
            default: {
                DoubleExpression unused = RotationDefaults.value;
                return list.size() >= 1;
            }
        }
    }
}
