package l.q.f.a.a0;

import android.content.Intent;

/**
 * The push SDK's intent reader: getHmsId gives the push id ("hmsId") that a notification's delete
 * intent carries, or null.
 */
public final class PushIntentReader {
    private PushIntentReader() {
    }

    public static String getHmsId(Intent intent) {
        return intent == null ? null : intent.getStringExtra("hmsId");
    }
}
