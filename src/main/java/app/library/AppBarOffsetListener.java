/*
 * Records each app bar offset change on the LibraryFragment and in GlobalState. It stores the
 * latest vertical offset and marks the list as explored once the bar moves up. It also stamps the
 * current time as the fragment's last refresh time and as the shared last-scroll time.
 */
package app.library;

import com.google.android.material.appbar.AppBarLayout;
import com.minovex.game.mobile.func.game.bean.GlobalState;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final LibraryFragment owner;

    public AppBarOffsetListener(LibraryFragment libraryFragment) {
        this.owner = libraryFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.BaseOnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final LibraryFragment libraryFragment = this.owner;
        libraryFragment.listOffset = verticalOffset;
        // Only a negative (collapsing) offset sets the explored flag; it is never cleared here.
        if (verticalOffset < 0) {
            GlobalState.explored = true;
        }
        // The time is read once and copied to GlobalState, so the two timestamps always hold the
        // same millisecond value.
        libraryFragment.lastRefreshTime = System.currentTimeMillis();
        GlobalState.lastScrollTimeInLibraryOrDaily = libraryFragment.lastRefreshTime;
    }
}
