package pushhandler;

import android.content.Context;

/**
 * Shows the pushes of one type ("local", "remote").
 */
public interface PushHandler {
    boolean isForegroundShow(PushMessage pushData);

    boolean show(Context context, PushMessage pushData);
}
