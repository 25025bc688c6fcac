/*
 * Places a random number of special shapes on a square board of side boardSize, giving each a
 * center cell as a row-major index (y * boardSize + x). generateShapeInfo draws the count from a
 * per-size probability table in multiSpecialShapeCount and takes the shape types from
 * SpecialShapeType. nextSpecialIndex picks each center, retrying until isAdjoining reports that
 * the cell neither equals nor touches an earlier center. The getXxxIndex methods then read the
 * center stored at a list position and offset it to one of its eight neighbours, or return -1 when
 * that position is out of range.
 */
package com.minovex.game.mobile.func.game.bean;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.utils.DebugInfoHelper;

import app.ability.SpecialShapeRegistry;
import log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class SpecialShapeInfo implements Serializable {

    private final static String TAG = "SpecialShapeInfo";

    /**
     * One placed shape: its center cell, a SpecialShapeType value (-1 until assigned) and that
     * type's name.
     */
    public static class ShapeItem implements Serializable {

        /**
         * 中心点索引
         */
        public int index;

        /**
         * 形状类型
         */
        public int shapeType = -1;

        /**
         * 形状描述
         */
        public String shapeDesc = "";

        /**
         * shapeType is left out, so two items with the same index and name print the same.
         */
        @Override
        public String toString() {
            return "ShapeItem{" +
                    "index=" + index +
                    ", shapeDesc='" + shapeDesc + '\'' +
                    '}';
        }
    }

    /**
     * Items are in placement order, and the list position is the templateType argument the getters
     * take.
     */
    public List<ShapeItem> shapeItems = new ArrayList<>();

    public static SpecialShapeInfo generateShapeInfo(int boardSize, boolean unlockFlower) {
        SpecialShapeInfo shapeInfo = new SpecialShapeInfo();
        // A board of side 5 or less skips all placement, so shapeItems stays empty.
        if (boardSize > 5) {
            int specialCount = multiSpecialShapeCount(boardSize);
            Logger2.i(TAG, "width = " + boardSize + "; special count = " + specialCount);
            List<SpecialShapeType> randomNList;
            if (unlockFlower) {
                // multiSpecialShapeCount returns at least 1, so specialCount - 1 is never
                // negative. FLOWER is then inserted at position 0, so the first placed shape is a
                // flower whenever unlockFlower is set.
                randomNList = SpecialShapeType.Companion.randomN(specialCount - 1,
                        SpecialShapeType.FLOWER);
                randomNList.add(0, SpecialShapeType.FLOWER);
            } else {
                randomNList = SpecialShapeType.Companion.randomN(specialCount, null);
            }
            for (int i = 0; i < specialCount; i++) {
                // An exception in one iteration, such as randomNList holding fewer than
                // specialCount types, is sent to Crashlytics and that shape is skipped, so the
                // result can hold fewer items than specialCount.
                try {
                    ShapeItem shapeItem = new ShapeItem();
                    // The center is chosen before this item is added, so it is checked only
                    // against shapes placed so far.
                    shapeItem.index = nextSpecialIndex(shapeInfo.shapeItems, boardSize);
                    SpecialShapeType specialShape = randomNList.get(i);
                    shapeItem.shapeType = specialShape.getValue();
                    shapeItem.shapeDesc = specialShape.getNameStr();
                    Logger2.i(TAG, shapeItem);
                    shapeInfo.shapeItems.add(shapeItem);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // In debug mode a non-empty registry list replaces every generated item with the
            // registry's own ShapeItem objects, which are added by reference.
            if (DebugInfoHelper.isShowDebugInfo()) {
                List<ShapeItem> nonEmptyDescItems = SpecialShapeRegistry.INSTANCE.getNonEmptyDescItems();
                if (nonEmptyDescItems != null && nonEmptyDescItems.size() > 0) {
                    shapeInfo.shapeItems.clear();
                    for (ShapeItem nonEmptyDescItem : nonEmptyDescItems) {
                        shapeInfo.shapeItems.add(nonEmptyDescItem);
                    }
                }
            }
        }
        return shapeInfo;
    }

    /**
     * Returns true when checkIndex equals a center or one of its eight neighbours. Row wrap-around
     * is never tested because centers keep a one-cell border. Example with dimension 8 and center
     * 9 (x=1, y=1): blocked cells are 0, 1, 2, 8, 9, 10, 16, 17 and 18.
     */
    private static boolean isAdjoining(List<ShapeItem> shapeItems, int dimension, int checkIndex) {
        for (ShapeItem shapeItem : shapeItems) {
            int index = shapeItem.index;
            if (checkIndex == index ||
                    checkIndex == index - 1 ||
                    checkIndex == index + 1 ||
                    checkIndex == index - dimension ||
                    checkIndex == index - dimension - 1 ||
                    checkIndex == index - dimension + 1 ||
                    checkIndex == index + dimension ||
                    checkIndex == index + dimension - 1 ||
                    checkIndex == index + dimension + 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Manhattan-distance check of (x, y) against every center. The limit is 2, or 3 for sides 10
     * and 12, or 4 for sides 15 and 20. Example with dimension 10 and a center at 23 (x=3, y=2):
     * the point (5, 3) is at distance 2 + 1 = 3 <= 3, so it returns true.
     */
    private static boolean isAdjoiningExpand(List<ShapeItem> shapeItems, int dimension,
                                             int x, int y) {
        int distance = 2;
        if (dimension == 10 || dimension == 12) {
            distance = 3;
        } else if (dimension == 15 || dimension == 20) {
            distance = 4;
        }
        for (ShapeItem item : shapeItems) {
            int index = item.index;
            int itemX = index % dimension;
            int itemY = index / dimension;
            int itemDistance = Math.abs(itemY - y) + Math.abs(itemX - x);
            if (itemDistance <= distance) {
                return true;
            }
        }
        return false;
    }

    /**
     * One uniform draw is compared with cumulative thresholds. For side 10, a draw below 0.25
     * gives 1, below 0.75 gives 2, and anything else gives 3 (25%, 50%, 25%). A draw of 0.3 gives
     * 2. Sizes not listed, such as 6, 7 or 9, always get 1.
     */
    private static int multiSpecialShapeCount(int dimension) {
        double random = Math.random();
        switch (dimension) {
            case 20:
                if (random < 0.02) {
                    return 1;
                } else if (random < 0.05) {
                    return 2;
                } else if (random < 0.1) {
                    return 3;
                } else if (random < 0.17) {
                    return 4;
                } else if (random < 0.27) {
                    return 5;
                } else if (random < 0.44) {
                    return 6;
                } else if (random < 0.64) {
                    return 7;
                } else if (random < 0.81) {
                    return 8;
                } else if (random < 0.93) {
                    return 9;
                }
                return 10;
            case 15:
                if (random < 0.06) {
                    return 1;
                } else if (random < 0.2) {
                    return 2;
                } else if (random < 0.4) {
                    return 3;
                } else if (random < 0.66) {
                    return 4;
                } else if (random < 0.86) {
                    return 5;
                }
                return 6;
            case 12:
                if (random < 0.2) {
                    return 1;
                } else if (random < 0.6) {
                    return 2;
                } else if (random < 0.9) {
                    return 3;
                }
                return 4;
            case 10:
                if (random < 0.25) {
                    return 1;
                } else if (random < 0.75) {
                    return 2;
                }
                return 3;
            case 8:
                if (random < 0.5) {
                    return 1;
                }
                return 2;
            default:
                return 1;
        }
    }

    /**
     * nextInt(1, dimension - 1) yields 1 to dimension - 2, which keeps the outer ring free so
     * every neighbour offset stays on the board. It needs dimension > 2, which the boardSize > 5
     * check ensures. Example: dimension 8 with x=3 and y=2 gives 19.
     */
    private static int nextSpecialIndex(List<ShapeItem> shapeItems, int dimension) {
        int x = ThreadLocalRandom.current().nextInt(1, dimension - 1);
        int y = ThreadLocalRandom.current().nextInt(1, dimension - 1);
        while (isAdjoining(shapeItems, dimension, y * dimension + x)) {
            x = ThreadLocalRandom.current().nextInt(1, dimension - 1);
            y = ThreadLocalRandom.current().nextInt(1, dimension - 1);
        }
        return y * dimension + x;
    }

    /**
     * templateType is a list position. Any position at or past the list size returns -1.
     */
    public int getCenterIndex(int templateType) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index;
        }
        return -1;
    }

    /**
     * Horizontal neighbours differ by 1, so left and right need no board size. Centers never sit
     * in the first or last column, so these stay in the same row.
     */
    public int getLeftIndex(int templateType) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index - 1;
        }
        return -1;
    }

    public int getRightIndex(int templateType) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index + 1;
        }
        return -1;
    }

    /**
     * boardSize must equal the side used in generateShapeInfo, otherwise the vertical offset
     * points at the wrong row.
     */
    public int getTopIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index - boardSize;
        }
        return -1;
    }

    public int getLeftTopIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index - boardSize - 1;
        }
        return -1;
    }

    public int getRightTopIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index - boardSize + 1;
        }
        return -1;
    }

    public int getBottomIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index + boardSize;
        }
        return -1;
    }

    public int getLeftBottomIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index + boardSize - 1;
        }
        return -1;
    }

    /**
     * Example with boardSize 8 and center 19: right-bottom is 19 + 8 + 1 = 28, and left-top is 19
     * - 8 - 1 = 10.
     */
    public int getRightBottomIndex(int templateType, int boardSize) {
        if (this.shapeItems != null && this.shapeItems.size() > templateType) {
            return this.shapeItems.get(templateType).index + boardSize + 1;
        }
        return -1;
    }
}
