/*
 * Drives the share-link entry into MainActivity. A UserInfo2 naming a server puzzle and a sharer
 * is turned into JSON, encoded with JigsawCodec and passed as the link's referrer parameter. The
 * first test waits for GameServer's shared list to grow by exactly one, then swipes My Puzzles to
 * page 3 and checks the listed bean and its click. The second test cuts the referrer and checks
 * that the screen stays open and reports nothing. Both tests take the server's shared count before
 * the activity starts, so only changes caused by the link are measured.
 */
package app.library.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.JigsawCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewIds;
import share.ShareType;
import share.UserInfo2;
import standin.gameserver.GameServer;

/**
 * My Puzzles' shared page (the Google channel): a friend's share link (MainActivity's `referrer`)
 * loads the picture from the server, keeps it with the sharer's name and reports the share to the
 * server's share list; the page lists it, and a tap opens the difficulty choice.
 */
@RunWith(HostRunner.class)
public class SharedPuzzlesTest {
    @Test
    public void sharedPictureIsListedAndOpens() {
        UserInfo2 share = new UserInfo2();
        share.setType(ShareType.PIC.getType());
        // The shared id is the server's third puzzle, so the picture can be loaded from the
        // server.
        share.setId(GameServer.start().data.puzzles.get(2).get("id").getAsString());
        share.setName("Mia");
        // The referrer is the encoded JSON of the whole UserInfo2, carrying its type, id and name.
        String link = "https://share.example/p.html?referrer=" + JigsawCodec.INSTANCE.encodeBase64ForJigsaw(new Gson().toJson(share));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(link));
        // The count is read before the activity is built; the poll below waits for it to change.
        int reported = GameServer.start().data.shared.size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        showWindow(main);
        for (int step = 0; step < 300 && GameServer.start().data.shared.size() == reported; step++) {
            idle();
        }
        // Exactly one report is expected, so reporting the same link twice would fail here.
        assertEquals("the share is reported to the server", reported + 1, GameServer.start().data.shared.size());

        tapPause();
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        SharedPuzzlesFragment shared = MyPuzzlesPagesTest.page(main, SharedPuzzlesFragment.class);
        ((ViewPager) main.findViewById(ViewIds.my_puzzle_vp)).setCurrentItem(3);
        for (int step = 0; step < 300 && shared.binding.playedRv.getChildCount() == 0; step++) {
            idle();
        }
        assertTrue("the shared picture is listed", shared.binding.playedRv.getChildCount() > 0);
        assertEquals(share.getId(), shared.adapter.getPreviewBeans().get(0).getId());
        // The sharer's name is kept on the bean's share preview.
        assertEquals("Mia", shared.adapter.getPreviewBeans().get(0).getSharePreviewBean().shareUserName);

        tapPause();
        shared.binding.playedRv.getChildAt(0).findViewById(ViewIds.rootLayout).performClick();
        // A tap on the shared row starts the difficulty choice.
        assertEquals(DifficultyChooseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void cutShareLinkStillOpensTheGame() {
        UserInfo2 share = new UserInfo2();
        share.setType(ShareType.PIC.getType());
        share.setId(GameServer.start().data.puzzles.get(2).get("id").getAsString());
        share.setName("Mia");
        String referrer = JigsawCodec.INSTANCE.encodeBase64ForJigsaw(new Gson().toJson(share));
        // The link as a chat might cut it: only the first half of the referrer arrives.
        String link = "https://share.example/p.html?referrer=" + referrer.substring(0, referrer.length() / 8 * 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(link));
        int reported = GameServer.start().data.shared.size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        showWindow(main);
        idle();
        // A cut referrer must not close the main screen.
        assertFalse("the main screen stays open", main.isFinishing());
        // The count is checked after one idle step, so the report is not allowed to happen.
        assertEquals("nothing is reported as shared", reported, GameServer.start().data.shared.size());
    }
}
