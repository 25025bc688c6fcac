package l.q.f.a.a0;

import android.content.Intent;

/**
 * The push SDK's intent reader (its minified name kept): t gives the push id ("hmsId") that a
 * notification's delete intent carries, or null.
 */
public final class v1 {
    private v1() {
    }

    public static String t(Intent intent) {
        return intent == null ? null : intent.getStringExtra("hmsId");
    }
}
