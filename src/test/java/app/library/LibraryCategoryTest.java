/*
 * Checks the category tabs of the library page against the categories and puzzles held in the
 * GameServer data. Tab 0 carries the all-puzzles category, and tabs 1 to n carry each server
 * category's desc, in order. The test taps a category tab, then the all tab, then the third entry
 * of the chooser dialog, and after each tap polls with waitFor until the adapter's items match the
 * expected filter. Finding the fragment and tapping views use LibraryTabTest's helpers.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.res.ViewIds;
import standin.gameserver.GameServer;

/**
 * The library's category tabs from the start: the all-puzzles tab and the server's categories; a
 * category's tab shows its pictures only, the all-puzzles tab the whole library; the chooser
 * button's CategoryDialog lists the same categories and its pick selects that tab.
 */
@RunWith(HostRunner.class)
public class LibraryCategoryTest {
    @Test
    public void tabsAndChooserSwitchTheGrid() {
        // The expected category list and puzzle total are read before MainActivity is built.
        List<JsonObject> categories = GameServer.start().data.categories;
        int all = GameServer.start().data.puzzles.size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        LibraryFragment library = LibraryTabTest.library(main);
        TabLayout tabs = library.binding.categoryTablayout;
        // Tab count and grid size are awaited together, e.g. 4 categories give 5 tabs with the all
        // tab, and the grid must hold every puzzle.
        waitFor(() -> tabs.getTabCount() == 1 + categories.size() && library.libraryItemAdapter.getItemCount() == all);
        // assertSame requires the fragment's current category to be the very tag object of tab 0,
        // not an equal copy.
        assertSame(library.getCurrentCategory(), tabs.getTabAt(0).getTag());
        for (int i = 0; i < categories.size(); i++) {
            // Tab i + 1 pairs with category i because tab 0 is the all-puzzles tab.
            TextView label = tabs.getTabAt(i + 1).getCustomView().findViewById(ViewIds.unchosen_tv);
            assertEquals(categories.get(i).get("desc").getAsString(), label.getText().toString());
        }

        // A category's tab: its page of pictures only.
        String first = categories.get(0).get("id").getAsString();
        LibraryTabTest.tap(tabs.getTabAt(1).view);
        // A non-empty grid is also required, because inCategory alone holds for an empty adapter.
        waitFor(() -> library.libraryItemAdapter.getItemCount() > 0 && inCategory(library, first));
        assertEquals(8, library.libraryItemAdapter.getItemCount());
        // Besides the adapter count, the RecyclerView must have laid out at least one child.
        assertTrue(library.binding.recyclerview.getChildCount() > 0);

        // The all-puzzles tab: the whole library again.
        LibraryTabTest.tap(tabs.getTabAt(0).view);
        waitFor(() -> library.libraryItemAdapter.getItemCount() == all);

        // The chooser: the same list; a pick selects its tab.
        assertTrue("the chooser button shows", library.binding.tabMoreBtn.getWidth() > 0);
        LibraryTabTest.tap(library.binding.tabMoreBtn);
        waitFor(() -> library.getCategoryDialog() != null && library.getCategoryDialog().isShowing());
        CategoryDialog dialog = (CategoryDialog) library.getCategoryDialog();
        // assertSame: the dialog holds the same list instance the fragment uses for its tabs.
        assertSame(library.getTabCategories(), dialog.getList());
        assertEquals(1 + categories.size(), dialog.binding.categoryMoreGrid.getChildCount());
        // Child 2 is the second category (child 0 is the all entry), so tab 2 should be selected
        // and the grid filtered to categories.get(1).
        dialog.binding.categoryMoreGrid.getChildAt(2).performClick();
        idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        String second = categories.get(1).get("id").getAsString();
        waitFor(() -> library.libraryItemAdapter.getItemCount() > 0 && inCategory(library, second));
    }

    /**
     * Matching is by id prefix plus underscore, so category c1 accepts c1_5 but not c10_5; an
     * empty adapter returns true.
     */
    private static boolean inCategory(LibraryFragment library, String category) {
        for (PuzzlePreviewBean bean : library.libraryItemAdapter.getPreviewBeans()) {
            if (!bean.getId().startsWith(category + "_")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Idles up to 300 times until the condition holds, then checks it once more, so a timeout
     * fails the assertion instead of hanging.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int step = 0; step < 300 && !condition.getAsBoolean(); step++) {
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
