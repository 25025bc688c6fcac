/*
 * Room entity for the "stage" table keyed by pic_id. It adds saved game content, config and a
 * cover file path to the inherited columns, and defines the MODE_ constants that the inherited
 * mode field uses.
 */
package com.minovex.game.mobile.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.func.rank.RankManager;

/**
 * 关卡信息
 */
@Entity(tableName = "stage", primaryKeys = "pic_id")
public class StageEntity extends StageBasicEntity {


    /**
     * 游戏内容
     */
    @ColumnInfo(name = "game_content")
    public String gameContent;

    @ColumnInfo(name = "game_config")
    public String gameConfig;

    @ColumnInfo(name = "ever_move_piece")
    public boolean everMovePiece = false;

    /**
     * Without a name, Room uses the field name as the column name.
     */
    @ColumnInfo
    public String coverPlayFilePath = "";

    /**
     * 普通模式
     */
    public static int MODE_NORMAL = 0;
    /**
     * 神秘模式
     */
    public static int MODE_MYSTERY = 1;
    /**
     * 动态涂色模式
     */
    public static int MODE_ANIMATED = 2;
    /**
     * 动态滑块模式
     */
    public static int MODE_BLOCK = 3;
    /**
     * 圆块模式
     */
    public static int MODE_CIRCLE = 4;

    /**
     * 动态排序模式
     */
    public static int MODE_SORT = 5;

    public StageEntity(@NonNull String picId) {
        super();
        this.picId = picId;
    }

    /**
     * Ignored by Room, which builds rows through the picId constructor instead.
     */
    @Ignore
    public StageEntity() {
        super();
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * True only when the game type is not an "other" type, RankManager reports a valid in-game
     * rank, and a non-empty rankID equals the current rank bean's id.
     */
    public boolean isInValidRankEvent() {
        if (GameType.isOtherType(gameType)) return false;
        if (!RankManager.INSTANCE.isValidRankInGame()) return false;
        if (TextUtils.isEmpty(rankID)) return false;
        return rankID.equals(RankManager.INSTANCE.getRankBean().getId());
    }
}
