/*
 * Computes pixel sizes for a puzzle screen from the screen size, dimension resources and game
 * type, then writes them into view layout params. The constructor fills default sizes for the
 * bottom piece strip (flRclHeight, oneBoxHeight, banner heights) and the top bar.
 * adaptNormalScreenParams or adaptScreenParams then decides whether the square image must shrink
 * (shouldAdapt, adaptWidth), the completion scale and the image's topMargin. The adaptPuzzle*
 * methods read those public fields to size the strip, zoom area, board and frame, so they should
 * run after one of the adapt*ScreenParams methods; before that shouldAdapt is false and adaptWidth
 * is 0, and only the fixed sizes apply.
 */
package com.minovex.game.mobile.func.game.bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface;
import com.minovex.game.mobile.utils.ScreenUtils;

import app.res.ColorResources;
import app.res.DimenRes;
import app.abtest.GameSettings;
import app.grid.PuzzleGame;
import app.game.binding.GameViewHolder;
import app.effect.TopBarLayout;

public class PuzzleScreenAdapter {

    /**
     * Height and width of the whole layout in pixels, as passed to the constructor; a value of
     * zero or less makes the adapt*ScreenParams methods return early.
     */
    public int layoutHeight;
    public int layoutWidth;
    /**
     * Height left for the completed image after dp_318 is subtracted from layoutHeight; compared
     * with layoutWidth * 350 / 360 to decide shouldScaleWhenComplete.
     */
    public int completeRemainHeight;
    public int adBannerHeight;
    public int adBannerContainerHeight;
    public int topBarHeight;

    /**
     * Height of one row of the piece strip; block game types use twice one_box_height minus dp_15.
     */
    public int oneBoxHeight;
    /**
     * Width given to one piece in the strip: oneBoxHeight less dp_15 by default, or derived from
     * the fitted size in the pad or small-grid branch.
     */
    public int onePieceWidthInRcl;
    public float insetOffset;
    /**
     * Total height of the bottom strip, one box row plus the banner container.
     */
    public int flRclHeight;
    /**
     * Set once the square image no longer fits at its dp_340 size; the methods here only set it to
     * true, never back to false.
     */
    public boolean shouldAdapt = false;
    public boolean shouldScaleWhenComplete = false;
    /**
     * Scale for the completed image, the completion ratio times adaptScale; stays 1 unless
     * shouldScaleWhenComplete is set.
     */
    public float scale = 1;
    public float completeBottomScale = 1;
    /**
     * Side of the shrunken square image, 340/360 of the smaller of the free height and
     * layoutWidth.
     */
    public int adaptWidth;
    public int imageRealWidth;
    /**
     * Top offset that centres the image vertically between the top bar and the strip.
     */
    public int topMargin;

    private int gameType;

    /**
     * A null context is replaced by the application instance so resources can still be read.
     */
    public PuzzleScreenAdapter(Context context,int screenHeight, int screenWidth, int gameType) {
        layoutHeight = screenHeight;
        layoutWidth = screenWidth;
        if (context == null) {
            context = MyApplication.getInstance();
        }
        this.gameType = gameType;

        // Block game types get a taller strip row.
        if (GameType.isBlockType(gameType)) {
            oneBoxHeight = context.getResources().getDimensionPixelSize(DimenRes.one_box_height) * 2
                    - context.getResources().getDimensionPixelSize(DimenRes.dp_15);
        } else {
            oneBoxHeight = context.getResources().getDimensionPixelSize(DimenRes.one_box_height);
        }

        insetOffset = context.getResources().getDimension(DimenRes.dp_4);
        onePieceWidthInRcl = oneBoxHeight - context.getResources().getDimensionPixelSize(DimenRes.dp_15);

        adBannerHeight = context.getResources().getDimensionPixelSize(DimenRes.dp_60);
        adBannerContainerHeight = adBannerHeight + context.getResources().getDimensionPixelSize(DimenRes.dp_9);

        flRclHeight = oneBoxHeight + adBannerContainerHeight;


        // Game type 112 uses a fixed dp_58 top bar; every other type asks TopBarLayout for its
        // visible height.
        if(gameType == 112){
            topBarHeight = context.getResources().getDimensionPixelSize(DimenRes.dp_58);
        }else {
            topBarHeight = (int) TopBarLayout.INSTANCE.getTopBarVisibleHeight(context);
        }

        completeRemainHeight = layoutHeight - (int) context.getResources().getDimension(DimenRes.dp_318);

    }

    /**
     * Recomputes topBarHeight like the constructor, but passes the puzzle to TopBarLayout so the
     * height can depend on the game.
     */
    private void updateTopBarHeight(Context context,PuzzleGame puzzleGame){
        if(gameType == 112){
            topBarHeight = context.getResources().getDimensionPixelSize(DimenRes.dp_58);
        }else {
            topBarHeight = (int) TopBarLayout.INSTANCE.getTopBarVisibleHeight(context,puzzleGame);
        }
    }

    /**
     * Adjusts the sizes for a given puzzle: refreshes the top bar, may refit the strip for pads or
     * small grids, then sets shouldAdapt, adaptWidth, scale, imageRealWidth and topMargin. An
     * exception part way through is swallowed and leaves the fields set so far in place.
     */
    public void adaptNormalScreenParams(Activity activity,PuzzleGame puzzleGame) {
        try {
            updateTopBarHeight(activity,puzzleGame);

            int minSize = ScreenUtils.getDimen(activity, DimenRes.dp_340);
            // Zero or negative sizes would make the ratios below meaningless, so all fields keep
            // their earlier values.
            if (layoutWidth <= 0 || layoutHeight <= 0 || minSize <= 0) {
                return;
            }
            float adaptScale = 1f;
            // Grids at most 5 wide always take this branch; wider grids take it only on a pad with
            // pad adaptation turned on in GameSettings.
            if ((ScreenUtils.isPad(activity) || puzzleGame.getGridWidth() <= 5)
                    && (GameSettings.getInstance().isAdaptPad() || puzzleGame.getGridWidth() <= 5)) {
                // A taller 90dp banner is used here, and the container height is recomputed from
                // it so flRclHeight stays consistent.
                adBannerHeight = ScreenUtils.dp2px(activity, 90f);
                adBannerContainerHeight = adBannerHeight  + activity.getResources().getDimensionPixelSize(DimenRes.dp_9);
                float gamePieceHeightRate = 1.2307693f;

                // Per-grid size divisor, for example a 4-wide grid gives 5.0.
                float gamePieceRate = getDivideSize(puzzleGame);
                int gameHeight = layoutHeight - adBannerContainerHeight - topBarHeight;
                int limitWidth = layoutWidth;
                float rclPieceSize = puzzleGame.maxChipHeight * 1.0f / puzzleGame.boardScale;
                // Fits a size unit to the height left below the top bar and above the banner: each
                // unit costs gamePieceHeightRate * rclPieceSize of strip height plus gamePieceRate
                // * 360/340 of image height.
                int minAdaptGameHeight = (int) ((gameHeight - (int) insetOffset) / (gamePieceHeightRate * rclPieceSize + gamePieceRate * 360f / 340f));
                int minAdaptGameWidth = (int) (limitWidth * 340f / 360f / gamePieceRate);
                // Takes the smaller of the width-bound and height-bound sizes so both directions
                // fit.
                float minGameAdaptSize = minAdaptGameWidth < minAdaptGameHeight ? minAdaptGameWidth : minAdaptGameHeight;

                onePieceWidthInRcl = (int)(rclPieceSize * minGameAdaptSize + insetOffset);
                oneBoxHeight =  (int)(80f * minGameAdaptSize / 65f * rclPieceSize + insetOffset);

                // Block types double the piece width and use a taller box factor, overriding the
                // values just set.
                if (GameType.isBlockType(gameType)) {
                    onePieceWidthInRcl = (int)(rclPieceSize * minGameAdaptSize * 2 + insetOffset);
                    oneBoxHeight =  (int)(minGameAdaptSize * 2.2307692f * rclPieceSize + insetOffset);
                }
                flRclHeight = oneBoxHeight + adBannerContainerHeight;
            }
            float imageHeight = minSize * 1f;
            // Shrinks when the dp_340 image is under 340/360 of the width, or when the width
            // exceeds the height left between the top bar and the strip.
            if (imageHeight / layoutWidth < 0.9444444f || layoutWidth > layoutHeight - (flRclHeight + topBarHeight)) {
                shouldAdapt = true;
                // Example: layoutWidth 1080 with 720 pixels left gives availableHeight 720,
                // adaptWidth 720 * 340 / 360 = 680 and adaptScale 1080 / 720 = 1.5.
                int availableHeight = Math.min(layoutHeight - (flRclHeight + topBarHeight),layoutWidth);
                adaptWidth = availableHeight * 340 / 360;
                // Keeps adaptScale at 1 when availableHeight is 1 or less, so no division by zero
                // happens.
                if (availableHeight > 1) {
                    adaptScale = layoutWidth * 1f / availableHeight;
                }
            }

            // Example: completeRemainHeight 900 and layoutWidth 1080 give 900 < 1050, so scale =
            // 900 * 360 / (1080 * 350) ≈ 0.857, times adaptScale.
            if (completeRemainHeight < layoutWidth * 350 / 360) {
                shouldScaleWhenComplete = true;
                scale = completeRemainHeight * 360f / (layoutWidth * 350f) * adaptScale;
            }
            // Everything above the strip, top bar included.
            int availableImageHeight = (layoutHeight - flRclHeight);
            // Example: top bar 100, availableImageHeight 1500 and image width 680 give topMargin
            // 100 + (1500 - 100 - 680) / 2 = 460.
            imageRealWidth = shouldAdapt ? adaptWidth : activity.getResources().getDimensionPixelSize(DimenRes.dp_340);
            // center the image in the space below the top bar
            topMargin = topBarHeight + (availableImageHeight - topBarHeight - imageRealWidth) / 2;

        } catch (Exception e) {

        }
    }

    /**
     * Grid widths up to 3, 4 and 5 map to 4.4, 5.0 and 6.0; anything wider maps to 10.
     */
    private float getDivideSize(PuzzleGame puzzleGame){
        if(puzzleGame.getGridWidth() <= 3){
            return 3.8f + 0.6f;
        }else if(puzzleGame.getGridWidth() <= 4){
            return 4.4f + 0.6f;
        }else if(puzzleGame.getGridWidth() <= 5){
            return 5.4f + 0.6f;
        }else {
            return 10f;
        }
    }

    /**
     * Applies the computed sizes to a PuzzleNormalActivity's views; an exception is reported to
     * Crashlytics and the views after it are left as they were.
     */
    public void adaptPuzzleActivity(PuzzleNormalActivity activity) {

        try {
            Guideline leftSpaceGuideLine = activity.binding.leftSpaceGuideLine;
            View imageFrame = activity.binding.imageFrame;
            View multiChooseBtn = activity.binding.multiChooseBtn;
            View zoomLayout = activity.binding.zoomLayout;
            View flRclBg = activity.binding.flRclBg;
            Guideline rightSpaceGuideLine = activity.binding.rightSpaceGuideLine;
            View flRcl = activity.binding.flRcl;

            // Default guidelines leave about 2.8% of the width on each side.
            leftSpaceGuideLine.setGuidelinePercent(0.027777778f);
            rightSpaceGuideLine.setGuidelinePercent(0.9722222f);

            // Centres adaptWidth: layoutWidth 1080 and adaptWidth 680 give centerPer 200, so the
            // guidelines sit at about 0.185 and 0.815.
            if (shouldAdapt && adaptWidth != 0) {
                float centerPer = (layoutWidth - adaptWidth) / 2f;
                leftSpaceGuideLine.setGuidelinePercent(centerPer / layoutWidth);
                rightSpaceGuideLine.setGuidelinePercent((layoutWidth - centerPer) / layoutWidth);
            }
            FrameLayout.LayoutParams rclLayoutParams = (FrameLayout.LayoutParams)flRcl.getLayoutParams();
            rclLayoutParams.width = layoutWidth;
            rclLayoutParams.height = flRclHeight;
            flRcl.setLayoutParams(rclLayoutParams);
            flRcl.setBackgroundColor(activity.getColor(ColorResources.white));

            FrameLayout.LayoutParams flRclBgParams =  (FrameLayout.LayoutParams)flRclBg.getLayoutParams();
            // Pushes the strip background down by one box row.
            flRclBgParams.topMargin = oneBoxHeight;
            flRclBg.setLayoutParams(flRclBgParams);

            FrameLayout.LayoutParams zoomLayoutParams = (FrameLayout.LayoutParams)zoomLayout.getLayoutParams();
            zoomLayoutParams.width = layoutWidth;
            // The zoom area takes the full height above the strip.
            zoomLayoutParams.height = layoutHeight - flRclHeight;
            zoomLayout.setLayoutParams(zoomLayoutParams);

            FrameLayout.LayoutParams multiParams = (FrameLayout.LayoutParams)multiChooseBtn.getLayoutParams();
            // Keeps the button just above the strip.
            multiParams.bottomMargin = flRclHeight;
            // The button shrinks only when completeBottomScale is 0.99 or less; otherwise its size
            // is untouched.
            if (completeBottomScale <= 0.99f) {
                multiParams.height  = (int)(activity.getResources().getDimension(DimenRes.dp_20) * completeBottomScale);
                multiParams.width = (int)(activity.getResources().getDimension(DimenRes.dp_60) * completeBottomScale);
            }
            multiChooseBtn.setLayoutParams(multiParams);


            if (shouldAdapt) {
                ConstraintLayout.LayoutParams imgLayoutParams = (ConstraintLayout.LayoutParams) imageFrame.getLayoutParams();
                // The frame is 378/340 of the image side in integer math, for example 680 becomes
                // 756.
                imgLayoutParams.height = (int)(378 * adaptWidth / 340);
                imgLayoutParams.width =(int)(378 * adaptWidth / 340);
                imageFrame.setLayoutParams(imgLayoutParams);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * For activities without the strip: when shouldAdapt is set, makes the board, share container,
     * origin image and optional background adaptWidth squares and the frame 378/340 larger;
     * exceptions are only printed.
     */
    public void adaptPuzzleNoRclActivity(GameActivityInterface activity) {

        try {
            GameViewHolder binding = activity.getOwnBinding();
            if (shouldAdapt) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getGameBoard().getLayoutParams();
                layoutParams.height = adaptWidth;
                layoutParams.width = adaptWidth;
                binding.getGameBoard().setLayoutParams(layoutParams);
                FrameLayout.LayoutParams shareContainerParams = (FrameLayout.LayoutParams) binding.getFlShareContainer().getLayoutParams();
                shareContainerParams.height = adaptWidth;
                shareContainerParams.width = adaptWidth;
                binding.getFlShareContainer().setLayoutParams(shareContainerParams);
                FrameLayout.LayoutParams imgOriginParams = (FrameLayout.LayoutParams) binding.getImgOrigin().getLayoutParams();
                imgOriginParams.height = adaptWidth;
                imgOriginParams.width = adaptWidth;
                binding.getImgOrigin().setLayoutParams(imgOriginParams);
                FrameLayout.LayoutParams imgFrameParams = (FrameLayout.LayoutParams) binding.getImgFrmae().getLayoutParams();
                imgFrameParams.height = adaptWidth * 378 / 340;
                imgFrameParams.width = adaptWidth * 378 / 340;
                binding.getImgFrmae().setLayoutParams(imgFrameParams);
                // The background origin view may be absent, so it is resized only when present.
                if(binding.getBgOrigin() != null){
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) binding.getBgOrigin().getLayoutParams();
                    imgParams.height = adaptWidth;
                    imgParams.width = adaptWidth;
                    binding.getBgOrigin().setLayoutParams(imgParams);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**1. adapt board
     *
     */
    public void adaptScreenParams(Activity activity) {

        // Variant of adaptNormalScreenParams without the top bar refresh or the pad branch: the
        // fit test subtracts dp_60 in place of topBarHeight and uses a lower width threshold,
        // while topMargin still uses the constructor's topBarHeight.
        try {
            int minSize = ScreenUtils.getDimen(activity, DimenRes.dp_340);
            if (layoutWidth <= 0 || layoutHeight <= 0 || minSize <= 0) {
                return;
            }
            float adaptScale = 1f;

            float imageHeight = minSize * 1f;
            if (imageHeight / layoutWidth < 0.9166667f || layoutWidth > layoutHeight - (flRclHeight + activity.getResources().getDimensionPixelSize(DimenRes.dp_60))) {
                shouldAdapt = true;
                int availableHeight = Math.min(layoutHeight - (flRclHeight + activity.getResources().getDimensionPixelSize(DimenRes.dp_60)),layoutWidth);
                adaptWidth = availableHeight * 340 / 360;
                if (availableHeight > 1) {
                    adaptScale = layoutWidth * 1f / availableHeight;
                }
            }

            if (completeRemainHeight < layoutWidth * 350 / 360) {
                shouldScaleWhenComplete = true;
                scale = (completeRemainHeight * 1f * 360 / (layoutWidth * 350f)) * adaptScale;
            }
            int availableImageHeight = (layoutHeight - flRclHeight);
            imageRealWidth = shouldAdapt ? adaptWidth : activity.getResources().getDimensionPixelSize(DimenRes.dp_340);
            // center the image in the space below the top bar
            topMargin = topBarHeight + (availableImageHeight - topBarHeight - imageRealWidth) / 2;

        } catch (Exception e) {

        }
    }

    /**
     * Resizes the board like adaptPuzzleNoRclActivity, minus the background origin view, and also
     * sizes the strip, its background and the zoom area; exceptions go to Crashlytics.
     */
    public void adaptPuzzleActivity(GameActivityInterface activity) {

        try {
            GameViewHolder mBinding = activity.getOwnBinding();
            // A null strip skips only the strip-related views; the board is still resized.
            if (mBinding.getFlRcl() != null) {
                FrameLayout.LayoutParams rclLayoutParams = (FrameLayout.LayoutParams) mBinding.getFlRcl().getLayoutParams();
                rclLayoutParams.width = layoutWidth;
                rclLayoutParams.height = flRclHeight;
                mBinding.getFlRcl().setLayoutParams(rclLayoutParams);
                mBinding.getFlRcl().setBackgroundColor(activity.getColor(ColorResources.white));

                FrameLayout.LayoutParams flRclBgParams =  (FrameLayout.LayoutParams)mBinding.getFlRclBg().getLayoutParams();
                flRclBgParams.topMargin = oneBoxHeight;
                mBinding.getFlRclBg().setLayoutParams(flRclBgParams);

                FrameLayout.LayoutParams zoomLayoutParams = (FrameLayout.LayoutParams)mBinding.getZoomLayout().getLayoutParams();
                zoomLayoutParams.width = layoutWidth;
                zoomLayoutParams.height = layoutHeight - flRclHeight;
                mBinding.getZoomLayout().setLayoutParams(zoomLayoutParams);

            }

            if (shouldAdapt) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.getGameBoard().getLayoutParams();
                layoutParams.height = adaptWidth;
                layoutParams.width = adaptWidth;
                mBinding.getGameBoard().setLayoutParams(layoutParams);
                FrameLayout.LayoutParams shareContainerParams = (FrameLayout.LayoutParams) mBinding.getFlShareContainer().getLayoutParams();
                shareContainerParams.height = adaptWidth;
                shareContainerParams.width = adaptWidth;
                mBinding.getFlShareContainer().setLayoutParams(shareContainerParams);
                FrameLayout.LayoutParams imgOriginParams = (FrameLayout.LayoutParams) mBinding.getImgOrigin().getLayoutParams();
                imgOriginParams.height = adaptWidth;
                imgOriginParams.width = adaptWidth;
                mBinding.getImgOrigin().setLayoutParams(imgOriginParams);
                FrameLayout.LayoutParams imgFrameParams = (FrameLayout.LayoutParams) mBinding.getImgFrmae().getLayoutParams();
                imgFrameParams.height = adaptWidth * 378 / 340;
                imgFrameParams.width = adaptWidth * 378 / 340;
                mBinding.getImgFrmae().setLayoutParams(imgFrameParams);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void adaptBoxHeight(Activity activity) {

    }



}
