/*
 * Shows short or long toasts from text or a string resource, always using the Application context
 * from AppContext, so calling any of them before AppContext.init throws RuntimeException.
 */
package app.base;

import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {
    public static void showLong(CharSequence text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(@StringRes int stringRes) {
        Toast.makeText(AppContext.getContext(), stringRes, Toast.LENGTH_LONG).show();
    }

    public static void showShort(@StringRes int stringRes) {
        Toast.makeText(AppContext.getContext(), stringRes, Toast.LENGTH_SHORT).show();
    }
}
