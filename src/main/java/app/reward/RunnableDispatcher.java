/*
 * Runnable that drives a target chosen by kind with two int arguments. Only kind 0 does anything:
 * it calls PropFlyView's companion bounceAndCollect with the count and the GemFlyListener once per
 * repeat. Any other kind runs as a no-op.
 */
package app.reward;

public final class RunnableDispatcher implements Runnable {

    public final int kind;
    public final int arg1;
    public final int arg2;
    public final Object target;

    /**
     * The view argument is not stored. This constructor always sets kind 0, with repeatCount as
     * arg1 and count as arg2.
     */
    public RunnableDispatcher(int repeatCount, PropFlyView view, int count, GemFlyListener listener) {
        this.kind = 0;
        this.arg1 = repeatCount;
        this.arg2 = count;
        this.target = listener;
    }

    public RunnableDispatcher(Object target, int arg1, int arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int second = this.arg2;
        int first = this.arg1;
        Object currentTarget = this.target;
        // kind selects which target type is driven with the two int arguments
        switch (this.kind) {
            case 0:
                GemFlyListener listener = (GemFlyListener) currentTarget;
                int i = 1;
                // Repeats bounceAndCollect arg1 times; for example, arg1 = 3 runs with i = 1, 2,
                // 3, and an arg1 of 0 or less makes no call.
                if (1 <= first) {
                    do {
                        PropFlyView.Companion.bounceAndCollect(second, listener);
                    } while (i++ != first);
                }
                break;
        }
    }

}
