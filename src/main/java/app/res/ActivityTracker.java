package app.res;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minovex.game.mobile.func.game.bean.GlobalState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Follows the live activities (registered by MyApplication as its lifecycle callbacks) and names
 * the screens for analytics: the current screen is the last resumed activity, the previous screen
 * the one resumed before it. A screen's analytics name ("game_scr", "select_diff_scr" ...) comes
 * from its activity class; classes without a name report their simple class name.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityTracker instance;

    private static final HashMap<String, String> SCREEN_NAMES = new HashMap<>();

    static {
        SCREEN_NAMES.put("SplashActivity", "splash_scr");
        SCREEN_NAMES.put("MainActivity", "library_scr");
        SCREEN_NAMES.put("SettingActivity", "settings_scr");
        SCREEN_NAMES.put("AccountDetailActivity", "account_scr");
        SCREEN_NAMES.put("SubscribeManagerActivity", "manage_sub_scr");
        SCREEN_NAMES.put("DifficultyChooseActivity", "select_diff_scr");
        SCREEN_NAMES.put("PuzzleNormalActivity", "game_scr");
        SCREEN_NAMES.put("PuzzleNormalJourneyActivity", "level_game_scr");
        SCREEN_NAMES.put("GarroVikGameActivity", "level_game_scr");
        SCREEN_NAMES.put("PuzzleSortActivity", "level_game_scr");
        SCREEN_NAMES.put("CollectionListActivity", "collection_list_scr");
        SCREEN_NAMES.put("CollectionDetailActivity", "collection_detail_scr");
        SCREEN_NAMES.put("RankDetailActivity", "leaderboard_scr");
        SCREEN_NAMES.put("JourneyAwardsActivity", "award_scr");
    }

    /**
     * Set when a game is opened from another game's "more puzzles" list; the next game then
     * reports that list as its source.
     */
    public boolean analyzeEnabled = false;

    /**
     * The live MainActivity, set when it is created; MainActivity clears it in onDestroy.
     */
    public Activity mainActivity;

    private final ArrayList<Activity> activities = new ArrayList<>();
    private String currentActivityAnalyzeName = "";
    private String previousActivityAnalyzeName = "";

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    private static String screenName(Activity activity) {
        String name = activity.getClass().getSimpleName();
        String screen = SCREEN_NAMES.get(name);
        return screen == null ? name : screen;
    }

    public String getCurrentActivityAnalyzeName() {
        return currentActivityAnalyzeName;
    }

    public String getPreviousActivityAnalyzeName() {
        return previousActivityAnalyzeName;
    }

    /**
     * The screen the current event comes from: the current screen's name.
     */
    public String getCurrentActivityAnalyzeSource() {
        return currentActivityAnalyzeName;
    }

    public String getPreviousActivityAnalyzeSource() {
        return previousActivityAnalyzeName;
    }

    /**
     * The numeric source code of the previous screen for the game-from parameter; 0 when the
     * screen has none, and callers then send no code.
     */
    public int getPreviousActivityAnalyzeSourceFacebook() {
        return 0;
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isPuzzleActivityOnTop() {
        Activity top = top();
        return top != null && screenName(top).endsWith("game_scr");
    }

    public boolean isInDiffChoose() {
        Activity top = top();
        return top != null && "select_diff_scr".equals(screenName(top));
    }

    /**
     * True while the main screen is on top with its daily tab shown.
     */
    public boolean isInDaily() {
        Activity top = top();
        return top != null && top == mainActivity && GlobalState.isInDailyFragment;
    }

    public boolean hasDuplicatePuzzleNormalActivity() {
        int count = 0;
        for (Activity activity : activities) {
            if ("PuzzleNormalActivity".equals(activity.getClass().getSimpleName())) {
                count++;
            }
        }
        return count > 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        if ("MainActivity".equals(activity.getClass().getSimpleName())) {
            mainActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = screenName(activity);
        if (!name.equals(currentActivityAnalyzeName)) {
            previousActivityAnalyzeName = currentActivityAnalyzeName;
            currentActivityAnalyzeName = name;
        }
        // The resumed activity is the top one.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
