/*
 * Computes pixel sizes for a puzzle screen from the layout's width and height, then writes them
 * into the layout params of a puzzle activity's views. The constructor sets default heights for
 * the piece box, ad banner, top bar and flRclHeight from dimension resources.
 * adaptNormalScreenParams may recompute those from the level and piece size, and decides whether
 * the board must shrink (shouldAdapt, adaptWidth), its centred top margin and a completion scale.
 * The adaptPuzzle* methods only read these public fields, so they reflect adapted values only if
 * adaptNormalScreenParams ran first. Failures are caught and either reported to Crashlytics or
 * printed.
 */
package com.minovex.game.mobile.fun.game.bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.fun.game.PuzzleNormalActivity;
import com.minovex.game.mobile.fun.game.gameFunc.GameActivityInterface;
import com.minovex.game.mobile.utils.DisplayUtil;

import gamecore.GameController;
import databinding.ActivityPuzzleNormalBinding;
import gamebinding.GameActivityBinding;

public class PuzzleScreenAdapter {

    public int layoutHeight;
    public int layoutWidth;
    private int gameType;
    public int oneBoxHeight;
    public float insetOffset;
    public int onePieceWidthInRcl;
    public int adBannerHeight;
    public int adBannerContainerHeight;
    public int flRclHeight;
    public int topBarHeight;
    public int completeRemainHeight;

    /**
     * Falls back to the application context when context is null. Pixel sizes come from dp
     * resources, so the same dimensions give larger values on denser screens.
     */
    public PuzzleScreenAdapter(Context context, int layoutHeight, int layoutWidth, int gameType) {
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        if (context==null){
            context= MyApplication.getContext();
        }
        this.gameType = gameType;

        // Block types get a box of twice one_box_height less dp_15; other types use one_box_height
        // as is.
        if (GameType.isBlockType(gameType)){
            oneBoxHeight = context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.one_box_height)*2-context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_15);
        }else {
            oneBoxHeight = context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.one_box_height);
        }

        insetOffset = context.getResources().getDimension(jigsaw.puzzle.game.banana.R.dimen.dp_4);
        // A piece in the strip is dp_15 narrower than the box it sits in.
        onePieceWidthInRcl = oneBoxHeight - context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_15);

        adBannerHeight = context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_60);
        adBannerContainerHeight = adBannerHeight + context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_9);
        // flRclHeight stacks the piece box on the banner container; the board area is sized from
        // layoutHeight minus this value.
        flRclHeight = oneBoxHeight + adBannerContainerHeight;
        topBarHeight = context.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_58);
        // This can go negative on short layouts. adaptNormalScreenParams compares it with 350/360
        // of the width to decide completion scaling.
        completeRemainHeight = this.layoutHeight - (int) context.getResources().getDimension(jigsaw.puzzle.game.banana.R.dimen.dp_318);
    }


    /**
     * These defaults stay until adaptNormalScreenParams sets them; while shouldAdapt is false the
     * board keeps its layout size.
     */
    public boolean shouldAdapt = false;
    public int adaptWidth;
    public int imageRealWidth;
    public int topMargin;
    public boolean shouldScaleWhenComplete = false;
    public float scale = 1f;
    /**
     * completeBottomScale is only read by adaptPuzzleActivity(PuzzleNormalActivity), where a value
     * of 0.99 or less shrinks the complete view.
     */
    public float completeBottomScale = 1f;


    private void adaptBoxHeight(Activity act) {
    }


    // Number of cells the available width is divided into, by the level's row count.
    private float getDivideSize(GameController game) {
        // The level value serves directly as the row count; for example, level 4 gives 5 cells.
        int level = game.config.level;
        int row = level;
        if (row <= 3) {
            return 4.4f;
        } else if (row <= 4) {
            return 5f;
        } else if (row <= 5) {
            return 6f;
        } else {
            return 10f;
        }
    }

    /**
     * Returns without changes if either layout side or the dp_340 image width is not positive. Any
     * exception is swallowed, which leaves every field assigned before it in place.
     */
    public void adaptNormalScreenParams(Activity act, GameController game) {
        try {
            int minimal_image_real_width = (int) (act.getResources().getDimension(jigsaw.puzzle.game.banana.R.dimen.dp_340) + 0.5f);
            if (layoutWidth <= 0 || layoutHeight <= 0 || minimal_image_real_width <= 0) {
                return;
            }

            float adaptScale = 1f;
            // Box sizes are only recomputed at level 5 or below; a large screen alone enters the
            // outer block but changes nothing there.
            if (DisplayUtil.isLargeScreen(act) || game.config.level <= 5) {
                if (game.config.level <= 5) {
                    // The banner becomes 90dp, rounded to the nearest pixel; for example, 270 px
                    // at density 3.
                    this.adBannerHeight = (int) (90 * act.getResources().getDisplayMetrics().density + 0.5f); // 广告
                    this.adBannerContainerHeight = adBannerHeight + act.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_9);

                    float divideSize = getDivideSize(game);
                    // ============👇画布能分到的最大长度
                    int availableGridRowH = (this.layoutHeight - this.adBannerContainerHeight - this.topBarHeight) - ((int) this.insetOffset);
                    // pieceWidth is pieceSize per inset, used below as the multiplier for each
                    // unit of w.
                    float pieceWidth = 1.0f * game.pieceSize / game.inset;
                    float gridRatio = pieceWidth * 1.2307693f;
                    // maxPieceNum fits a row in the height budget, counting divideSize cells
                    // scaled by 360/340 plus one gridRatio. maxWidth splits 340/360 of the width
                    // into divideSize cells.
                    int maxPieceNum = (int) (availableGridRowH / (divideSize * 360f / 340 + gridRatio));
                    int maxWidth = (int) (layoutWidth * 340f / 360 / divideSize);

                    // Takes the smaller limit so the strip fits both ways; for example, maxWidth
                    // 204 and maxPieceNum 232 give 204.
                    float w = maxWidth < maxPieceNum ? maxWidth : maxPieceNum;
                    float realPieceW = w * pieceWidth;
                    oneBoxHeight = (int) (80f * w / 65f * pieceWidth + insetOffset);
                    onePieceWidthInRcl = (int) (realPieceW + insetOffset);
                    if (GameType.isBlockType(gameType)) {
                        // Block types use a taller box and pieces of twice the width.
                        oneBoxHeight = (int) (w * 2.2307692f * pieceWidth + insetOffset);
                        onePieceWidthInRcl = (int) (realPieceW * 2 + insetOffset);
                    }
                    // Recomputed so that the board area and later checks use the new box and
                    // banner heights.
                    this.flRclHeight = oneBoxHeight + adBannerContainerHeight;
                }
            }

            float radio_image_display = minimal_image_real_width * 1.0f / layoutWidth;
            // The board shrinks when dp_340 is under 330/360 of the layout width, or when the
            // layout is wider than the height left above the strip and top bar. For example, a
            // layoutWidth of 1080 with dp_340 at 1020 px gives 0.944, so only the height test can
            // trigger.
            if (radio_image_display < 330f / 360 || layoutWidth > layoutHeight - (this.flRclHeight + this.topBarHeight)) {
                this.shouldAdapt = true;
                int newWidth = Math.min(layoutHeight - (this.flRclHeight + this.topBarHeight), layoutWidth);
                // Keeps 340/360 of the limiting side; for example, newWidth 900 gives adaptWidth
                // 850 and adaptScale 1080/900 = 1.2. The newWidth > 1 check keeps adaptScale at 1
                // instead of dividing by zero or a negative value.
                this.adaptWidth = newWidth * 340 / 360;
                if (newWidth > 1) {
                    adaptScale = layoutWidth * 1.0f / newWidth;
                }

            }

            if (this.completeRemainHeight < (this.layoutWidth * 350 / 360)) {
                this.shouldScaleWhenComplete = true;
                // For example, width 1080 and completeRemainHeight 840 give 840*360/(1080*350) =
                // 0.8, which is then multiplied by adaptScale.
                this.scale = (this.completeRemainHeight*360f/(this.layoutWidth * 350f))*adaptScale;
            }

            // This is the height left for the board above the strip and banner.
            int flImageH = this.layoutHeight - this.flRclHeight;

            int actWidth = this.shouldAdapt ? this.adaptWidth : act.getResources().getDimensionPixelSize(jigsaw.puzzle.game.banana.R.dimen.dp_340);

            // Centres the board vertically between the top bar and the strip: half the spare
            // height, plus the top bar.
            this.topMargin = ((flImageH - this.topBarHeight - actWidth) / 2) + this.topBarHeight;
            this.imageRealWidth = actWidth;
        } catch (Exception ignore) {
        }

    }

    /**
     * Views are all read from the binding first, so a failure there is reported before anything is
     * resized. After that, containers are sized from the computed fields, and the board and its
     * layers only when shouldAdapt is true.
     */
    public void adaptPuzzleActivity(final PuzzleNormalActivity a) {
        ActivityPuzzleNormalBinding b;
        FrameLayout.LayoutParams lp;
        View clImage;
        View clLayer1;
        View clLayer2;
        View clLayer3;
        View clBoard;
        View completeView;
        View botomlayout;
        View topView;
        View clContent;
        try {
            b = a.binding;
            clImage = b.clContent;
            clLayer1 = b.clLayer1;
            clLayer2 = b.clLayer2;
            clLayer3 = b.clLayer3;
            clBoard = b.clBoard;
            completeView = b.completeView;
            botomlayout = b.bottomLayout;
            topView = b.topView;
            clContent = b.clContent;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }

        try {
            // clImage and clContent both hold b.clContent, so these params belong to the view they
            // are set back on.
            lp = (FrameLayout.LayoutParams) clImage.getLayoutParams();
            lp.width = layoutWidth;
            lp.height = flRclHeight;
            clContent.setLayoutParams(lp);
            clContent.setBackgroundColor(a.getColor(sg.bigo.ads.R.color.white));
            lp = (FrameLayout.LayoutParams) topView.getLayoutParams();
            // Offsets the top view by the box height.
            lp.topMargin = oneBoxHeight;
            topView.setLayoutParams(lp);
            lp = (FrameLayout.LayoutParams) botomlayout.getLayoutParams();
            lp.width = layoutWidth;
            // The bottom layout fills the height not taken by flRclHeight.
            lp.height = layoutHeight - flRclHeight;
            botomlayout.setLayoutParams(lp);


            lp = (FrameLayout.LayoutParams) completeView.getLayoutParams();
            // Keeps the complete view above the strip and banner area.
            lp.bottomMargin = this.flRclHeight;
            // At the default of 1 the complete view keeps its size from the layout.
            if (completeBottomScale <= 0.99f) {
                lp.height = (int) (completeBottomScale * a.getResources().getDimension(jigsaw.puzzle.game.banana.R.dimen.dp_20));
                lp.width = (int) (completeBottomScale * a.getResources().getDimension(jigsaw.puzzle.game.banana.R.dimen.dp_60));
            }
            completeView.setLayoutParams(lp);

            if (shouldAdapt) {
                lp = (FrameLayout.LayoutParams) clBoard.getLayoutParams();
                lp.width = adaptWidth;
                lp.height = adaptWidth;
                clBoard.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) clLayer3.getLayoutParams();
                lp.width = adaptWidth;
                lp.height = adaptWidth;
                clLayer3.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) clLayer2.getLayoutParams();
                lp.width = adaptWidth;
                lp.height = adaptWidth;
                clLayer2.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) clLayer1.getLayoutParams();
                // Layer 1 is 378/340 of the board; for example, 850 gives 945.
                lp.height = adaptWidth * 378 / 340;
                lp.width = adaptWidth * 378 / 340;
                clLayer1.setLayoutParams(lp);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Does the same sizing for activities behind GameActivityInterface, but leaves the complete
     * view untouched. Exceptions are reported to Crashlytics.
     */
    public void adaptPuzzleActivity(final GameActivityInterface a) {
        GameActivityBinding b;
        FrameLayout.LayoutParams lp;
        try {
            b = a.getOwnBinding();
            // Without the rcl container only the adapt part below is applied
            if (b.clContent() != null) {
                lp = (FrameLayout.LayoutParams) b.clContent().getLayoutParams();
                lp.width = layoutWidth;
                lp.height = this.flRclHeight;
                b.clContent().setLayoutParams(lp);
                b.clContent().setBackgroundColor(a.getColor(sg.bigo.ads.R.color.white));

                lp = (FrameLayout.LayoutParams) b.topView.getValue().getLayoutParams();
                lp.topMargin = oneBoxHeight;
                b.topView.getValue().setLayoutParams(lp);
                lp = (FrameLayout.LayoutParams) b.bottomLayout().getLayoutParams();
                lp.width = layoutWidth;
                lp.height = layoutHeight - this.flRclHeight;
                b.bottomLayout().setLayoutParams(lp);
            }

            // The container sizes above apply even when shouldAdapt is false; only the board and
            // its layers depend on it.
            if (!shouldAdapt) {
                return;
            }
            lp = (FrameLayout.LayoutParams) b.clBoard().getLayoutParams();
            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clBoard().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer3.getValue().getLayoutParams();
            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clLayer3.getValue().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer2().getLayoutParams();
            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clLayer2().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer1().getLayoutParams();
            lp.height = adaptWidth * 378 / 340;
            lp.width = adaptWidth * 378 / 340;
            b.clLayer1().setLayoutParams(lp);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Only resizes the board and its layers, and only when shouldAdapt is true; the containers are
     * left as they are. Exceptions are printed rather than reported.
     */
    public void adaptPuzzleNoRclActivity(final GameActivityInterface a) {
        GameActivityBinding b;
        FrameLayout.LayoutParams lp;
        try {
            b = a.getOwnBinding();

            if (!shouldAdapt) {
                return;
            }

            lp = (FrameLayout.LayoutParams) b.clBoard().getLayoutParams();

            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clBoard().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer3.getValue().getLayoutParams();
            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clLayer3.getValue().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer2().getLayoutParams();
            lp.width = adaptWidth;
            lp.height = adaptWidth;
            b.clLayer2().setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) b.clLayer1().getLayoutParams();
            lp.height = adaptWidth * 378 / 340;
            lp.width = adaptWidth * 378 / 340;
            b.clLayer1().setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
