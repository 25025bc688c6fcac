package com.minovex.game.mobile.bean;

/**
 * Tests on a stage's game_type code. 0 and 1 are the normal jigsaw (1 before rotation is turned
 * off), 100 the journey's cover-piece level (pieces to search for), 101 its endgame start, 112 block
 * piece, 200 jigsort and 201 circle; the last three are the "other" modes a preview's mode maps to.
 */
public class GameType {

    public static boolean isBlockType(int gameType) {
        return gameType == 112;
    }

    public static boolean isCircleType(int gameType) {
        return gameType == 201;
    }

    /**
     * Block piece, jigsort and circle: the modes that are not a plain jigsaw.
     */
    public static boolean isOtherType(int gameType) {
        return gameType == 112 || gameType == 200 || gameType == 201;
    }

    public static boolean isSearchPieces(int gameType) {
        return gameType == 100;
    }
}
