/*
 * Bundles several unrelated callbacks in one class: the interface method that runs decides which
 * group of branches applies, the kind given at construction picks the branch, and value is its
 * single argument. As a Firebase task listener it fetches the app instance id, retries on failure
 * with a shrinking attempt count, and on success stores the id and hands it to every registered
 * analytics service.
 */
package app.analytics;

import android.text.TextUtils;

import playback.PuzzleHost;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallania.sdk.video.guava.z0_2;
import com.vallania.sdk.video.guava.zo_2;

import io.oblatec.internal.b.l0_2;
import io.oblatec.internal.b.p_2;

import app.analytics.event.AnalyticsEvent;
import app.attribution.MediaSource2;
import app.coroutine.ComposeUtils;
import prefs.PreferenceUtil;
import logging.MessageSupplier;
import player.InstallUtils;

// One callback class shared by several call sites; kind selects the behaviour.
public final class MultiTaskCallback implements OnCompleteListener, MessageSupplier, zo_2, PuzzleHost.Event, io.oblatec.internal.q0.o_2.a_2 {
    /**
     * Selects the branch inside each callback method; a kind with no matching case falls to that
     * method's default branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind: attempts left for onComplete, a percentage for the video messages,
     * and a repeat mode or audio session id for the listener calls.
     */
    public final int value;

    public MultiTaskCallback(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // com.vallania.sdk.video.guava.zo_2
    public final Object a_6() {
        int kind = this.kind;
        int value = this.value;
        // Only kind 2 takes z0_2.a; every other kind, including 0, goes to z0_2.b.
        switch (kind) {
            default:
                return z0_2.b(value);
            case 2:
                return z0_2.a(value);
        }
    }

    @Override // logging.MessageSupplier
    public final Object get() {
        int kind = this.kind;
        int value = this.value;
        // Kinds 1, 7, 8 and 9 have their own text; any other kind yields the third-quartile
        // message.
        switch (kind) {
            case 1:
                return ComposeUtils.concatIntToString(value, "Sending event to server - ");
            case 7:
                return androidx.compose.animation.a_2.p("Video started: ", value, '%');
            case 8:
                return androidx.compose.animation.a_2.p("Video at first quartile: ", value, '%');
            case 9:
                return androidx.compose.animation.a_2.p("Video at midpoint: ", value, '%');
            default:
                return androidx.compose.animation.a_2.p("Video at third quartile: ", value, '%');
        }
    }

    @Override // io.oblatec.internal.q0.o_2.a_2
    public final void invoke(Object listener) {
        int kind = this.kind;
        int value = this.value;
        // Kinds 4 and 5 cast the listener to InstallUtils.Listener; any other kind casts it to
        // l0_2.c, so a listener of another type throws ClassCastException.
        switch (kind) {
            case 4: {
                InstallUtils.Listener playerListener = (InstallUtils.Listener) listener;
                int ignored = io.bidmachine.media3.exoplayer.h_2.A0;
                playerListener.onRepeatModeChanged(value);
                return;
            }
            case 5: {
                InstallUtils.Listener playerListener = (InstallUtils.Listener) listener;
                int ignored = io.bidmachine.media3.exoplayer.h_2.A0;
                playerListener.onAudioSessionIdChanged(value);
                return;
            }
            default:
                p_2.a(value, (l0_2.c) listener);
                return;
        }
    }

    /**
     * Kind is not checked here, so any instance registered as a task listener takes this path.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // getResult is read only when the task succeeded; an empty id counts as a failure, the
        // same as a failed task.
        String pseudoId = task.isSuccessful() ? (String) task.getResult() : null;
        if (!task.isSuccessful() || TextUtils.isEmpty(pseudoId)) {
            new AnalyticsEvent.Builder("pseudo_get_fail").setPlatform(MediaSource2.LEARNINGS).build().send();
            // value counts attempts left, including this one: starting at 3, failures retry with 2
            // and then 1, and when 1 fails remaining is 0 and no request follows, so 3 requests in
            // all.
            int attempts = this.value;
            int remaining = attempts - 1;
            if (remaining > 0) {
                FirebaseAnalytics.getInstance(AccountTracker.context).getAppInstanceId().addOnCompleteListener(new MultiTaskCallback(remaining, 0));
                return;
            }
            return;
        }
        PreferenceUtil.putString(AccountTracker.context, "key_pseudoId", pseudoId);
        for (AnalyticsService analyticsService : AccountTracker.analyzes) {
            analyticsService.setPseudoId(pseudoId);
        }
    }
}
