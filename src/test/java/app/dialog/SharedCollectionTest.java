/*
 * Drives a collection share link back into a running main screen twice with one Robolectric
 * controller. The link is cut from the text of the intent ShareHelper starts, then delivered as an
 * ACTION_VIEW new intent until a CollectionDialog shows. The first pass checks the title and that
 * back dismisses the dialog; the second checks that play starts CollectionDetailActivity and that
 * the dialog then goes away. Every wait is a bounded idle() loop, so a dialog that never appears
 * or never closes fails an assertion instead of hanging.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import share.ShareHelper;
import share.ShareType;

/**
 * A collection's share link (ShareHelper's referrer link) opened in the game: the main screen reads
 * it, loads the collection from the game server and shows it (CollectionDialog); back closes it,
 * play opens the collection's detail.
 */
@RunWith(HostRunner.class)
public class SharedCollectionTest {
    @Test
    public void collectionLinkShowsTheCollection() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        showWindow(main);
        // The link a player shares: the last line of the share text.
        ShareHelper.shareJigsawLink(main, ShareType.COLLECTION, "collection_1", 0);
        // ShareHelper starts a wrapping intent whose EXTRA_INTENT holds the share intent, and that
        // inner intent's EXTRA_TEXT carries the message.
        String text = nextStarted(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // lastIndexOf gives -1 when there is no newline, so the +1 makes it 0 and the whole text
        // is parsed as the link.
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));

        CollectionDialog shared = open(controller, link);
        assertEquals("Collection 1", ((TextView) shared.findViewById(ViewIds.main_title)).getText().toString());
        shared.findViewById(ViewIds.back_btn).performClick();
        // Closing can take several looper turns; the loop stops as soon as the dialog hides, or
        // after 50 idles so the assertion below can fail.
        for (int step = 0; step < 50 && shared.isShowing(); step++) {
            idle();
        }
        assertFalse("back closes it", shared.isShowing());

        // The same link goes to the same activity again, so a second ACTION_VIEW must still be
        // handled after the first dialog was dismissed.
        shared = open(controller, link);
        shared.findViewById(ViewIds.play_btn).performClick();
        assertEquals("play opens the collection", CollectionDetailActivity.class.getName(),
                nextStarted(main).getComponent().getClassName());
        for (int step = 0; step < 50 && shared.isShowing(); step++) {
            idle();
        }
        assertFalse(shared.isShowing());
    }

    /** The link reaches the running main screen; its collection shows. */
    private static CollectionDialog open(ActivityController<MainActivity> controller, Uri link) {
        tapPause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        Dialog shown = null;
        // The latest dialog is read again after each idle because other dialogs may be showing
        // first; the loop ends on a showing CollectionDialog or after 100 steps.
        for (int step = 0; step < 100 && !(shown instanceof CollectionDialog && shown.isShowing()); step++) {
            idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue("the link shows the collection", shown instanceof CollectionDialog && shown.isShowing());
        tapPause();
        return (CollectionDialog) shown;
    }
}
