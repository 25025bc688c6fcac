package app.ads5;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.minovex.game.mobile.utils.ViewExtKt;

import java.io.IOException;
import java.util.Set;

import game.plugin.UiShowExtra;

import usertag.UserTagConfigLoader;
import usertag.ConfigResult;
import usertag.ConfigCallbackTask;

import app.util3.EventReporter;
import app.util3.MainThreadUtil;

/**
 * Runs one deferred callback, chosen by the opcode, with the given target and payload.
 */
public final class AdCallbackTask implements Runnable {

    /**
     * The opcode picks the branch in run(); target and payload are cast to the types that branch
     * expects, so a mismatched pair fails with ClassCastException only when the task runs.
     */
    public final int opcode;
    public final Object target;
    public final Object payload;

    public AdCallbackTask(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Opcode 8 removes a guide bubble, 28 runs the user-tag config fetch; every other value,
        // including 29 posted by branch 28, falls to the config success callback at the end.
        switch (this.opcode) {
            case 8:
                View view = (View) this.target;
                UiShowExtra uiShowExtra = (UiShowExtra) this.payload;
                ViewExtKt.removeSelf(view);
                // Both the extra and its effect set may be null; the view is removed in either
                // case.
                if (uiShowExtra != null) {
                    Set<String> effectShowSet = uiShowExtra.getEffectShowSet();
                    if (effectShowSet != null) {
                        effectShowSet.remove("quick_sort_guide_bubble");
                    }
                }
                return;
            case 28:
                UserTagConfigLoader userTagConfigLoader = (UserTagConfigLoader) this.target;
                UserTagConfigLoader.ConfigCallback configCallback = (UserTagConfigLoader.ConfigCallback) this.payload;
                // The fetch runs synchronously on this thread; only the callbacks are posted to
                // the UI thread.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Reported result: 0 = success, 1 = I/O failure, 2 = any other failure
                int requestResult = 1;
                int failureResult = 2;
                try {
                    ConfigResult configResult = userTagConfigLoader.loadConfig();
                    failureResult = 0;
                    // Opcode 29 has no case of its own and reaches the default branch, which calls
                    // onSuccess on the UI thread.
                    MainThreadUtil.runOnUiThread(new AdCallbackTask(29, configCallback, configResult));
                    requestResult = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Failures are handed to the callback on the UI thread as well, then still
                    // counted in the event below.
                    MainThreadUtil.runOnUiThread(new ConfigCallbackTask(0, configCallback, e));
                    // When loadConfig throws, an IOException keeps result 1 and any other
                    // throwable reports 2.
                    if (!(e instanceof IOException)) {
                        requestResult = failureResult;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("request_result", requestResult);
                // Cost is elapsed milliseconds on the monotonic clock, so a fetch from 1000 to
                // 1250 reports 250.0.
                bundle.putDouble("request_cost", SystemClock.elapsedRealtime() - elapsedRealtime);
                EventReporter.sendEvent("server_tags_get", bundle);
                return;
            default:
                ((UserTagConfigLoader.ConfigCallback) this.target).onSuccess((ConfigResult) this.payload);
                return;
        }
    }
}
