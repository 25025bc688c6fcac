/*
 * Runnable that defers work on a LibraryFragment by one or two trips through the UI message queue,
 * chosen by mode. Mode 0 posts a mode 1 copy of itself to the content layout, so the next step
 * runs on a later pass of the queue. Any other mode logs the index and schedules a further task on
 * the target view after 100 ms.
 */
package app.library;

import app.coroutine.ComposeUtils;
import app.logging.Logger2;

public final class PostTask implements Runnable {
    public final int mode;
    public final LibraryFragment owner;
    public final int index;

    public PostTask(LibraryFragment libraryFragment, int i, int i2) {
        this.mode = i2;
        this.owner = libraryFragment;
        this.index = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.index;
        final LibraryFragment libraryFragment = this.owner;
        switch (i) {
            case 0:
                LibraryFragment.Companion companion = LibraryFragment.INSTANCE;
                libraryFragment.getBinding().contentLayout.post(new PostTask(libraryFragment, i2, 1));
                break;
            default:
                LibraryFragment.Companion companion2 = LibraryFragment.INSTANCE;
                // A new {0, 0} array is made on each run and handed to the delayed task together
                // with the index.
                final int[] iArr = {0, 0};
                Logger2.e("aqerggwe", ComposeUtils.concatIntToString(i2, "post1 "));
                libraryFragment.getBinding().targetView.postDelayed(new androidx.activity.f(libraryFragment, iArr, i2, 25), 100L);
                break;
        }
    }
}
