/*
 * Drives the collections flow through real activities: openLockedDetail walks from MainActivity's
 * My Puzzles tab through the collection list to the detail of the second listed collection and
 * returns that screen's controller, which the first two tests build on. Each wait is a bounded
 * loop that idles the main looper, often with a short real sleep, until a view state appears, and
 * the assertion after it names what timed out. Gem balance and free-gem counts live in UserWallet
 * and PrefsStore, which the tests set before they tap. The list tests read
 * CollectionListActivity's page counter, which reads 2 once page 1 has been listed. Taps are
 * spaced by 350 ms of real time.
 */
package com.minovex.game.mobile.func.category;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minovex.game.mobile.func.MainActivity;

import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.data.CampaignRefreshEvent;
import app.library.pages.MyCollectionFragment;
import app.library.pages.MyPuzzlesPagesTest;
import app.res.StringResources;
import app.res.ViewIds;

/**
 * Collections: My Puzzles' "my collections" page opens the list of collections from the game server
 * (the stand-in), whose card opens a locked collection's detail with its pictures, unlocked with
 * gems; its gem counter offers free gems.
 */
@RunWith(HostRunner.class)
public class CollectionsTest {
    @Test
    public void collectionListOpensADetail() {
        // The detail is the 200-gem locked collection that openLockedDetail checks before opening
        // it.
        CollectionDetailActivity detail = openLockedDetail().get();
        RecyclerView pics = detail.findViewById(ViewIds.recyclerview);
        View unlock = detail.findViewById(ViewIds.unlock_part);
        // Up to 300 rounds of a 100 ms idle plus a 20 ms sleep. The loop needs both the picture
        // rows and the visible unlock part, and the two assertions after it report which one never
        // came.
        for (int step = 0; step < 300 && (pics.getChildCount() == 0 || unlock.getVisibility() != View.VISIBLE); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertTrue("the collection's pictures are shown", pics.getChildCount() > 0);
        assertEquals("a locked collection offers the unlock", View.VISIBLE, unlock.getVisibility());

        // With enough gems the unlock asks to confirm, then spends them and opens the collection.
        UserWallet.setGem(500);
        sleep(350);
        unlock.performClick();
        Dialog confirm = null;
        // The confirm dialog may show only after queued work runs, so getLatestDialog is polled
        // until it returns one, for up to 100 rounds.
        for (int step = 0; step < 100 && confirm == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            confirm = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the unlock dialog", confirm);
        sleep(350);
        // btn1_layout is the dialog's confirming button; clicking it starts the spend.
        confirm.findViewById(ViewIds.btn1_layout).performClick();
        // The unlock part stays visible until the unlock has gone through, so its visibility is
        // the signal that the wait is over.
        for (int step = 0; step < 100 && unlock.getVisibility() == View.VISIBLE; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertEquals("the unlocked collection hides its unlock", View.GONE, unlock.getVisibility());
        // 500 gems minus the collection's cost of 200.
        assertEquals(300, UserWallet.getGemNum());
    }

    /**
     * The detail's gem counter (gem-not-enough): on a new install day it resets the day's count and
     * opens add-gems; once the day's three free gems are taken it only shows the limit toast.
     */
    @Test
    public void gemCounterOffersFreeGemsUpToTheDaysLimit() {
        ActivityController<CollectionDetailActivity> screen = openLockedDetail();
        CollectionDetailActivity detail = screen.get();
        View counter = detail.findViewById(ViewIds.gem_part);
        // A stored day of -1 differs from any current day, so the tap takes the new-day path. The
        // count of 3 is at the limit, so only a reset to 0 (checked below) lets the dialog open.
        app.base.PrefsStore.setInt("LAST_ADD_GEM", -1);
        app.base.PrefsStore.setInt("CURRENT_GET_TIMES", 3);
        sleep(350);
        counter.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog addGems = ShadowDialog.getLatestDialog();
        assertTrue("a new day opens add-gems", addGems instanceof CommonDialog && addGems.isShowing());
        // The title is the str_free_gems template filled in with 10.
        assertEquals(String.format(detail.getString(StringResources.str_free_gems), 10),
                ((CommonDialog) addGems).getMainTitleText().toString());
        assertEquals("the day's count starts again", 0, app.base.PrefsStore.getInt("CURRENT_GET_TIMES", -1));
        // Dismissed but kept, so the second tap's check can compare the latest dialog with this
        // same instance.
        addGems.dismiss();

        // The count goes back to the limit while LAST_ADD_GEM is left as the first tap left it, so
        // this tap is expected to take the same-day path.
        app.base.PrefsStore.setInt("CURRENT_GET_TIMES", 3);
        sleep(350);
        counter.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The latest dialog is still the dismissed add-gems instance, which shows that the second
        // tap opened no new dialog.
        assertEquals("three free gems a day: only the limit toast", addGems, ShadowDialog.getLatestDialog());
        assertEquals(detail.getString(StringResources.times_limit),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_tv)).getText().toString());
        // Left, so that its subscriptions don't charge the next test's unlock too.
        screen.pause().stop().destroy();
    }

    /**
     * A refresh that arrives while the list's page request (itself started by a refresh) is in
     * flight still reloads the list from page 1.
     */
    @Test
    public void refreshDuringARequestStillLoadsTheList() {
        // The "type" extra selects the kind of list. With "COLLECTION" it is the list that
        // openLockedDetail reaches through the app.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class)
                .putExtra("type", "COLLECTION");
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, open).setup().get();
        showWindow(list);
        // The page counter starts at 1 and reads 2 once the first page is listed. Up to 300 idles.
        for (int step = 0; step < 300 && list.getPage() == 1; step++) {
            idle();
        }
        assertEquals("the first page is listed", 2, list.getPage());

        // Both calls run before any idle, so the request started by the first is still pending
        // when the second arrives.
        list.onRefreshCampaign(new CampaignRefreshEvent());
        list.onRefreshCampaign(new CampaignRefreshEvent());
        for (int step = 0; step < 300 && list.getPage() == 1; step++) {
            idle();
        }
        assertEquals("the list is loaded again from page 1", 2, list.getPage());
        // False means no request is left loading after the second refresh.
        assertFalse(list.isLoadingLive().getValue());
    }

    /** Another page of collections is added to the list's end as new rows. */
    @Test
    public void anotherPageInsertsItsRows() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class)
                .putExtra("type", "COLLECTION");
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, open).setup().get();
        showWindow(list);
        for (int step = 0; step < 300 && list.getPage() == 1; step++) {
            idle();
        }
        // The row count before the extra page; the observer below records the insert range, and -1
        // marks that no callback came.
        int before = list.collectionListItemAdapter.getItemCount();
        int[] inserted = {-1, -1};
        list.collectionListItemAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // The extra page re-adds the first row as a single item. For example, with 10 rows the
        // adapter must report an insert at position 10 of 1 item, that is {10, 1}.
        list.collectionListItemAdapter.addMoreData(
                Collections.singletonList(list.collectionListItemAdapter.getCollectionEntities().get(0)));
        assertArrayEquals(new int[]{before, 1}, inserted);
    }

    /**
     * The server's second collection (200 gems, locked), reached from the start: My Puzzles' empty
     * "my collections" page opens the collection list, whose second card opens the detail.
     */
    private static ActivityController<CollectionDetailActivity> openLockedDetail() {
        // item_3 opens My Puzzles, and page 2 of my_puzzle_vp is the collections page fetched
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        sleep(350);
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        MyCollectionFragment mine = MyPuzzlesPagesTest.page(main, MyCollectionFragment.class);
        ((ViewPager) main.findViewById(ViewIds.my_puzzle_vp)).setCurrentItem(2);
        // The empty state's root only gets its click listener once the fragment has set it up, so
        // the loop waits for the listener rather than for the view.
        for (int step = 0; step < 300 && !mine.binding.emptyPart.rootLayout.hasOnClickListeners(); step++) {
            idle();
        }
        sleep(350);
        mine.binding.emptyPart.rootLayout.performClick();
        // nextStarted gives the intent the tap started, which is then built into a real
        // CollectionListActivity.
        Intent open = nextStarted(main);
        assertEquals(CollectionListActivity.class.getName(), open.getComponent().getClassName());
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, open).setup().get();
        showWindow(list);
        RecyclerView rows = list.findViewById(ViewIds.collection_list_rv);
        View card = null;
        // Adapter position 1 is the second card. Its holder is null until the rows are bound, and
        // its content view gets a listener only after binding.
        for (int step = 0; step < 300 && (card == null || !card.hasOnClickListeners()); step++) {
            idle();
            RecyclerView.ViewHolder second = rows.findViewHolderForAdapterPosition(1);
            card = second == null ? null : second.itemView.findViewById(ViewIds.content);
        }
        assertTrue("the server's collections are listed", card != null && card.hasOnClickListeners());
        // The unlock test's final balance of 300 depends on this collection costing 200.
        CollectionBean locked = list.collectionListItemAdapter.getCollectionEntities().get(1);
        assertEquals(200, locked.getUnlock_cost());
        sleep(350);
        card.performClick();
        Intent next = nextStarted(list);
        assertEquals(CollectionDetailActivity.class.getName(), next.getComponent().getClassName());

        // Returns the controller rather than the activity so that callers can drive the lifecycle;
        // the gem test pauses, stops and destroys it.
        ActivityController<CollectionDetailActivity> detail = Robolectric.buildActivity(CollectionDetailActivity.class, next).setup();
        showWindow(detail.get());
        return detail;
    }

    /**
     * Wraps InterruptedException in an AssertionError so that callers need no throws clause and an
     * interrupt fails the test.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
