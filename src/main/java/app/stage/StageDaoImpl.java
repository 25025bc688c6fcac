/*
 * Serves the stage table through Room: each public method holds one fixed SQL string and passes
 * it, with its arguments, to a few shared private helpers. Reads go through query, which expands
 * List arguments into placeholders, binds every value and opens a cursor. A row mapper then walks
 * that cursor, closes it and releases the pooled statement. Single-row lookups take the head of
 * the mapped list with first, and counts read the first column of the first row. Writes use either
 * the adapters and reusable statements built in the constructor or a statement compiled per call.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.PreferenceCategory;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.data.entity.StageBasicLite;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.data.entity.StageForLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * Room data access for the stage table, the SQL of each query as StageDao gives it. A List
 * argument stands for one ? each of its elements (IN lists). Rows are read by column name, so a
 * query that selects only some columns leaves the other fields at their defaults. Each write runs
 * in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StageDaoImpl implements StageDao {
  // Shared by every adapter, statement and query below; all transaction calls and the
  // assertNotSuspendingTransaction checks go through this one database.
  public final RoomDatabase __db;

  public final StageInsertAdapter __insertionAdapterOfStageEntity;

  public final StageInsertIgnoreAdapter __insertionAdapterOfStageEntity_1;

  public final StageDeleteAdapter __deletionAdapterOfStageEntity;

  // Reusable statement for updateCollectionId: acquire it before binding and release it in a
  // finally block, so the next call can take it again even after a failure.
  public final StageCollectionUpdateStatement __preparedStmtOfUpdateCollectionId;

  // Reusable statement for updateAllEntitiesUnlockState; it takes no bound arguments here.
  public final StageLoginStateStatement __preparedStmtOfUpdateAllEntitiesUnlockState;

  // Builds every adapter and reusable statement against the same database, so they all join the
  // transactions this class opens on it.
  public StageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStageEntity = new StageInsertAdapter(__db);
    this.__insertionAdapterOfStageEntity_1 = new StageInsertIgnoreAdapter(__db);
    this.__deletionAdapterOfStageEntity = new StageDeleteAdapter(__db);
    this.__preparedStmtOfUpdateCollectionId = new StageCollectionUpdateStatement(__db);
    this.__preparedStmtOfUpdateAllEntitiesUnlockState = new StageLoginStateStatement(__db);
  }

  // Reports that this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final StageEntity stage) {
    // The check runs before beginTransaction, so a call made while a suspending transaction is
    // active fails before any row is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back.
      final long _result = __insertionAdapterOfStageEntity.insertAndReturnId(stage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertConflictIgnore(final StageEntity stage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, but through the second insertion adapter; what happens
      // on a key conflict is set by that adapter.
      final long _result = __insertionAdapterOfStageEntity_1.insertAndReturnId(stage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StageEntity stage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deletion adapter matches the row from the fields of stage; no row count is returned.
      __deletionAdapterOfStageEntity.handle(stage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StageBasicEntity> getAllPlayedStage() {
    // The explicit column list leaves out columns such as journey_id, schedule_type and rank_id,
    // so fill keeps those fields at the values the StageBasicEntity constructor gives them.
    final String _sql = "SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count,all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode,category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id,share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail  FROM stage where has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc";
    return basics(_sql);
  }

  @Override
  public List<StageBasicEntity> getAllSharedStage() {
    final String _sql = "SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count,all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode,category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id,share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail  FROM stage where share_user_name IS NOT NULL and journey_id IS NULL order by share_time desc";
    return basics(_sql);
  }

  @Override
  public int getAllSharedStageCount() {
    // count(*) always yields exactly one row, so count returns 0 when nothing matches.
    final String _sql = "SELECT count(*)  FROM stage where share_user_name IS NOT NULL and journey_id IS NULL order by share_time desc";
    return count(_sql);
  }

  @Override
  public StageEntity getFirstInProgressStageSync() {
    // Only the single most recently edited row is read; first returns null when no row matches.
    final String _sql = "SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1";
    return first(stages(_sql));
  }

  @Override
  public StageEntity getFirstInProgressStageSync(final int allCount) {
    // allCount is bound to the one ?; for example, 36 returns the newest unfinished played stage
    // whose all_count is 36.
    final String _sql = "SELECT  * FROM stage where all_count = ? and is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1";
    return first(stages(_sql, allCount));
  }

  @Override
  public StageEntity getFirstGameStageSync() {
    final String _sql = "SELECT  * FROM stage where has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1";
    return first(stages(_sql));
  }

  @Override
  public StageBasicEntity getLastPlayedEntity() {
    // SELECT * is mapped into StageBasicEntity, so columns that only StageEntity maps, such as
    // game_content, are not read.
    final String _sql = "SELECT  * FROM stage where  has_played = 1 and journey_id IS NULL  and login_state >= 0 and (game_type = 0 or game_type = 1) order by last_edit_time desc limit 1";
    return first(basics(_sql));
  }

  @Override
  public Single<StageEntity> getFirstInProgressStage() {
    final String _sql = "SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1";
    // The callable runs on each subscription; RxJava forbids a null value, so an empty result is
    // turned into an EmptyResultSetException error instead.
    return RxRoom.createSingle(() -> {
      final StageEntity _result = first(stages(_sql));
      if (_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + _sql);
      }
      return _result;
    });
  }

  @Override
  public List<String> getAllFinishedStageInList(final List<String> dirLists) {
    // The single ? is expanded to one placeholder per element of dirLists, for example three ids
    // give in(?,?,?). The result holds the ids that are completed or not yet played, oldest edit
    // first.
    final String _sql = "SELECT  pic_id FROM stage where (is_completed = 1 or has_played = 0) and pic_id in(?) order by last_edit_time";
    return strings(_sql, dirLists);
  }

  @Override
  public StageEntity getStage(final String imgId) {
    // getBasicStage runs the same SQL but maps into StageBasicEntity; this version also reads the
    // StageEntity-only columns.
    final String _sql = "SELECT * FROM stage WHERE pic_id = ? limit 1";
    return first(stages(_sql, imgId));
  }

  @Override
  public List<StageBasicEntity> getAllFinishedStage() {
    final String _sql = "SELECT pic_id,game_id,resource,thumbnail,is_completed,is_ever_completed,last_edit_time,filled_count,all_count,side_length,collectionID,eventId,eventPostcardIndex,eventPicIndex,has_played,game_from,mode,category,main_tag,login_state,cost_time,level,game_type,share_user_name,share_avatar_id,share_time,share_gem_value,extra_gems,animated_resource,animated_thumbnail  FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1 and login_state >= 0 order by last_edit_time desc";
    return basics(_sql);
  }

  @Override
  public int getAllFinishedStageCount() {
    // Same filter as getAllFinishedStage, returned as a count.
    final String _sql = "SELECT count(*)  FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1 and login_state >= 0 order by last_edit_time desc";
    return count(_sql);
  }

  @Override
  public void updateCollectionId(final String collectionId, final String picId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollectionId.acquire();
    try {
      // The values are bound at positions 1 and 2 in this order, so they must match the order of
      // the ? marks in the reusable statement's SQL.
      bind(_stmt, new Object[]{collectionId, picId});
      // Binding happens before the transaction opens; only executeUpdateDelete runs inside it.
      executeUpdate(_stmt);
    } finally {
      __preparedStmtOfUpdateCollectionId.release(_stmt);
    }
  }

  @Override
  public int getCollectionFinishCountById(final String collectionId) {
    final String _sql = "SELECT count(*) FROM stage where collectionID = ?  and is_completed = 1";
    return count(_sql, collectionId);
  }

  @Override
  public int getFinishSplitCount(final int slideLength) {
    // slideLength is matched against side_length; journey rows are counted too, because there is
    // no journey_id filter.
    final String _sql = "SELECT count(*) from stage where side_length = ? and is_completed = 1";
    return count(_sql, slideLength);
  }

  @Override
  public void updateEntitiesUploaded(final List<String> ids) {
    // With ids ["a","b"] the statement becomes IN (?,?) and sets login_state to 0 on both rows,
    // leaving journey rows untouched.
    final String _sql = "UPDATE stage SET login_state = 0 WHERE pic_id IN (?) and journey_id IS NULL ";
    execute(_sql, ids);
  }

  @Override
  public List<StageForLogin> getUnlockUploadStage() {
    // Only four columns are selected, so logins fills just those fields of StageForLogin.
    final String _sql = "SELECT pic_id,collectionID,last_edit_time,is_completed FROM stage where login_state = 1 and journey_id IS NULL ";
    return logins(_sql);
  }

  @Override
  public List<String> getDeleteUploadStage() {
    final String _sql = "SELECT pic_id FROM stage where login_state = 2 and journey_id IS NULL ";
    return strings(_sql);
  }

  @Override
  public int get7DaysFinished(final long time) {
    // The bound time is exclusive: a stage edited exactly at time is not counted.
    final String _sql = "SELECT count(*) from stage where is_completed = 1 and  last_edit_time >? and journey_id IS NULL ";
    return count(_sql, time);
  }

  @Override
  public int getOtherDivideCount(final int sideLengh) {
    // Counts played stages whose side_length differs from the argument, completed or not.
    final String _sql = "SELECT count(*) from stage where side_length != ? and has_played = 1 and journey_id IS NULL ";
    return count(_sql, sideLengh);
  }

  @Override
  public int getDefaultDivideCount(final int sideLengh) {
    final String _sql = "SELECT count(*) from stage where side_length =  ? and is_completed = 1 and journey_id IS NULL ";
    return count(_sql, sideLengh);
  }

  @Override
  public int getCompleteCountOverDivide(final int divide) {
    // all_count >= divide, so a divide of 64 counts completed stages of 64 pieces and up.
    final String _sql = "SELECT count(*) FROM stage where  is_completed = 1 and all_count >= ?";
    return count(_sql, divide);
  }

  @Override
  public void updateAllEntitiesUnlockState() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllEntitiesUnlockState.acquire();
    try {
      executeUpdate(_stmt);
    } finally {
      __preparedStmtOfUpdateAllEntitiesUnlockState.release(_stmt);
    }
  }

  // login_state = 0 is the value that updateEntitiesUploaded and updateEntitiesCompleteState
  // write.
  @Override
  public List<String> getAllShouldUploadStageIds() {
    final String _sql = "SELECT pic_id  FROM stage where  journey_id IS NULL   and login_state = 0 order by last_edit_time desc";
    return strings(_sql);
  }

  @Override
  public List<String> getAllFinishedStageIds() {
    final String _sql = "SELECT pic_id  FROM stage where has_played = 1 and journey_id IS NULL and is_completed = 1  order by last_edit_time desc";
    return strings(_sql);
  }

  @Override
  public int getAllInProgressStageCount() {
    final String _sql = "SELECT  count(*) FROM stage where  is_completed = 0 and has_played = 1 and login_state >= 0 and journey_id IS NULL";
    return count(_sql);
  }

  @Override
  public List<StageBasicEntity> getAllInProgressStage() {
    // Unlike getAllPlayedStage, this selects every column, so fill also reads journey_id and the
    // other columns missing from the explicit list.
    final String _sql = "SELECT  * FROM stage where  is_completed = 0 and has_played = 1 and login_state >= 0 and journey_id IS NULL  order by last_edit_time desc";
    return basics(_sql);
  }

  @Override
  public void updateEntitiesCompleteState(final List<String> ids) {
    // Marks each listed stage completed, ever completed and played, and sets login_state to 0 in
    // one statement; the IN list grows to match ids as in updateEntitiesUploaded.
    final String _sql = "UPDATE stage SET is_completed = 1 , is_ever_completed = 1 , has_played = 1,login_state = 0 WHERE pic_id IN(?) and  journey_id IS NULL ";
    execute(_sql, ids);
  }

  @Override
  public StageEntity getCanNotShowShareStage(final String imgId) {
    // Returns the row only when it has a share user name or has been played; otherwise first
    // yields null.
    final String _sql = "SELECT * FROM stage WHERE pic_id = ? and (share_user_name IS NOT NULL or has_played = 1) limit 1";
    return first(stages(_sql, imgId));
  }

  @Override
  public List<StageEntity> getLast5Games() {
    // There is no journey_id filter, so completed journey stages can be among the five.
    final String _sql = "SELECT * FROM stage WHERE is_completed = 1 order by last_edit_time desc limit 5";
    return stages(_sql);
  }

  @Override
  public List<PreferenceCategory> getInProgressCategories(final long lastTime) {
    // Only stages never completed and edited after lastTime are read, newest first and at most
    // 500.
    final String _sql = "SELECT category, pic_id FROM stage where login_state >= 0 and has_played = 1 and is_ever_completed != 1 and last_edit_time > ? order by last_edit_time desc limit 500";
    return categories(_sql, lastTime);
  }

  @Override
  public List<String> getPreferenceCategories() {
    // The CAST forces real division: with all_count 36, a filled_count of 3 gives 0.083 and is
    // skipped, while 4 gives 0.111 and is kept. In SQLite, division by an all_count of 0 gives
    // NULL, so such a row is kept only if is_completed = 1.
    final String _sql = "SELECT category FROM stage where login_state >= 0 and has_played = 1 and (is_completed = 1 or CAST(filled_count AS REAL) / all_count >= 0.1) order by last_edit_time desc limit 10";
    return strings(_sql);
  }

  @Override
  public List<Long> getCompleteStagesByTime(final long lastTime) {
    // Returns one edit time per completed stage after lastTime, with NULL times kept as null
    // entries.
    final String _sql = "SELECT last_edit_time from stage where is_completed = 1 and  last_edit_time >? and journey_id IS NULL ";
    return longs(_sql, lastTime);
  }

  @Override
  public int getCompleteStagesByTimeStartEnd(final long lastTimesStart, final long lastTimeEnd) {
    // Both bounds are exclusive: with start 100 and end 200, edits at 100 or 200 are not counted,
    // but 101 through 199 are.
    final String _sql = "SELECT count(*) from stage where is_completed = 1 and  last_edit_time >? and last_edit_time <? and journey_id IS NULL ";
    return count(_sql, lastTimesStart, lastTimeEnd);
  }

  @Override
  public int getFinishedCount() {
    final String _sql = "SELECT count(*) from stage where has_played = 1 and is_completed = 1 and login_state >= 0 and journey_id IS NULL ";
    return count(_sql);
  }

  @Override
  public int getInProgressCount() {
    final String _sql = "SELECT count(*) from stage where has_played = 1 and is_completed = 0 and login_state >= 0 and journey_id IS NULL ";
    return count(_sql);
  }

  @Override
  public int getStagesCountBetween7Days(final long startTime, final long endTime) {
    // The start bound is inclusive and the end exclusive, so back-to-back windows such as [0,7)
    // and [7,14) count each stage at most once.
    final String _sql = "SELECT count(*) from stage where  last_edit_time >= ? and last_edit_time <? and has_played = 1 and is_completed = 1";
    return count(_sql, startTime, endTime);
  }

  @Override
  public StageBasicEntity getUncompleteStage(final long startTime, final long endTime) {
    // Both bounds are exclusive; the test is is_ever_completed, so a stage that was once finished
    // is skipped even when is_completed is 0.
    final String _sql = "SELECT * FROM stage where is_ever_completed = 0 and has_played = 1 and last_edit_time >? and last_edit_time<?  order by last_edit_time desc limit 1";
    return first(basics(_sql, startTime, endTime));
  }

  @Override
  public Integer getMaxCountExcept64() {
    // Picks the all_count that appears most often among completed stages, excluding 64; ties go to
    // the larger value. For example, counts 36, 36, 100, 100, 144 give 100.
    final String _sql = "select all_count from stage where journey_id IS NULL  and is_completed = 1 and login_state >= 0 and all_count != 64 group by all_count HAVING COUNT(*) > 0 order by count(*) desc, all_count desc limit 1";
    final List<Long> _list = longs(_sql);
    // Unlike count, an empty result returns null rather than 0.
    return _list.isEmpty() || _list.get(0) == null ? null : _list.get(0).intValue();
  }

  @Override
  public int getCountMoreThan64() {
    // The bound is inclusive, so stages with exactly 64 pieces are counted.
    final String _sql = "select count(*) from stage where journey_id IS NULL  and has_played = 1 and login_state >= 0 and all_count >= 64";
    return count(_sql);
  }

  @Override
  public StageEntity getOnePlayedStage() {
    // There is no ORDER BY, so SQL does not fix which played stage is returned.
    final String _sql = "SELECT  * FROM stage where has_played = 1 limit 1";
    return first(stages(_sql));
  }

  @Override
  public StageEntity getOneCompleteStage() {
    final String _sql = "SELECT * FROM stage where has_played = 1 and is_completed = 1 and journey_id IS NULL  and login_state >= 0 order by last_edit_time desc limit 1";
    return first(stages(_sql));
  }

  @Override
  public StageEntity getCompleteMostBigStage() {
    // Returns the completed stage with the largest side_length; among equal side lengths SQL does
    // not fix which one comes first.
    final String _sql = "SELECT * from stage where is_completed = 1 and (game_type = 0 or game_type = 1) and journey_id IS NULL order by side_length desc limit 1";
    return first(stages(_sql));
  }

  @Override
  public int getAllStagesCount() {
    final String _sql = "SELECT count(*) from stage where has_played = 1 and journey_id IS NULL ";
    return count(_sql);
  }

  @Override
  public int getPlayedNormalStagesCount() {
    final String _sql = "SELECT count(*) FROM stage where has_played = 1 and game_type = 0 and journey_id IS NULL";
    return count(_sql);
  }

  @Override
  public List<String> getAllToDownloadPicIds() {
    // Rows with login_state = -1 are left out of every query above that requires login_state >= 0.
    final String _sql = "SELECT pic_id from stage where login_state = -1 and is_completed = 1 and  journey_id IS NULL ";
    return strings(_sql);
  }

  @Override
  public List<StageBasicEntity> getFacebookList(final long lastTime) {
    // Returns at most seven completed stages edited after lastTime, newest first; there is no
    // journey_id filter.
    final String _sql = "SELECT * FROM stage where last_edit_time > ? and is_completed = 1 order by last_edit_time desc limit 7";
    return basics(_sql, lastTime);
  }

  @Override
  public StageEntity getFinalStage() {
    final String _sql = "SELECT * from stage where has_played = 1 and journey_id IS NULL order by last_edit_time desc limit 1";
    return first(stages(_sql));
  }

  @Override
  public int getEventUnCompleteCount(final String eventId) {
    final String _sql = "SELECT count(*) FROM stage where eventId = ? and is_completed = 0";
    return count(_sql, eventId);
  }

  @Override
  public List<StageBasicEntity> getEventStages(final String eventId, final int index) {
    // Arguments bind in order: eventId to the first ?, index to eventPostcardIndex. Rows come back
    // in eventPicIndex order.
    final String _sql = "SELECT * FROM stage where eventId = ? and eventPostcardIndex = ? order by eventPicIndex asc";
    return basics(_sql, eventId, index);
  }

  @Override
  public List<StageEntity> getEventFullStages(final String eventId, final int index) {
    // Same SQL as getEventStages, mapped into full StageEntity objects.
    final String _sql = "SELECT * FROM stage where eventId = ? and eventPostcardIndex = ? order by eventPicIndex asc";
    return stages(_sql, eventId, index);
  }

  @Override
  public int getEventPlayedCount(final String eventId) {
    final String _sql = "SELECT count(*) FROM stage where eventId = ? and has_played = 1";
    return count(_sql, eventId);
  }

  @Override
  public int getEventPicCount(final String eventId, final int eventPostcardIndex) {
    final String _sql = "SELECT count(*) FROM stage where eventId = ? and eventPostcardIndex = ?";
    return count(_sql, eventId, eventPostcardIndex);
  }

  @Override
  public int getCompletedEventPicCount(final String eventId, final int eventPostcardIndex) {
    final String _sql = "SELECT count(*) FROM stage where is_completed = 1 and eventId = ? and eventPostcardIndex = ?";
    return count(_sql, eventId, eventPostcardIndex);
  }

  @Override
  public int getUnCompletedEventPicCount(final String eventId, final int eventPostcardIndex) {
    final String _sql = "SELECT count(*) FROM stage where is_completed = 0 and eventId = ? and eventPostcardIndex = ?";
    return count(_sql, eventId, eventPostcardIndex);
  }

  @Override
  public List<StageEntity> getUncompletedStagesInPostcard(final String picId, final int eventPostcardIndex, final String eventId) {
    // The argument order picId, eventPostcardIndex, eventId follows the ? order in the SQL; picId
    // leaves out the current picture.
    final String _sql = "SELECT  * FROM stage where is_completed = 0 and pic_id != ? and eventPostcardIndex = ? and eventId = ?";
    return stages(_sql, picId, eventPostcardIndex, eventId);
  }

  @Override
  public int getCompletedPicCount36() {
    // Uses is_ever_completed with an exact all_count of 36; no journey_id filter.
    final String _sql = "SELECT count(*) FROM stage where is_ever_completed = 1 and all_count=36";
    return count(_sql);
  }

  @Override
  public int getCompletedPicCount() {
    final String _sql = "SELECT count(*) FROM stage where is_ever_completed = 1 and (game_type = 0 or game_type = 1) and journey_id IS NULL ";
    return count(_sql);
  }

  @Override
  public int getAllJourneyStageCount() {
    final String _sql = "SELECT count(*) FROM stage where journey_id IS NOT NULL ";
    return count(_sql);
  }

  @Override
  public List<StageBasicLite> getStagesTimestampAfter(final long lastTime) {
    // Only four columns are selected, and lites reads just those.
    final String _sql = "SELECT pic_id,last_edit_time,cost_time,is_completed from stage where  last_edit_time >? and journey_id IS NULL ";
    return lites(_sql, lastTime);
  }

  @Override
  public int getStagesByTimeInJourney(final long lastTime) {
    // Counts only journey rows edited after lastTime, the opposite journey filter from most
    // queries here.
    final String _sql = "SELECT count(*) from stage where  last_edit_time >? and journey_id IS NOT NULL ";
    return count(_sql, lastTime);
  }

  @Override
  public StageBasicEntity getBasicStage(final String imgId) {
    final String _sql = "SELECT * FROM stage WHERE pic_id = ? limit 1";
    return first(basics(_sql, imgId));
  }

  @Override
  public int getStagesCountToday(final long time) {
    final String _sql = "SELECT count(*) from stage where  last_edit_time >= ? and has_played = 1 and is_completed = 1";
    return count(_sql, time);
  }

  @Override
  public int getCompletedPicCount64() {
    // all_count >= 64 here, while getCompletedPicCount100 uses >= 100, so a 100-piece stage is
    // counted by both.
    final String _sql = "SELECT count(*) FROM stage  where is_ever_completed = 1 and all_count>=64";
    return count(_sql);
  }

  @Override
  public int getCompletedPicCount100() {
    final String _sql = "SELECT count(*) FROM stage where is_ever_completed = 1 and all_count>=100";
    return count(_sql);
  }

  @Override
  public List<StageEntity> getCompletedExceptionStages() {
    // Finds played stages whose filled_count has reached all_count while is_completed is still 0;
    // filled_count > 0 leaves out rows where both counts are 0.
    final String _sql = "SELECT * FROM stage where filled_count > 0 and filled_count = all_count and has_played = 1 and is_completed = 0";
    return stages(_sql);
  }

  @Override
  public List<String> getDailyIds() {
    final String _sql = "SELECT pic_id FROM stage where game_from = 1";
    return strings(_sql);
  }

  @Override
  public List<String> getCanNotClearPicIdsInProgressDaily() {
    // The four pic-id lists split played stages by game_from = 1 or not and by completion, each
    // newest first with its own cap: 100, 300, 100 and 500.
    final String _sql = "SELECT pic_id  FROM stage where game_from = 1  and has_played = 1 and is_completed = 0 order by last_edit_time desc limit 100";
    return strings(_sql);
  }

  @Override
  public List<String> getCanNotClearPicIdsInProgressExcludeDaily() {
    final String _sql = "SELECT pic_id  FROM stage where journey_id IS NULL  and game_from != 1  and has_played = 1 and is_completed = 0 order by last_edit_time desc limit 300";
    return strings(_sql);
  }

  @Override
  public List<String> getCanNotClearPicIdsCompletedDaily() {
    final String _sql = "SELECT pic_id  FROM stage where game_from = 1 and has_played = 1 and is_completed = 1 order by last_edit_time desc limit 100";
    return strings(_sql);
  }

  @Override
  public List<String> getCanNotClearPicIdsCompletedExcludeDaily() {
    final String _sql = "SELECT pic_id  FROM stage where journey_id IS NULL  and game_from != 1  and has_played = 1 and is_completed = 1 order by last_edit_time desc limit 500";
    return strings(_sql);
  }

  @Override
  public List<String> getAllPlayedStageIds() {
    // Same filter and order as getAllFinishedStageIds.
    final String _sql = "SELECT pic_id  FROM stage where has_played = 1 and journey_id IS NULL  and is_completed = 1  order by last_edit_time desc";
    return strings(_sql);
  }

  @Override
  public List<PreferenceCategory> getEverCompletedCategories(final long lastTime) {
    // The ever-completed counterpart of getInProgressCategories: same columns, cap of 500 and
    // strict lastTime bound.
    final String _sql = "SELECT category, pic_id FROM stage where login_state >= 0 and is_ever_completed = 1 and last_edit_time > ? order by last_edit_time desc limit 500";
    return categories(_sql, lastTime);
  }

  // A List argument becomes as many ? as it has elements; the other arguments keep one ? each.
  private static String expand(final String sql, final Object[] args) {
    // Every ? in the SQL consumes the next argument in order, so arguments must be passed in the
    // same order as the ? marks.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    int _arg = 0;
    for (int i = 0; i < sql.length(); i++) {
      final char c = sql.charAt(i);
      // The short circuit keeps _arg from moving past the arguments. For example, "IN (?)" with a
      // three-element list becomes "IN (?,?,?)", while a scalar argument leaves its ? as it is; an
      // empty list writes no placeholders.
      if (c == '?' && _arg < args.length && args[_arg++] instanceof List) {
        StringUtil.appendPlaceholders(_sb, ((List<?>) args[_arg - 1]).size());
      } else {
        _sb.append(c);
      }
    }
    return _sb.toString();
  }

  // Flattens the arguments the same way expand does, binding from index 1 upward. For example,
  // {"e1", 2} binds "e1" at 1 and 2 at 2, and {["a","b"]} binds "a" at 1 and "b" at 2.
  private static int bind(final SupportSQLiteProgram program, final Object[] args) {
    int _argIndex = 1;
    for (Object arg : args) {
      if (arg instanceof List) {
        for (Object item : (List<?>) arg) {
          bindOne(program, _argIndex++, item);
        }
      } else {
        bindOne(program, _argIndex++, arg);
      }
    }
    // The count of bound values, equal to what size reports for the same arguments.
    return _argIndex - 1;
  }

  // Any argument that is neither null nor a String must be a Number, or the cast throws
  // ClassCastException; ints and longs are both bound as long.
  private static void bindOne(final SupportSQLiteProgram program, final int index, final Object arg) {
    if (arg == null) {
      program.bindNull(index);
    } else if (arg instanceof String) {
      program.bindString(index, (String) arg);
    } else {
      program.bindLong(index, ((Number) arg).longValue());
    }
  }

  // Counts placeholders the way bind fills them: a List adds its size and any other argument adds
  // 1, so ["a","b","c"] and 5 give 4.
  private static int size(final Object[] args) {
    int _count = 0;
    for (Object arg : args) {
      _count += arg instanceof List ? ((List<?>) arg).size() : 1;
    }
    return _count;
  }

  private Cursor query(final String sql, final Object[] args, final RoomSQLiteQuery[] holder) {
    // Takes a statement from Room's shared pool, sized by the flattened argument count so each
    // bound index fits.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(expand(sql, args), size(args));
    bind(_statement, args);
    // Hands the pooled statement back so the caller can release it after closing the cursor.
    holder[0] = _statement;
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed, so the cursor reads from the
    // database directly.
    return DBUtil.query(__db, _statement, false, null);
  }

  // Runs the statement in a transaction; if executeUpdateDelete throws, the transaction ends
  // without success and the change is rolled back. The affected-row count is discarded.
  private void executeUpdate(final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(final String sql, final Object... args) {
    __db.assertNotSuspendingTransaction();
    // A new statement is compiled on each call, because the number of placeholders depends on the
    // list sizes.
    final SupportSQLiteStatement _stmt = __db.compileStatement(expand(sql, args));
    bind(_stmt, args);
    executeUpdate(_stmt);
  }

  // Takes the first column of the first row; an empty result or a NULL value gives 0, and intValue
  // truncates values beyond int range.
  private int count(final String sql, final Object... args) {
    final List<Long> _list = longs(sql, args);
    return _list.isEmpty() || _list.get(0) == null ? 0 : _list.get(0).intValue();
  }

  private List<Long> longs(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // NULL cells become null entries rather than 0, which lets count and getMaxCountExcept64
        // tell them apart.
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even if
      // mapping throws.
      _cursor.close();
      _holder[0].release();
    }
  }

  // Reads column 0 of every row as a String, keeping NULL cells as null entries.
  private List<String> strings(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }

  // Returns null for an empty list; later elements are ignored.
  private static <T> T first(final List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  // CursorUtil.getColumnIndex returns -1 when the query did not select the column, and the
  // fallback then keeps the field's current value; a selected NULL column still gives null.
  private static String string(final Cursor c, final String column, final String fallback) {
    final int i = CursorUtil.getColumnIndex(c, column);
    return i == -1 ? fallback : (c.isNull(i) ? null : c.getString(i));
  }

  // Like string, but a column that was not selected keeps the fallback value.
  private static long number(final Cursor c, final String column, final long fallback) {
    final int i = CursorUtil.getColumnIndex(c, column);
    return i == -1 ? fallback : c.getLong(i);
  }

  // Any non-zero integer reads as true; a column that was not selected keeps the fallback.
  private static boolean flag(final Cursor c, final String column, final boolean fallback) {
    final int i = CursorUtil.getColumnIndex(c, column);
    return i == -1 ? fallback : c.getInt(i) != 0;
  }

  // Fills the columns of StageBasicEntity that the cursor holds.
  private static void fill(final Cursor c, final StageBasicEntity e) {
    e.picId = string(c, "pic_id", e.picId);
    e.gameId = string(c, "game_id", e.gameId);
    e.resource = string(c, "resource", e.resource);
    e.thumbnail = string(c, "thumbnail", e.thumbnail);
    // Columns such as schedule_type, rank_id and journey_id appear only in SELECT * results, so
    // for explicit column lists these fields keep their constructor values.
    e.scheduleType = string(c, "schedule_type", e.scheduleType);
    e.isCompleted = flag(c, "is_completed", e.isCompleted);
    e.isEverCompleted = flag(c, "is_ever_completed", e.isEverCompleted);
    e.lastEditTime = number(c, "last_edit_time", e.lastEditTime);
    // The long is narrowed to int; values outside int range would wrap.
    e.filledCount = (int) number(c, "filled_count", e.filledCount);
    e.allCount = (int) number(c, "all_count", e.allCount);
    e.sideLength = (int) number(c, "side_length", e.sideLength);
    e.collectionID = string(c, "collectionID", e.collectionID);
    e.eventId = string(c, "eventId", e.eventId);
    e.rankID = string(c, "rank_id", e.rankID);
    e.eventPostcardIndex = (int) number(c, "eventPostcardIndex", e.eventPostcardIndex);
    e.eventPicIndex = (int) number(c, "eventPicIndex", e.eventPicIndex);
    e.has_played = flag(c, "has_played", e.has_played);
    e.gameFrom = (int) number(c, "game_from", e.gameFrom);
    e.mode = (int) number(c, "mode", e.mode);
    e.category = string(c, "category", e.category);
    e.gameEndFrom = string(c, "game_end_from", e.gameEndFrom);
    e.mainTag = string(c, "main_tag", e.mainTag);
    e.loginState = (int) number(c, "login_state", e.loginState);
    e.costTime = (int) number(c, "cost_time", e.costTime);
    e.level = (int) number(c, "level", e.level);
    e.journeyId = string(c, "journey_id", e.journeyId);
    e.gameType = (int) number(c, "game_type", e.gameType);
    e.shareUserName = string(c, "share_user_name", e.shareUserName);
    e.shareAvatarId = (int) number(c, "share_avatar_id", e.shareAvatarId);
    e.shareTime = number(c, "share_time", e.shareTime);
    e.shareGemValue = (int) number(c, "share_gem_value", e.shareGemValue);
    e.extraGems = (int) number(c, "extra_gems", e.extraGems);
    e.animatedResource = string(c, "animated_resource", e.animatedResource);
    e.animatedThumbnail = string(c, "animated_thumbnail", e.animatedThumbnail);
    e.dataSource = string(c, "data_source", e.dataSource);
    e.linkFeedbackType = string(c, "link_feedback_type", e.linkFeedbackType);
    e.linkFeedbackElementType = string(c, "link_feedback_element_type", e.linkFeedbackElementType);
    e.linkFeedbackResource = string(c, "link_feedback_resource", e.linkFeedbackResource);
    e.moduleTypeId = string(c, "module_type_id", e.moduleTypeId);
  }

  // Maps every row into a StageEntity: fill reads the shared columns, then the four
  // StageEntity-only columns are read.
  private List<StageEntity> stages(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<StageEntity> _result = new ArrayList<StageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The pic_id given to the constructor is read again by fill, which sets picId once more.
        final StageEntity _item = new StageEntity(string(_cursor, "pic_id", null));
        fill(_cursor, _item);
        _item.gameContent = string(_cursor, "game_content", _item.gameContent);
        _item.gameConfig = string(_cursor, "game_config", _item.gameConfig);
        _item.everMovePiece = flag(_cursor, "ever_move_piece", _item.everMovePiece);
        _item.coverPlayFilePath = string(_cursor, "coverPlayFilePath", _item.coverPlayFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }

  private List<StageBasicEntity> basics(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<StageBasicEntity> _result = new ArrayList<StageBasicEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row starts from a fresh StageBasicEntity, so the fallbacks in fill are its
        // constructor defaults.
        final StageBasicEntity _item = new StageBasicEntity();
        fill(_cursor, _item);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }

  // Fills only picId, lastEditTime, costTime and isCompleted; other StageBasicLite fields keep
  // their defaults.
  private List<StageBasicLite> lites(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<StageBasicLite> _result = new ArrayList<StageBasicLite>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StageBasicLite _item = new StageBasicLite();
        _item.picId = string(_cursor, "pic_id", _item.picId);
        _item.lastEditTime = number(_cursor, "last_edit_time", _item.lastEditTime);
        _item.costTime = (int) number(_cursor, "cost_time", _item.costTime);
        _item.isCompleted = flag(_cursor, "is_completed", _item.isCompleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }

  // Reads the four columns that getUnlockUploadStage selects into each StageForLogin.
  private List<StageForLogin> logins(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<StageForLogin> _result = new ArrayList<StageForLogin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StageForLogin _item = new StageForLogin();
        _item.picId = string(_cursor, "pic_id", _item.picId);
        _item.collectionID = string(_cursor, "collectionID", _item.collectionID);
        _item.lastEditTime = number(_cursor, "last_edit_time", _item.lastEditTime);
        _item.isCompleted = flag(_cursor, "is_completed", _item.isCompleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }

  // Pairs each row's category with its pic_id; either can be null when the column holds NULL.
  private List<PreferenceCategory> categories(final String sql, final Object... args) {
    final RoomSQLiteQuery[] _holder = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, args, _holder);
    try {
      final List<PreferenceCategory> _result = new ArrayList<PreferenceCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreferenceCategory _item = new PreferenceCategory();
        _item.category = string(_cursor, "category", _item.category);
        _item.picId = string(_cursor, "pic_id", _item.picId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _holder[0].release();
    }
  }
}
