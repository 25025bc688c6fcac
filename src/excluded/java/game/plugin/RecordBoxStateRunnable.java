/*
 * Records what is now in the puzzle's piece box as a replay event. It reads the box adapter's
 * current list, maps each piece to its index for the current grid width, and appends an
 * UpdateBoxPieceEvent with that index list to the activity's GameRecorder. Both type branches run
 * the same steps, so the type value does not change the result. Nothing is built or recorded when
 * the activity has no recorder.
 */
package game.plugin;

import app.event.GameRecorder;
import app.event.UpdateBoxPieceEvent;
import app.game.JigsawPieceView;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;

import sw.f0;
import sw.y_2;

import java.util.ArrayList;
import java.util.List;

public final class RecordBoxStateRunnable implements Runnable {
    /**
     * Supplies both the activity and the game controller whose grid width turns each piece into an
     * index.
     */
    public final ScoreCalculator scoreCalculator;
    public final int type;

    public RecordBoxStateRunnable(ScoreCalculator scoreCalculator, int type) {
        this.type = type;
        this.scoreCalculator = scoreCalculator;
    }

    @Override
    public final void run() {
        int type = this.type;
        ScoreCalculator scoreCalculator = this.scoreCalculator;
        switch (type) {
            case 0: {
                PuzzleNormalActivity activity = scoreCalculator.activity;
                // The recorder is checked before the list is built, so no work is done when
                // recording is off; it is read again just before appending.
                if (activity.getRecorder() != null) {
                    Iterable<JigsawPieceView> jigModels = (Iterable) activity.getOwnBinding().getBoxAdapter().getCurrentList();
                    ArrayList jigModels2 = new ArrayList<>(y_2.collectionSizeOrDefault(jigModels, 10));
                    for (JigsawPieceView pieceView : jigModels) {
                        // Indices keep the adapter's order, one per piece, using the grid width
                        // read now. An empty box still appends an event with an empty list.
                        jigModels2.add(Integer.valueOf(pieceView.getIndex(scoreCalculator.getGameController().getGridWidth())));
                    }
                    // The index list is made mutable before it is wrapped in the event.
                    List indexList = f0.toMutableList(jigModels2);
                    GameRecorder gameRecorder = activity.getRecorder();
                    if (gameRecorder != null) {
                        UpdateBoxPieceEvent updateBoxPieceEvent = new UpdateBoxPieceEvent(indexList);
                        gameRecorder.appendEvent(updateBoxPieceEvent);
                    }
                }
                return;
            }
            default: {
                PuzzleNormalActivity activity2 = scoreCalculator.activity;
                // Identical to branch 0: any type other than 0 records the same box snapshot.
                if (activity2.getRecorder() != null) {
                    Iterable<JigsawPieceView> jigModels = (Iterable) activity2.getOwnBinding().getBoxAdapter().getCurrentList();
                    ArrayList jigModels2 = new ArrayList<>(y_2.collectionSizeOrDefault(jigModels, 10));
                    for (JigsawPieceView pieceView : jigModels) {
                        jigModels2.add(Integer.valueOf(pieceView.getIndex(scoreCalculator.getGameController().getGridWidth())));
                    }
                    List indexList = f0.toMutableList(jigModels2);
                    GameRecorder gameRecorder2 = activity2.getRecorder();
                    if (gameRecorder2 != null) {
                        UpdateBoxPieceEvent updateBoxPieceEvent = new UpdateBoxPieceEvent(indexList);
                        gameRecorder2.appendEvent(updateBoxPieceEvent);
                    }
                }
                return;
            }
        }
    }
}
