package daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.analytics.AccountTracker;
import app.res.ViewIds;
import privacy.PrivacyFacade;
import services.AnalyticsUploadTest;

/**
 * The daily tab: the calendar of daily pictures from the server, month by month; older months load
 * as the list reaches its end, and their shows are reported; the top card is today's picture, and
 * a tap on it or on a past day's cell opens that picture on the difficulty choice.
 */
@RunWith(HostRunner.class)
public class DailyTabTest {
    @Test
    public void calendarLoadsOlderMonthsAndOpensDays() throws Exception {
        PrivacyFacade.agreePrivacyPolicy(RuntimeEnvironment.getApplication()); // as the splash's dialog does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        Thread.sleep(350);
        main.getBinding().tabLayout.findViewById(ViewIds.item_1).performClick();
        DailyFragment daily = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DailyFragment) {
                daily = (DailyFragment) fragment;
            }
        }
        assertNotNull(daily);
        RecyclerView calendar = daily.binding.dailyRv;
        for (int step = 0; step < 300 && calendar.getChildCount() == 0; step++) {
            idle();
        }
        assertTrue("the server's daily pictures are shown", calendar.getChildCount() > 0);
        // Their shows are reported while the daily tab is on (ActivityTracker.isInDaily).
        AccountTracker.executor.submit(() -> { }).get();
        int shows = 0;
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            if ("pic_show".equals(event.getString("name")) && "daily_scr".equals(event.getJSONObject("params").optString("source"))) shows++;
        }
        assertTrue("the daily pictures' shows are reported", shows > 0);
        int months = daily.adapter.getDailyBeans().size();
        assertEquals("seven months a page", 7, months);

        // Scrolled to the end, the calendar asks for the seven months before.
        calendar.smoothScrollToPosition(daily.adapter.getItemCount() - 1);
        for (int step = 0; step < 300 && daily.adapter.getDailyBeans().size() <= months; step++) {
            idle();
        }
        assertEquals("the older months are added", 14, daily.adapter.getDailyBeans().size());
        calendar.scrollToPosition(0);
        idle();

        // The top card is today's picture; the first day cell below it is yesterday's.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar date = Calendar.getInstance();
        tapPause();
        calendar.getChildAt(0).performClick();
        Intent today = nextStarted(main);
        assertEquals(DifficultyChooseActivity.class.getName(), today.getComponent().getClassName());
        assertEquals("daily_" + day.format(date.getTime()), today.getStringExtra(DifficultyChooseActivity.IMAGE_ID));

        int cell = 1;
        while (daily.adapter.getItemViewType(cell) != daily.adapter.getNORMAL_TYPE()) {
            cell++;
        }
        calendar.scrollToPosition(cell);
        idle();
        View dayCell = calendar.findViewHolderForAdapterPosition(cell).itemView;
        assertEquals(View.VISIBLE, dayCell.findViewById(ViewIds.daily_part).getVisibility());
        tapPause();
        dayCell.findViewById(ViewIds.rootLayout).performClick();
        date.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("daily_" + day.format(date.getTime()),
                nextStarted(main).getStringExtra(DifficultyChooseActivity.IMAGE_ID));
    }
}
