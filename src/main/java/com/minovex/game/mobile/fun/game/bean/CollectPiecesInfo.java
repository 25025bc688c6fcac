/*
 * Holds two integer-keyed maps of nested integer lists; the constructor creates both empty, so
 * neither starts null.
 */
package com.minovex.game.mobile.fun.game.bean;

import java.util.HashMap;
import java.util.List;

public class CollectPiecesInfo {
    public HashMap<Integer,List<List<Integer>>> piecesPerRound;
    public HashMap<Integer,List<List<Integer>>> itemsPerPiece;


    public CollectPiecesInfo(){
        piecesPerRound = new HashMap<>();
        itemsPerPiece = new HashMap<>();
    }
}
