/*
 * Runnable that calls checkExposure on its ExposureWatcher. The kind value is stored, but every
 * kind, listed or not, makes that same call.
 */
package app.task3;

public final class DelegatingRunnable implements Runnable {

    public final int kind;
    public final ExposureWatcher target;

    public DelegatingRunnable(ExposureWatcher target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            default:
                target.checkExposure();
                break;
        }
    }
}
