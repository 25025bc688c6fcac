/*
 * Bundles several callback interfaces into one class, with the int kind, set at construction,
 * choosing the behaviour inside each method that switches on it. The Bundle method hands the
 * bundle to one static factory picked by kind. isValid range-checks a Long by kind, and the
 * single-listener method either passes the listener to a helper or fires onRenderedFirstFrame on
 * it. The remaining overrides ignore kind. The static helpers build strings, log an exception's
 * stack trace, and add a ParseError to a caller's list; they share no state with instances.
 */
package json.validation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class HelperFactory implements ValueValidator, com.vallania.sdk.video.guava.we_2,
        com.vallania.sdk.video.exo.k_2, com.vallania.sdk.video.guava.zo_2, com.vallania.sdk.video.guava.gc_2,
        OnApplyWindowInsetsListener {

    /**
     * Any value without a case of its own takes the default branch of whichever switch reads it,
     * so an unexpected kind never throws here.
     */
    public final int kind;

    public HelperFactory(int kind) {
        this.kind = kind;
    }

    /**
     * StringBuilder's constructor throws on a null str. The inventory is appended through
     * append(Object), which writes its toString(), or the text null when it is null.
     */
    public static String appendToString(fz.Inventory inventory, String str) {
        return new StringBuilder(str).append(inventory).toString();
    }

    /**
     * The stack trace goes after whatever sb already holds, so the caller's prefix comes first. sb
     * is left holding the combined text after the call.
     */
    public static void logParseFailure(Exception ex, StringBuilder sb, String msg) {
        sb.append(Log.getStackTraceString(ex));
        sz.Logger.error(msg, sb.toString());
    }

    /**
     * The new Exception carries msg as its message and obj as its cause, so the original stack
     * trace is kept underneath. The resulting ParseError, tagged with tag, is added to the end of
     * list.
     */
    public static void addParseError(String msg, List list, String tag, Exception obj) {
        list.add(ParseError.buildFrom(tag, new Exception(msg, obj)));
    }

    @Override
    public com.vallania.sdk.video.exo.l_2 a(Bundle bundle) {
        // Kinds 4 through 20 and 24 each have their own factory, and cases 12, 13, 14 and 18 call
        // b rather than a. Kinds 0 to 3, 21 to 23, and any other value reach the default factory.
        switch (this.kind) {
            case 4:
                return com.vallania.sdk.video.exo.a1_2.a(bundle);
            case 5:
                return com.vallania.sdk.video.guava.lo_2.a(bundle);
            case 6:
                return com.vallania.sdk.video.exo.c1_2.a(bundle);
            case 7:
                return com.vallania.sdk.video.exo.f1_2.a(bundle);
            case 8:
                return com.vallania.sdk.video.exo.g1_2.a(bundle);
            case 9:
                return com.vallania.sdk.video.exo.i1_2.a(bundle);
            case 10:
                return com.vallania.sdk.video.exo.i2_2.a(bundle);
            case 11:
                return com.vallania.sdk.video.exo.m0_2.a(bundle);
            case 12:
                return com.vallania.sdk.video.exo.m2_2.b(bundle);
            case 13:
                return com.vallania.sdk.video.exo.n2_2.b(bundle);
            case 14:
                return com.vallania.sdk.video.exo.o0_2.b(bundle);
            case 15:
                return com.vallania.sdk.video.exo.p2_2.a(bundle);
            case 16:
                return com.vallania.sdk.video.exo.r0_2.a(bundle);
            case 17:
                return com.vallania.sdk.video.exo.r2_2.a(bundle);
            case 18:
                return com.vallania.sdk.video.exo.s1.b(bundle);
            case 19:
                return com.vallania.sdk.video.exo.t2_2.a(bundle);
            case 20:
                return com.vallania.sdk.video.exo.u0_2.a(bundle);
            case 24:
                return com.vallania.sdk.video.exo.x0_2.a(bundle);
            default:
                return com.vallania.sdk.video.exo.z0_2.a(bundle);
        }
    }

    @Override
    public boolean isValid(Object obj) {
        // The unboxing cast runs before the switch. A non-Long argument therefore throws
        // ClassCastException, and a null throws NullPointerException, whatever the kind.
        long l = (Long) obj;
        switch (this.kind) {
            case 0: {
                // Reading this static field forces VisibilityDefaults to be initialised; the value
                // itself is discarded.
                Expression<Boolean> unused = VisibilityDefaults.value;
                // Kind 0 accepts 1 to 100 inclusive: 0 fails, 1 and 100 pass, 101 fails.
                return l > 0L && l <= (long) 100;
            }
            case 1: {
                HelperFactory unused = LongDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
            // Every kind other than 0 and 1 applies the same rule as kind 1, so 0 passes and -1
            // fails. Only the class whose field is read differs.
            default: {
                HelperFactory unused = CountDefaults.value;
                if (l >= 0L) {
                    return true;
                }

                return false;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets are passed straight to the static helper in InterstitialActivity, and its
        // result is returned as is.
        return InterstitialActivity.a(view, windowInsetsCompat);
    }

    @Override
    public Object a_6() {
        // A new instance is created on every call, whatever the kind.
        return new com.vallania.sdk.video.exo.o_2();
    }

    @Override
    public Object a_7(Object obj) {
        // The cast throws ClassCastException for any obj that is not an x4_2.
        return new com.vallania.sdk.video.guava.q6_2((com.vallania.sdk.video.guava.x4_2) obj);
    }

    @Override
    public void a(Object obj) {
        // The cast runs before the kind switch, so a wrong type fails for every kind.
        com.vallania.sdk.video.exo.z1_2 listener = (com.vallania.sdk.video.exo.z1_2) obj;
        switch (this.kind) {
            // Only kind 3 sends the listener through a0_2; every other kind calls
            // onRenderedFirstFrame directly.
            case 3:
                com.vallania.sdk.video.exo.a0_2.a(listener);
                break;
            default:
                listener.onRenderedFirstFrame();
        }
    }
}
