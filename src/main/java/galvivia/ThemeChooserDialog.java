/*
 * Shows a grid of theme swatches built from the static THEMES list. When a new swatch is picked,
 * its index is saved under "SP_GAME_THEME_BG", the shadow frame is recoloured, the swatches are
 * re-marked, the change is reported and counted on the current game, and the callback runs. The
 * list index is the stored value, so removeExclude blanks entries with null instead of removing
 * them, and onCreate skips those slots. Because THEMES is static, a blanked slot stays blank for
 * every later dialog in the process. dismiss runs the callback only if nothing was picked.
 */
package galvivia;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import java.util.ArrayList;

import anim.AnimUtils;
import app.base.PrefsStore;
import app.callbacks.Callback2;
import app.dialog.action.BaseDialog;
import app.effect.TopBarLayout;
import app.game.effects.ChoosableBackgroundView;
import app.grid.GameSession;
import app.grid.PuzzleGame;
import log.Logger2;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.sound2.SoundManager;
import app.ui2.ThrottledClickListener;

public class ThemeChooserDialog extends BaseDialog {
    /**
     * These are positions in THEMES, so each must stay below its 12 entries.
     */
    public static final int[] removeBgIndex = new int[]{3, 5, 7, 8, 10, 11};

    public static final ArrayList<ThemeItem> THEMES = new ArrayList<>(12);

    public final String entryPoint;

    // Clears every exclusive theme slot except the given one
    public static void removeExclude(int tar) {
        // set is used rather than remove so the other themes keep their indexes. For example, tar
        // 5 blanks slots 3, 7, 8, 10 and 11. A tar that is not in the table blanks all six.
        for (int i = 0; i < removeBgIndex.length; i++) {
            if (removeBgIndex[i] != tar) {
                THEMES.set(removeBgIndex[i], null);
            }
        }
    }

    static {
        // The twelve entries fill indexes 0 to 11 in this order, and the order matters because the
        // saved preference is an index into this list.
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme1, ColorResources.white,
                DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme2, ColorResources.light_02,
                DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme4, ColorResources.light_03,
                DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme7, ColorResources.dark_01,
                DrawableIds.play_theme_select_dark));
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme8, ColorResources.dark_02,
                DrawableIds.play_theme_select_dark));
        THEMES.add(new ThemeItem(
                DrawableIds.play_ic_theme11, ColorResources.dark_03,
                DrawableIds.play_theme_select_dark));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_light_04,
                ColorResources.new_01, DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_light_05,
                ColorResources.new_02, DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_light_06,
                ColorResources.new_03, DrawableIds.play_theme_select_light));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_dark_04,
                ColorResources.new_04, DrawableIds.play_theme_select_dark));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_dark_06,
                ColorResources.new_05, DrawableIds.play_theme_select_dark));
        THEMES.add(new ThemeItem(DrawableIds.img_theme_round_dark_07,
                ColorResources.new_06, DrawableIds.play_theme_select_dark));
    }

    /**
     * The array is sized from THEMES.size(), which stays 12 because entries are blanked, not
     * removed. Slots for blanked themes stay null.
     */
    public final ChoosableBackgroundView[] themeViews = new ChoosableBackgroundView[THEMES.size()];

    public GridLayout bgContainer;
    public ShadowFrameLayout shadowRoot;
    public Callback2 callback;
    /**
     * A pick sets this flag so that dismiss does not run the callback a second time.
     */
    public boolean themeChosen = false;

    public ThemeChooserDialog(@NonNull Context context, String entryPoint) {
        super(context);
        this.entryPoint = entryPoint;
        getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        // The no-title feature is requested in the constructor because it must come before
        // setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        // The click sound plays on every dismiss. The callback runs here only if no pick was made,
        // and it is then cleared so a later dismiss cannot run it.
        super.dismiss();
        SoundManager.Companion.getInstance().playClick();
        if (!themeChosen && callback != null) {
            callback.callback();
        }
        callback = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_choose_theme);
        Window window = getWindow();
        // This gravity remains in effect if the try block below throws before it sets its own.
        window.setGravity(Gravity.END | Gravity.TOP);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0;

        try {
            PuzzleGame game = (PuzzleGame)GameSession.getInstance().getGameController();
            // For a game that is not a journey game and is either a step game or has a score of 0
            // or more, the dialog anchors at the top start; otherwise it anchors at the top end. A
            // null or non-PuzzleGame controller throws, and the exception is recorded and skipped.
            if (!game.stage.isJourneyGame() && (game.isStepGame || game.getGameInfo().score >= 0)) {
                wlp.gravity = Gravity.TOP | Gravity.START;
            } else {
                wlp.gravity = Gravity.END | Gravity.TOP;
            }
            // The dialog sits just below the bar. For example, a 120 px bar, 4 px for dp_2 and a
            // delta of 0 give y = 124.
            wlp.y = (int)(TopBarLayout.INSTANCE.getTopBarVisibleHeight(getContext(), game)
                    + getContext().getResources().getDimensionPixelSize(DimenRes.dp_2)
                    + GlobalState.screenWindowDelta);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        wlp.x = getContext().getResources().getDimensionPixelSize(DimenRes.dp_0);

        // The window starts fully transparent and fades in over 400 ms.
        window.getDecorView().setAlpha(0F);
        AnimUtils.start(window.getDecorView().animate().alpha(1F).setDuration(400L));

        bgContainer = findViewById(ViewIds.gl_bg_container);
        shadowRoot = findViewById(ViewIds.shadow_root);
        for (int i = 0; i < THEMES.size(); i++) {
            if (THEMES.get(i) != null) {
                ChoosableBackgroundView view = new ChoosableBackgroundView(getContext());
                view.setBackgroundParam(THEMES.get(i));
                bgContainer.addView(view);
                themeViews[i] = view;
                // Each click listener keeps its own copy of the loop index.
                int themeIndex = i;
                view.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Picking the theme that is already saved returns early, so there is no
                        // report, no count, no callback, and themeChosen stays false.
                        int current = PrefsStore.getInt("SP_GAME_THEME_BG", 0);
                        if (current == themeIndex) {
                            return;
                        }
                        PrefsStore.setInt("SP_GAME_THEME_BG", themeIndex);
                        EventReporter.sendInGameBtnClick(
                                "background_btn", "background_dlg", entryPoint, "" + themeIndex);
                        PuzzleGame curr = (PuzzleGame)GameSession.getInstance().getGameController();
                        if (curr != null) {
                            curr.getGameInfo().tagParams.changeBackgroundCount++;
                            GamePicModeInfoUtil.INSTANCE.addNormalEvent('m');
                            Logger2.i("tagParams", "changeBackgroundCount=" + curr.getGameInfo().tagParams.changeBackgroundCount);
                        }

                        shadowRoot
                                .setBgColor(THEMES.get(themeIndex).bgColorRes);

                        // Null slots are skipped, and only the picked swatch stays marked.
                        for (int i = 0; i < themeViews.length; i++) {
                            if (themeViews[i] != null) {
                                themeViews[i].setChosen(i == themeIndex);
                            }
                        }
                        // The callback runs on every real change. Because themeChosen is then set,
                        // dismiss will not run it again.
                        if (callback != null) {
                            callback.callback();
                        }

                        themeChosen = true;
                    }
                });
            }
        }

        // The saved value indexes both arrays directly, so it must be 0 to 11. If that slot was
        // blanked, no swatch is marked and theme 0's colour is used.
        int index = PrefsStore.getInt("SP_GAME_THEME_BG", 0);
        if (themeViews[index] != null) {
            themeViews[index].setChosen(true);
        }
        if (THEMES.get(index) != null) {
            shadowRoot.setBgColor(THEMES.get(index).bgColorRes);
        } else {
            shadowRoot.setBgColor(THEMES.get(0).bgColorRes);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ThemeChooserDialog setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Holds one theme's icon, colour and selection-frame resource ids. The whole item goes to
     * setBackgroundParam, while the shadow frame uses only bgColorRes.
     */
    public static final class ThemeItem {
        @DrawableRes
        public final int iconRes;

        @DrawableRes
        public final int bgColorRes;

        @DrawableRes
        public final int labelRes;

        public ThemeItem(
                int iconRes, int bgColorRes, int labelRes) {
            this.iconRes = iconRes;
            this.bgColorRes = bgColorRes;
            this.labelRes = labelRes;
        }

    }
}
