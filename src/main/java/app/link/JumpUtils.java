package app.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link (web page or app scheme) in whatever app handles it.
 */
public final class JumpUtils {

    /** False when no app could open the link. */
    public static boolean jumpWithUri(Context context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
