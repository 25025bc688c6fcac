/*
 * Records the game id and grid width of the last entry, with the time it was set, and checks
 * whether a live controller fits that entry.
 */
package app.grid;

import android.text.TextUtils;

public class GameEntryInfo {
    public String gameId = "";
    public long timestamp = 0;
    public int gridWidth = 0;

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isValidController(PuzzleGame curGameController) {
        if (curGameController == null) {
            return false;
        }
        // Empty or reset info accepts any non-null controller.
        if (TextUtils.isEmpty(gameId) || timestamp == 0 || gridWidth == 0) {
            return true;
        }
        if (curGameController.getGameInfo().gameId.equals(gameId) && curGameController.getGridWidth() == gridWidth) {
            return true;
        }
        // A mismatched controller is still accepted once 60 seconds have passed since setInfo. For
        // example, 30 seconds after gives false. The abs also covers a clock moved backward.
        return Math.abs(System.currentTimeMillis() - timestamp) >= 60000;
    }

    public void reset() {
        this.gameId = "";
        this.timestamp = 0;
        this.gridWidth = 0;
    }

    public void setInfo(String gameId, int gridWidth) {
        this.gameId = gameId;
        this.gridWidth = gridWidth;
        this.timestamp = System.currentTimeMillis();
    }
}
