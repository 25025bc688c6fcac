/*
 * Checks whether a group of placed puzzle piece views lies outside the parent FrameLayout and, if
 * so, how far to shift them back. Each piece's span is scaled by the game's factor and its box
 * corrected for quarter-turn rotation. Its translation is then compared with the parent's edges
 * and the top bar height. A non-null result comes only when every piece is out of bounds, and its
 * offsets are those of the last piece.
 */
package app.game;

import android.widget.FrameLayout;

import app.grid.PuzzleGame;

import java.util.List;

public class BoundaryCalculator {
    // 位置可移动判定
    // 返回GridCell，offsetX和offsetY为算出来的边界调整量
    public static GridCell getPieceBoundaryInfo(List<JigsawPieceView> pieceViewList, FrameLayout parent, PuzzleGame p) {
        if (pieceViewList == null || p == null) {
            return null;
        }
        // A null parent is not checked; it throws inside the try and also yields null.
        try {
            GridCell boundary = new GridCell();
            // 保持逻辑尺寸和视图尺寸的缩放系数对齐
            for (JigsawPieceView pieceView : pieceViewList) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (pieceView.getLayoutParams());
                int x = (int) pieceView.getTranslationX();
                int y = (int) pieceView.getTranslationY();
                int spanX = (int) (pieceView.spanX * p.getFinalFactor());
                int spanY = (int) (pieceView.spanY * p.getFinalFactor());
                // 旋转90度或270度时宽高互换，并按中心点修正左上角位置
                int pieceWidth;
                int pieceHeight;
                int scaleOffsetX = 0;
                int scaleOffsetY = 0;
                // For a 90° turn with spanX=100 and spanY=60, the box becomes 60 wide and 100
                // tall, with the left edge moved right by 20 and the top up by 20, so the centre
                // stays put.
                if (pieceView.getDirection() % 180 == 0) {
                    pieceWidth = spanX;
                    pieceHeight = spanY;
                } else {
                    pieceWidth = spanY;
                    pieceHeight = spanX;
                    scaleOffsetX = (spanX - spanY) / 2;
                    scaleOffsetY = (spanY - spanX) / 2;
                }
                x += scaleOffsetX;
                y += scaleOffsetY;
                boolean moveX = false;
                boolean moveY = false;
                // 左右轴偏移量，没超过边界不用调整
                int dX = 0;
                // 上下轴偏移量，没超过边界不用调整
                int yY = 0;
                if (x < 0) {// 左侧超出边界
                    moveX = true;
                    dX = -x;
                } else if (x > parent.getWidth() - pieceWidth) {
                    // 右侧超出边界
                    moveX = true;
                    // Negative, pulling the piece back left: parent width 1000, box 200 and x=850
                    // give -50.
                    dX = parent.getWidth() - x - pieceWidth;
                }
                // 顶部系统控制条的高度
                int topBarHeight = p.topBarHeight;
                if (y < topBarHeight) {// 上侧超出边界
                    moveY = true;
                    yY = -y + topBarHeight;
                } else if (y > parent.getHeight() - pieceHeight) {
                    // 下侧超出边界
                    moveY = true;
                    yY = parent.getHeight() - y - pieceHeight;
                }
                if (moveX || moveY) {
                    boundary.offsetX = dX;
                    boundary.offsetY = yY;
                    continue;
                }
                // Any piece fully inside on both axes ends the check with null, even if earlier
                // pieces overflowed.
                return null;
            }
            // An empty list also reaches here, returning a freshly built GridCell.
            return boundary;
        } catch (Exception unused) {
            return null;
        }
    }
}
