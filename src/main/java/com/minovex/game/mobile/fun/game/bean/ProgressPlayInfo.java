/*
 * Keeps an integer list that starts empty until init fills it.
 */
package com.minovex.game.mobile.fun.game.bean;

import java.util.ArrayList;
import java.util.List;

public class ProgressPlayInfo {
    public List<Integer> initSolidPieces;

    public ProgressPlayInfo(){
        initSolidPieces = new ArrayList<>();
    }

    /**
     * Appends 0 through 18 without clearing first, so a second call repeats them.
     */
    public void init(){
        /*
        init solid piece
         */
        for (int i = 0; i < 19; i++) {
            initSolidPieces.add(i);
        }
    }
}
