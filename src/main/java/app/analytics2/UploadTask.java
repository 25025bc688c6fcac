/*
 * Runs one upload pass, then posts a new task to the shared BackgroundExecutor's handler, so the
 * tasks form a self-scheduling chain. Each task holds a mode and the executor whose handler and
 * delays it uses.
 */
package app.analytics2;

import app.properties.EventStore;
import event.upload.EventSender;
import log.Logger2;

public final class UploadTask implements Runnable {
    public UploadTask(BackgroundExecutor scheduler, int mode) {
        mode_ = mode;
        scheduler_ = scheduler;
    }

    // Mode 0 uploads stored history events while any remain; other modes upload periodically.
    @Override
    public final void run() {
        // Mode 0 stops rescheduling once EventSender reports no history events. Any other mode
        // always reposts as mode 1 after uploadInterval, so that chain never ends on its own.
        switch (mode_) {
            case 0:
                if (Logger2.isShowLog()) {
                    Logger2.d("WorkHandler", "uploadHistoryEvents.");
                }
                // Any Throwable from the upload is swallowed, so a failed pass still reaches the
                // rescheduling below.
                try {
                    EventStore.getInstance().upload(false);
                } catch (Throwable ignore) {
                }

                if (EventSender.getInstance().getHasHistoryEvents()) {

                    final BackgroundExecutor executor = scheduler_;
                    executor.handler.postDelayed(new UploadTask(executor, 0),
                            executor.historyUploadDelay);
                }
                break;

            default:
                try {
                    EventStore.getInstance().upload(true);
                } catch (Throwable ignore) {
                }

                {
                    final BackgroundExecutor executor = scheduler_;
                    executor.handler.postDelayed(new UploadTask(executor, 1),
                            executor.uploadInterval);
                }
                break;
        }
    }

    public final int mode_;
    public final BackgroundExecutor scheduler_;
}
