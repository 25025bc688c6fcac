/*
 * Holds the App Set ID, which is filled asynchronously: updateIfv starts a background request, and
 * getIfv returns whatever has arrived, or null until then.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IfvStore {

    @Nullable
    public volatile String ifv = null;
    @NonNull
    public final AtomicBoolean ifvRequested = new AtomicBoolean(false);

    @Nullable
    public String getIfv() {
        return ifv;
    }

    public void updateIfv(@NonNull Context context) {
        // compareAndSet admits only one caller, even under races; once the flag is set, later
        // calls return without scheduling.
        if (!ifvRequested.compareAndSet(false, true)) {
            return;
        }
        BackgroundExecutor.get().execute(new HintClickListener(0, context, this));
    }
}
