/*
 * Carries the gem reward data for a finished game, either from explicit values or derived from a
 * GameController and its stage entity. It also decides whether a rank dialog should follow.
 */
package com.minovex.game.mobile.fun.game.bean;

import android.text.TextUtils;

import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.fun.rank.RankHelper;
import com.minovex.game.mobile.retrofit.bean.RankBean;

import java.io.Serializable;

import gameplay.GameController;
import gameplay.GameInfo;

public class GemInfoCompleteGame implements Serializable {
    public int gemCount;
    public String picId;

    public String rankID = "";

    public String levelType;
    public int levelNum = -1000; //关卡位置

    public boolean isRotate;
    public int chipNumber;
    public int extraGemCount;


    private GemInfoCompleteGame() {

    }

    public GemInfoCompleteGame(int gemCount, String picId, String levelType, int levelNum) {
        this.gemCount = gemCount;
        this.picId = picId;
        this.levelType = levelType;
        this.levelNum = levelNum;
    }

    public GemInfoCompleteGame(int gemCount, GameController gameController) {
        GameInfo gameInfo = gameController.gameInfo;
        this.gemCount = gemCount;
        this.isRotate = gameInfo.isRotate;
        this.chipNumber = gameInfo.pieces.size();
        this.picId = gameInfo.picId;

        StageBasicEntity stageBasicEntity = gameController.stageEntity;
        if (stageBasicEntity != null && stageBasicEntity.rankID != null) {
            rankID = stageBasicEntity.rankID;
        }
        // Without a stage entity, the extra gems are 0, the rank ID stays empty and the game type
        // falls to 0.
        extraGemCount = stageBasicEntity != null ? stageBasicEntity.extraGems : 0;

        // The game type codes map to level-type names. Any other value, including a missing
        // entity, gives an empty string, which leaves levelNum at -1000.
        int gameType = stageBasicEntity != null ? stageBasicEntity.gameType : 0;
        if(gameType == 102){
            levelType = "block_piece";
        } else if(gameType == 100){
            levelType = "cover_piece";
        } else if(gameType == 101){
            levelType = "endgame_start";
        } else {
            levelType = "";
        }

        if(!TextUtils.isEmpty(levelType)){
            // A non-empty levelType can only come from a non-null stage entity, so this
            // dereference follows from the checks above. The value stored is the stage level plus
            // one, so level 4 gives 5.
            levelNum = gameController.stageEntity.level + 1;
        }
    }


    /**
     * Returns true only when the game has no level type, has a rank ID equal to the current rank's
     * ID, is not rotated, and the rank is open. Any exception thrown along the way is swallowed
     * and gives false.
     */
    public boolean shouldShowRankDialog(){
        try{
            if(!TextUtils.isEmpty(levelType)){
                return false;
            }
            if(TextUtils.isEmpty(rankID)){
                return false;
            }
            RankBean rankBean = RankHelper.currentRank;
            if(rankBean != null && rankID.equals(rankBean.getId())){
                if(!isRotate && RankHelper.isRankOpen()){
                    return true;
                }
            }
        } catch (Exception e){
        }

        return false;
    }
}
