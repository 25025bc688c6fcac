/*
 * Adapts one of two static AppConfigChecker checks to the Predicate interface, chosen by kind at
 * construction.
 */
package app.config4;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

public final class ConfigCheckPredicate implements Predicate {

    public final int kind;
    public final AppConfigChecker checker;

    public ConfigCheckPredicate(final AppConfigChecker checker, final int kind) {
        this.kind = kind;
        this.checker = checker;
    }

    @Override
    public final boolean test(final Object obj) {
        // Kind 0 casts the argument to Class and any other kind casts it to String, so a
        // mismatched argument throws ClassCastException.
        switch (kind) {
            case 0:
                return AppConfigChecker.b(checker, (Class<?>) obj);
            default:
                return AppConfigChecker.a(checker, (String) obj);
        }
    }
}
