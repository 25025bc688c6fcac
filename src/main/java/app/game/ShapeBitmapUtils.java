/*
 * Bitmap and geometry helpers for jigsaw piece masks. The getMaskBitmap overloads pick one edge
 * bitmap per side, either through shape index arrays or special override bitmaps. They draw each
 * into a canvas twice the mask width, where drawBitmapInQuadrant centres it in the top, right,
 * bottom or left region. The point-rotation helpers handle only right-angle turns, using the -1, 0
 * or 1 values from cosSign and sinSign. dealSpecialShapeNormalEdge rewrites neighbouring cells'
 * edge codes and uses mapTabToSlot to keep each shared edge complementary. The remaining helpers
 * build mosaics, white silhouettes, shapes from SVG path data and point-to-rectangle distances.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import app.grid.PuzzleGame;
import com.minovex.game.mobile.func.game.bean.NormalShapeAdaptInfo;
import log.Logger2;

public class ShapeBitmapUtils {
    /**
     * Returns the cosine of a right angle: a remainder of 0 gives 1, 180 gives -1, and every other
     * remainder gives 0. Java's % keeps the sign, so -180 leaves -180 and returns 0, and any angle
     * that is not a multiple of 90 also returns 0.
     */
    public static int cosSign(int angle) {
        angle = angle % 360;

        // 根据余弦函数的周期性质来判断符号
        if (angle == 0) {
            return 1;
        } else if (angle == 180) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Centres the bitmap on the point halfway between the canvas centre and the middle of one
     * edge: 0 is top, 1 right, 2 bottom, 3 left, and any other value uses the centre itself.
     * Example: on a 192 canvas the centre is 96, so quadrant 1 targets (144, 96), and a 96-wide
     * bitmap is drawn at (96, 48). A bitmap wider than half the canvas spills past the edge.
     */
    public static void drawBitmapInQuadrant(Canvas canvas, Bitmap bitmap, int quadrant, Paint paint) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        int centerX = canvasWidth / 2;
        int centerY = canvasHeight / 2;

        float centerXPos;
        float centerYPos;

        switch (quadrant) {
            case 0: // 上
                centerXPos = centerX;
                // centerY / 2 is integer division, so on odd sizes the target rounds down before
                // it becomes a float.
                centerYPos = centerY / 2;
                break;
            case 1: // 右
                centerXPos = centerX / 2 + centerX;
                centerYPos = centerY;
                break;
            case 2: // 下
                centerXPos = centerX;
                centerYPos = centerY / 2 + centerY;
                break;
            case 3: // 左
                centerXPos = centerX / 2;
                centerYPos = centerY;
                break;
            default:
                centerXPos = centerX;
                centerYPos = centerY;
                break;
        }

        // 计算图片应该放在的坐标
        float imageX = centerXPos - (bitmap.getWidth() / 2f);
        float imageY = centerYPos - (bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, imageX, imageY, paint);
        Logger2.e("shapeRectInfo" + quadrant, bitmap.getWidth() + " " + bitmap.getHeight() + " Position: " + imageX + "," + imageY);
    }

    /**
     * Writes the complement of a neighbour's edge into shapes[slot]. Left tab becomes right slot,
     * right tab becomes left slot, left slot becomes right tab, and right slot becomes left tab.
     * Any other code leaves shapes[slot] unchanged.
     */
    public static void mapTabToSlot(int slot, int shape, int[] shapes) {
        if (shape == ShapeType.TABLEFT.getType()) {
            shapes[slot] = ShapeType.SLOTRIGHT.getType();
        } else if (shape == ShapeType.TABRIGHT.getType()) {
            shapes[slot] = ShapeType.SLOTLEFT.getType();
        } else if (shape == ShapeType.SLOTLEFT.getType()) {
            shapes[slot] = ShapeType.TABRIGHT.getType();
        } else if (shape == ShapeType.SLOTRIGHT.getType()) {
            shapes[slot] = ShapeType.TABLEFT.getType();
        }
    }

    /**
     * Joins four SVG path-data strings with no separator and parses them as one path. A string
     * that ends in a number, followed by one that starts with a number, runs the two numbers
     * together. The coordinates are on a 96-unit grid scaled to width, so width 192 doubles every
     * point. The result is a width-square bitmap with the shape filled in white.
     */
    public static Bitmap createCombinedShapeBitmap(int width, String slotLeft, String slotRight, String tabLeft, String tabRight) {
        // 创建一个新的空Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        String shapePath = slotLeft + slotRight + tabLeft + tabRight;
        Path path = new Path();
        path.addPath(PathParser.createPathFromPathData(shapePath));
        Matrix matrix = new Matrix();
        float scale = width / 96f;
        matrix.postScale(scale, scale);
        path.transform(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(path, paint);

        return bitmap;
    }


    /**
     * Unlike rotateImage, it has no early return for multiples of 360. For angles that are not
     * multiples of 90, the output is the rotated bounding box, larger than the source.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, int rotateAngle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

    public static Bitmap rotateImage(Bitmap bitmap, int rotateAngle) {
        // 角度为360的整数倍时无需旋转
        if (rotateAngle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns the sine of a right angle: 90 gives 1, 270 gives -1, and everything else gives 0.
     * That includes -90, whose remainder stays -90.
     */
    public static int sinSign(int angle) {
        angle = angle % 360;

        // 根据正弦函数的周期性质来判断符号
        if (angle == 270) {
            return -1;
        } else if (angle == 90) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Applies x' = cx + c·dx − s·dy and y' = cy + s·dx + c·dy, with c and s taken from cosSign and
     * sinSign. Example: (10, 0) about (0, 0) at 90 gives (0, 10). At an angle that is not a
     * multiple of 90, both signs are 0 and the point collapses onto the centre.
     */
    public static float[] niRotate(float x, float y, float centerX, float centerY, int rotateDegrees) {
        // 计算旋转后的点坐标（逆时针旋转）

        float rotatedX = centerX + cosSign(rotateDegrees) * (x - centerX) - sinSign(rotateDegrees) * (y - centerY);
        float rotatedY = centerY + sinSign(rotateDegrees) * (x - centerX) + cosSign(rotateDegrees) * (y - centerY);

        // 返回旋转后的点坐标
        return new float[]{rotatedX, rotatedY};
    }

    /**
     * The inverse of niRotate for the same angle: (0, 10) about (0, 0) at 90 gives back (10, 0).
     */
    public static float[] shunRotate(float x, float y, float centerX, float centerY, int rotateDegrees) {
        // 计算旋转后的点坐标（顺时针旋转）

        float rotatedX = centerX + cosSign(rotateDegrees) * (x - centerX) + sinSign(rotateDegrees) * (y - centerY);
        float rotatedY = centerY + cosSign(rotateDegrees) * (y - centerY) - sinSign(rotateDegrees) * (x - centerX);

        // 返回旋转后的点坐标
        return new float[]{rotatedX, rotatedY};
    }

    /**
     * An 8×8 colour grid blown up to 512 pixels, so each block is 64 pixels wide.
     */
    public static Bitmap getNormalMosaic(Bitmap src) {
        return getMosaic(src, 8, 512);
    }

    /**
     * Shrinks src to width×width without filtering, then fills a resultWidth-square RGB_565 image
     * in which each small pixel becomes a block of resultWidth / width pixels. Output index i
     * reads column (i % result) / block and row (i / result) / block of the small image. Example:
     * width 8 and result 512 give a block of 64, and i = 512·70 + 130 reads row 1, column 2, small
     * index 10. With 0 < resultWidth < width the block is 0 and the division throws
     * ArithmeticException.
     */
    public static Bitmap getMosaic(Bitmap src, int width, int resultWidth) {
        int result = resultWidth;
        Bitmap small = Bitmap.createScaledBitmap(src, width, width, false); // 将图片缩小
        int[] littleArr = new int[small.getWidth() * small.getHeight()];
        small.getPixels(littleArr, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        int[] colors = new int[result * result]; // colors 代表最终的result块
        for (int i = 0; i < colors.length; i++) {
            colors[i] = littleArr[i % result / (result / width) + i / result / (result / width) * width];
        }
        return Bitmap.createBitmap(colors, result, result, Bitmap.Config.RGB_565);
    }

    /**
     * Draws four bitmaps on a transparent square at offsets of a quarter (q) and a half (h) of
     * result: bt1 at (q, 0) top, bt2 at (h, q) right, bt3 at (q, h) bottom and bt4 at (0, q) left.
     * For result 400, q is 100 and h is 200.
     */
    public static Bitmap getSplitBitmap(Bitmap bt1, Bitmap bt2, Bitmap bt3, Bitmap bt4, int result) {
        Bitmap result1 = Bitmap.createBitmap(result, result, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result1);
        float step = result * 0.25f;
        float translate = result * 0.5f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawBitmap(bt1, step, 0, paint);
        c.drawBitmap(bt2, translate, step, paint);
        c.drawBitmap(bt3, step, translate, paint);
        c.drawBitmap(bt4, 0, step, paint);
        return result1;
    }

    /**
     * Uses the same placement as getSplitBitmap, but first rotates bitmap i by i×90 degrees about
     * (step, step). That point is the bitmap's centre only when the bitmap is half the result
     * wide. A fifth bitmap would index past rotateTimes and throw.
     */
    public static Bitmap getSplitBitmapTest(Bitmap[] bts, int result) {
        Bitmap result1 = Bitmap.createBitmap(result, result, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result1);
        float step = result * 0.25f;
        float translate = result * 0.5f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float[] rotateTimes = new float[]{0, 90, 180, 270};
        for (int i = 0; i < bts.length; i++) {
            Bitmap bt = bts[i];
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateTimes[i], step, step);
            float dx = 0;
            float dy = 0;
            switch (i) {
                case 0:
                    dx = step;
                    break;
                case 1:
                    dx = translate;
                    dy = step;
                    break;
                case 2:
                    dy = translate;
                    dx = step;
                    break;
                case 3:
                    dy = step;
                    break;
            }
            // save and restore stop each translate from adding onto the next bitmap's offset.
            c.save();
            c.translate(dx, dy);
            c.drawBitmap(bt, matrix, paint);
            c.restore();
        }
        return result1;
    }

    /**
     * Makes a same-size silhouette. src is drawn under DST_IN onto a white canvas, so the white
     * keeps only src's alpha: colour is discarded and the shape is kept.
     */
    public static Bitmap getCoverBitmap(Bitmap src) {
        Paint paintCover = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCover.setAntiAlias(true);
        paintCover.setFilterBitmap(true);
        Bitmap coverBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        coverBitmap.eraseColor(Color.WHITE); // 设置成白色
        coverBitmap.setHasAlpha(true);
        Canvas coverCanvas = new Canvas(coverBitmap); // 准备一张白色底图

        paintCover.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        coverCanvas.drawBitmap(src, 0, 0, paintCover); // 设置非透明点的颜色为白色
        return coverBitmap;
    }

    // 点到矩形的最短距离，点在矩形内时为0
    public static double getDistance(float x, float y, Rect rect) {
        // Clamps the point into the rectangle on each axis to find the nearest point, with edges
        // counted as inside. Example: (0, 0) against left 3 and top 4 clamps to (3, 4) and returns
        // 5.
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return 0.0;
        }
        float nearestX;
        if (x < left) {
            nearestX = left;
        } else if (x > right) {
            nearestX = right;
        } else {
            nearestX = x;
        }
        float nearestY;
        if (y < top) {
            nearestY = top;
        } else if (y > bottom) {
            nearestY = bottom;
        } else {
            nearestY = y;
        }
        double dx = x - nearestX;
        double dy = y - nearestY;
        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Same clamping as the Rect overload, but with float edges, so fractional bounds are compared
     * exactly.
     */
    public static double getDistance(float x, float y, RectF rect) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return 0.0;
        }
        float nearestX;
        if (x < left) {
            nearestX = left;
        } else if (x > right) {
            nearestX = right;
        } else {
            nearestX = x;
        }
        float nearestY;
        if (y < top) {
            nearestY = top;
        } else if (y > bottom) {
            nearestY = bottom;
        } else {
            nearestY = y;
        }
        double dx = x - nearestX;
        double dy = y - nearestY;
        return Math.sqrt(dy * dy + dx * dx);
    }

    // 以中心点为基准缩放矩形
    public static void scaleRect(Rect rect, float scale) {
        // Changes rect in place. Sizes are truncated, and the integer centre is kept. Example: a
        // 0..11 rect at scale 0.5 becomes width 5 around centre 5, giving 3..8.
        int newWidth = (int) (rect.width() * scale);
        int newHeight = (int) (rect.height() * scale);
        int newLeft = rect.centerX() - newWidth / 2;
        int newTop = rect.centerY() - newHeight / 2;
        rect.set(newLeft, newTop, newWidth + newLeft, newHeight + newTop);
    }

    /**
     * Draws one edge bitmap per side into a square twice the mask width; a mask width of 192 gives
     * 384. shapes[k] picks the bitmap from set k, and set 0 is drawn at the top, 1 at the right, 2
     * at the bottom and 3 at the left. Each shapes entry must be a valid index into its set.
     */
    public static Bitmap getMaskBitmap(int[] shapes, Bitmap[][] maskedShapeBitmaps, MaskSize filter) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int size = filter.getWidth();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        int newWidth = size * 768 / 384;
        Bitmap originBitmap = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);
        originBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(originBitmap);
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        drawBitmapInQuadrant(canvas, maskedShapeBitmaps[0][shapes[0]], 0, paint);
        drawBitmapInQuadrant(canvas, maskedShapeBitmaps[1][shapes[1]], 1, paint);
        drawBitmapInQuadrant(canvas, maskedShapeBitmaps[2][shapes[2]], 2, paint);
        drawBitmapInQuadrant(canvas, maskedShapeBitmaps[3][shapes[3]], 3, paint);
        return originBitmap;
    }

    /**
     * Same layout as the plain overload, but when maskSpecialBitmaps is non-null the piece whose
     * pieceIndex matches a marker gets sides replaced. A matching corner marker swaps one side
     * from row 0, and allNum swaps all four from row 1. The bitmap held in left is drawn in
     * quadrant 0, right in 1, top in 2 and bottom in 3.
     */
    public static Bitmap getMaskBitmap(int[] shapes, Bitmap[][] maskedShapeBitmaps, Bitmap[][] maskSpecialBitmaps, MaskSize filter,
                                       int pieceIndex, int leftTopFour, int rightTopThree, int leftBottomTwo, int rightBottomOne, int allNum) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int size = filter.getWidth();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        int newWidth = size * 768 / 384;
        Bitmap originBitmap = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);
        originBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(originBitmap);
        Bitmap left = maskedShapeBitmaps[0][shapes[0]];
        Bitmap right = maskedShapeBitmaps[1][shapes[1]];
        Bitmap top = maskedShapeBitmaps[2][shapes[2]];
        Bitmap bottom = maskedShapeBitmaps[3][shapes[3]];
        if (maskSpecialBitmaps != null) {
            // The checks run in order, so if two markers are equal only the first one applies.
            // Example: pieceIndex equal to leftTopFour replaces only the quadrant-1 bitmap with
            // maskSpecialBitmaps[0][3].
            if (pieceIndex == leftTopFour) {
                right = maskSpecialBitmaps[0][3];
            } else if (pieceIndex == rightTopThree) {
                bottom = maskSpecialBitmaps[0][1];
            } else if (pieceIndex == leftBottomTwo) {
                top = maskSpecialBitmaps[0][0];
            } else if (pieceIndex == rightBottomOne) {
                left = maskSpecialBitmaps[0][2];
            } else if (pieceIndex == allNum) {
                left = maskSpecialBitmaps[1][0];
                right = maskSpecialBitmaps[1][1];
                top = maskSpecialBitmaps[1][2];
                bottom = maskSpecialBitmaps[1][3];
            }
        }
        drawBitmapInQuadrant(canvas, left, 0, paint);
        drawBitmapInQuadrant(canvas, right, 1, paint);
        drawBitmapInQuadrant(canvas, top, 2, paint);
        drawBitmapInQuadrant(canvas, bottom, 3, paint);
        return originBitmap;
    }

    /**
     * Draws rightSpecial[0] to [3] straight into the top, right, bottom and left quadrants with no
     * shape lookup, so the array needs at least four entries.
     */
    public static Bitmap getMaskBitmap(Bitmap[] rightSpecial, MaskSize filter) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int size = filter.getWidth();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        int newWidth = size * 768 / 384;
        Bitmap originBitmap = Bitmap.createBitmap(newWidth, newWidth, Bitmap.Config.ARGB_8888);
        originBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(originBitmap);
        Bitmap left = rightSpecial[0];
        Bitmap right = rightSpecial[1];
        Bitmap top = rightSpecial[2];
        Bitmap bottom = rightSpecial[3];
        drawBitmapInQuadrant(canvas, left, 0, paint);
        drawBitmapInQuadrant(canvas, right, 1, paint);
        drawBitmapInQuadrant(canvas, top, 2, paint);
        drawBitmapInQuadrant(canvas, bottom, 3, paint);
        return originBitmap;
    }

    /**
     * Stretches any drawable resource to the requested width and height. Returns null when
     * ContextCompat returns no drawable.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (null == drawable) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Treats index as a cell in a row-major grid that is width cells wide. For each of the eight
     * corner codes in info that is not negative, it writes the code into one side of a diagonal
     * neighbour and writes the complement, via mapTabToSlot, into the orthogonal neighbour that
     * shares that edge. Sides are numbered 0 top, 1 right, 2 bottom, 3 left. No bounds are
     * checked, so every neighbour that info names must exist.
     */
    public static void dealSpecialShapeNormalEdge(NormalShapeAdaptInfo info, int[][] shapes, PuzzleGame puzzleGame, int index) {
        int width = puzzleGame.getGridWidth();
        // Example: width 5 and index 12 give column 2 and row 2. A left-top corner bottom code is
        // written to shapes[6][2], and its complement goes to shapes[11][0].
        int realWidth = (index % width);
        int realHeight = ((index / width));
        // The eight updates touch distinct array slots, so their order does not change the result.
        // Negative codes mean no change.
        if (info.getLeftTopCornerBottomShape() >= 0) {
            shapes[(realHeight - 1) * width + (realWidth - 1)][2] = info.getLeftTopCornerBottomShape();
            int[] adapterShape2 = shapes[realHeight * width + (realWidth - 1)];
            mapTabToSlot(0, info.getLeftTopCornerBottomShape(), adapterShape2);
        }
        if (info.getLeftTopCornerRightShape() >= 0) {
            shapes[(realHeight - 1) * width + (realWidth - 1)][1] = info.getLeftTopCornerRightShape();
            int[] adapterShape2 = shapes[(realHeight - 1) * width + (realWidth)];
            mapTabToSlot(3, info.getLeftTopCornerRightShape(), adapterShape2);
        }
        if (info.getLeftBottomCornerTopShape() >= 0) {
            shapes[(realHeight + 1) * width + (realWidth - 1)][0] = info.getLeftBottomCornerTopShape();
            int[] adapterShape2 = shapes[(realHeight) * width + (realWidth - 1)];
            mapTabToSlot(2, info.getLeftBottomCornerTopShape(), adapterShape2);
        }
        if (info.getLeftBottomCornerRightShape() >= 0) {
            shapes[(realHeight + 1) * width + (realWidth - 1)][1] = info.getLeftBottomCornerRightShape();
            int[] adapterShape2 = shapes[(realHeight + 1) * width + (realWidth)];
            mapTabToSlot(3, info.getLeftBottomCornerRightShape(), adapterShape2);
        }

        if (info.getRightTopCornerBottomShape() >= 0) {
            shapes[(realHeight - 1) * width + (realWidth + 1)][2] = info.getRightTopCornerBottomShape();
            int[] adapterShape2 = shapes[(realHeight) * width + (realWidth + 1)];
            mapTabToSlot(0, info.getRightTopCornerBottomShape(), adapterShape2);
        }
        if (info.getRightTopCornerLeftShape() >= 0) {
            shapes[(realHeight - 1) * width + (realWidth + 1)][3] = info.getRightTopCornerLeftShape();
            int[] adapterShape2 = shapes[(realHeight - 1) * width + (realWidth)];
            mapTabToSlot(1, info.getRightTopCornerLeftShape(), adapterShape2);
        }
        if (info.getRightBottomCornerTopShape() >= 0) {
            shapes[(realHeight + 1) * width + (realWidth + 1)][0] = info.getRightBottomCornerTopShape();
            int[] adapterShape2 = shapes[(realHeight) * width + (realWidth + 1)];
            mapTabToSlot(2, info.getRightBottomCornerTopShape(), adapterShape2);
        }
        if (info.getRightBottomCornerLeftShape() >= 0) {
            shapes[(realHeight + 1) * width + (realWidth + 1)][3] = info.getRightBottomCornerLeftShape();
            int[] adapterShape2 = shapes[(realHeight + 1) * width + (realWidth)];
            mapTabToSlot(1, info.getRightBottomCornerLeftShape(), adapterShape2);
        }
    }
}
