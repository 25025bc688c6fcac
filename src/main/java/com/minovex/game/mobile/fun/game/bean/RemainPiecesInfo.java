/*
 * Holds what is left of a puzzle: a flag, a list of units that each hold a set of piece indexes
 * and vertical positions, and a minimum height that starts at 100000.
 */
package com.minovex.game.mobile.fun.game.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemainPiecesInfo {

    public boolean remainFewPiecesInImage;
    public List<RemainPieceUnit> remainPieceUnitList;
    public int minPiecesHeight;

    public RemainPiecesInfo() {
        remainPieceUnitList = new ArrayList<>();
        minPiecesHeight = 100000;
    }

    public static class RemainPieceUnit {
        public Set<Integer> indexSet;
        public int translationY;
        public int startY;
        public int bottomY;

        public RemainPieceUnit() {
            indexSet = new HashSet<>();
            translationY = 1000000;
            startY = 1000000;
            bottomY = 1000000;
        }

        /**
         * Adds to the existing set rather than replacing it, so repeated calls merge indexes and
         * duplicates collapse; returns this for chaining.
         */
        public RemainPieceUnit withIndexSet(Set<Integer> indexSet) {
            this.indexSet.addAll(indexSet);
            return this;
        }


    }


}
