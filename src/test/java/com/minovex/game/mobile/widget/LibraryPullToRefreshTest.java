/*
 * Starts the main screen, finds the library fragment and waits for its first page. It then waits
 * out any load in progress and marks a load as running on purpose before the pull. A drag of the
 * refresh layout must reach the release state with the arrow visible. After release, a listener
 * records whether the refreshing state came with the arrow hidden, and the test waits for the
 * header to close. It ends by checking that paging restarted and that the list holds as many items
 * as after the first load.
 */
package com.minovex.game.mobile.widget;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.library.LibraryFragment;
import app.res.ViewIds;

/**
 * Pull to refresh on the library page: a finger drags the list down, the header
 * (JigsawClassicsHeader) follows the pull, and on release the library reloads its first page from
 * the game server and the header closes again.
 */
@RunWith(HostRunner.class)
public class LibraryPullToRefreshTest {
    @Test
    public void pullDownReloadsTheLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        LibraryFragment library = null;
        // If more than one fragment were a LibraryFragment, the last one in the list would be
        // kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                library = (LibraryFragment) fragment;
            }
        }
        assertNotNull(library);
        // The page number reads 2 once the first page has arrived, as the following assertion
        // expects; up to 300 idle steps are allowed for it.
        for (int step = 0; step < 300 && library.getPageNumber() < 2; step++) {
            idle();
        }
        assertEquals("the first page came from the server", 2, library.getPageNumber());
        int shown = library.libraryItemAdapter.getItemCount();
        assertTrue(shown > 0);
        // More pages may be left (noMoreData stays false); a page is in flight, as when the list's
        // end asked for the next one: the refresh must not wait for it.
        for (int step = 0; step < 300 && library.isLoading(); step++) {
            idle();
        }
        // Setting the flag only after the real load has ended makes a page look in flight without
        // any real request.
        library.setLoading(true);

        SmartRefreshLayout refresh = library.binding.smartRefreshLayout;
        View arrow = library.binding.classicHeader.findViewById(ViewIds.srl_classics_arrow);
        boolean[] refreshing = {false};
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // The |= keeps the flag true once it has been seen, and a gone arrow marks the
                // header's refreshing look.
                refreshing[0] |= newState == RefreshState.Refreshing && arrow.getVisibility() == View.GONE;
            }
        });
        float x = refresh.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // Twenty moves 16 ms apart take the finger from y 100 down to y 900, 40 px each time and
        // 800 px in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, 100 + i * 40, 0));
            // Advancing the looper 16 ms after each move lets the header animate along with the
            // pull.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals("pulled far enough to refresh", RefreshState.ReleaseToRefresh, refresh.getState());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, 900, 0));
        for (int step = 0; step < 300 && refresh.getState() != RefreshState.None; step++) {
            idle();
        }
        assertTrue("released, the header showed that the list was refreshing", refreshing[0]);
        assertEquals("the reload closes the header", RefreshState.None, refresh.getState());
        assertFalse("the refresh starts the list again", library.getNoMoreData());
        assertEquals("the first page was loaded again", 2, library.getPageNumber());
        // An equal item count means the reloaded page replaced the list instead of being appended
        // to it.
        assertEquals(shown, library.libraryItemAdapter.getItemCount());
    }

}
