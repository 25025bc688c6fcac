/*
 * Room DAO over the `stage` table, which holds one row per picture with its play progress,
 * completion flags, event placement, share details and an upload-state column `login_state`. Most
 * reads leave out rows that have a `journey_id` and rows whose `login_state` is negative, so
 * journey pictures are counted only by the few queries that ask for them. The upload flow works by
 * moving `login_state` between values. updateAllEntitiesUnlockState sets 1. getUnlockUploadStage
 * reads 1. updateEntitiesUploaded and updateEntitiesCompleteState set 0. getDeleteUploadStage and
 * getAllToDownloadPicIds read 2 and -1.
 */
package app.stage;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Ignore;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.PreferenceCategory;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.data.entity.StageBasicLite;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.data.entity.StageForLogin;

import java.util.List;

import io.reactivex.Single;

/**
 * Room generates the implementation; each method runs its SQL on the caller's thread, except
 * getFirstInProgressStage, which returns an RxJava Single.
 */
@Dao
public interface StageDao {

    /**
     * With REPLACE, a row that clashes on a unique key is deleted and the new row inserted, so
     * every column takes the passed entity's values; the returned long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(StageEntity stage);

    /**
     * With IGNORE, a clashing row is kept untouched and Room returns -1 instead of a row id, which
     * lets a caller tell whether the entity was actually stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertConflictIgnore(StageEntity stage);

    /**
     * Room matches the row to delete by the entity's primary key, so the other field values do not
     * matter.
     */
    @Delete
    void delete(StageEntity stage);

    // 获取所有游玩过的
    @Ignore
    @Query("SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count," +
	  "all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode," +
	  "category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id," +
	  "share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail " +
	  " FROM stage where has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc")
    List<StageBasicEntity> getAllPlayedStage();

    // 获取所有分享了的
    @Ignore
    @Query("SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count," +
	  "all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode," +
	  "category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id," +
	  "share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail " +
	  " FROM stage where share_user_name IS NOT NULL and journey_id IS NULL order by share_time desc")
    List<StageBasicEntity> getAllSharedStage();

    // 分享了的数量
    @Query("SELECT count(*)  FROM stage where share_user_name IS NOT NULL and journey_id IS NULL order by share_time desc")
    int getAllSharedStageCount();

    /**
     * Returns the most recently edited unfinished, played, non-journey picture of game_type 0 or
     * 1, or null when no row matches.
     */
    @Query("SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1")
    StageEntity getFirstInProgressStageSync();

    /**
     * Same filter as the overload above, plus an exact match on the cell count; for example,
     * allCount 36 skips a newer in-progress picture with 100 cells.
     */
    @Query("SELECT  * FROM stage where all_count = :allCount and is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1")
    StageEntity getFirstInProgressStageSync(int allCount);

    /**
     * Unlike getFirstInProgressStageSync there is no is_completed or game_type filter, so a
     * just-finished picture of any type can be returned.
     */
    @Query("SELECT  * FROM stage where has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1")
    StageEntity getFirstGameStageSync();

    /**
     * SELECT * is mapped onto StageBasicEntity, so Room fills only the columns that class
     * declares; the filter matches getFirstGameStageSync plus the game_type 0/1 limit.
     */
    @Query("SELECT  * FROM stage where  has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1")
    StageBasicEntity getLastPlayedEntity ();

    // 获取实体
    @Query("SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1")
    Single<StageEntity> getFirstInProgressStage ();

    // 获取列表中已完成或未游玩的stage pic id
    @Query("SELECT  pic_id FROM stage where (is_completed = 1 or has_played = 0) and pic_id in(:dirLists) order by last_edit_time")
    List<String> getAllFinishedStageInList (List<String> dirLists);

    // 获取stage
    @Query("SELECT * FROM stage WHERE pic_id = :imgId limit 1")
    StageEntity getStage(String imgId);

    // 获取所有完成了的stage
    @Ignore
    @Query("SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count," +
	  "all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode," +
	  "category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id," +
	  "share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail " +
	  " FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1 and login_state >= 0 order by last_edit_time desc")
    List<StageBasicEntity> getAllFinishedStage();

    // 完成了的stage数量
    @Query("SELECT count(*)  FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1 and login_state >= 0 order by last_edit_time desc")
    int getAllFinishedStageCount();

    // 更新stage的collectionID
    @Query("UPDATE stage set collectionID = :collectionId where pic_id = :picId")
    void updateCollectionId(String collectionId, String picId);

    /**
     * 获取收藏的完成数
     */
    @Query("SELECT count(*) FROM stage where collectionID = :collectionId  and is_completed = 1")
    int getCollectionFinishCountById(String collectionId);

    /**
     * 默认分割线达成数
     */
    @Query("SELECT count(*) from stage where side_length = :slideLength and is_completed = 1")
    int getFinishSplitCount(int slideLength);

    /**
     * 更新上传成功,字段值置为0
     */
    @Query("UPDATE stage SET login_state = 0 WHERE pic_id IN (:ids) and journey_id IS NULL ")
    void updateEntitiesUploaded(List<String> ids);

    /**
     * 获取解锁后的上传信息
     */
    @Query("SELECT pic_id,collectionID,last_edit_time,is_completed FROM stage where login_state = 1 and journey_id IS NULL ")
    List<StageForLogin> getUnlockUploadStage();

    /**
     * 获取待删除上传的图片
     */
    @Query("SELECT pic_id FROM stage where login_state = 2 and journey_id IS NULL ")
    List<String> getDeleteUploadStage();

    /**
     * 某时间之后完成的数量
     */
    @Query("SELECT count(*) from stage where is_completed = 1 and  last_edit_time >:time and journey_id IS NULL ")
    int get7DaysFinished(long time);

    // 非默认分割线的游玩数
    @Query("SELECT count(*) from stage where side_length != :sideLengh and has_played = 1 and journey_id IS NULL ")
    int getOtherDivideCount(int sideLengh);

    // 默认分割线的完成数
    @Query("SELECT count(*) from stage where side_length =  :sideLengh and is_completed = 1 and journey_id IS NULL ")
    int getDefaultDivideCount(int sideLengh);

    // 格数不小于divide的完成数
    @Query("SELECT count(*) FROM stage where  is_completed = 1 and all_count >= :divide")
    int getCompleteCountOverDivide(int divide);

    //标记所有图片为解锁上传
    @Query("UPDATE stage SET login_state = 1 where login_state >= 0 and journey_id IS NULL ")
    void updateAllEntitiesUnlockState();

    //获取所有未上传数据的stageId
    @Query("SELECT pic_id  FROM stage where  journey_id IS NULL   and login_state = 0 order by last_edit_time desc")
    List<String> getAllShouldUploadStageIds();

    // 获取所有完成了的id
    @Query("SELECT pic_id  FROM stage where has_played = 1 and journey_id IS NULL and is_completed = 1  order by last_edit_time desc")
    List<String> getAllFinishedStageIds();

    // 进行中的数量
    @Query("SELECT  count(*) FROM stage where  is_completed = 0 and has_played = 1 and login_state >= 0 and journey_id IS NULL")
    int getAllInProgressStageCount();

    // 获取所有进行中的stage
    @Query("SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and login_state >= 0 and journey_id IS NULL  order by last_edit_time desc")
    List<StageBasicEntity> getAllInProgressStage();

	/**
	 * Besides marking completion, this resets login_state to 0, the same value
	 * getAllShouldUploadStageIds selects; journey rows in the id list are left unchanged.
	 */
	@Query("UPDATE stage SET is_completed = 1 , is_ever_completed = 1 , has_played = 1,login_state = 0 WHERE pic_id IN(:ids) and  journey_id IS NULL ")
	void updateEntitiesCompleteState(List<String> ids);

	/**
	 * Returns the row only if it was shared or played, and null for an unplayed, unshared or
	 * unknown id.
	 */
	@Query("SELECT * FROM stage WHERE pic_id = :imgId and (share_user_name IS NOT NULL or has_played = 1) limit 1")
	StageEntity getCanNotShowShareStage(String imgId);

    /**
     * Ignores journey_id and login_state, so journey and negative-state pictures can be among the
     * five.
     */
    @Query("SELECT * FROM stage WHERE is_completed = 1 order by last_edit_time desc limit 5")
    List<StageEntity> getLast5Games();

    // 游玩最多的那类画
    @Query("SELECT category, pic_id FROM stage where login_state >= 0 and has_played = 1 and is_ever_completed != 1 and last_edit_time > :lastTime order by last_edit_time desc limit 500")
    List<PreferenceCategory> getInProgressCategories (long lastTime);

    // 最近 10 个
    @Query("SELECT category FROM stage where login_state >= 0 and has_played = 1 and (is_completed = 1 or CAST(filled_count AS REAL) / all_count >= 0.1) order by last_edit_time desc limit 10")
    List<String> getPreferenceCategories ();

	// 完成了的画的完成时间
    @Query("SELECT last_edit_time from stage where is_completed = 1 and  last_edit_time >:lastTime and journey_id IS NULL ")
    List<Long> getCompleteStagesByTime(long lastTime);

    /**
     * Both bounds are exclusive: with start 100 and end 200, only times 101 to 199 are counted.
     */
    @Query("SELECT count(*) from stage where is_completed = 1 and  last_edit_time >:lastTimesStart and last_edit_time <:lastTimeEnd and journey_id IS NULL ")
    int getCompleteStagesByTimeStartEnd (long lastTimesStart, long lastTimeEnd);

    /**
     * Completed, played, non-journey rows with non-negative login_state; the same filter as
     * getAllFinishedStageCount.
     */
    @Query("SELECT count(*) from stage where has_played = 1 and is_completed = 1 and login_state >= 0 and journey_id IS NULL ")
    int getFinishedCount ();

    /**
     * Played but unfinished rows under the same journey and login_state filter as
     * getFinishedCount.
     */
    @Query("SELECT count(*) from stage where has_played = 1 and is_completed = 0 and login_state >= 0 and journey_id IS NULL ")
    int getInProgressCount();

    /**
     * Half-open range [startTime, endTime) with no journey_id or login_state filter, so journey
     * pictures count too.
     */
    @Query("SELECT count(*) from stage where  last_edit_time >= :startTime and last_edit_time <:endTime and has_played = 1 and is_completed = 1")
    int getStagesCountBetween7Days(long startTime, long endTime);

    // 时间段内最新的一个未完成的画
    @Query("SELECT * FROM stage where is_ever_completed = 0 and has_played = 1 and last_edit_time >:startTime and last_edit_time<:endTime  order by last_edit_time desc limit 1")
    StageBasicEntity getUncompleteStage(long startTime, long endTime);

    /**
     * Returns the most common cell count among completed pictures other than 64, breaking ties
     * toward the larger count: with 36 three times, 100 three times and 49 once, it returns 100.
     * The boxed Integer is null when nothing matches.
     */
    @Query("select all_count from stage where journey_id IS NULL  and is_completed = 1 and login_state >= 0 and all_count != 64 group by all_count HAVING COUNT(*) > 0 order by count(*) desc, all_count desc limit 1")
    Integer getMaxCountExcept64();

    /**
     * Counts played pictures of 64 cells or more, finished or not.
     */
    @Query("select count(*) from stage where journey_id IS NULL  and has_played = 1 and login_state >= 0 and all_count >= 64")
    int getCountMoreThan64();

    /**
     * There is no ORDER BY, so which played row comes back is not fixed; journey rows are
     * included.
     */
    @Query("SELECT  * FROM stage where has_played = 1 limit 1")
    StageEntity getOnePlayedStage ();

    /**
     * Latest completed non-journey picture with non-negative login_state, or null.
     */
    @Query("SELECT * FROM stage where has_played = 1 and is_completed = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1")
    StageEntity getOneCompleteStage ();

    // 最大的完成了的画
    @Nullable
    @Query("SELECT * from stage where is_completed = 1 and (game_type = 0 or game_type = 1) and journey_id IS NULL order by side_length desc limit 1")
    StageEntity getCompleteMostBigStage();

    // 游玩过的画的数量
    @Query("SELECT count(*) from stage where has_played = 1 and journey_id IS NULL ")
    int getAllStagesCount();

    // 游玩过的普通画的数量
    @Query("SELECT count(*) FROM stage where has_played = 1 and game_type = 0 and journey_id IS NULL")
    int getPlayedNormalStagesCount();

    /**
     * Only login_state -1 and completion are checked; has_played is not.
     */
    @Query("SELECT pic_id from stage where login_state = -1 and is_completed = 1 and  journey_id IS NULL ")
    List<String> getAllToDownloadPicIds ();

    // 某时间之后最近完成的 7 个画
    @Ignore
    @Query("SELECT * FROM stage where last_edit_time > :lastTime and is_completed = 1 order by last_edit_time desc limit 7")
    List<StageBasicEntity> getFacebookList(long lastTime);

	/**
	 * Like getFirstGameStageSync but without the login_state filter, so rows with a negative state
	 * can be returned.
	 */
	@Query("SELECT * from stage where has_played = 1 and journey_id IS NULL order by last_edit_time desc limit 1")
	StageEntity getFinalStage();

	/**
	 * Counts unfinished pictures across every postcard of the event, played or not.
	 */
	@Query("SELECT count(*) FROM stage where eventId = :eventId and is_completed = 0")
	int getEventUnCompleteCount(String eventId);

	/**
	 * Ordered by eventPicIndex, so the list follows the pictures' positions on the postcard.
	 */
	@Query("SELECT * FROM stage where eventId = :eventId and eventPostcardIndex = :index order by eventPicIndex asc")
	List<StageBasicEntity> getEventStages(String eventId, int index);

	/**
	 * Same query as getEventStages, mapped to full entities instead of StageBasicEntity.
	 */
	@Query("SELECT * FROM stage where eventId = :eventId and eventPostcardIndex = :index order by eventPicIndex asc")
	List<StageEntity> getEventFullStages(String eventId, int index);

	/**
	 * Counts played pictures over every postcard of the event.
	 */
	@Query("SELECT count(*) FROM stage where eventId = :eventId and has_played = 1")
	int getEventPlayedCount(String eventId);

	/**
	 * Counts all of one postcard's pictures regardless of state; the next two queries split the
	 * same set by is_completed.
	 */
	@Query("SELECT count(*) FROM stage where eventId = :eventId and eventPostcardIndex = :eventPostcardIndex")
	int getEventPicCount(String eventId, int eventPostcardIndex);

	@Query("SELECT count(*) FROM stage where is_completed = 1 and eventId = :eventId and eventPostcardIndex = :eventPostcardIndex")
	int getCompletedEventPicCount(String eventId, int eventPostcardIndex);

	@Query("SELECT count(*) FROM stage where is_completed = 0 and eventId = :eventId and eventPostcardIndex = :eventPostcardIndex")
	int getUnCompletedEventPicCount(String eventId, int eventPostcardIndex);

	// 同一明信片中除picId外未完成的画
	@Query("SELECT  * FROM stage where is_completed = 0 and pic_id != :picId and eventPostcardIndex = :eventPostcardIndex and eventId = :eventId")
	List<StageEntity> getUncompletedStagesInPostcard(String picId, int eventPostcardIndex, String eventId);

    /**
     * Uses is_ever_completed, so a picture finished once still counts after being restarted;
     * journey pictures are included.
     */
    @Query("SELECT count(*) FROM stage where is_ever_completed = 1 and all_count=36")
    int getCompletedPicCount36 ();

    /**
     * Uses is_ever_completed and keeps only game_type 0 or 1 outside journeys.
     */
    @Query("SELECT count(*) FROM stage where is_ever_completed = 1 and (game_type = 0 or game_type = 1) and journey_id IS NULL ")
    int getCompletedPicCount ();

	/**
	 * The only count limited to journey rows, with no state filter.
	 */
	@Query("SELECT count(*) FROM stage where journey_id IS NOT NULL ")
	int getAllJourneyStageCount ();

	/**
	 * Reads only four columns into StageBasicLite; the time bound is exclusive.
	 */
	@Ignore
	@Query("SELECT pic_id,last_edit_time,cost_time,is_completed from stage where  last_edit_time >:lastTime and journey_id IS NULL ")
    List<StageBasicLite> getStagesTimestampAfter (long lastTime);

    /**
     * Counterpart of getStagesTimestampAfter for journey rows, returning only a count.
     */
    @Query("SELECT count(*) from stage where  last_edit_time >:lastTime and journey_id IS NOT NULL ")
    int getStagesByTimeInJourney (long lastTime);

    /**
     * Same lookup as getStage, mapped to StageBasicEntity; null for an unknown id.
     */
    @Query("SELECT * FROM stage WHERE pic_id = :imgId limit 1")
    StageBasicEntity getBasicStage(String imgId);
 
	// 某时间之后完成的game 数量
   @Query("SELECT count(*) from stage where  last_edit_time >= :time and has_played = 1 and is_completed = 1")
    int getStagesCountToday(long time);

   /**
    * Every picture counted here by 100-cell-or-more getCompletedPicCount100 is also counted here,
    * so that result never exceeds this one.
    */
   @Query("SELECT count(*) FROM stage  where is_ever_completed = 1 and all_count>=64")
    int getCompletedPicCount64 ();

   /**
    * Like getCompletedPicCount64 with a higher threshold.
    */
   @Query("SELECT count(*) FROM stage where is_ever_completed = 1 and all_count>=100")
    int getCompletedPicCount100 ();

    /**
     * Finds rows whose cells are all filled yet is_completed is still 0; filled_count > 0 keeps
     * rows where both counts are 0 out.
     */
    @Query("SELECT * FROM stage where filled_count > 0 and filled_count = all_count and has_played = 1 and is_completed = 0")
    List<StageEntity> getCompletedExceptionStages();

    /**
     * Every game_from 1 row, played or not, in no set order.
     */
    @Query("SELECT pic_id FROM stage where game_from = 1")
    List<String> getDailyIds();

    /**
     * The four queries below cap their lists: daily in-progress at 100, other in-progress at 300,
     * daily completed at 100, other completed at 500, newest first.
     */
    @Query("SELECT pic_id  FROM stage where game_from = 1  and has_played = 1 and is_completed = 0 order by last_edit_time desc limit 100")
    List<String> getCanNotClearPicIdsInProgressDaily();

    /**
     * In SQL a NULL game_from fails `!= 1`, so rows without a game_from are left out here and in
     * the completed counterpart.
     */
    @Query("SELECT pic_id  FROM stage where journey_id IS NULL  and game_from != 1  and has_played = 1 and is_completed = 0 order by last_edit_time desc limit 300")
    List<String> getCanNotClearPicIdsInProgressExcludeDaily();

    /**
     * Daily completed rows are not filtered by journey_id, while the non-daily lists are.
     */
    @Query("SELECT pic_id  FROM stage where game_from = 1 and has_played = 1 and is_completed = 1 order by last_edit_time desc limit 100")
    List<String> getCanNotClearPicIdsCompletedDaily();

    /**
     * Non-daily completed, non-journey rows, capped at 500.
     */
    @Query("SELECT pic_id  FROM stage where journey_id IS NULL  and game_from != 1  and has_played = 1 and is_completed = 1 order by last_edit_time desc limit 500")
    List<String> getCanNotClearPicIdsCompletedExcludeDaily();

    /**
     * Requires is_completed = 1, so the filter and order match getAllFinishedStageIds exactly;
     * unfinished played pictures are not returned.
     */
    @Query("SELECT pic_id  FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1  order by last_edit_time desc")
    List<String> getAllPlayedStageIds();

    /**
     * Unlike getInProgressCategories, has_played and journey_id are not checked, and pictures that
     * were finished at least once are kept rather than excluded.
     */
    @Query("SELECT category, pic_id FROM stage where login_state >= 0 and is_ever_completed = 1 and last_edit_time > :lastTime order by last_edit_time desc limit 500")
    List<PreferenceCategory> getEverCompletedCategories (long lastTime);

}
