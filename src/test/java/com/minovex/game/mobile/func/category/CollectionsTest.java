package com.minovex.game.mobile.func.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.utils.UserWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res.ViewIds;

/**
 * Collections: the list of collections from the game server (the stand-in); a locked collection's
 * detail with its pictures, unlocked with gems.
 */
@RunWith(HostRunner.class)
public class CollectionsTest {
    @Test
    public void collectionListOpensADetail() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class)
                .putExtra("type", "COLLECTION").putExtra("title", "Collection");
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class, open).setup().get();
        showWindow(list);
        RecyclerView rows = list.findViewById(ViewIds.collection_list_rv);
        for (int step = 0; step < 300 && rows.getChildCount() == 0; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertTrue("the server's collections are listed", rows.getChildCount() > 0);

        // The second collection costs 200 gems; the library's collection cards open it as this does.
        CollectionBean locked = list.collectionListItemAdapter.getCollectionEntities().get(1);
        assertEquals(200, locked.getUnlock_cost());
        CollectionDetailActivity.Companion.startActivity(list, locked, false, "collection_list_scr");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), next.getComponent().getClassName());

        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, next).setup().get();
        showWindow(detail);
        RecyclerView pics = detail.findViewById(ViewIds.recyclerview);
        View unlock = detail.findViewById(ViewIds.unlock_part);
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
        for (int step = 0; step < 100 && confirm == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            confirm = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the unlock dialog", confirm);
        sleep(350);
        confirm.findViewById(ViewIds.btn1_layout).performClick();
        for (int step = 0; step < 100 && unlock.getVisibility() == View.VISIBLE; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertEquals("the unlocked collection hides its unlock", View.GONE, unlock.getVisibility());
        assertEquals(300, UserWallet.getGemNum());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
