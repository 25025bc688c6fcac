/*
 * Holds groups of remaining piece indices, each with vertical positions, plus a flag and a minimum
 * height that starts at 100000.
 */
package com.minovex.game.mobile.func.game.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemainPiecesInfo {

    public List<RemainPieceUnit> remainPieceUnitList;
    public boolean remainFewPiecesInImage;
    public int minPiecesHeight;

    public RemainPiecesInfo(){
        remainPieceUnitList = new ArrayList<>();
        minPiecesHeight = 100000;
    }

    public static class RemainPieceUnit {
        public Set<Integer> indexSet;
        public int translationY;
        public int startY;
        public int bottomY;

        /**
         * All three positions start at 1000000.
         */
        public RemainPieceUnit() {
            indexSet = new HashSet<>();
            translationY = 1000000;
            startY = 1000000;
            bottomY = 1000000;
        }

        /**
         * Adds to the existing set instead of replacing it, so duplicate indices merge; returns
         * this for chaining.
         */
        public RemainPieceUnit withIndexSet(Set<Integer> indexSet) {
            this.indexSet.addAll(indexSet);
            return this;
        }
    }
}
