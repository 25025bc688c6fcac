/*
 * A bottom panel lets the player pick several puzzle pieces from a four-row grid and drag them as
 * a group onto the board or back into the tray list. show clears old selections, loads the pieces
 * into a ChoosePieceAdapter and slides the panel up over a fading cover; dismiss slides it down
 * again. Dragging runs through the grid's DragListener. startDrag lays the chosen pieces out in a
 * near-square block centred on the finger. dragging moves that block, or inserts the pieces into
 * the tray while the finger is below the tray's top. endDrag commits the positions and places the
 * pieces. initParam must run before show, dismiss or any drag, because those read the references
 * it stores.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.puzzle.feature.app.util.DisplayUtils;
import lib.puzzle.feature.app.util.TrackUtils;
import lib.puzzle.feature.app.callback.ChooseCallback;
import lib.puzzle.feature.app.base.listener.OnSafeClickListener;
import lib.puzzle.feature.app.play.piece.ChoosePieceAdapter;
import lib.puzzle.feature.app.play.piece.PieceAdapter;
import lib.puzzle.feature.app.play.piece.PuzzlePieceView;
import lib.puzzle.feature.app.play.piece.controller.GameController;
import lib.puzzle.storage.prefs.SpUtils;

import com.minovex.game.mobile.fun.game.PuzzleActivity;
import com.minovex.game.mobile.zoom.JigsawZoomLayout;

import java.util.ArrayList;
import java.util.List;

import jigsaw.puzzle.game.banana.R;

public class MultiChooseView2 extends MultiChooseAbsView {
    public FrameLayout coverFl;
    private View choosePart;
    public FrameLayout layout;
    public RecyclerView normalRv;
    public MultiChooseRecyclerview recyclerView;
    public ImageView backBtn;
    public ChoosePieceAdapter adapter;
    public PieceAdapter normalPieceAdapter;
    /**
     * Pieces moved together by one drag; emptied at the start of every show.
     */
    public List<PuzzlePieceView> chosenPuzzlePieceList = new ArrayList<>();
    public List<PuzzlePieceView> originPuzzlePieces;
    public List<PuzzlePieceView> originEdgePieces;
    public JigsawZoomLayout zoomLayout;
    public GameController gameController;
    public PuzzleActivity activity;

    /**
     * Screen Y of the tray's top edge, captured in startDrag; a finger below it counts as over the
     * tray.
     */
    private int rvTop;
    /**
     * True while the chosen pieces are inserted into the tray adapter, so insertion and
     * restoration each happen once per crossing.
     */
    private boolean isMoveInRv;
    /**
     * Largest width and height among the chosen pieces, scaled by zoom; they set the cell size of
     * the drag block.
     */
    private int maxWidth = 0, maxHeight = 0;
    /**
     * Centre cell indices of the drag block, so cell offsets are symmetric around the finger.
     */
    private float middleColumn = 0, middleRow = 0;
    public int column = 0;
    public float topBarHeight = 0;
    /**
     * Set only when a drag starts on a selected piece; dragging and endDrag do nothing while it is
     * false.
     */
    private boolean validDrag = false;
    private String gameId;


    public MultiChooseView2(@NonNull Context context) {
        super(context);
        // The context must be a PuzzleActivity, or this cast throws ClassCastException.
        activity = (PuzzleActivity) context;
    }

    @Override
    public void dismiss() {

        //clear the selection flag on all pieces
        for (PuzzlePieceView piece : originPuzzlePieces) {
            if (piece.selected) {
                piece.selected = false;
            }
        }

        // Slides the panel down by 500dp while the cover fades out over 200ms; both are set to
        // GONE only when the slide ends.
        choosePart.animate().translationY(getResources().getDimension(R.dimen.dp_500)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                coverFl.setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                coverFl.animate().alpha(0).setDuration(200).start();
            }
        });
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_multi_choose2, this);
        backBtn = findViewById(R.id.back_btn);

        recyclerView = findViewById(R.id.multi_choose_rv);
        // Four rows scrolling horizontally; predictive item animations are turned off for this
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });

        coverFl = findViewById(R.id.cover);
        choosePart = findViewById(R.id.choose_part);
        recyclerView.setStartDragListener(new MultiChooseRecyclerview.DragListener() {

            @Override
            public void startDrag(MotionEvent ev, PuzzlePieceView view) {

                float zoom = zoomLayout.getZoom();
                maxWidth = 0;
                maxHeight = 0;
                // Dragging an unselected piece leaves validDrag false, so the other callbacks
                // ignore the gesture.
                if (view.selected) {
                    //start to move these selected puzzle pieces
                    validDrag = true;
                    isMoveInRv = false;

                    // hide this popup window
                    setVisibility(GONE);

                    // The pieces are handed back to the tray adapter first, the same call dragging
                    // makes when the finger leaves the tray area.
                    normalPieceAdapter.restorePieces(chosenPuzzlePieceList);

                    //then lay out the chosen pieces in a grid around the touch point
                    int size = chosenPuzzlePieceList.size();
                    // The column count is the ceiling of the square root. For example, 5 pieces
                    // give sqrt 2 and then 3 columns, so rows = 4/3+1 = 2, middleColumn = 1 and
                    // middleRow = 0.5.
                    column = (int) Math.sqrt(size);

                    if (size > column * column) {
                        column += 1;
                    }
                    int row = (size - 1) / column + 1;
                    middleColumn = (column - 1) / 2f;
                    middleRow = (row - 1) / 2f;

                    for (PuzzlePieceView piece : chosenPuzzlePieceList) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) piece.getLayoutParams();
                        if (params.width > maxWidth) {
                            maxWidth = params.width;
                        }

                        if (params.height > maxHeight) {
                            maxHeight = params.height;
                        }
                    }

                    // Scaled so the spacing between cells is in screen pixels, like the raw touch
                    // coordinates.
                    maxWidth = (int) (maxWidth * zoom);
                    maxHeight = (int) (maxHeight * zoom);

                    int[] locate = new int[2];
                    normalRv.getLocationOnScreen(locate);

                    rvTop = locate[1];
                    topBarHeight = getResources().getDimension(R.dimen.dp_60);
                    int index = 0;
                    int columnIndex = 0, rowIndex = 0;
                    for (PuzzlePieceView item : chosenPuzzlePieceList) {

                        // Fills the block row by row, wrapping to the next row after column
                        // pieces.
                        if (index >= column) {
                            rowIndex++;
                            index = 0;
                        }

                        columnIndex = index;
                        float columnDiff = columnIndex - middleColumn;
                        float rowDiff = rowIndex - middleRow;

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
                        // Cell offset from the finger, minus half the piece size so the piece is
                        // centred in its cell. For example, column 0 with middleColumn 1 sits one
                        // maxWidth left of the finger.
                        float translationX = (columnDiff * maxWidth) - (params.width / 2f) + ev.getRawX();
                        float translationY = (rowDiff * maxHeight) - (params.height / 2f) + ev.getRawY();

                        // Converts screen coordinates to board margins: adds the zoom layout's
                        // scroll and divides by zoom. The top margin also removes the top bar and
                        // stored head height and adds twice pieceOffset.
                        float leftMargin = (translationX + zoomLayout.getScrollX()) / zoom;
                        float topMargin = (translationY + zoomLayout.getScrollY() - topBarHeight + gameController.pieceOffset * 2 - SpUtils.getInt("SP_HEAD_HEIGHT", 0)) / zoom;

                        params.leftMargin = (int) leftMargin;
                        params.topMargin = (int) topMargin;

                        item.setLayoutParams(params);
                        // Each moved piece takes the controller's current layer value.
                        item.layer = gameController.layerConfig.layer;
                        item.setVisibility(VISIBLE);
                        item.bringToFront();

                        index++;
                    }
                } else {
                    validDrag = false;
                }
            }

            @Override
            public void dragging(MotionEvent ev) {
                if (chosenPuzzlePieceList.size() == 0 || !validDrag) {
                    return;
                }

                // Finger below the tray top: the pieces are inserted into the tray once, on the
                // first move across.
                if (ev.getRawY() > rvTop) {

                    if (!isMoveInRv) {
                        // Looks up the tray child at the finger's X and Y 40. A -1 adapter
                        // position falls back to the first visible item, and if no child is found
                        // the pieces are appended at the end.
                        View view = normalRv.findChildViewUnder(ev.getRawX(), 40);
                        if (view != null) {
                            int index = normalRv.getChildViewHolder(view).getAdapterPosition();
                            if (index < 0) {
                                index = ((LinearLayoutManager) normalRv.getLayoutManager()).findFirstVisibleItemPosition();
                            }
                            normalPieceAdapter.insertPieces(chosenPuzzlePieceList, index >= 0 ? index : 0);
                        } else {
                            normalPieceAdapter.insertPieces(chosenPuzzlePieceList, normalPieceAdapter.getItemCount());
                        }
                        isMoveInRv = true;
                    }
                } else {
                    // Finger back above the tray: the pieces are taken out of the tray again
                    // before they follow the finger.
                    if (isMoveInRv) {
                        isMoveInRv = false;
                        normalPieceAdapter.restorePieces(chosenPuzzlePieceList);
                    }

                    int index = 0;
                    int columnIndex = 0, rowIndex = 0;
                    for (PuzzlePieceView item : chosenPuzzlePieceList) {

                        if (index >= column) {
                            rowIndex++;
                            index = 0;
                        }

                        columnIndex = index;
                        float columnDiff = columnIndex - middleColumn;
                        float rowDiff = rowIndex - middleRow;
                        float zoom = zoomLayout.getZoom();

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.getLayoutParams();
                        float translationX = (columnDiff * maxWidth) - (params.width / 2f) + ev.getRawX();
                        float translationY = (rowDiff * maxHeight) - (params.height / 2f) + ev.getRawY();

                        float leftMargin = (translationX + zoomLayout.getScrollX()) / zoom;
                        float topMargin = (translationY + zoomLayout.getScrollY() - topBarHeight + gameController.pieceOffset * 2 - SpUtils.getInt("SP_HEAD_HEIGHT", 0)) / zoom;
                        // Only translations change while dragging; the margins set in startDrag
                        // stay fixed until endDrag folds the translations into them.
                        item.setTranslationX(leftMargin - params.leftMargin);
                        item.setTranslationY(topMargin - params.topMargin);
                        index++;

                    }
                }
            }

            @Override
            public void endDrag(MotionEvent ev) {

                if (chosenPuzzlePieceList.size() == 0 || !validDrag) {
                    return;
                }

                //reset all states
                for (PuzzlePieceView piece : chosenPuzzlePieceList) {
                    // Pieces released over the tray keep their margins; only board drops commit
                    // the translation.
                    if (!isMoveInRv) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) piece.getLayoutParams();
                        params.leftMargin += (int) piece.getTranslationX();
                        params.topMargin += (int) piece.getTranslationY();
                        piece.setLayoutParams(params);
                    }
                    piece.resetState();
                    // Translations are zeroed after being folded into the margins, so they are not
                    // applied twice.
                    piece.setTranslationX(0);
                    piece.setTranslationY(0);
                }

                //move the chosen pieces to the origin layout
                if (!isMoveInRv) {
                    for (PuzzlePieceView piece : chosenPuzzlePieceList) {
                        gameController.placePiece(piece, layout, false);
                    }
                }

                // Reports the count of pieces dragged together.
                TrackUtils.reportDrag(chosenPuzzlePieceList.size(), gameId);
            }
        });
        // Sizes the grid so four rows of cells fit. perWidth is the count of 70dp cells across the
        // screen minus one, with a minimum of 4. For example, 1080px at 210px per cell gives 5,
        // then 4, then 1080/4.7 ≈ 229.8, for a height of about 919px.
        int width = DisplayUtils.getScreenWidth(getContext());
        int perWidth = DisplayUtils.getScreenWidth(getContext()) / getResources().getDimensionPixelOffset(R.dimen.dp_70);
        perWidth -= 1;
        perWidth = perWidth < 4 ? 4 : perWidth;
        recyclerView.getLayoutParams().height = (int) ((width / (perWidth + 0.7F)) * 4);
    }

    @Override
    public void initParam(List<PuzzlePieceView> puzzlePieces, List<PuzzlePieceView> edgePieces, int spanCount, int rowSize,
                          JigsawZoomLayout zoomLayout, PieceAdapter normalPieceAdapter, GameController gameController, FrameLayout layout,
                          RecyclerView recyclerView, FrameLayout coverLayout, String gameId) {
        this.originPuzzlePieces = puzzlePieces;
        this.originEdgePieces = edgePieces;
        this.zoomLayout = zoomLayout;
        this.gameController = gameController;
        this.normalPieceAdapter = normalPieceAdapter;
        this.layout = layout;
        this.normalRv = recyclerView;
        this.gameId = gameId;

        // The adapter is built only on the first call and keeps its first lists until show calls
        // setData; later calls only update the stored references.
        if (adapter == null) {
            adapter = new ChoosePieceAdapter(5, true, puzzlePieces, edgePieces);
            adapter.spanCount = spanCount;
            adapter.callback = new ChooseCallback(this);
            this.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Each call replaces the back button listener, which reports the click and then dismisses.
        backBtn.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.reportClick("sel_cancel_btn", "game_scr", gameId, null, false);
                dismiss();
            }
        });
    }

    @Override
    public void show(int position) {

        //clear the selection flag on all pieces
        for (PuzzlePieceView piece : originPuzzlePieces) {
            if (piece.selected) {
                piece.selected = false;
            }
        }

        chosenPuzzlePieceList.clear();
        // Hands the tray's first visible position to the adapter.
        adapter.firstVisiblePos = ((LinearLayoutManager) normalRv.getLayoutManager()).findFirstVisibleItemPosition();

        adapter.pieceStyle = normalPieceAdapter.pieceStyle;
        adapter.setData(originPuzzlePieces, originEdgePieces);
        recyclerView.scrollToPosition(0);
        setVisibility(VISIBLE);
        coverFl.setVisibility(GONE);
        // The panel starts 500dp below and slides to 0, while the cover fades from 0 to 0.2 alpha
        // over 200ms.
        choosePart.setTranslationY(getResources().getDimension(R.dimen.dp_500));
        choosePart.animate()
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        coverFl.setAlpha(0);
                        coverFl.setVisibility(VISIBLE);
                        coverFl.animate().alpha(0.2f).setDuration(200).start();
                        choosePart.setVisibility(VISIBLE);
                    }
                });
    }
}
