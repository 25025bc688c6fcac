/*
 * Packages one of three rk actions as a Runnable so it can be posted or scheduled, with caseIndex
 * fixing which one runs.
 */
package app.dispatch4;

import com.vallania.sdk.video.guava.rk;

public final class RkActionRunnable implements Runnable {
    public final int caseIndex;
    public final rk target;

    public RkActionRunnable(rk target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 calls k, 1 calls l, and every other index calls j, each on the same target.
        switch (this.caseIndex) {
            case 0:
                this.target.k();
                return;
            case 1:
                this.target.l();
                return;
            default:
                this.target.j();
                return;
        }
    }
}
