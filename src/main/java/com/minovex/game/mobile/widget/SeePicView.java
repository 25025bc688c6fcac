/*
 * A floating preview of the puzzle picture, drawn over the game screen, that the player drags with
 * one finger and pinch-zooms with two, always kept inside the screen. setBoardWidth sizes the
 * square container and places it at a shrunken starting scale. It then builds hint piece overlays
 * on a shared thread pool and hands each one back to the UI thread; showPieces reveals one hint
 * group with a breathing effect. Every drag or zoom frame appends a position event to the
 * recorder. After a gesture ends or the visibility changes, the position, pivot, scale and flags
 * are copied into the game's SeePicInfo, which setState can apply again later. Time spent visible
 * is added to the game's behavior tag params.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.base.PrefsStore;
import app.core.ClickCallback;
import app.event.GameRecorder;
import app.event.LargePicPosEvent;
import app.effect.ThemeSelectAbility;
import app.effect.TopBarLayout;
import effects.HintPieceView;
import app.grid.GameSession;
import app.grid.PuzzleGame;
import app.res.DimenRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.func.game.bean.BehaviorTagParams;
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum;
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil;
import com.minovex.game.mobile.func.game.bean.SeePicInfo;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.ImageLoader;
import com.minovex.game.mobile.utils.ScreenUtils;
import com.minovex.game.mobile.utils.ThreadPools;
import com.minovex.game.mobile.utils.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import log.Logger2;

public class SeePicView extends FrameLayout {

    /**
     * Preference keys shared by loadSeePicInfoFromPreferences and saveSeePicInfoToPreferences. The
     * on flag is written on save, but loading always sets on to false, so a loaded state starts
     * hidden.
     */
    private static final String LAST_SEE_PIC_X = "LAST_SEE_PIC_X";
    private static final String LAST_SEE_PIC_Y = "LAST_SEE_PIC_Y";
    private static final String LAST_SEE_PIC_PIVOT_X = "LAST_SEE_PIC_PIVOT_X";
    private static final String LAST_SEE_PIC_PIVOT_Y = "LAST_SEE_PIC_PIVOT_Y";
    private static final String LAST_SEE_PIC_SCALE = "LAST_SEE_PIC_SCALE";
    private static final String LAST_SEE_PIC_IS_ON = "LAST_SEE_PIC_IS_ON";
    private static final String LAST_SEE_PIC_IS_ENABLE = "LAST_SEE_PIC_IS_ENABLE";
    public FrameLayout container;
    ImageView imageView;
    FrameLayout flShowPieces;
    JigsawScaleGestureDetector gestureDetector;
    View bgView;
    String gameId;
    private PuzzleGame gameController;
    FrameLayout flClose;
    ImageView imageClose;
    ClickCallback closeCallback;
    private GameRecorder recorder;
    /**
     * Set when a pinch ends, so that the next single-pointer event re-measures the drag offsets
     * instead of reusing the ones from before the pinch.
     */
    private boolean resumeDrag = false;
    /**
     * Maps a grid cell index to its hint overlay. It is filled only inside posted UI-thread
     * blocks, and the list below holds the overlays that are currently breathing.
     */
    private HashMap<Integer, HintPieceView> hintPositionViewMap = new HashMap<>();
    private List<HintPieceView> hintPositionViewList = new ArrayList<>();
    private List<Animator> animatorList = new ArrayList<>();
    /**
     * Becomes the enable flag in SeePicInfo. It turns true once the view has been made visible or
     * a state has been applied.
     */
    private boolean hasShow = false;
    /**
     * -1 means no visible period is being timed.
     */
    long startShowTime = -1;
    /**
     * Focus point of the previous scale event. onScale pans the container by how far the focus
     * moved since then.
     */
    float startCenterX, startCenterY;
    /**
     * Offset from the finger's raw screen position to the container's x/y, taken when a drag
     * starts, so the picture follows the finger without jumping under it.
     */
    float dX, dY;
    /**
     * Both sizes are fetched the first time a move or scale needs them; -1 means not fetched yet.
     */
    int screenWidth = -1;
    int screenHeight = -1;

    /**
     * Side of the square container in pixels; stays 0 until setBoardWidth runs.
     */
    int boardWidth = 0;
    /**
     * True while a second pointer is or was down, which freezes one-finger dragging during a
     * pinch. ACTION_DOWN, ACTION_UP or a resumed drag clear it again.
     */
    private boolean stopMove = false;
    /**
     * Current zoom. originScaleFactor is the starting scale and also the lower limit;
     * MAX_ZOOM_FACTOR is set to 1 on the first pinch, so the picture never grows past its laid-out
     * board size.
     */
    private float scaleFactor = 1f;
    private float originScaleFactor = -1f;
    private float MAX_ZOOM_FACTOR = -1;

    public SeePicView(Context context) {
        super(context);
        initView(context);
    }

    public SeePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initializers run before the constructor body, so the scale listener already exists
     * when the detector is created here. The close area passes true to the close callback and
     * ignores rapid repeat taps.
     */
    public void initView(Context context) {
        inflate(getContext(), LayoutIds.view_see_pic2, this);
        imageView = findViewById(ViewIds.imageView);
        imageClose = findViewById(ViewIds.img_close);
        flClose = findViewById(ViewIds.fl_close);
        flShowPieces = findViewById(ViewIds.fl_show_pieces);
        bgView = findViewById(ViewIds.view_bg);
        flClose.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (closeCallback != null) {
                    closeCallback.callback(true);
                }
            }
        });
        gestureDetector = new JigsawScaleGestureDetector(context, mSimpleOnScaleGestureListener);
        container = findViewById(ViewIds.see_pic_container);
    }

    public void setTheme(int theme) {
        bgView.setBackgroundResource(ThemeSelectAbility.ThemeHelper.isLightTheme(theme) ? DrawableIds.play_theme_bubble_bg1 : DrawableIds.play_theme_bubble_bg7);
        imageClose.setBackgroundResource(
                ThemeSelectAbility.ThemeHelper.isLightTheme(theme)
                        ? DrawableIds.bg_see_large_close_pure
                        : DrawableIds.bg_see_large_close_dark);
        imageClose.setImageResource(ThemeSelectAbility.ThemeHelper.isLightTheme(theme)
                ? DrawableIds.ic_close_pure
                : DrawableIds.ic_close_dark);

    }

    public void setGameId(String id) {
        this.gameId = id;
    }

    public void setGameController(PuzzleGame gameController) {
        this.gameController = gameController;
    }

    /**
     * Compares the game's stored SeePicInfo with the starting placement, allowing 1 pixel for
     * offsets and pivots and 0.01 for scale. The reference is computed from the current
     * scaleFactor and boardWidth, so it is only meaningful after setBoardWidth. It returns false
     * when no controller is set.
     */
    public boolean isCurrentPositionEqualToInitial() {
        if (gameController == null) {
            return false;
        }
        SeePicInfo currentInfo = gameController.getGameInfo().seePicInfo;

        SeePicInfo initialInfo = calculateInitialPosition(boardWidth);

        boolean positionEqual             = Math.abs(currentInfo.getX() - initialInfo.getX()) <= 1f;
        boolean yPositionEqual            = Math.abs(currentInfo.getY() - initialInfo.getY()) <= 1f;
        boolean pivotPositionEqual        = Math.abs(currentInfo.getPivotX() - initialInfo.getPivotX()) <= 1f;
        boolean yPivotPositionEqual       = Math.abs(currentInfo.getPivotY() - initialInfo.getPivotY()) <= 1f;
        boolean scalePositionEqual        = Math.abs(currentInfo.getScale()  - initialInfo.getScale()) <= 0.01f;

        return positionEqual && yPositionEqual && pivotPositionEqual&& yPivotPositionEqual&& scalePositionEqual;
    }

    /**
     * Uses the same formula as setBoardWidth. With the default center pivot, a 1000px board at
     * scale 0.75 is shrunk by 125px on each side. So x = 125 - 4dp puts the visible left edge 4dp
     * to the left of 0. The y formula puts the visible top edge at the top bar height plus
     * 12dp*(1-scale), plus 6dp on tablets.
     */
    private SeePicInfo calculateInitialPosition(int boardWidth) {
        SeePicInfo info = new SeePicInfo();

        info.setX((int) (boardWidth * (1 - scaleFactor) / 2 - getResources().getDimensionPixelOffset(DimenRes.dp_4)));
        info.setY((int) (TopBarLayout.INSTANCE.getTopBarVisibleHeight(getContext(),gameController) - getResources().getDimensionPixelOffset(DimenRes.dp_12) * scaleFactor + getResources().getDimensionPixelOffset(DimenRes.dp_12) - boardWidth * (1 - scaleFactor) / 2 + (ScreenUtils.isPad(getContext()) ? getResources().getDimensionPixelOffset(DimenRes.dp_6) : 0)));
        info.setPivotX(0f);
        info.setPivotY(0f);
        info.setScale(scaleFactor);
        info.setOn(false);
        info.setEnable(false);

        return info;
    }

    /**
     * 加载默认的或者上次的位置
     */
    private SeePicInfo loadSeePicInfoFromPreferences() {
        SeePicInfo info = new SeePicInfo();
        info.setX(PrefsStore.getFloat(LAST_SEE_PIC_X, 0));
        info.setY(PrefsStore.getFloat(LAST_SEE_PIC_Y, 0));
        info.setPivotX(PrefsStore.getFloat(LAST_SEE_PIC_PIVOT_X, 0));
        info.setPivotY(PrefsStore.getFloat(LAST_SEE_PIC_PIVOT_Y, 0));
        info.setScale(PrefsStore.getFloat(LAST_SEE_PIC_SCALE, 1));
        info.setOn(false);
        info.setEnable(PrefsStore.getBoolean(LAST_SEE_PIC_IS_ENABLE, false));

        return info;
    }

    private void saveSeePicInfoToPreferences(SeePicInfo info) {
        PrefsStore.setFloat(LAST_SEE_PIC_X, info.getX());
        PrefsStore.setFloat(LAST_SEE_PIC_Y, info.getY());
        PrefsStore.setFloat(LAST_SEE_PIC_PIVOT_X, info.getPivotX());
        PrefsStore.setFloat(LAST_SEE_PIC_PIVOT_Y, info.getPivotY());
        PrefsStore.setFloat(LAST_SEE_PIC_SCALE, info.getScale());
        PrefsStore.setBoolean(LAST_SEE_PIC_IS_ON, info.isOn());
        PrefsStore.setBoolean(LAST_SEE_PIC_IS_ENABLE, info.isEnable());
    }

    /**
     * Does nothing when no recorder is set. It is called on every drag and scale frame, so the
     * recorder receives the full motion path.
     */
    public void recordCurrentState() {
        if (recorder != null) {
            LargePicPosEvent event = new LargePicPosEvent(container.getX(), container.getY(), container.getScaleX(), container.getPivotX(), container.getPivotY());
            recorder.appendEvent(event);
        }
    }

    /**
     * Must be called after setGameController, because both the top bar height and
     * initHintPositionView read the controller. Example: with 250dp = 750px and boardWidth =
     * 1000px, the start scale is 0.75, which also becomes the minimum zoom.
     */
    public void setBoardWidth(int originWidth) {
        if (originWidth != 0) {
            boardWidth = getResources().getDimensionPixelOffset(DimenRes.dp_32) + originWidth;
        } else {
            boardWidth = getResources().getDimensionPixelOffset(DimenRes.dp_360);
        }
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.height = params.width = boardWidth;
        container.setLayoutParams(params);
        // Uses getDimension, the unrounded float, so the start scale is not changed by pixel
        // rounding.
        scaleFactor = getResources().getDimension(DimenRes.dp_250) / boardWidth;
        originScaleFactor = scaleFactor;
        container.setX(boardWidth * (1 - scaleFactor) / 2 - getResources().getDimensionPixelOffset(DimenRes.dp_4));
        container.setY(TopBarLayout.INSTANCE.getTopBarVisibleHeight(getContext(),gameController) - getResources().getDimensionPixelOffset(DimenRes.dp_12) * scaleFactor + getResources().getDimensionPixelOffset(DimenRes.dp_12) - boardWidth * (1 - scaleFactor) / 2 + (ScreenUtils.isPad(getContext()) ? getResources().getDimensionPixelOffset(DimenRes.dp_6) : 0));
        container.setScaleX(scaleFactor);
        container.setScaleY(scaleFactor);
        recordCurrentState();
        // The overlay bitmaps are decoded on the pool. The views themselves are attached later
        // through posts, so hint overlays may not exist yet right after this call returns.
        ThreadPools.getInstance().getGlobalThreadPool().execute(() -> initHintPositionView(boardWidth));
    }


    public void setHorizontalCenter() {
        container.setX(0);
    }

    public void setImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setCloseListener(ClickCallback callback) {
        this.closeCallback = callback;
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void loadImage(String url) {
        ImageLoader.loadOriginImageGlide(getContext(), url, imageView, ImageLoader.DownloadMode.NORMAL, false);
    }

    public void setRecorder(GameRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * The grid is treated as square, width by width. The piece area is the board minus 16dp on
     * each side. A column narrower than 80px uses SIZE_56: for example, 900px / 10 = 90 gives
     * SIZE_112, while 900px / 12 = 75 gives SIZE_56. The four outline bitmaps are decoded once and
     * shared by every overlay.
     */
    public void initHintPositionView(int boardWidth) {
        int width = gameController.getGridWidth();
        int pieceAreaWidth = boardWidth - container.getContext().getResources().getDimensionPixelSize(DimenRes.dp_16) * 2;
        HintPieceView.PieceSize size = pieceAreaWidth * 1f / width < 80 ? HintPieceView.PieceSize.SIZE_56 : HintPieceView.PieceSize.SIZE_112;
        Bitmap curveBitmap = BitmapUtil2.INSTANCE.getOriginalBitmap(getContext(),
                DrawableIds.ic_piece_white_curve);
        Bitmap lineBitmap = BitmapUtil2.INSTANCE.getOriginalBitmap(getContext(), DrawableIds.ic_piece_white_line);
        Bitmap curveTopBitmap = BitmapUtil2.INSTANCE.getOriginalBitmap(getContext(),
                DrawableIds.ic_piece_white_curve_top);
        Bitmap lineTopBitmap = BitmapUtil2.INSTANCE.getOriginalBitmap(getContext(),
                DrawableIds.ic_piece_white_line_top);
        for (int i = 0; i < width * width; i++) {
            // Only cells flagged as hints get an overlay. Each is attached to flShowPieces and
            // stored in the map on the UI thread, starting as GONE.
            if (gameController.getCheckPieceAt(i).isHint) {
                HintPieceView hintPieceView = new HintPieceView(getContext());
                int finalIndex = i;
                ViewExtKt.safePost(this,()->{
                    hintPieceView.init(flShowPieces, size,
                            finalIndex, pieceAreaWidth, width, curveBitmap, lineBitmap, curveTopBitmap, lineTopBitmap, gameController.puzzle.pieceShapes[finalIndex]);

                    hintPositionViewMap.put(finalIndex, hintPieceView);
                    hintPieceView.setVisibility(GONE);
                    return null;
                });
            }
        }
    }

    /**
     * First hides and stops the previous group, then reveals the group at groupIndex. Positions
     * whose overlay has not been posted yet are skipped without error. Each overlay starts fully
     * transparent before show is called.
     */
    public void showPieces(int groupIndex) {
        if (!hintPositionViewList.isEmpty()) {
            for (HintPieceView hintPieceView : hintPositionViewList) {
                hintPieceView.setVisibility(GONE);
            }
            hideBreath();
        }
        Set<Integer> group = (Set<Integer>) gameController.getGameInfo().hintPositions.get(groupIndex);
        for (Integer pos : group) {
            HintPieceView hintPieceView = hintPositionViewMap.get(pos);
            if (hintPieceView != null) {
                hintPieceView.setAlpha(0f);
                hintPieceView.setVisibility(VISIBLE);
                hintPieceView.show(pos, gameController);
                //开始呼吸
                hintPieceView.startBreath();
                hintPositionViewList.add(hintPieceView);
            }
        }
    }

    /**
     * Only stops breathing and empties the list; the overlays stay visible until the next
     * showPieces hides them.
     */
    public void hideHintPieces() {
        if (!hintPositionViewList.isEmpty()) {
            hideBreath();
        }
    }

    /**
     * The list is cleared after stopping, so the same views are never stopped twice or hidden
     * again by a later showPieces.
     */
    private void hideBreath() {
        for (HintPieceView hintPieceView : hintPositionViewList) {
            hintPieceView.stopBreath();
        }
        hintPositionViewList.clear();
    }

    /**
     * Visibility is applied before the timer runs, so startCountShowTime sees the new state. The
     * state copy is posted so that SeePicInfo records the on flag after this call has finished.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            hasShow = true;
            startCountShowTime();
        } else {
            stopCountShowTime();
        }
        if (gameController != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateCurrentState();
                }
            });
        }
    }

    /**
     * Applies nothing unless the info is enabled. It restores pivot, scale and translation but not
     * x/y, marks the view as shown, and then goes through setVisibility, which also starts or
     * stops the timer.
     */
    public void setState(SeePicInfo info) {
        if (info != null && info.isEnable()) {
            container.setPivotX(info.getPivotX());
            container.setPivotY(info.getPivotY());
            container.setScaleX(info.getScale());
            container.setScaleY(info.getScale());
            container.setTranslationX(info.getTransX());
            container.setTranslationY(info.getTransY());
            hasShow = true;
            setVisibility(info.isOn() ? VISIBLE : GONE);
        }
    }

    /**
     * Replays a recorded position at once. A zero-duration animation moves the view immediately,
     * and the null listener drops any listener left from an earlier animation.
     */
    public void debugRecordSetParams(float x, float y, float pivotX, float pivotY, float scale) {
        container.setPivotX(pivotX);
        container.setPivotY(pivotY);
        container.animate().x(x).y(y).scaleX(scale).scaleY(scale).setListener(null).setDuration(0).start();
    }

    /**
     * Starts timing only if the view is visible, so calls made while hidden do not open a period.
     */
    public void startCountShowTime() {
        Logger2.e("ynadg", "startShow");
        if (getVisibility() == VISIBLE) {
            startShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the elapsed milliseconds to the session controller's counter, then resets to -1, so a
     * second call without a new start adds nothing. Example: 3000ms already stored plus a 1500ms
     * period gives 4500.
     */
    public void stopCountShowTime() {
        Logger2.e("ynadg", "stopCountShowTime");
        if (startShowTime >= 0) {
            PuzzleGame controller = (PuzzleGame) GameSession.getInstance().getGameController();
            if (controller != null) {
                BehaviorTagParams params = controller.getGameInfo().tagParams;
                long accumulate = params.peekShowMillSeconds;
                params.peekShowMillSeconds = (int) (accumulate + (System.currentTimeMillis() - startShowTime));
            }
            startShowTime = -1;
        }
    }

    /**
     * Touches outside the container's scaled area return false, so they reach the views
     * underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        container.getLocationInWindow(location);
        if (event.getX() < location[0] || event.getX() > location[0] + container.getWidth() * scaleFactor || event.getY() < location[1] || event.getY() > location[1] + container.getHeight() * scaleFactor) {
            return false;
        } else {
            int count = event.getPointerCount();
            // Gestures with three or more pointers are ignored, and in a two-pointer gesture both
            // fingers must be inside the picture.
            if (count > 2) {
                return false;
            } else {
                if (count == 2) {
                    if (event.getX(1) < location[0] || event.getX(1) > location[0] + container.getWidth() * scaleFactor || event.getY(1) < location[1] || event.getY(1) > location[1] + container.getHeight() * scaleFactor) {
                        return false;
                    }
                }
                if(count > 1 ){
                    stopMove = true;
                }
                float x, y;
                // After a pinch, the first single-finger event re-measures the drag offsets, so
                // the picture does not jump back to where the pre-pinch offsets would put it.
                if (resumeDrag) {
                    if (count == 1) {
                        resumeDrag = false;
                        stopMove = false;
                        dX = container.getX() - event.getRawX();
                        dY = container.getY() - event.getRawY();
                    }
                }
                // Actions not listed here return before the gesture detector sees them.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if(count == 1){
                            dX = container.getX() - event.getRawX();
                            dY = container.getY() - event.getRawY();
                        }
                        stopMove = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        stopMove = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!stopMove && count == 1) {
                            x = event.getRawX() + dX;
                            y = event.getRawY() + dY;
                            // CX is the distance from the container's x to the visual center of
                            // the scaled picture. Example: width 1000, scale 0.5, pivot 500 gives
                            // 250 - (250 - 500) = 500. The clamp keeps that center between 0 and
                            // the screen width.
                            int CX = (int) (container.getScaleX() * container.getWidth() / 2 - (container.getScaleX() * container.getPivotX() - container.getPivotX()));
                            if (screenWidth < 0) {
                                screenWidth = ScreenUtils.getScreenWidth(getContext());
                            }
                            if (screenHeight < 0) {
                                screenHeight = ScreenUtils.getScreenHeight(getContext());
                            }
                            if (x < -CX) {
                                x = (-CX);
                            } else if (x > screenWidth - CX) {
                                x = (screenWidth - CX);
                            }
                            // Same as CX, but vertical. The lower limit also subtracts rcl_height,
                            // so the center cannot be dragged into that bottom strip.
                            int CY = (int) (container.getScaleY() * container.getHeight() / 2 - (container.getScaleY() * container.getPivotY() - container.getPivotY()));
                            if (y < -CY) {
                                y = (-CY);
                            } else if (y > screenHeight - getContext().getResources().getDimensionPixelOffset(DimenRes.rcl_height) - CY) {
                                y = (screenHeight - getContext().getResources().getDimensionPixelOffset(DimenRes.rcl_height) - CY);
                            }
                            container.animate().x(x).y(y).setListener(null).setDuration(0).start();
                            recordCurrentState();
                        }
                        break;
                    default:
                        return false;
                }
                // The scale detector runs after the drag handling, so a two-finger event first
                // sets stopMove before scaling starts.
                gestureDetector.onTouchEvent(event);
                // Posting after ACTION_UP stores the final position once the zero-duration
                // animation has been applied.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCurrentState();
                        }
                    });
                }
                return true;
            }
        }
    }

    /**
     * Copies the container's current geometry into the game's shared SeePicInfo. The enable flag
     * mirrors hasShow, so a preview that was never shown stays disabled.
     */
    public void updateCurrentState() {
        if (gameController == null) {
            return;
        }
        SeePicInfo info = gameController.getGameInfo().seePicInfo;
        info.setX(container.getX());
        info.setTransX(container.getTranslationX());
        Logger2.e("yangdewvda", "setX = " + container.getX());
        info.setY(container.getY());
        info.setTransY(container.getTranslationY());
        info.setPivotX(container.getPivotX());
        info.setPivotY(container.getPivotY());
        info.setScale(container.getScaleX());
        info.setOn(getVisibility() == VISIBLE);
        info.setEnable(hasShow);
    }

    private final JigsawScaleGestureDetector.SimpleOnScaleGestureListener mSimpleOnScaleGestureListener =
            new JigsawScaleGestureDetector.SimpleOnScaleGestureListener() {

                @Override
                public boolean onScale(JigsawScaleGestureDetector detector) {
                    if (MAX_ZOOM_FACTOR < 0) {
                        MAX_ZOOM_FACTOR = 1f;
                    }

                    // Example: with a start scale of 0.75, a current scale of 0.9 and a step of
                    // 1.2, the result is 1.08, which is clamped to 1.0.
                    scaleFactor *= detector.getScaleFactor();
                    scaleFactor = Math.max(scaleFactor, originScaleFactor);
                    scaleFactor = Math.min(scaleFactor, MAX_ZOOM_FACTOR);
                    // Pans by how far the focus moved since the last event, then applies the same
                    // center clamp as dragging. The clamp uses the scale from before this step.
                    float x = container.getX() + detector.getFocusX() - startCenterX;
                    float y = container.getY() + detector.getFocusY() - startCenterY;
                    int CX = (int) (container.getScaleX() * container.getWidth() / 2 - (container.getScaleX() * container.getPivotX() - container.getPivotX()));
                    if (screenWidth < 0) {
                        screenWidth = ScreenUtils.getScreenWidth(getContext());
                    }
                    if (screenHeight < 0) {
                        screenHeight = ScreenUtils.getScreenHeight(getContext());
                    }
                    if (x < -CX) {
                        x = (-CX);
                    } else if (x > screenWidth - CX) {
                        x = (screenWidth - CX);
                    }
                    int CY = (int) (container.getScaleY() * container.getHeight() / 2 - (container.getScaleY() * container.getPivotY() - container.getPivotY()));
                    if (y < -CY) {
                        y = (-CY);
                    } else if (y > screenHeight - getContext().getResources().getDimensionPixelOffset(DimenRes.rcl_height) - CY) {
                        y = (screenHeight - getContext().getResources().getDimensionPixelOffset(DimenRes.rcl_height) - CY);
                    }

                    // Zooming about the finger focus keeps the point between the fingers still
                    // while the scale changes.
                    container.setPivotX(detector.getFocusX() - container.getX());
                    container.setPivotY(detector.getFocusY() - container.getY());
                    container.animate().x(x).y(y).scaleX(scaleFactor).scaleY(scaleFactor).setListener(null).setDuration(0).start();
                    recordCurrentState();
                    startCenterX = detector.getFocusX();
                    startCenterY = detector.getFocusY();
                    return true;
                }


                // 当检测到用户已经开始缩放时回调
                @Override
                public boolean onScaleBegin(JigsawScaleGestureDetector detector) {
                    // 焦点x坐标
                    float pivotX = detector.getFocusX() - container.getX();
                    // 然后焦点y坐标
                    float pivotY = detector.getFocusY() - container.getY();
                    // 计算container在成员y轴的位移
                    float tranY = container.getTranslationY() + (container.getPivotY() - pivotY)
                            * (1 - container.getScaleY());
                    // 计算container在成员x轴的位移
                    float tranX = container.getTranslationX() + (container.getPivotX() - pivotX)
                            * (1 - container.getScaleX());
                    // 设置container的位移
                    container.setTranslationX(tranX);
                    container.setTranslationY(tranY);
                    // 设置container的焦点
                    container.setPivotX(pivotX);
                    container.setPivotY(pivotY);
                    // Moving the pivot alone would shift the scaled picture, and the translation
                    // change above cancels that. Example: at scale 0.5, moving the pivot from 500
                    // to 100 moves the visual left edge 200px, and the translation gains exactly
                    // 200. The focus is then saved as the baseline for the first onScale.
                    startCenterX = detector.getFocusX();
                    startCenterY = detector.getFocusY();
                    // Logs a picture-mode event stamped with the current time each time a pinch
                    // begins.
                    GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis());
                    return true;
                }


                // 当监测到缩放手势结束时回调
                @Override
                public void onScaleEnd(JigsawScaleGestureDetector detector) {
                    // Reports zoom relative to the start scale. For example, 1.0 / 0.75 reports
                    // about 1.33. It also sets resumeDrag so one-finger dragging picks up cleanly
                    // afterwards.
                    float factor = scaleFactor / originScaleFactor;
                    Logger2.d("seepic", "scale end" + factor + " " + gameId);
                    resumeDrag = true;
                    EventReporter.sendPeekZoom(factor, gameId);
                }
            };

}
