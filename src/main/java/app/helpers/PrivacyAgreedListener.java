/*
 * Holds work until privacy consent and then runs it in onPrivacyAgreed, with the behavior set by
 * which constructor was used. Kind 0 checks the report data and starts a mode 0
 * BehaviorRequestTask on BackgroundRunner's thread. Kind 1 posts a CommandTask for the push
 * request and logs whether a token was received.
 */
package app.helpers;

import android.text.TextUtils;

import app.push.CommandTask;
import app.push.PushManager;
import app.util4.PrivacyManager;
import app.util4.PushLog;
import executor.PostHelper;
import config.PushCallback;

import java.util.HashSet;

public final class PrivacyAgreedListener implements PrivacyManager.PrivacyListener {
    // 0 = user behavior report, 1 = remote token result
    public final int kind;
    public final PushCallback request;
    /**
     * Holds the UserBehaviorReporter for kind 0 or the token string for kind 1; onPrivacyAgreed
     * casts it by kind.
     */
    public final Object payload;
    public PrivacyAgreedListener(PushCallback request, String token) {
        this.kind = 1;
        this.request = request;
        this.payload = token;
    }

    public PrivacyAgreedListener(UserBehaviorReporter self, PushCallback request) {
        this.kind = 0;
        this.payload = self;
        this.request = request;
    }

    @Override
    public final void onPrivacyAgreed() {
        Object ptr = this.payload;
        PushCallback callback = this.request;

        switch (this.kind) {
            case 0: {
                UserBehaviorReporter self = (UserBehaviorReporter) ptr;
                PushLog.log("user behavior request start");
                // A null request or an empty luid is logged and dropped, and no retry is
                // scheduled.
                if (callback == null) {
                    PushLog.log("user behavior request fail request data is null");
                } else if (TextUtils.isEmpty(callback.getLuid())) {
                    PushLog.log("user behavior request fail, luid is empty");
                } else {
                    BackgroundRunner.run(new BehaviorRequestTask(self, callback, 0));
                }
                break;
            }
            case 1: {
                String tok = (String) ptr;
                HashSet<?> cbs = PushManager.pending;
                PostHelper.postSafely(new CommandTask(callback, 2));
                // Logs only whether the token is non-empty, never its value.
                PushLog.log("request remote success, token received: " + !TextUtils.isEmpty(tok));
                break;
            }
        }
    }
}
