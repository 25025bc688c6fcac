/*
 * Defers a call on an h2_2 host with a fixed i6_2 item as a Runnable: caseIndex 0 calls c, and any
 * other index calls d.
 */
package app.dispatch4;

import com.vallania.sdk.video.guava.h2_2;
import com.vallania.sdk.video.guava.i6_2;

public final class TaskRunnable implements Runnable {
    public final int caseIndex;
    public final h2_2 host;
    public final i6_2 item;

    public TaskRunnable(h2_2 host, i6_2 item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        // Host and item are captured at construction, so run acts on them however late it is
        // called.
        switch (this.caseIndex) {
            case 0:
                this.host.c(this.item);
                return;
            default:
                this.host.d(this.item);
                return;
        }
    }
}
