/*
 * Shows a bottom panel where the player picks several pieces from the piece box and sends them
 * onto the board together. init inflates the layout and sets the grid's column count, and
 * initParam2 wires the adapter and the two buttons; show needs both before it can fill the grid
 * and slide the panel up, and dismiss slides it back down. The adapter's selection callback keeps
 * puzzlePieceList and the send label in step. On send, realSend lays single pieces out in a
 * near-square grid around the visible board centre and places groups in a row below it.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum;
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.ScreenUtils;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.puzzle.box.BoxScrollView;
import app.event.GameRecorder;
import app.event.MultiChooseAction;
import app.game.JigsawPieceView;
import app.game.PieceChoiceAdapter;
import app.game.PieceGroup;
import app.grid.PuzzleGame;
import log.Logger2;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringResources;
import app.res.ViewIds;
import app.effect.ThemeSelectAbility;
import app.ui2.ThrottledClickListener;
import app.coroutine.ComposeUtils;

public class MultiChooseView extends MultiChooseAbsView {
    /**
     * Minimum downward travel, in pixels, between the fling's down and up events for a swipe on
     * imgBack to close the panel.
     */
    private static final float SWIPE_DOWN_MIN_DISTANCE = 80f;
    /**
     * Minimum vertical fling speed, in pixels per second as GestureDetector reports it, for the
     * same swipe close.
     */
    private static final float SWIPE_DOWN_MIN_VELOCITY = 600f;

    public MultiChooseView(@NonNull Context context) {
        super(context);
    }

    ImageView backBtn;
    RubikTextView sendBtn;
    RecyclerView recyclerView;
    View shadowView;
    private BoxScrollView boxListView;
    private PuzzleGame gameController;
    private PuzzleNormalActivity activity;
    FrameLayout btnFl;
    FrameLayout coverFl;
    PieceChoiceAdapter adapter;
    /**
     * Column count worked out in init and passed to the adapter when initParam2 first creates it.
     */
    private int adapterSpanCount;
    View chosenPart;
    ImageView imgBack;
    /**
     * Pieces handed over by initParam2; show copies them into a fresh list each time instead of
     * changing this one.
     */
    List<JigsawPieceView> originPuzzlePieces;
    /**
     * The full list from the last show, with guide pieces added and before any edge-mode filter;
     * dismiss clears the chosen flag on each of these.
     */
    List<JigsawPieceView> currentShowedPieces;
    /**
     * Set when a show or dismiss slide starts and cleared by finishAnimating when it ends; while
     * it is set, both show and dismiss return at once.
     */
    private boolean isAnimating = false;
    /**
     * Pieces picked in the current session, in press order; each show clears it and the send
     * button hands it to realSend.
     */
    List<JigsawPieceView> puzzlePieceList = new ArrayList<>();
    /**
     * Back-button icon for each theme, indexed by the theme index passed to show, so that index
     * must be below 12.
     */
    int[] multiSelectIconIds =
        {
            DrawableIds.play_ic_multi_select_down1,
            DrawableIds.play_ic_multi_select_down2,
            DrawableIds.play_ic_multi_select_down4,
            DrawableIds.play_ic_multi_select_down7,
            DrawableIds.play_ic_multi_select_down8,
            DrawableIds.play_ic_multi_select_down11,
            DrawableIds.img_tray_collapse_new1,
            DrawableIds.img_tray_collapse_new2,
            DrawableIds.img_tray_collapse_new3,
            DrawableIds.img_tray_collapse_new4,
            DrawableIds.img_tray_collapse_new5,
            DrawableIds.img_tray_collapse_new6
        };
    int[] rclShadowIds =
        {
            DrawableIds.play_img_piece_area_bg1,
            DrawableIds.play_img_piece_area_bg2,
            DrawableIds.play_img_piece_area_bg4,
            DrawableIds.play_img_piece_area_bg7,
            DrawableIds.play_img_piece_area_bg8,
            DrawableIds.play_img_piece_area_bg11
        };
    private GestureDetector imgBackGestureDetector;

    @Override
    public void init() {
        LayoutInflater.from(getContext())
            .inflate(LayoutIds.view_multi_choose, this);
        backBtn = findViewById(ViewIds.back_btn);
        sendBtn = findViewById(ViewIds.send_btn);
        recyclerView = findViewById(ViewIds.multi_choose_rv);
        shadowView = findViewById(ViewIds.shadow_view);
        int width = ScreenUtils.getScreenWidth(getContext());
        int itemWidth = getResources().getDimensionPixelOffset(DimenRes.dp_70);
        // Columns fill the screen width at one dp_70 slot each, with at least five: a 720px screen
        // with a 210px slot gives 3, which is raised to 5.
        int NumberOfItems = width / itemWidth;
        if (NumberOfItems < 5) {
            NumberOfItems = 5;
        }
        adapterSpanCount = NumberOfItems;
        recyclerView.setLayoutManager(new NoPredictiveGridLayoutManager(getContext(),
            NumberOfItems));
        btnFl = findViewById(ViewIds.fl_btn);
        coverFl = findViewById(ViewIds.cover);
        chosenPart = findViewById(ViewIds.chosen_part);
        imgBack = findViewById(ViewIds.img_back);
        // Swallows touches on the shadow so they stop there and do not reach views behind the
        // panel.
        shadowView.setOnTouchListener(new ConsumeTouchListener());
        // 设置 imgBack 的下滑关闭功能
        setupImgBackSwipeDown();
    }

    /**
     * 设置 imgBack 的下滑关闭功能
     */
    private void setupImgBackSwipeDown() {
        imgBackGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 检测是否向下滑动
                float distanceY = e2.getY() - e1.getY();
                // distanceY is positive only for a downward move, while the speed test uses the
                // absolute value, so it checks magnitude only.
                if (distanceY > SWIPE_DOWN_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_DOWN_MIN_VELOCITY) {
                    // 向下滑动超过阈值，关闭弹窗
                    if (gameController != null && gameController.getGameInfo() != null) {
                        EventReporter.sendInGameBtnClick("sel_cancel_btn", "game_scr", gameController.getGameInfo().picId, null);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        imgBack.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imgBackGestureDetector.onTouchEvent(event);
                // Returning false feeds the event to the detector without consuming it, so
                // imgBack's own click listener set in initParam2 still fires.
                return false;
            }

        });
    }

    @Override
    public void show(int themeIndex) {
        // A second show during a running slide is dropped, not queued.
        if (isAnimating) return;
        setGradient(themeIndex);
        ThemeSelectAbility.ThemeHelper themeHelper = ThemeSelectAbility.ThemeHelper;
        recyclerView.setBackgroundColor(
            getResources().getColor(themeHelper.getLighterColorArray()[themeIndex]));
        backBtn.setImageResource(multiSelectIconIds[themeIndex]);

        coverFl.setBackgroundColor(getResources().getColor(themeHelper.isLightTheme(themeIndex) ?
            ColorResources.bgMultiSelectBgLight :
            ColorResources.bgMultiSelectBgDark));
        // Each session starts with a zero count in the label; updateChosenPieces rewrites it on
        // every selection change.
        sendBtn.setText(getResources().getString(StringResources.str_send) + " (0)");
        // Tells the adapter which box item was first visible, read from the box before the grid is
        // filled.
        adapter.setMultiChooseFirstPieceIndex(
            boxListView.findFirstVisibleItemPosition()
        );

        // Copies the box pieces and appends the guide's not-yet-shown pieces, looked up by index,
        // so those can be picked too.
        ArrayList<JigsawPieceView> list = new ArrayList<>(originPuzzlePieces);
        if (gameController.puzzleGuide != null) {
            for (int index : gameController.puzzleGuide.getUnShowedPieces()) {
                list.add(gameController.getCheckPieceAt(index));
            }
        }
        // 边线模式下过滤 pieces
        if (gameController.getGameInfo().isEdgeOn()) {
            // In edge mode only pieces with isSolo set reach the grid, but currentShowedPieces and
            // the selection callback below keep the unfiltered list.
            adapter.initPieces(list.stream().filter(MultiChooseView::isMarked).collect(Collectors.toList()));
        } else {
            adapter.initPieces(list);
        }
        currentShowedPieces = list;
        // The callback captures this session's list, so the label counts the chosen pieces across
        // all of it.
        adapter.setMultiChooseListener((pieceView, isPressed) -> updateChosenPieces(MultiChooseView.this, list, pieceView, isPressed));
        puzzlePieceList.clear();
        recyclerView.scrollToPosition(0);
        setVisibility(VISIBLE);
        coverFl.setVisibility(GONE);
        chosenPart.setAlpha(1);
        // A height of zero means the grid has not been laid out, so the slide distance is unknown;
        // the grid stays hidden but keeps its space, and ShowAnimRunnable runs the same slide from
        // a post to the grid.
        if (recyclerView.getHeight() == 0) {
            recyclerView.setVisibility(INVISIBLE);
            // The lock is taken before posting, so any show or dismiss that comes in before the
            // deferred slide runs is ignored.
            isAnimating = true;
            recyclerView.post(new ShowAnimRunnable(this));
        } else {
            isAnimating = true;
            // The chosen part starts pushed down by the grid height minus the box height and
            // slides up to zero over 300 ms; a 600px grid over a 200px box starts 400px low.
            chosenPart.setTranslationY(recyclerView.getHeight() -
                boxListView.getViewHeight());
            chosenPart.setAlpha(1);
            recyclerView.setVisibility(VISIBLE);
            chosenPart.animate().setInterpolator(BezierInterpolator.easyOut()).translationY(0).setDuration(300).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The cover fades in over 200 ms, so it is fully shown before the 300 ms
                        // slide ends.
                        coverFl.setAlpha(0f);
                        coverFl.setVisibility(VISIBLE);
                        coverFl.animate().alpha(1f).setDuration(200).start();
                        chosenPart.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finishAnimating(MultiChooseView.this);
                    }
                });
        }
    }

    /**
     * Binds the panel to a game; it must run after init, which sets up the grid and column count,
     * and before show. The adapter is built only on the first call, so it keeps the first piece
     * list, height and grid width. The stored references and both button listeners are replaced on
     * every call. picId and gridWidth are captured by the listeners for reports and piece indexes.
     */
    public void initParam2(List<JigsawPieceView> originPuzzlePieces, int maxChipHeight, int gridWidth,
                         JigsawZoomLayout2 jigsawZoomLayout,
                         PuzzleGame gameController,
                         FrameLayout layout,
                         String picId,
                         BoxScrollView boxListView, PuzzleNormalActivity act) {
        this.originPuzzlePieces = originPuzzlePieces;
        this.boxListView = boxListView;
        this.gameController = gameController;
        this.activity = act;
        if (adapter == null) {
            adapter = new PieceChoiceAdapter(adapterSpanCount, true,
                originPuzzlePieces, 1);
            adapter.setMaxPieceHeight(maxChipHeight);
            adapter.setGridWidth(gridWidth);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        imgBack.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onMultiClick(View v) {
                EventReporter.sendInGameBtnClick("sel_cancel_btn", "game_scr", picId, null);
                dismiss();
            }
        });
        sendBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hides the panel at once, without the dismiss slide and without touching
                // isAnimating.
                setVisibility(GONE);
                boolean couldDismiss =
                    realSend(jigsawZoomLayout, puzzlePieceList, gameController, layout,
                        boxListView, getContext());
                // After a successful move the pieces are recorded and counted; otherwise the panel
                // runs its normal dismiss.
                if (couldDismiss) {
                    if (getActivity(MultiChooseView.this) != null) {
                        getActivity(MultiChooseView.this).sendMultiPieces();
                    }
                    // Recording, guide updates and counters run only when something was picked,
                    // but the two reports below also run for an empty send.
                    if (!puzzlePieceList.isEmpty()) {
                        GameRecorder recorder =
                            getActivity(MultiChooseView.this).getRecorder();
                        if (recorder != null) {
                            // Records each piece by its board index from getIndex(gridWidth), all
                            // in one MultiChooseAction.
                            ArrayList<Integer> puzzlePieceIndexList = new ArrayList<>();
                            for (JigsawPieceView piece : puzzlePieceList) {
                                puzzlePieceIndexList.add(
                                    piece.getIndex(gridWidth)
                                );
                            }
                            getActivity(MultiChooseView.this).getRecorder().appendEvent(new MultiChooseAction(puzzlePieceIndexList));
                        }
                        if (gameController.puzzleGuide != null) {
                            for (JigsawPieceView piece : puzzlePieceList) {
                                // Adds each sent piece's index to the guide's set of shown
                                // indexes.
                                gameController.puzzleGuide.showedIndexes.add(
                                    piece.getIndex(gridWidth)
                                );
                            }
                        }
                        if (gameController.puzzleGuide != null) {
                            getActivity(MultiChooseView.this).corePlayPlugin.checkPollNextStepAfterWeek12(
                                false);
                        }
                        // Each multi-select send adds one to the send counter and the number of
                        // pieces to the piece counter; sending 4 pieces adds 1 and 4.
                        gameController.getGameInfo().tagParams.totalChipMoveOutTimesUseMultiSelect++;
                        gameController.getGameInfo().tagParams.totalChipMoveOutCountUseMultiSelect += puzzlePieceList.size();
                        gameController.getGameInfo().tagParams.checkTempScatter();

                        GamePicModeInfoUtil.INSTANCE.addNormalEvent('o');
                        Logger2.e("tagParams",
                            "totalChipMoveOutTimesUseMultiSelect " + gameController.getGameInfo().tagParams.totalChipMoveOutTimesUseMultiSelect);
                        Logger2.e("tagParams", "totalChipMoveOutCountUseMultiSelect " + gameController.getGameInfo().tagParams.totalChipMoveOutCountUseMultiSelect);
                    }
                    EventReporter.sendChipSelect(puzzlePieceList.size(), picId);
                    EventReporter.sendInGameBtnClick("sel_send_btn", "game_scr", picId, null);
                } else {
                    dismiss();
                }
            }
        });
        // Stays hidden until a show slide starts; both show paths make it visible in
        // onAnimationStart.
        chosenPart.setVisibility(INVISIBLE);
    }

    @Override
    public void dismiss() {
        // Ignored while a slide runs, so a back tap during the show slide does nothing.
        if (isAnimating) return;

        GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis());

        // Clears the chosen flag on every piece of the last shown list so the next show starts
        // with nothing picked; currentShowedPieces is set only by show, so show must have run
        // first.
        for (JigsawPieceView piece : currentShowedPieces) {
            if (piece.isChosen()) piece.setChosen(false);
        }
        chosenPart.setTranslationY(0);
        isAnimating = true;
        // Slides down to the same offset show starts from while fading to transparent over 300 ms;
        // the cover fades out in 200 ms.
        chosenPart.animate().translationY(recyclerView.getHeight() -
                boxListView.getViewHeight()).alpha(0).setInterpolator(BezierInterpolator.easyOut())
            .setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    coverFl.animate().alpha(0).setDuration(200).start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(GONE);
                    coverFl.setVisibility(GONE);
                    // Restores opacity after the fade so the next show's slide starts visible.
                    chosenPart.setAlpha(1);
                    finishAnimating(MultiChooseView.this);
                }
            });
    }

    /**
     * Edge-mode filter used by show: it keeps the pieces whose isSolo flag is set.
     */
    public static boolean isMarked(JigsawPieceView pieceView) {
        return pieceView.isSolo;
    }

    /**
     * Selection callback for the adapter. The label count is recomputed from the chosen flags of
     * every piece in list, not from the size of puzzlePieceList. On a press the piece is appended
     * to puzzlePieceList; otherwise its first equal entry is removed.
     */
    public static void updateChosenPieces(
        MultiChooseView view,
        ArrayList<JigsawPieceView> list,
        JigsawPieceView pieceView,
        boolean isPressed) {
        int count = 0;
        for (JigsawPieceView jigsawPieceView : list) {
            if (jigsawPieceView.isChosen()) {
                count++;
            }
        }
        view.sendBtn.setText(view.getResources().getString(StringResources.str_send)
            + " (" + (count) + ")");
        if (isPressed) view.puzzlePieceList.add(pieceView);
        else view.puzzlePieceList.remove(pieceView);
    }

    /**
     * These static accessors read private state for code outside the instance, such as
     * ShowAnimRunnable and the send listener.
     */
    public static PuzzleNormalActivity getActivity(MultiChooseView view) {
        return view.activity;
    }

    public static BoxScrollView getBoxListView(MultiChooseView view) {
        return view.boxListView;
    }

    public static PuzzleGame getGameController(MultiChooseView view) {
        return view.gameController;
    }

    public static GestureDetector getImgBackGestureDetector(MultiChooseView view) {
        return view.imgBackGestureDetector;
    }

    /**
     * Releases the slide lock taken by show or dismiss; each slide's end listener calls it.
     */
    public static void finishAnimating(MultiChooseView view) {
        view.isAnimating = false;
    }

    /**
     * Lands a piece on the board. It starts transparent at 1.2 times its base scale, becomes
     * visible when the animation starts, fades in while shrinking to 0.9 times over 400 ms, then
     * returns to base scale over another 400 ms. The piece's isAnimating flag stays set for the
     * whole 800 ms.
     */
    private static void onBoardAnim(JigsawPieceView p) {
        p.isAnimating = true;
        p.setScaleX(p.baseScaleX * 1.2f);
        p.setScaleY(p.baseScaleY * 1.2f);
        p.setAlpha(0f);
        p.animate()
            .alpha(1f)
            .scaleX(p.baseScaleX * 0.9f)
            .scaleY(p.baseScaleY * 0.9f)
            .withStartAction(new Runnable() {
                @Override
                public void run() {
                    p.setVisibility(VISIBLE);
                }
            })
            .withEndAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // Drops any listener left on the view's shared animator before the second
                        // stage starts.
                        p.animate().setListener(null);
                        p.animate().scaleX(p.baseScaleX).scaleY(p.baseScaleY)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    p.isAnimating = false;
                                    p.animate().setListener(null);
                                }
                            })
                            .setDuration(400).start();
                    }
                })
            .setDuration(400)
            .start();
    }

    /**
     * Moves the picked pieces from the box onto the board layout and then reports success. Single
     * pieces are laid out in a grid centred on the visible centre of the zoomed board, and groups
     * in one row below that grid. Each piece animates in and is passed to
     * gameController.checkOutCanvas, and the box then drops all the picked pieces.
     */
    public static boolean realSend(JigsawZoomLayout2 jigsawZoomLayout,
                                   List<JigsawPieceView> puzzlePieceList,
                                   PuzzleGame gameController,
                                   FrameLayout layout,
                                   BoxScrollView boxListView, Context context) {
        float zoom = jigsawZoomLayout.getZoom();
        ArrayList<JigsawPieceView> nonGroupPieceList = new ArrayList<>();
        ArrayList<JigsawPieceView> groupPieceList = new ArrayList<>();
        for (JigsawPieceView pieceView : puzzlePieceList) {
            if (!(pieceView instanceof PieceGroup)) {
                nonGroupPieceList.add(pieceView);
            } else {
                groupPieceList.add(pieceView);
            }
        }
        int xNum = 0;
        float yNum = 0;
        // sx and sy are the visible centre in scrolled layout pixels; a scroll of 500 with a
        // 1000px wide view gives sx 1000, and at zoom 2 calculatedSx is 500.
        float sx = jigsawZoomLayout.getScrollX() +
            jigsawZoomLayout.getWidth() / 2f;
        float sy = jigsawZoomLayout.getScrollY() +
            jigsawZoomLayout.getHeight() / 2f;
        //全以zoom 100%为基准算
        float calculatedSx = (sx / zoom);
        float calculatedSy = (sy / zoom);
        float xPieceCount = 0;
        float yPieceCount = 0;
        int pieceRadius = 0;
        if (!nonGroupPieceList.isEmpty()) {
            int len = nonGroupPieceList.size();
            if (len == 0) return false;
            {
                // The column count is the smallest whole number whose square reaches len: 4 pieces
                // give 2 columns, 5 give 3, and 10 give 4.
                int sqrt = (int) Math.sqrt(len);
                int column = (len <= sqrt * sqrt) ? sqrt : (sqrt + 1);
                xNum = column;
                // ComposeUtils.divideOffset gives the row count from len and the column count.
                float row = ComposeUtils.divideOffset(len, 1, xNum, 1);
                yNum = row;
                // Half of (columns minus one) and half of (rows minus one) mark the centre cell,
                // so offsets run evenly around zero; 3 columns give offsets -1, 0 and 1.
                xPieceCount = xNum - 1;
                yPieceCount = (yNum - 1);
                xPieceCount /= 2f;
                yPieceCount /= 2f;
            }
            // One cell size fits the largest width or height of any single piece, plus dp_5 of
            // spacing.
            for (JigsawPieceView v : nonGroupPieceList) {
                FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) v.getLayoutParams();
                if (lp.width > pieceRadius) pieceRadius = lp.width;
                if (lp.height > pieceRadius) pieceRadius = lp.height;
            }

            pieceRadius += context.getResources()
                .getDimensionPixelSize(DimenRes.dp_5);
            int xIndex = 0;
            int yIndex = 0;
            for (JigsawPieceView v : nonGroupPieceList) {
                // Wraps to the next row after xNum pieces, so rows fill left to right.
                if (xIndex >= xNum) {
                    yIndex++;
                    xIndex = 0;
                }
                float xOffset = (xIndex - xPieceCount);
                float yOffset = (yIndex - yPieceCount);
                FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) v.getLayoutParams();
                int xMargin = 0, yMargin = 0;
                // Turns the piece's origin offset by its rotation and scales it by half the cell
                // size over maxChipHeight; any remainder other than 90, 180 or 270, negative ones
                // included, takes the unrotated mapping, and the int casts truncate toward zero.
                int direction = v.getDirection() % 360;
                if (direction == 90) {
                    xMargin = (int) (pieceRadius
                        * (-v.originOffsetY) * 0.5f / gameController.maxChipHeight);
                    yMargin = (int) (pieceRadius
                        * (v.originOffsetX) * 0.5f / gameController.maxChipHeight);
                } else if (direction == 180) {
                    xMargin = (int) (pieceRadius
                        * (-v.originOffsetX) * 0.5f / gameController.maxChipHeight);
                    yMargin = (int) (pieceRadius
                        * (-v.originOffsetY) * 0.5f / gameController.maxChipHeight);
                } else if (direction == 270) {
                    xMargin = (int) (pieceRadius
                        * (v.originOffsetY) * 0.5f / gameController.maxChipHeight);
                    yMargin = (int) (pieceRadius
                        * (-v.originOffsetX) * 0.5f / gameController.maxChipHeight);
                } else {
                    xMargin = (int) (pieceRadius
                        * (v.originOffsetX) * 0.5f / gameController.maxChipHeight);
                    yMargin = (int) (pieceRadius
                        * (v.originOffsetY) * 0.5f / gameController.maxChipHeight);
                }

                // Centres each piece in its cell: in the centre column the terms give
                // -pieceRadius/2 + (pieceRadius - width)/2 = -width/2, so the piece's middle lands
                // on calculatedSx plus its margin.
                v.setTranslationX(
                    xOffset * pieceRadius -
                        pieceRadius / 2f
                        + calculatedSx
                        + (pieceRadius - lp.width) / 2f
                        + xMargin);
                v.setTranslationY(
                    yOffset * pieceRadius -
                        pieceRadius / 2f
                        + calculatedSy
                        + (pieceRadius - lp.height) / 2f
                        + yMargin
                );

                v.setScaleX(v.baseScaleX);
                v.setScaleY(v.baseScaleY);
                //从box中取出
                if (v.getParent() != null)
                    ((ViewGroup) v.getParent()).removeView(v);
                layout.addView(v);
                v.setLayer(gameController.getGameInfo().getCurrentLayer());
                // Kept hidden until onBoardAnim's start action shows it at the animation's
                // starting scale and alpha.
                v.setVisibility(GONE);
                v.bringToFront();
                onBoardAnim(v);
                gameController.checkOutCanvas(null, v, layout, null, false);
                xIndex++;
            }
        }

        if (!groupPieceList.isEmpty()) {
            int width = ScreenUtils.getScreenWidth(context);
            // Groups get equal slots across the visible screen width, in board units at the
            // current scroll and zoom, each centred in its slot. For example, at zoom 1 with no
            // scroll, 1080px with 3 groups gives 360px slots, and a 200px group at index 1 sits
            // at 440.
            float xOffset = width / zoom / groupPieceList.size();
            float visibleLeft = jigsawZoomLayout.getScrollX() / zoom;
            int index = 0;
            for (JigsawPieceView pieceView : groupPieceList) {
                // Every entry here is a PieceGroup, and checkOutCanvas runs for each entry.
                if (pieceView instanceof PieceGroup) {
                    PieceGroup group = (PieceGroup) pieceView;
                    group.setTranslationX(visibleLeft + xOffset * index + (xOffset - pieceView.pieceWidth) / 2f);
                    // Groups share one row below the grid: with 2 rows yPieceCount is 0.5, so they
                    // sit 1.5 cells below the centre, one cell past the last row's offset. With no
                    // single pieces, every term except calculatedSy is zero.
                    group.setTranslationY((yNum - yPieceCount) * pieceRadius + calculatedSy);
                    pieceView.setVisibility(GONE);
                    if (pieceView.getParent() != null)
                        ((ViewGroup) pieceView.getParent()).removeView(pieceView);
                    layout.addView(pieceView);
                    pieceView.setScaleX(pieceView.baseScaleX);
                    pieceView.setScaleY(pieceView.baseScaleY);
                    onBoardAnim(pieceView);
                }
                gameController.checkOutCanvas(null, pieceView, layout, null, false);
                index++;
            }
        }
        // Removes every picked piece from the box list once its view has moved to the board.
        boxListView.removeList(puzzlePieceList);
        return true;
    }

    /**
     * Builds two fades from the theme's lighter colour to the same colour at zero alpha:
     * shadowView is opaque at the bottom, and top_shadow is opaque at the top.
     */
    private void setGradient(int themeIndex) {
        int[] colors = new int[2];
        Context context = getContext();
        colors[0] = ContextCompat.getColor(context,
            ThemeSelectAbility.ThemeHelper.getLighterColorArray()[themeIndex]);
        colors[1] = ColorUtils.setAlphaComponent(colors[0], 0x00);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setColors(colors);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        shadowView.setBackground(gradientDrawable);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable2.setColors(colors);
        gradientDrawable2.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        findViewById(ViewIds.top_shadow).setBackground(gradientDrawable2);
    }

}
