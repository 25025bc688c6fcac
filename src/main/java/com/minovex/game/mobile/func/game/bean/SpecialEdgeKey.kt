/*
 * Gives each side of the eight border-piece positions a string key stored in value. All 24 keys
 * are distinct, so each key identifies exactly one constant.
 */
package com.minovex.game.mobile.func.game.bean

enum class SpecialEdgeKey constructor(val value: String) {
    TOP_LEFT_PIECE_RIGHT("01_b"),
    TOP_LEFT_PIECE_BOTTOM("03_a"),

    TOP_PIECE_LEFT("01_a"),
    TOP_PIECE_RIGHT("02_b"),
    TOP_PIECE_BOTTOM("04_b"),

    TOP_RIGHT_PIECE_LEFT("02_a"),
    TOP_RIGHT_PIECE_BOTTOM("05_b"),

    RIGHT_PIECE_TOP("05_a"),
    RIGHT_PIECE_BOTTOM("10_b"),
    RIGHT_PIECE_LEFT("07_a"),

    BOTTOM_RIGHT_PIECE_TOP("10_a"),
    BOTTOM_RIGHT_PIECE_LEFT("12_a"),

    BOTTOM_PIECE_TOP("09_a"),
    BOTTOM_PIECE_RIGHT("12_b"),
    BOTTOM_PIECE_LEFT("11_a"),

    BOTTOM_LEFT_PIECE_TOP("08_a"),
    BOTTOM_LEFT_PIECE_RIGHT("11_b"),

    LEFT_PIECE_TOP("03_b"),
    LEFT_PIECE_BOTTOM("08_b"),
    LEFT_PIECE_RIGHT("06_b"),


    /**
     * The four plain sides take the remaining keys, so each number from 01 to 12 appears once with
     * 'a' and once with 'b'.
     */
    TOP("04_a"),
    RIGHT("07_b"),
    BOTTOM("09_b"),
    LEFT("06_a"),
}
