/*
 * Carries the reward and level details of a finished game and decides whether a rank dialog should
 * follow. Every public constructor first runs the private one, so unset values stay levelNum
 * -1000, gameType 0 and an empty rankID. shouldShowRankDialog accepts only games with no level
 * type, a rank id and a game type that GameType.isOtherType rejects, and that match RankManager's
 * current rank.
 */
package com.minovex.game.mobile.func.game.bean;

import android.text.TextUtils;

import app.grid.PuzzleBoard;
import app.grid.PuzzleGame;

import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.retrofit.bean.RankBean;

import java.io.Serializable;

public class GemInfoCompleteGame implements Serializable {

    public int gemCount;
    public int chipNumber;
    public String picId;
    public boolean isRotate;
    public int extraGemCount;
    public String levelType;
    public int levelNum;
    public int gameType;
    public String rankID; // 当前关卡rankID

    private GemInfoCompleteGame(){
        levelNum = -1000;
        gameType = 0;
        rankID = "";
    }
    public GemInfoCompleteGame(int gemCount, String picId, String levelType, int level) {
        this();
        this.gemCount = gemCount;
        this.picId = picId;
        this.levelType = levelType;
        this.levelNum = level;
    }

    public GemInfoCompleteGame(int gemCount, String picId, int extraGemCount, int gameType) {
        this();
        this.gemCount = gemCount;
        this.picId = picId;
        this.extraGemCount = extraGemCount;
        this.gameType = gameType;
    }

    /**
     * Built from the running game; gameType is not set here and stays 0.
     */
    public GemInfoCompleteGame(int gemCount, PuzzleGame gc) {
        this();
        PuzzleBoard gameInfo = gc.getGameInfo();
        this.gemCount = gemCount;
        this.isRotate = gameInfo.isRotate;
        this.chipNumber = gameInfo.getCheckPieces().size();
        this.picId = gameInfo.picId;
        StageBasicEntity stage = gc.stage;
        if (stage != null) {
            // A missing stage or rank id keeps rankID empty, which makes shouldShowRankDialog
            // return false.
            if (stage.rankID != null) {
                this.rankID = stage.rankID;
            }
        }
        this.extraGemCount = stage != null ? stage.extraGems : 0;
        int stageType = stage != null ? stage.gameType : 0;

        String type = "";
        // Stage types 100, 112 and 101 map to a level type name; any other code, or no stage,
        // leaves it empty.
        if (stageType == 100) {
            type = "cover_piece";
        } else if (stageType == 112) {
            type = "block_piece";
        } else if (stageType == 101) {
            type = "endgame_start";
        }
        this.levelType = type;

        if (!TextUtils.isEmpty(levelType)) {
            // gc.stage is non-null here, because a non-empty type only comes from a stage; a stage
            // level of 4 stores levelNum 5.
            this.levelNum = gc.stage.level + 1;
        }
    }

    /**
     * 是否需要show rank dialog
     */
    public boolean shouldShowRankDialog() {
        try {
            if (!TextUtils.isEmpty(levelType)) {
                return false;
            }
            if (TextUtils.isEmpty(rankID)) {
                return false;
            }
            if (GameType.isOtherType(gameType)) {
                return false;
            }
            // True only when the current rank bean's id equals rankID, the game is not rotated and
            // the rank is still valid in game; any exception gives false.
            RankManager rankManager = RankManager.INSTANCE;
            RankBean rankBean = rankManager.getRankBean();
            //rankID匹配
            return rankBean != null && rankID.equals(rankBean.getId())
                    && !isRotate  // 非旋转
                    && rankManager.isValidRankInGame(); // rank有效
        } catch (Exception e) {

        }
        return false;
    }
}
