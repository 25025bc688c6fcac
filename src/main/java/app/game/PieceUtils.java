/*
 * Uses the fake-rank config to hand out rank elements to puzzle pieces by ring, where a piece's
 * ring is its distance from the grid centre. Each config table is a list of weight/value rows.
 * convertCollectPiecesArray turns the weights into running totals, and getSubjectCount draws
 * 1..100 against those totals. init does this for every ring of a game and stores the drawn value
 * on each chosen piece as anchorIndex. getElementsCountForPiece repeats the item draw for one
 * piece. Both read config lists at indices 1..level only.
 */
package app.game;

import android.text.TextUtils;

import com.minovex.game.mobile.retrofit.bean.FakeRankConfig;

import app.grid.PuzzleGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PieceUtils {


    /**
     * Rewrites column 0 in place as a running total, e.g. weights 30, 50, 20 become 30, 80, 100;
     * column 1 is untouched. An empty array throws ArrayIndexOutOfBoundsException on the first
     * read.
     */
    public static void convertCollectPiecesArray(Integer[][] collectPieces) {
        int runningTotal = collectPieces[0][0];
        for (int i = 1; i < collectPieces.length; i++) {
            collectPieces[i][0] = collectPieces[i][0] + runningTotal;
            runningTotal = collectPieces[i][0];
        }
    }

    /**
     * Builds the item table for only the piece's own ring and returns one weighted draw from it.
     * The centre ring reads itemPerPiece at index level, and the outermost ring reads index 1.
     */
    public static int getElementsCountForPiece(JigsawPieceView pieceView, PuzzleGame game, FakeRankConfig fakeRankConfig) {
        // Number of rings, e.g. width 5 gives 3 rings (0..2) and width 4 gives 2.
        int level = (game.getGridWidth() + 1) / 2;
        Integer[][][] collectPiecesPerLevel = new Integer[level][][];
        float x0 = 0.5f * (game.getGridWidth() - 1); //记录的是对称中心位置

        int column = pieceView.column;
        int row = pieceView.row;
        // The cast truncates toward zero, e.g. width 4 has centre 1.5, so column 0 maps to 1 and
        // column 1 maps to 0.
        int distColumn = (int) Math.abs(column - x0);
        int distRow = (int) Math.abs(row - x0);
        int mainLevel = Math.max(distColumn, distRow);
        for (int ii = mainLevel; ii <= mainLevel; ii++) {
            int sizeOfch = fakeRankConfig.getItemPerPiece().get(level - ii).size();
            collectPiecesPerLevel[ii] = new Integer[sizeOfch][2];

            for (int j = 0; j < collectPiecesPerLevel[ii].length; j++) {
                for (int k = 0; k < 2; k++) {
                    collectPiecesPerLevel[ii][j][k] = fakeRankConfig.getItemPerPiece().get(level - ii).get(j).get(k);
                }
            }
            convertCollectPiecesArray(collectPiecesPerLevel[ii]);
        }
        return getSubjectCount(collectPiecesPerLevel[mainLevel]);
    }

    /**
     * Ring i uses piecePerRound at index i+1 to decide how many pieces get an element, and
     * itemPerPiece at index level-i for each piece's value.
     */
    public static void init(PuzzleGame game, FakeRankConfig fakeRankConfig) {
        int level = (game.getGridWidth() + 1) / 2;

        Integer[][][] collectPiecesPerLevel = new Integer[level][][];
        Integer[][][] subjectsPerLevel = new Integer[level][][];
        for (int i = 0; i < level; i++) { //i = mainLevel

            int sizeOfCh = fakeRankConfig.getPiecePerRound().get(i + 1).size();
            collectPiecesPerLevel[i] = new Integer[sizeOfCh][2];

            int sizeOfSc = fakeRankConfig.getItemPerPiece().get(level - i).size();

            subjectsPerLevel[i] = new Integer[sizeOfSc][2];//二维数组

            for (int j = 0; j < collectPiecesPerLevel[i].length; j++) {
                for (int k = 0; k < 2; k++) {
                    collectPiecesPerLevel[i][j][k] = fakeRankConfig.getPiecePerRound().get(i + 1).get(j).get(k);
                }
            }

            for (int j = 0; j < subjectsPerLevel[i].length; j++) {
                for (int k = 0; k < 2; k++) {
                    subjectsPerLevel[i][j][k] = fakeRankConfig.getItemPerPiece().get(level - i).get(j).get(k);
                }
            }

            convertCollectPiecesArray(collectPiecesPerLevel[i]);
            convertCollectPiecesArray(subjectsPerLevel[i]);
        }

        ArrayList<List<JigsawPieceView>> btPerLevel = new ArrayList<>();
        for (int x = 0; x < level; x++) {
            btPerLevel.add(new ArrayList<>());
        }
        List<JigsawPieceView> slicingPieces = game.getCheckPieces();
        float x0 = 0.5f * (game.getGridWidth() - 1); //记录的是对称中心位置
        for (int i = 0; i < slicingPieces.size(); i++) {
            JigsawPieceView slicingPiece = slicingPieces.get(i);
            int column = slicingPiece.column;
            int row = slicingPiece.row;
            int distColumn = (int) Math.abs(column - x0);
            int distRow = (int) Math.abs(row - x0);
            int distLevel = Math.max(distColumn, distRow);

            // Only pieces with an empty tile type are candidates, so typed tiles never get an
            // anchor index.
            if (TextUtils.isEmpty(slicingPiece.getTileType())) {
                List<JigsawPieceView> btPerL = btPerLevel.get(distLevel);
                btPerL.add(slicingPiece);
            }
        }

        for (int i = 0; i < btPerLevel.size(); i++) {
            List<JigsawPieceView> btPerL = btPerLevel.get(i);
            Collections.shuffle(btPerL);//打乱bt
            // One draw per ring sets how many pieces to mark; the loop stops early if the ring has
            // fewer candidates.
            int needCount = getSubjectCount(collectPiecesPerLevel[i]);
            int exactCount = 0;
            //有bt且小于要求数量时做对比
            //长度小于要求数量时做对比
            while (exactCount < needCount && exactCount < btPerL.size()) {
                JigsawPieceView slicingPiece = btPerL.get(exactCount);
                exactCount++;

                // Each marked piece gets its own draw, so pieces in the same ring can get
                // different values.
                int anchorNum = getSubjectCount(subjectsPerLevel[i]);
                slicingPiece.anchorIndex=anchorNum;
            }
        }
        game.getGameInfo().hasRankElements=true;
    }

    /**
     * Returns column 1 of the first row whose running total is at least a draw in 1..100, e.g.
     * totals 30, 80, 100 with draw 55 pick row two.
     */
    public static int getSubjectCount(Integer[][] collectPieces) {
        Random subject = new Random();
        int subjectCount = subject.nextInt(100) + 1;
        for (Integer[] c : collectPieces) {
            if (subjectCount <= c[0]) {
                return c[1];
            }
        }
        // Reached when the draw is above the last total, e.g. totals ending at 90 with a draw of
        // 95, or when the array is empty.
        return 0;
    }

}
