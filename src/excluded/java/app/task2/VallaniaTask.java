/*
 * Defers a call on target as a Runnable. Type 0 calls target's c with value. Any other type,
 * negatives included, calls the static a with target and value.
 */
package app.task2;

import com.vallania.sdk.base.common.f1_2;

public final class VallaniaTask implements Runnable {

    public final int type;
    public final f1_2 target;
    public final String value;

    public VallaniaTask(f1_2 target, String str, int i) {
        this.type = i;
        this.target = target;
        this.value = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.target.c(this.value);
                return;
            default:
                f1_2.a(this.target, this.value);
                return;
        }
    }
}
