package com.minovex.game.mobile.bean;

/**
 * The way the current game was entered (a plain picture tap, a banner, a recommendation, a
 * recorded game, a journey level, a push), kept as an int in EnterGameUtil's
 * currentEnterGameType and reported by analytics as the game's source. NORMAL is 0, the value
 * before any game was entered.
 */
public class EnterGameType {
    public static final int NORMAL = 0;
    public static final int BANNER_DAILY = 1;
    public static final int BANNER_EDIT_CHOICE = 2;
    public static final int BANNER_IN_PROGRESS_DLG = 3;
    public static final int LIBRARY_RECOMMEND = 4;
    public static final int FROM_RECOMMEND = 5;
    public static final int FROM_RECORD = 6;
    public static final int PLAY_RECORD = 7;
    public static final int JOURNEY_PLAY = 8;
    public static final int UNFINISHED_PUSH = 9;
}
