/*
 * Static helpers that select and check puzzle previews against local stage records. The selection
 * methods scan mixed lists and skip anything that is not a free, non-mystery PAINT preview. They
 * query the stage DAO for the remaining candidates to drop pictures already played. Other helpers
 * compare a stage with a running game, repair stages the DAO reports as completion exceptions, and
 * strip a journey suffix from picture ids.
 */
package com.minovex.game.mobile.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.game.bean.GameContent;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import app.collection.DatabaseManager;
import app.grid.PuzzleGame;
import app.json.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PuzzleUtils {

    /**
     * Returns true, after reporting an event, only when both arguments are non-null and the
     * stage's picId differs from the game's. Any exception in the comparison, such as one from a
     * null picId, is swallowed and gives false.
     */
    public static boolean checkSaveStatus(PuzzleGame puzzleGame, StageEntity stageEntity,String from) {
        try{
            if (puzzleGame != null && stageEntity !=null &&
                    !stageEntity.picId.equals(puzzleGame.getGameInfo().picId)) {
                EventReporter.sendEventSaveErrorStageException(stageEntity,puzzleGame,from);
                return true;
            }
        }catch (Exception e){
            
        }

        return false;
    }

    /**
     * True only if a free, non-mystery PAINT preview in the list has this id; a null or empty list
     * gives false. The id must be non-null once a qualifying preview is reached.
     */
    public static Boolean containsPic(List<Object> list, String id) {

        if (list != null && !list.isEmpty()) {
            for (Object o : list) {
                if (o instanceof PuzzlePreviewBean) {
                    PuzzlePreviewBean puzzlePreviewBean = (PuzzlePreviewBean) o;
                    if ("PAINT".equals(puzzlePreviewBean.getType()) &&
                            "FREE".equals(puzzlePreviewBean.getUnlock_type())&&
                            !puzzlePreviewBean.isMysteryMode()
                    ) {
                        if (id.equals(puzzlePreviewBean.getId())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;

    }

    /**
     * Each stage is marked completed and re-inserted before its game content is parsed, so the
     * repair is kept even if parsing or reporting fails for it. Any exception ends the loop and
     * goes to Crashlytics, leaving later stages untouched.
     */
    public static void fixStageException() {
        try {
            List<StageEntity> stageEntities = DatabaseManager.getInstance().getStageDao().getCompletedExceptionStages();
            for (StageEntity item : stageEntities) {
                // mark the broken stage as completed
                item.isCompleted = true;
                item.isEverCompleted = true;
                DatabaseManager.getInstance().getStageDao().insert(item);
                GameContent gameContent = JsonParser.parseObject(item.gameContent, GameContent.class);
                boolean picIdIsEquals = item.picId.equals(gameContent.picId);
                EventReporter.sendEventGameException(item,picIdIsEquals);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Keeps the part before the first _journey_: p12_journey_3 gives p12. Ids without that text
     * come back unchanged.
     */
    public static String getOriginPicId(String picId) {
        if (picId.contains("_journey_")) {
            picId = picId.split("_journey_")[0];
        }
        return picId;
    }

    /**
     * Picks at most two previews in list order. It also excludes block, circle and sort games, the
     * current picture, and any picture whose stage record shows it has been played.
     */
    public static List<PuzzlePreviewBean> getRecommendBeans(List<Object> objects, String currentPicId) {
        ArrayList<PuzzlePreviewBean> puzzlePreviewBeans = new ArrayList<>();
        int count = 0;
        for (Object o : objects) {
            if (!(o instanceof PuzzlePreviewBean)) {
                continue;
            }
            PuzzlePreviewBean bean = (PuzzlePreviewBean) o;
            if (bean.isOtherTypeGame() ||
                    !"PAINT".equals(bean.getType()) ||
                    !"FREE".equals(bean.getUnlock_type()) ||
                    bean.isMysteryMode()
            ) {
                continue;
            }
            StageBasicEntity stageBasicEntity = DatabaseManager.getInstance().getStageDao().getBasicStage(bean.getId());

            if (currentPicId.equals(bean.getId())||
                    (stageBasicEntity !=null && stageBasicEntity.has_played)) {
                continue;
            }
            count++;
            puzzlePreviewBeans.add(bean);
            if (count >= 2) {
                break;
            }
        }
        return puzzlePreviewBeans;
    }
    /**
     * Adds only unplayed qualifying previews that come after the current picture. The flag is set
     * after the check, so the current picture itself is never added, and an absent one gives an
     * empty list. The limit is tested after adding, so a num of 0 still returns one item. Unlike
     * the two-item overload, this one keeps the other game modes.
     */
    public static List<PuzzlePreviewBean> getRecommendBeansAfter(List<Object> ar, String currentPicId,int num) {
        ArrayList<PuzzlePreviewBean> objects = new ArrayList<>();
        int count = 0;
        boolean findCurrentPic = false;
        for (Object o : ar) {
            if (!(o instanceof PuzzlePreviewBean)) {
                continue;
            }
            PuzzlePreviewBean bean = (PuzzlePreviewBean) o;
            if (!"PAINT".equals(bean.getType()) ||
                    !"FREE".equals(bean.getUnlock_type()) ||
                    bean.isMysteryMode()
            ) {
                continue;
            }
            StageBasicEntity stageBasicEntity = DatabaseManager.getInstance().getStageDao().getBasicStage(bean.getId());
            if ((stageBasicEntity == null ||
                    !stageBasicEntity.has_played) && findCurrentPic) {
                count++;
                objects.add(bean);
                if(count>=num){
                    break;
                }
            }
            if (currentPicId.equals(bean.getId())) {
                findCurrentPic=true;
            }
        }
        return objects;

    }

    /**
     * Works like the two-item overload, but with a caller-chosen limit and an exclusion set. The
     * set and current-id checks run before the database lookup, so excluded ids cost no query. A
     * num of 0 still yields one item.
     */
    public static List<PuzzlePreviewBean> getRecommendBeans(List<Object> objects,
                                                            String currentPicId, HashSet<String> uniquePic , int num) {
        ArrayList<PuzzlePreviewBean> puzzlePreviewBeans = new ArrayList<>();
        int count = 0;
        for (Object o : objects) {
            if (!(o instanceof PuzzlePreviewBean)) {
                continue;
            }
            PuzzlePreviewBean bean = (PuzzlePreviewBean) o;
            if (!"PAINT".equals(bean.getType()) ||
                    !"FREE".equals(bean.getUnlock_type()) ||
                    bean.isMysteryMode()
            ) {
                continue;
            }
            if(uniquePic.contains(bean.getId())){
                continue;
            }
            if(currentPicId.equals(bean.getId())){
                continue;
            }
            StageBasicEntity stageBasicEntity = DatabaseManager.getInstance().getStageDao().getBasicStage(bean.getId());
            if (stageBasicEntity !=null &&
                    stageBasicEntity.has_played) {
                continue;
            }
            count++;
            puzzlePreviewBeans.add(bean);
            if (count >= num) {
                break;
            }
        }
        return puzzlePreviewBeans;
    }


}
