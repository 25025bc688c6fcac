package com.minovex.game.mobile.func.game.bean

/**
 * Entries missing from breakOperationSet (RV_MOVE, PEEK_ZOOM) are buffered instead of closing the
 * current window.
 */
enum class GamePicModeEnum {
    CHIP_LINK, //链接上的chip
    CHIP_LOCK, //加载锁定的chip
    CHIP_MOVE_IN, //移入序列bar中的chip
    CHIP_MOVE_OUT, //移出序列bar的chip
    PEEK_ZOOM, //查看并放大图片
    TAB_ZOOM, //双击放大或者点击缩小
    CLICK_ITEM_BAR, //点击item bar
    EXIT_GAME, //退出游戏
    BACKGROUND, //切后台
    REAL_TRIGGER, //chip 连成一体
    GAME_END, //游戏结束
    RV_MOVE, //RV滑动换页
    GAME_START, //游戏开始
}
