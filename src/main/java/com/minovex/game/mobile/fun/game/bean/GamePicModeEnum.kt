/*
 * Event kinds for GamePicModeInfoUtil; PEEK_ZOOM and RV_MOVE are the only ones outside its
 * breakOperationSet.
 */
package com.minovex.game.mobile.`fun`.game.bean

enum class GamePicModeEnum {
    CHIP_LINK,
    CHIP_LOCK,
    CHIP_MOVE_IN,
    CHIP_MOVE_OUT,
    PEEK_ZOOM,
    TAB_ZOOM,
    CLICK_ITEM_BAR,
    EXIT_GAME,
    BACKGROUND,
    REAL_TRIGGER,
    GAME_END,
    RV_MOVE,
    GAME_START
}
