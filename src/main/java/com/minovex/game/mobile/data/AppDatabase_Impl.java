/*
 * Implements the app's Room database over twenty-three tables, creating, dropping, checking and
 * clearing them and handing out one cached DAO object per accessor. Room calls createOpenHelper
 * first, and the RoomOpenHelper it builds drives the delegate: createAllTables on a new file,
 * dropAllTables on a destructive reset, onValidateSchema after migrating, and onOpen, which stores
 * the live handle and starts invalidation tracking. The CREATE statements, the expected columns,
 * the tracker's name list and the DELETEs in clearAllTables all describe the same tables, so a
 * schema change must touch each. DAO getters share this instance's monitor and cache results in
 * volatile fields.
 */
package com.minovex.game.mobile.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.stage.CacheDao;
import app.stage.CacheDaoImpl;
import app.stage.CheckInDao;
import app.stage.CheckInDaoImpl;
import app.stage.CollectionDao;
import app.stage.CollectionDaoImpl;
import app.stage.DailyChallengeDao;
import app.stage.DailyChallengeDaoImpl;
import app.stage.EventAchieveDao;
import app.stage.EventAchieveDaoImpl;
import app.stage.EventDao;
import app.stage.EventDaoImpl;
import app.stage.GameConfigDao;
import app.stage.GameConfigDaoImpl;
import app.stage.JourneyDao;
import app.stage.JourneyDaoImpl;
import app.stage.RankDao;
import app.stage.RankDaoImpl;
import app.stage.StageDao;
import app.stage.StageDao2;
import app.stage.StageDaoImpl;
import app.stage.StageQueryImpl;
import app.stage.TranslationDao;
import app.stage.TranslationDaoImpl;
import app.stage.UserDataDao;
import app.stage.ConfettiLauncher;

/**
 * The unchecked part covers the raw HashSet values that onValidateSchema receives from
 * putColumnThenNewSet and passes to the TableInfo constructor as foreign-key sets.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the StageDaoImpl once getStageDao has built it, and is null before that. It is volatile
  // so that the getter's first read, done without the lock, sees a fully constructed object that
  // was published inside the synchronized block.
  public volatile StageDaoImpl stageDao;

  // Cache for getDailyChallengeDao, filled at most once under the instance lock and read without
  // it afterwards.
  public volatile DailyChallengeDaoImpl dailyChallengeDao;

  // Cache for getEventDao. It follows the same once-only, volatile-read pattern as stageDao.
  public volatile EventDaoImpl eventDao;

  // Cache for getEventAchieveDao, null until that getter first runs.
  public volatile EventAchieveDaoImpl eventAchieveDao;

  // Cache for getTranslationDao. Its volatile read lets later calls skip the lock.
  public volatile TranslationDaoImpl translationDao;

  // Holds the ConfettiLauncher that getUserDao creates and returns as a UserDataDao. It is null
  // until that first call.
  public volatile ConfettiLauncher userDao;

  // Cache for getCollectionDao, set once under the lock.
  public volatile CollectionDaoImpl collectionDao;

  // Holds the StageQueryImpl that getUserAbilityDao creates and returns as a StageDao2. It follows
  // the same once-only pattern as the other cached DAO fields.
  public volatile StageQueryImpl userAbilityDao;

  // Cache for getCacheDao, null until first requested.
  public volatile CacheDaoImpl cacheDao;

  // Cache for getJourneyDao, filled once under the instance lock.
  public volatile JourneyDaoImpl journeyDao;

  // Cache for getRankDao, filled once under the instance lock.
  public volatile RankDaoImpl rankDao;

  // Cache for getGameConfigDao, filled once under the instance lock.
  public volatile GameConfigDaoImpl gameConfigDao;

  // Cache for getCheckInDao, the last of the thirteen lazily built DAO objects.
  public volatile CheckInDaoImpl checkInDao;

  // The shared steps the schema code calls (R8 had merged them into a media3 class): run four
  // statements in order, build a validation message, and put a column then start an empty set.
  private static final class SchemaSteps {
    /**
     * Runs the statements strictly in argument order on one handle. If one throws, the later ones
     * never run and the exception reaches the caller. createAllTables packs its twenty-four CREATE
     * statements into six calls of four. dropAllTables has only twenty-three DROP statements, so
     * after five calls its last three run one by one.
     */
    static void execAll(SupportSQLiteDatabase db, String first, String second, String third, String fourth) {
      db.execSQL(first);
      db.execSQL(second);
      db.execSQL(third);
      db.execSQL(fourth);
    }

    /**
     * This is plain string concatenation, so each TableInfo is rendered through its toString. For
     * stage, the result is the prefix ending in " Expected:", then the expected table description,
     * then a newline and " Found:", then the description read from the file.
     */
    static String mismatchMessage(String prefix, TableInfo info, String separator, TableInfo otherInfo) {
      return prefix + info + separator + otherInfo;
    }

    /**
     * Adds a table's last expected column and returns a new empty set that the caller uses as that
     * table's expected foreign keys. Because the put happens here, the column passed in belongs to
     * the expected schema even though no put line for it appears at the call site. Every caller
     * passes capacity 0, and no CREATE statement declares a foreign key.
     */
    static <T> HashSet<T> putColumnThenNewSet(HashMap<String, TableInfo.Column> map, String name, TableInfo.Column column, int capacity) {
      // A name that is already in the map would replace the earlier column. That would leave one
      // column fewer than the CREATE statement has, and validation would fail.
      map.put(name, column);
      return new HashSet<T>(capacity);
    }
  }

  // Room calls this while building the database. It only assembles helpers, and no file is opened
  // here. The delegate methods run later, when the returned helper first hands out a database.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper adapts the delegate to SQLite's open callbacks. 48 is the schema version the
    // delegate reports, and a file at another version goes through the configured migrations or a
    // destructive reset before validation. The two strings after the delegate are the identity
    // hash and the legacy hash that RoomOpenHelper compares with room_master_table. The first must
    // equal the value inserted in createAllTables, or opening is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(48) {
      // Runs on a database file that has no tables yet. Each CREATE uses IF NOT EXISTS, so a table
      // that already exists is left as it is, rows included, rather than causing an error. A table
      // whose columns differ is not altered here; onValidateSchema is what reports it.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // stage is keyed on pic_id alone. Each NOT NULL here must agree with the notNull flag in
        // onValidateSchema: for example, ever_move_piece is NOT NULL here and true there, while
        // game_content is nullable here and false there. daily_challenge is keyed by (year, month,
        // day) and trophy by (year, month).
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `stage` (`game_content` TEXT, `game_config` TEXT, `ever_move_piece` INTEGER NOT NULL, `coverPlayFilePath` TEXT, `pic_id` TEXT NOT NULL, `game_id` TEXT, `resource` TEXT, `thumbnail` TEXT, `schedule_type` TEXT, `is_completed` INTEGER NOT NULL, `is_ever_completed` INTEGER NOT NULL, `last_edit_time` INTEGER NOT NULL, `filled_count` INTEGER NOT NULL, `all_count` INTEGER NOT NULL, `side_length` INTEGER NOT NULL, `collectionID` TEXT, `eventId` TEXT, `rank_id` TEXT, `eventPostcardIndex` INTEGER NOT NULL, `eventPicIndex` INTEGER NOT NULL, `has_played` INTEGER NOT NULL, `game_from` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `category` TEXT, `game_end_from` TEXT, `main_tag` TEXT, `login_state` INTEGER NOT NULL, `cost_time` INTEGER NOT NULL, `level` INTEGER NOT NULL, `journey_id` TEXT, `game_type` INTEGER NOT NULL, `share_user_name` TEXT, `share_avatar_id` INTEGER NOT NULL, `share_time` INTEGER NOT NULL, `share_gem_value` INTEGER NOT NULL, `extra_gems` INTEGER NOT NULL, `animated_resource` TEXT, `animated_thumbnail` TEXT, `data_source` TEXT, `link_feedback_type` TEXT, `link_feedback_element_type` TEXT, `link_feedback_resource` TEXT, `module_type_id` TEXT, PRIMARY KEY(`pic_id`))","CREATE TABLE IF NOT EXISTS `daily_challenge` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `pic_id` TEXT, PRIMARY KEY(`year`, `month`, `day`))","CREATE TABLE IF NOT EXISTS `trophy` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `is_ever_completed` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`))","CREATE TABLE IF NOT EXISTS `migrate12` (`entity_id` INTEGER NOT NULL, PRIMARY KEY(`entity_id`))");
        // event_achieve uses the two-column key (event_id, card_index), so one event can hold
        // several rows that differ only in card_index. A second insert with the same pair
        // conflicts with the first.
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `content_version` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `dcversion` INTEGER NOT NULL, `last_edit_time` INTEGER NOT NULL, PRIMARY KEY(`id`))","CREATE TABLE IF NOT EXISTS `level_version` (`level` INTEGER NOT NULL, `eTag` TEXT, PRIMARY KEY(`level`))","CREATE TABLE IF NOT EXISTS `event` (`event_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `event_name` TEXT, `notice_img` TEXT, `theme_img` TEXT, `bg_img` TEXT, `small_bg_img` TEXT, `items_config` TEXT, `is_completed` INTEGER NOT NULL, `current_status` INTEGER NOT NULL, `downloadUrl` TEXT, `firstZipUrl` TEXT, `secondZipUrl` TEXT, `expandZipUrl` TEXT, `isExpandDownloaded` INTEGER NOT NULL, `downloadStates` INTEGER NOT NULL, `eventState` INTEGER NOT NULL, PRIMARY KEY(`event_id`))","CREATE TABLE IF NOT EXISTS `event_achieve` (`event_id` TEXT NOT NULL, `finish_time` INTEGER NOT NULL, `event_name` TEXT, `card_index` INTEGER NOT NULL, `postcard_img` TEXT, PRIMARY KEY(`event_id`, `card_index`))");
        // translation is keyed by (country_code, key). user declares id as INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns ids and never reuses a deleted one.
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `translation` (`country_code` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`country_code`, `key`))","CREATE TABLE IF NOT EXISTS `fixedLevelsMapping` (`sequence` INTEGER NOT NULL, `level` INTEGER NOT NULL, `stage` INTEGER NOT NULL, PRIMARY KEY(`sequence`))","CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `check_num` INTEGER NOT NULL, `hint_extra_num` INTEGER NOT NULL, `cover_hint_num` INTEGER NOT NULL, `gem_number` INTEGER NOT NULL)","CREATE TABLE IF NOT EXISTS `collection` (`collection_id` TEXT NOT NULL, `resource` TEXT, `desc` TEXT, `all_count` INTEGER NOT NULL, `login_state` INTEGER NOT NULL, `unlock_cost` INTEGER NOT NULL, `share_user_name` TEXT, `share_avatar_id` INTEGER NOT NULL, `share_time` INTEGER NOT NULL, `share_gem_value` INTEGER NOT NULL, PRIMARY KEY(`collection_id`))");
        // cache makes both of its columns the key, so one cache_key can hold several rows with
        // different content, and only an identical pair conflicts. user_daily_task is keyed by
        // userId, giving one task row per user id.
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `cache` (`cache_key` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`cache_key`, `content`))","CREATE TABLE IF NOT EXISTS `pic_click` (`pic_id` TEXT NOT NULL, `categories` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`pic_id`))","CREATE TABLE IF NOT EXISTS `user_daily_task` (`userId` TEXT NOT NULL, `userType` TEXT NOT NULL, `nowTimeDay` INTEGER NOT NULL, `divideFinishNumber` INTEGER NOT NULL, `finishDaily` INTEGER NOT NULL, `finishCollectionPic` INTEGER NOT NULL, `chipLockCount` INTEGER NOT NULL, `finishGems` INTEGER NOT NULL, `finishCollections` INTEGER NOT NULL, `taskJson` TEXT, `rewardType` INTEGER NOT NULL, `rewardNum` INTEGER NOT NULL, `taskState` INTEGER NOT NULL, `rewardDispatchType` INTEGER NOT NULL, `rewardGemNum` INTEGER NOT NULL, `rewardHintNum` INTEGER NOT NULL, `rewardChipLockClaimed` INTEGER NOT NULL, `rewardFinishDailyClaimed` INTEGER NOT NULL, `rewardFinishDividePicsClaimed` INTEGER NOT NULL, `rewardFinishGemsClaimed` INTEGER NOT NULL, `rewardIvGiftsClaimed` INTEGER NOT NULL, `rewardNotClaimedAfterGameComplete` INTEGER NOT NULL, PRIMARY KEY(`userId`))","CREATE TABLE IF NOT EXISTS `cover_play` (`fileName` TEXT NOT NULL, `startTimeStamp` INTEGER NOT NULL, `endTimeStamp` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, PRIMARY KEY(`fileName`))");
        // journey_awards gets SQLite-assigned ids like user, while journey, journey_stage and rank
        // each key on a single text column.
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `journey` (`eventId` TEXT NOT NULL, `playIndex` INTEGER NOT NULL, `beforeIndex` INTEGER NOT NULL, `hasGuide` INTEGER NOT NULL, `hasPlayed` INTEGER NOT NULL, `enterTime` INTEGER NOT NULL, PRIMARY KEY(`eventId`))","CREATE TABLE IF NOT EXISTS `journey_awards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventName` TEXT NOT NULL, `getTime` INTEGER NOT NULL, `picFilePath` TEXT NOT NULL)","CREATE TABLE IF NOT EXISTS `journey_stage` (`pic_id` TEXT NOT NULL, `level` INTEGER NOT NULL, `level_type` INTEGER NOT NULL, `game_id` TEXT NOT NULL, `game_content` TEXT NOT NULL, `cost_time` INTEGER NOT NULL, PRIMARY KEY(`pic_id`))","CREATE TABLE IF NOT EXISTS `rank` (`eventId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `serverBean` TEXT NOT NULL, `collectNum` INTEGER NOT NULL, `hasGuide` INTEGER NOT NULL, `hasJoin` INTEGER NOT NULL, `hasReceiveBonus` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `configInfo` TEXT NOT NULL, `startRankLevel` INTEGER NOT NULL, `endRankLevel` INTEGER NOT NULL, `uiType` INTEGER NOT NULL, `rankPos` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        // share_info has a three-column key. The last statement creates room_master_table without
        // backticks, and dropAllTables never drops it.
        SchemaSteps.execAll(db,"CREATE TABLE IF NOT EXISTS `game_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inter_open_session` INTEGER NOT NULL, `inter_game_complete_count` INTEGER NOT NULL, `cd_time_inter_normal` INTEGER NOT NULL, `cd_time_inter_journey` INTEGER NOT NULL, `inter_exit_progress` INTEGER NOT NULL, `inter_certain_pcs` INTEGER NOT NULL, `inter_foreground` INTEGER NOT NULL, `daily_reward_open_day` INTEGER NOT NULL, `initial_hint_num` INTEGER NOT NULL, `hint_guide_settings_complete_count` INTEGER NOT NULL, `hint_guide_settings_times_limit_one_game` INTEGER NOT NULL, `hint_guide_settings_cd_time` INTEGER NOT NULL, `initial_diff_phone` INTEGER NOT NULL, `initial_diff_large_phone` INTEGER NOT NULL, `initial_diff_pad` INTEGER NOT NULL, `play_offline` INTEGER NOT NULL, `puzzle_background_index` INTEGER NOT NULL, `audio_config` TEXT NOT NULL)","CREATE TABLE IF NOT EXISTS `share_info` (`share_to_user_id` TEXT NOT NULL, `share_type` TEXT NOT NULL, `share_content_id` TEXT NOT NULL, `share_to_user_name` TEXT, `share_to_user_avatar_id` INTEGER NOT NULL, PRIMARY KEY(`share_to_user_id`, `share_type`, `share_content_id`))","CREATE TABLE IF NOT EXISTS `check_in` (`date` TEXT NOT NULL, `day_of_week` INTEGER NOT NULL, `hint_num` INTEGER NOT NULL, `gem_num` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`date`))","CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed row id 42 keeps a single row, so running this again after a
        // destructive reset overwrites the hash instead of adding a duplicate row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93d84997f518b70981dc19dff60da40f')");
      }

      // Used when Room resets the file instead of migrating it. It drops every table that
      // createAllTables makes except room_master_table. RoomOpenHelper then runs createAllTables,
      // which rebuilds the tables and overwrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the reset go through on a file where some of these tables were never
        // created, without stopping partway.
        SchemaSteps.execAll(db,"DROP TABLE IF EXISTS `stage`","DROP TABLE IF EXISTS `daily_challenge`","DROP TABLE IF EXISTS `trophy`","DROP TABLE IF EXISTS `migrate12`");
        SchemaSteps.execAll(db,"DROP TABLE IF EXISTS `content_version`","DROP TABLE IF EXISTS `level_version`","DROP TABLE IF EXISTS `event`","DROP TABLE IF EXISTS `event_achieve`");
        SchemaSteps.execAll(db,"DROP TABLE IF EXISTS `translation`","DROP TABLE IF EXISTS `fixedLevelsMapping`","DROP TABLE IF EXISTS `user`","DROP TABLE IF EXISTS `collection`");
        SchemaSteps.execAll(db,"DROP TABLE IF EXISTS `cache`","DROP TABLE IF EXISTS `pic_click`","DROP TABLE IF EXISTS `user_daily_task`","DROP TABLE IF EXISTS `cover_play`");
        SchemaSteps.execAll(db,"DROP TABLE IF EXISTS `journey`","DROP TABLE IF EXISTS `journey_awards`","DROP TABLE IF EXISTS `journey_stage`","DROP TABLE IF EXISTS `rank`");
        // The three drops left over from the groups of four run directly.
        db.execSQL("DROP TABLE IF EXISTS `game_config`");
        db.execSQL("DROP TABLE IF EXISTS `share_info`");
        db.execSQL("DROP TABLE IF EXISTS `check_in`");
        // Callbacks hear about the reset only after every DROP has succeeded, because a failing
        // statement throws before this point. The null check covers a database built without a
        // callbacks list.
        if (mCallbacks != null) {
          // The size is read once, and callbacks run by index in list order.
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file, so callbacks notified here
      // already find every table in place and can add starting rows.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // As in dropAllTables, no list means there is nothing to notify.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any creation, migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker starts and before callbacks run, because both
        // may reach the database through this instance.
        mDatabase = db;
        // Prepares invalidation tracking on this handle for the table names given in
        // createInvalidationTracker, so later writes to those tables can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Callbacks see the database only after it is stored and tracked.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations start. DBUtil drops the FTS sync triggers that Room maintains. None
      // of the CREATE statements here defines an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to be restored after migrating, because this schema declares no FTS tables
      // whose triggers would be rebuilt.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table from literal columns, reads the table as it
      // exists in the file, and returns a failing result at the first table that differs, leaving
      // later tables unchecked in that call. Column arguments are name, type, notNull, key
      // position (0 means not part of the key, 1 to n gives the place in the key), default value
      // and origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 43 equals stage's column count and is only a sizing hint. The 43rd column,
        // module_type_id, is added further down by putColumnThenNewSet rather than by a put line.
        final HashMap<String, TableInfo.Column> _columnsStage = new HashMap<String, TableInfo.Column>(43);
        _columnsStage.put("game_content", new TableInfo.Column("game_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("game_config", new TableInfo.Column("game_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("ever_move_piece", new TableInfo.Column("ever_move_piece", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("coverPlayFilePath", new TableInfo.Column("coverPlayFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes pic_id the only key column, which matches PRIMARY KEY(`pic_id`) in
        // createAllTables.
        _columnsStage.put("pic_id", new TableInfo.Column("pic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("schedule_type", new TableInfo.Column("schedule_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("is_ever_completed", new TableInfo.Column("is_ever_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("last_edit_time", new TableInfo.Column("last_edit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("filled_count", new TableInfo.Column("filled_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("all_count", new TableInfo.Column("all_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("side_length", new TableInfo.Column("side_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("collectionID", new TableInfo.Column("collectionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("rank_id", new TableInfo.Column("rank_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("eventPostcardIndex", new TableInfo.Column("eventPostcardIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("eventPicIndex", new TableInfo.Column("eventPicIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("has_played", new TableInfo.Column("has_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("game_from", new TableInfo.Column("game_from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("game_end_from", new TableInfo.Column("game_end_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("main_tag", new TableInfo.Column("main_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("login_state", new TableInfo.Column("login_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("cost_time", new TableInfo.Column("cost_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("journey_id", new TableInfo.Column("journey_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("share_user_name", new TableInfo.Column("share_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("share_avatar_id", new TableInfo.Column("share_avatar_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("share_time", new TableInfo.Column("share_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("share_gem_value", new TableInfo.Column("share_gem_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("extra_gems", new TableInfo.Column("extra_gems", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("animated_resource", new TableInfo.Column("animated_resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("animated_thumbnail", new TableInfo.Column("animated_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("data_source", new TableInfo.Column("data_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("link_feedback_type", new TableInfo.Column("link_feedback_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("link_feedback_element_type", new TableInfo.Column("link_feedback_element_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStage.put("link_feedback_resource", new TableInfo.Column("link_feedback_resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This call adds module_type_id and returns the empty foreign-key set. Without it the
        // expected map would hold 42 columns while the file has 43, and stage would fail
        // validation.
        final HashSet _foreignKeysStage = SchemaSteps.putColumnThenNewSet(_columnsStage, "module_type_id", new TableInfo.Column("module_type_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        // The CREATE statements declare no indices, so the expected index set is empty.
        final HashSet<TableInfo.Index> _indicesStage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStage = new TableInfo("stage", _columnsStage, _foreignKeysStage, _indicesStage);
        // Reads the column, foreign-key and index details that SQLite reports for the file's stage
        // table.
        final TableInfo _existingStage = TableInfo.read(db, "stage");
        // Any single difference fails the whole table: a NOT NULL flag, a type, or a key position
        // on one column.
        if (! _infoStage.equals(_existingStage)) {
          // The message names the table and its entity class, then prints the expected description
          // followed by the one found in the file.
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("stage(com.minovex.game.mobile.data.entity.StageEntity).\n"
                  + " Expected:\n", _infoStage, "\n"
                  + " Found:\n", _existingStage));
        }
        final HashMap<String, TableInfo.Column> _columnsDailyChallenge = new HashMap<String, TableInfo.Column>(4);
        // year, month and day carry positions 1, 2 and 3, the order of PRIMARY KEY(`year`,
        // `month`, `day`). Swapping month and day here would not match the file's key.
        _columnsDailyChallenge.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyChallenge.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyChallenge.put("day", new TableInfo.Column("day", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // pic_id is false here because daily_challenge declares it as plain TEXT, unlike stage,
        // where pic_id is the NOT NULL key.
        final HashSet _foreignKeysDailyChallenge = SchemaSteps.putColumnThenNewSet(_columnsDailyChallenge, "pic_id", new TableInfo.Column("pic_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesDailyChallenge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyChallenge = new TableInfo("daily_challenge", _columnsDailyChallenge, _foreignKeysDailyChallenge, _indicesDailyChallenge);
        final TableInfo _existingDailyChallenge = TableInfo.read(db, "daily_challenge");
        if (! _infoDailyChallenge.equals(_existingDailyChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("daily_challenge(com.minovex.game.mobile.data.entity.DailyChallengeEntity).\n"
                  + " Expected:\n", _infoDailyChallenge, "\n"
                  + " Found:\n", _existingDailyChallenge));
        }
        final HashMap<String, TableInfo.Column> _columnsTrophy = new HashMap<String, TableInfo.Column>(4);
        // trophy repeats the year-then-month key order with positions 1 and 2.
        _columnsTrophy.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrophy.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrophy.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysTrophy = SchemaSteps.putColumnThenNewSet(_columnsTrophy, "is_ever_completed", new TableInfo.Column("is_ever_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesTrophy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrophy = new TableInfo("trophy", _columnsTrophy, _foreignKeysTrophy, _indicesTrophy);
        final TableInfo _existingTrophy = TableInfo.read(db, "trophy");
        if (! _infoTrophy.equals(_existingTrophy)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("trophy(com.minovex.game.mobile.data.entity.TrophyEntity).\n"
                  + " Expected:\n", _infoTrophy, "\n"
                  + " Found:\n", _existingTrophy));
        }
        // Capacity 1 because migrate12 has a single column.
        final HashMap<String, TableInfo.Column> _columnsMigrate12 = new HashMap<String, TableInfo.Column>(1);
        // The only column goes straight to the helper, so this table has no separate put line at
        // all.
        final HashSet _foreignKeysMigrate12 = SchemaSteps.putColumnThenNewSet(_columnsMigrate12, "entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesMigrate12 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigrate12 = new TableInfo("migrate12", _columnsMigrate12, _foreignKeysMigrate12, _indicesMigrate12);
        final TableInfo _existingMigrate12 = TableInfo.read(db, "migrate12");
        if (! _infoMigrate12.equals(_existingMigrate12)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("migrate12(com.minovex.game.mobile.data.entity.Migration12).\n"
                  + " Expected:\n", _infoMigrate12, "\n"
                  + " Found:\n", _existingMigrate12));
        }
        final HashMap<String, TableInfo.Column> _columnsContentVersion = new HashMap<String, TableInfo.Column>(4);
        // id is the single key column, matching PRIMARY KEY(`id`) on content_version.
        _columnsContentVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentVersion.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentVersion.put("dcversion", new TableInfo.Column("dcversion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysContentVersion = SchemaSteps.putColumnThenNewSet(_columnsContentVersion, "last_edit_time", new TableInfo.Column("last_edit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesContentVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentVersion = new TableInfo("content_version", _columnsContentVersion, _foreignKeysContentVersion, _indicesContentVersion);
        final TableInfo _existingContentVersion = TableInfo.read(db, "content_version");
        if (! _infoContentVersion.equals(_existingContentVersion)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("content_version(com.minovex.game.mobile.data.entity.ContentVersionInfoEntity).\n"
                  + " Expected:\n", _infoContentVersion, "\n"
                  + " Found:\n", _existingContentVersion));
        }
        final HashMap<String, TableInfo.Column> _columnsLevelVersion = new HashMap<String, TableInfo.Column>(2);
        // level_version is keyed on level, and its second column, eTag, is nullable.
        _columnsLevelVersion.put("level", new TableInfo.Column("level", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysLevelVersion = SchemaSteps.putColumnThenNewSet(_columnsLevelVersion, "eTag", new TableInfo.Column("eTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesLevelVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelVersion = new TableInfo("level_version", _columnsLevelVersion, _foreignKeysLevelVersion, _indicesLevelVersion);
        final TableInfo _existingLevelVersion = TableInfo.read(db, "level_version");
        if (! _infoLevelVersion.equals(_existingLevelVersion)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("level_version(com.minovex.game.mobile.data.entity.LevelVersionEntity).\n"
                  + " Expected:\n", _infoLevelVersion, "\n"
                  + " Found:\n", _existingLevelVersion));
        }
        // Capacity 18 matches event's column count. The last of them, eventState, is added by the
        // helper call below.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(18);
        // event_id is the only key column, and it is also declared NOT NULL in the CREATE
        // statement.
        _columnsEvent.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("notice_img", new TableInfo.Column("notice_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("theme_img", new TableInfo.Column("theme_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("bg_img", new TableInfo.Column("bg_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("small_bg_img", new TableInfo.Column("small_bg_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("items_config", new TableInfo.Column("items_config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("current_status", new TableInfo.Column("current_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("firstZipUrl", new TableInfo.Column("firstZipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("secondZipUrl", new TableInfo.Column("secondZipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("expandZipUrl", new TableInfo.Column("expandZipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("isExpandDownloaded", new TableInfo.Column("isExpandDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("downloadStates", new TableInfo.Column("downloadStates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // eventState is the 18th column and arrives through the helper.
        final HashSet _foreignKeysEvent = SchemaSteps.putColumnThenNewSet(_columnsEvent, "eventState", new TableInfo.Column("eventState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("event(com.minovex.game.mobile.data.entity.EventEntity).\n"
                  + " Expected:\n", _infoEvent, "\n"
                  + " Found:\n", _existingEvent));
        }
        final HashMap<String, TableInfo.Column> _columnsEventAchieve = new HashMap<String, TableInfo.Column>(5);
        // event_id is key position 1.
        _columnsEventAchieve.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventAchieve.put("finish_time", new TableInfo.Column("finish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventAchieve.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // card_index is the fourth column but key position 2. The position follows the order
        // inside PRIMARY KEY, not the column order in the table.
        _columnsEventAchieve.put("card_index", new TableInfo.Column("card_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysEventAchieve = SchemaSteps.putColumnThenNewSet(_columnsEventAchieve, "postcard_img", new TableInfo.Column("postcard_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesEventAchieve = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventAchieve = new TableInfo("event_achieve", _columnsEventAchieve, _foreignKeysEventAchieve, _indicesEventAchieve);
        final TableInfo _existingEventAchieve = TableInfo.read(db, "event_achieve");
        if (! _infoEventAchieve.equals(_existingEventAchieve)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("event_achieve(com.minovex.game.mobile.data.entity.EventAchieveEntity).\n"
                  + " Expected:\n", _infoEventAchieve, "\n"
                  + " Found:\n", _existingEventAchieve));
        }
        final HashMap<String, TableInfo.Column> _columnsTranslation = new HashMap<String, TableInfo.Column>(3);
        // country_code and key form the composite key in that order.
        _columnsTranslation.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslation.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // value is the only nullable column, matching its plain TEXT declaration.
        final HashSet _foreignKeysTranslation = SchemaSteps.putColumnThenNewSet(_columnsTranslation, "value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslation = new TableInfo("translation", _columnsTranslation, _foreignKeysTranslation, _indicesTranslation);
        final TableInfo _existingTranslation = TableInfo.read(db, "translation");
        if (! _infoTranslation.equals(_existingTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("translation(com.minovex.game.mobile.data.entity.TranslationEntity).\n"
                  + " Expected:\n", _infoTranslation, "\n"
                  + " Found:\n", _existingTranslation));
        }
        final HashMap<String, TableInfo.Column> _columnsFixedLevelsMapping = new HashMap<String, TableInfo.Column>(3);
        // sequence alone is the key. level and stage are ordinary NOT NULL integer columns.
        _columnsFixedLevelsMapping.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFixedLevelsMapping.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysFixedLevelsMapping = SchemaSteps.putColumnThenNewSet(_columnsFixedLevelsMapping, "stage", new TableInfo.Column("stage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesFixedLevelsMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFixedLevelsMapping = new TableInfo("fixedLevelsMapping", _columnsFixedLevelsMapping, _foreignKeysFixedLevelsMapping, _indicesFixedLevelsMapping);
        final TableInfo _existingFixedLevelsMapping = TableInfo.read(db, "fixedLevelsMapping");
        if (! _infoFixedLevelsMapping.equals(_existingFixedLevelsMapping)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("fixedLevelsMapping(com.minovex.game.mobile.data.entity.FixedLevelsMappingEntity).\n"
                  + " Expected:\n", _infoFixedLevelsMapping, "\n"
                  + " Found:\n", _existingFixedLevelsMapping));
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        // AUTOINCREMENT is not part of what is compared. Only name, type, NOT NULL and key
        // position are checked, so id is expected as INTEGER, not null, at position 1.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("check_num", new TableInfo.Column("check_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hint_extra_num", new TableInfo.Column("hint_extra_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cover_hint_num", new TableInfo.Column("cover_hint_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // gem_number closes the user table's five columns.
        final HashSet _foreignKeysUser = SchemaSteps.putColumnThenNewSet(_columnsUser, "gem_number", new TableInfo.Column("gem_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("user(com.minovex.game.mobile.data.entity.UserInfo).\n"
                  + " Expected:\n", _infoUser, "\n"
                  + " Found:\n", _existingUser));
        }
        // Capacity 10 matches collection's columns. share_gem_value, the tenth, goes through the
        // helper.
        final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(10);
        _columnsCollection.put("collection_id", new TableInfo.Column("collection_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("all_count", new TableInfo.Column("all_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("login_state", new TableInfo.Column("login_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("unlock_cost", new TableInfo.Column("unlock_cost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("share_user_name", new TableInfo.Column("share_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("share_avatar_id", new TableInfo.Column("share_avatar_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollection.put("share_time", new TableInfo.Column("share_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCollection = SchemaSteps.putColumnThenNewSet(_columnsCollection, "share_gem_value", new TableInfo.Column("share_gem_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollection = new TableInfo("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
        final TableInfo _existingCollection = TableInfo.read(db, "collection");
        if (! _infoCollection.equals(_existingCollection)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("collection(com.minovex.game.mobile.data.entity.CollectionEntity).\n"
                  + " Expected:\n", _infoCollection, "\n"
                  + " Found:\n", _existingCollection));
        }
        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(2);
        // cache_key is key position 1.
        _columnsCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // content is both NOT NULL and key position 2, matching PRIMARY KEY(`cache_key`,
        // `content`).
        final HashSet _foreignKeysCache = SchemaSteps.putColumnThenNewSet(_columnsCache, "content", new TableInfo.Column("content", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(db, "cache");
        if (! _infoCache.equals(_existingCache)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("cache(com.minovex.game.mobile.data.entity.CacheEntity).\n"
                  + " Expected:\n", _infoCache, "\n"
                  + " Found:\n", _existingCache));
        }
        final HashMap<String, TableInfo.Column> _columnsPicClick = new HashMap<String, TableInfo.Column>(3);
        // pic_id is the key here too, but pic_click's expected columns are built apart from
        // stage's, so the two tables are checked independently.
        _columnsPicClick.put("pic_id", new TableInfo.Column("pic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicClick.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPicClick = SchemaSteps.putColumnThenNewSet(_columnsPicClick, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPicClick = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicClick = new TableInfo("pic_click", _columnsPicClick, _foreignKeysPicClick, _indicesPicClick);
        final TableInfo _existingPicClick = TableInfo.read(db, "pic_click");
        if (! _infoPicClick.equals(_existingPicClick)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("pic_click(com.minovex.game.mobile.data.entity.PicClickEntity).\n"
                  + " Expected:\n", _infoPicClick, "\n"
                  + " Found:\n", _existingPicClick));
        }
        // Capacity 22 matches user_daily_task's columns.
        final HashMap<String, TableInfo.Column> _columnsUserDailyTask = new HashMap<String, TableInfo.Column>(22);
        _columnsUserDailyTask.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("userType", new TableInfo.Column("userType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("nowTimeDay", new TableInfo.Column("nowTimeDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("divideFinishNumber", new TableInfo.Column("divideFinishNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("finishDaily", new TableInfo.Column("finishDaily", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("finishCollectionPic", new TableInfo.Column("finishCollectionPic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("chipLockCount", new TableInfo.Column("chipLockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("finishGems", new TableInfo.Column("finishGems", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("finishCollections", new TableInfo.Column("finishCollections", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // taskJson is the table's only nullable column, so its notNull flag is false while all the
        // others are true.
        _columnsUserDailyTask.put("taskJson", new TableInfo.Column("taskJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardType", new TableInfo.Column("rewardType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardNum", new TableInfo.Column("rewardNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("taskState", new TableInfo.Column("taskState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardDispatchType", new TableInfo.Column("rewardDispatchType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardGemNum", new TableInfo.Column("rewardGemNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardHintNum", new TableInfo.Column("rewardHintNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardChipLockClaimed", new TableInfo.Column("rewardChipLockClaimed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardFinishDailyClaimed", new TableInfo.Column("rewardFinishDailyClaimed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardFinishDividePicsClaimed", new TableInfo.Column("rewardFinishDividePicsClaimed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardFinishGemsClaimed", new TableInfo.Column("rewardFinishGemsClaimed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTask.put("rewardIvGiftsClaimed", new TableInfo.Column("rewardIvGiftsClaimed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The 22nd column, rewardNotClaimedAfterGameComplete, is added by the helper.
        final HashSet _foreignKeysUserDailyTask = SchemaSteps.putColumnThenNewSet(_columnsUserDailyTask, "rewardNotClaimedAfterGameComplete", new TableInfo.Column("rewardNotClaimedAfterGameComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesUserDailyTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDailyTask = new TableInfo("user_daily_task", _columnsUserDailyTask, _foreignKeysUserDailyTask, _indicesUserDailyTask);
        final TableInfo _existingUserDailyTask = TableInfo.read(db, "user_daily_task");
        if (! _infoUserDailyTask.equals(_existingUserDailyTask)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("user_daily_task(com.minovex.game.mobile.data.entity.DailyTaskEntity).\n"
                  + " Expected:\n", _infoUserDailyTask, "\n"
                  + " Found:\n", _existingUserDailyTask));
        }
        final HashMap<String, TableInfo.Column> _columnsCoverPlay = new HashMap<String, TableInfo.Column>(5);
        // fileName is the single text key of cover_play.
        _columnsCoverPlay.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoverPlay.put("startTimeStamp", new TableInfo.Column("startTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoverPlay.put("endTimeStamp", new TableInfo.Column("endTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoverPlay.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCoverPlay = SchemaSteps.putColumnThenNewSet(_columnsCoverPlay, "isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesCoverPlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoverPlay = new TableInfo("cover_play", _columnsCoverPlay, _foreignKeysCoverPlay, _indicesCoverPlay);
        final TableInfo _existingCoverPlay = TableInfo.read(db, "cover_play");
        if (! _infoCoverPlay.equals(_existingCoverPlay)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("cover_play(com.minovex.game.mobile.data.entity.CoverPlayEntity).\n"
                  + " Expected:\n", _infoCoverPlay, "\n"
                  + " Found:\n", _existingCoverPlay));
        }
        final HashMap<String, TableInfo.Column> _columnsJourney = new HashMap<String, TableInfo.Column>(6);
        // eventId is journey's only key column.
        _columnsJourney.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("playIndex", new TableInfo.Column("playIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("beforeIndex", new TableInfo.Column("beforeIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("hasGuide", new TableInfo.Column("hasGuide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("hasPlayed", new TableInfo.Column("hasPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysJourney = SchemaSteps.putColumnThenNewSet(_columnsJourney, "enterTime", new TableInfo.Column("enterTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesJourney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourney = new TableInfo("journey", _columnsJourney, _foreignKeysJourney, _indicesJourney);
        final TableInfo _existingJourney = TableInfo.read(db, "journey");
        if (! _infoJourney.equals(_existingJourney)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("journey(com.minovex.game.mobile.data.entity.JourneyEntity).\n"
                  + " Expected:\n", _infoJourney, "\n"
                  + " Found:\n", _existingJourney));
        }
        final HashMap<String, TableInfo.Column> _columnsJourneyAwards = new HashMap<String, TableInfo.Column>(4);
        // id is expected as INTEGER, not null, at position 1, the same as user.id.
        _columnsJourneyAwards.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyAwards.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyAwards.put("getTime", new TableInfo.Column("getTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysJourneyAwards = SchemaSteps.putColumnThenNewSet(_columnsJourneyAwards, "picFilePath", new TableInfo.Column("picFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesJourneyAwards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyAwards = new TableInfo("journey_awards", _columnsJourneyAwards, _foreignKeysJourneyAwards, _indicesJourneyAwards);
        final TableInfo _existingJourneyAwards = TableInfo.read(db, "journey_awards");
        if (! _infoJourneyAwards.equals(_existingJourneyAwards)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("journey_awards(com.minovex.game.mobile.data.entity.JourneyAwardsEntity).\n"
                  + " Expected:\n", _infoJourneyAwards, "\n"
                  + " Found:\n", _existingJourneyAwards));
        }
        final HashMap<String, TableInfo.Column> _columnsJourneyStage = new HashMap<String, TableInfo.Column>(6);
        _columnsJourneyStage.put("pic_id", new TableInfo.Column("pic_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyStage.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyStage.put("level_type", new TableInfo.Column("level_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // game_id and game_content are NOT NULL here, while the same names are nullable in stage.
        // Each table's flags must follow its own CREATE statement.
        _columnsJourneyStage.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyStage.put("game_content", new TableInfo.Column("game_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysJourneyStage = SchemaSteps.putColumnThenNewSet(_columnsJourneyStage, "cost_time", new TableInfo.Column("cost_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesJourneyStage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyStage = new TableInfo("journey_stage", _columnsJourneyStage, _foreignKeysJourneyStage, _indicesJourneyStage);
        final TableInfo _existingJourneyStage = TableInfo.read(db, "journey_stage");
        if (! _infoJourneyStage.equals(_existingJourneyStage)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("journey_stage(com.minovex.game.mobile.data.entity.JourneyStageEntity).\n"
                  + " Expected:\n", _infoJourneyStage, "\n"
                  + " Found:\n", _existingJourneyStage));
        }
        // Capacity 15 matches rank's columns.
        final HashMap<String, TableInfo.Column> _columnsRank = new HashMap<String, TableInfo.Column>(15);
        _columnsRank.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("serverBean", new TableInfo.Column("serverBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("collectNum", new TableInfo.Column("collectNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("hasGuide", new TableInfo.Column("hasGuide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("hasJoin", new TableInfo.Column("hasJoin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("hasReceiveBonus", new TableInfo.Column("hasReceiveBonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // configInfo and serverBean are the NOT NULL text columns of rank.
        _columnsRank.put("configInfo", new TableInfo.Column("configInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("startRankLevel", new TableInfo.Column("startRankLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("endRankLevel", new TableInfo.Column("endRankLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRank.put("uiType", new TableInfo.Column("uiType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRank = SchemaSteps.putColumnThenNewSet(_columnsRank, "rankPos", new TableInfo.Column("rankPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesRank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRank = new TableInfo("rank", _columnsRank, _foreignKeysRank, _indicesRank);
        final TableInfo _existingRank = TableInfo.read(db, "rank");
        if (! _infoRank.equals(_existingRank)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("rank(com.minovex.game.mobile.data.entity.RankEntity).\n"
                  + " Expected:\n", _infoRank, "\n"
                  + " Found:\n", _existingRank));
        }
        // Capacity 19 matches game_config's columns, id included.
        final HashMap<String, TableInfo.Column> _columnsGameConfig = new HashMap<String, TableInfo.Column>(19);
        _columnsGameConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("inter_open_session", new TableInfo.Column("inter_open_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("inter_game_complete_count", new TableInfo.Column("inter_game_complete_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("cd_time_inter_normal", new TableInfo.Column("cd_time_inter_normal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("cd_time_inter_journey", new TableInfo.Column("cd_time_inter_journey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("inter_exit_progress", new TableInfo.Column("inter_exit_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("inter_certain_pcs", new TableInfo.Column("inter_certain_pcs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("inter_foreground", new TableInfo.Column("inter_foreground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("daily_reward_open_day", new TableInfo.Column("daily_reward_open_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("initial_hint_num", new TableInfo.Column("initial_hint_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("hint_guide_settings_complete_count", new TableInfo.Column("hint_guide_settings_complete_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("hint_guide_settings_times_limit_one_game", new TableInfo.Column("hint_guide_settings_times_limit_one_game", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("hint_guide_settings_cd_time", new TableInfo.Column("hint_guide_settings_cd_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("initial_diff_phone", new TableInfo.Column("initial_diff_phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("initial_diff_large_phone", new TableInfo.Column("initial_diff_large_phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("initial_diff_pad", new TableInfo.Column("initial_diff_pad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("play_offline", new TableInfo.Column("play_offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameConfig.put("puzzle_background_index", new TableInfo.Column("puzzle_background_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // audio_config is game_config's only text column and is declared NOT NULL.
        final HashSet _foreignKeysGameConfig = SchemaSteps.putColumnThenNewSet(_columnsGameConfig, "audio_config", new TableInfo.Column("audio_config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesGameConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameConfig = new TableInfo("game_config", _columnsGameConfig, _foreignKeysGameConfig, _indicesGameConfig);
        final TableInfo _existingGameConfig = TableInfo.read(db, "game_config");
        if (! _infoGameConfig.equals(_existingGameConfig)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("game_config(com.minovex.game.mobile.data.entity.GameConfigEntity).\n"
                  + " Expected:\n", _infoGameConfig, "\n"
                  + " Found:\n", _existingGameConfig));
        }
        final HashMap<String, TableInfo.Column> _columnsShareInfo = new HashMap<String, TableInfo.Column>(5);
        // share_to_user_id, share_type and share_content_id take positions 1, 2 and 3, the order
        // of share_info's three-part key.
        _columnsShareInfo.put("share_to_user_id", new TableInfo.Column("share_to_user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareInfo.put("share_type", new TableInfo.Column("share_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareInfo.put("share_content_id", new TableInfo.Column("share_content_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareInfo.put("share_to_user_name", new TableInfo.Column("share_to_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysShareInfo = SchemaSteps.putColumnThenNewSet(_columnsShareInfo, "share_to_user_avatar_id", new TableInfo.Column("share_to_user_avatar_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesShareInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShareInfo = new TableInfo("share_info", _columnsShareInfo, _foreignKeysShareInfo, _indicesShareInfo);
        final TableInfo _existingShareInfo = TableInfo.read(db, "share_info");
        if (! _infoShareInfo.equals(_existingShareInfo)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("share_info(com.minovex.game.mobile.data.entity.ShareEntity).\n"
                  + " Expected:\n", _infoShareInfo, "\n"
                  + " Found:\n", _existingShareInfo));
        }
        final HashMap<String, TableInfo.Column> _columnsCheckIn = new HashMap<String, TableInfo.Column>(5);
        // check_in is keyed on its date text column.
        _columnsCheckIn.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckIn.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckIn.put("hint_num", new TableInfo.Column("hint_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckIn.put("gem_num", new TableInfo.Column("gem_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCheckIn = SchemaSteps.putColumnThenNewSet(_columnsCheckIn, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesCheckIn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckIn = new TableInfo("check_in", _columnsCheckIn, _foreignKeysCheckIn, _indicesCheckIn);
        final TableInfo _existingCheckIn = TableInfo.read(db, "check_in");
        if (! _infoCheckIn.equals(_existingCheckIn)) {
          return new RoomOpenHelper.ValidationResult(false, SchemaSteps.mismatchMessage("check_in(com.minovex.game.mobile.data.entity.CheckInEntity).\n"
                  + " Expected:\n", _infoCheckIn, "\n"
                  + " Found:\n", _existingCheckIn));
        }
        // Reached only when all twenty-three tables matched. RoomOpenHelper treats the null
        // message as nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "93d84997f518b70981dc19dff60da40f", "3d6576046dec94d4dfac7885e225241d");
    // The builder's name is passed through unchanged. A null name gives an in-memory database, and
    // the callback links the file's lifecycle to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder creates the helper. No connection is opened until a
    // database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Supplies the tables whose writes can notify observers.
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The map is empty because there are no FTS tables whose content tables would need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The map is empty because the schema defines no views.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name must match a table created above exactly, because the tracker watches tables by
    // name. A table missing from this list would never report changes to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stage","daily_challenge","trophy","migrate12","content_version","level_version","event","event_achieve","translation","fixedLevelsMapping","user","collection","cache","pic_click","user_daily_task","cover_play","journey","journey_awards","journey_stage","rank","game_config","share_info","check_in");
  }

  // Empties every table while keeping the schema, then shrinks the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets the writable handle, opening the database first if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the DELETEs in one transaction makes them all or nothing. If one throws,
      // endTransaction rolls back the earlier ones, and the exception surfaces after the finally
      // block.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these DELETEs is not constrained.
      _db.execSQL("DELETE FROM `stage`");
      _db.execSQL("DELETE FROM `daily_challenge`");
      _db.execSQL("DELETE FROM `trophy`");
      _db.execSQL("DELETE FROM `migrate12`");
      _db.execSQL("DELETE FROM `content_version`");
      _db.execSQL("DELETE FROM `level_version`");
      _db.execSQL("DELETE FROM `event`");
      _db.execSQL("DELETE FROM `event_achieve`");
      _db.execSQL("DELETE FROM `translation`");
      _db.execSQL("DELETE FROM `fixedLevelsMapping`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `collection`");
      _db.execSQL("DELETE FROM `cache`");
      _db.execSQL("DELETE FROM `pic_click`");
      _db.execSQL("DELETE FROM `user_daily_task`");
      _db.execSQL("DELETE FROM `cover_play`");
      _db.execSQL("DELETE FROM `journey`");
      _db.execSQL("DELETE FROM `journey_awards`");
      _db.execSQL("DELETE FROM `journey_stage`");
      _db.execSQL("DELETE FROM `rank`");
      _db.execSQL("DELETE FROM `game_config`");
      _db.execSQL("DELETE FROM `share_info`");
      _db.execSQL("DELETE FROM `check_in`");
      // Marked successful only after the last DELETE has run, so a partial clear is never
      // committed.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, the handle is still in one here, so VACUUM is skipped and the file keeps its
      // size.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that the pages freed by the DELETEs are returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces returned by the getters, and values are the converter classes
    // each implementation asks for. Room compares these with the converters given to the builder.
    // UserDataDao pairs with ConfettiLauncher and StageDao2 with StageQueryImpl, the same pairings
    // getUserDao and getUserAbilityDao hand out.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each implementation's static getRequiredConverters supplies the list for its interface.
    _typeConvertersMap.put(StageDao.class, StageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DailyChallengeDao.class, DailyChallengeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventAchieveDao.class, EventAchieveDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TranslationDao.class, TranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDataDao.class, ConfettiLauncher.getRequiredConverters());
    _typeConvertersMap.put(CollectionDao.class, CollectionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StageDao2.class, StageQueryImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheDao.class, CacheDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(JourneyDao.class, JourneyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RankDao.class, RankDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameConfigDao.class, GameConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CheckInDao.class, CheckInDaoImpl.getRequiredConverters());
    // A new map is built on every call, so changing the returned map does not affect later calls.
    return _typeConvertersMap;
  }

  // Room compares this set with the auto-migration specs given to the builder. An empty set means
  // the database requires no spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a fresh empty set on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList with no arguments gives an empty fixed-size list, so adding to it throws. The
    // spec map argument is never read, and no migration comes from this method.
    return Arrays.asList();
  }

  // Creates the StageDaoImpl at most once, using double-checked locking on the volatile field.
  // Once the field is set, every call returns the same object without taking the lock.
  @Override
  public StageDao getStageDao() {
    // Fast path: after the first creation, the volatile read alone is enough and no lock is taken.
    if (stageDao != null) {
      return stageDao;
    } else {
      // The lock is the database instance itself. It is shared with every other DAO getter and
      // with any other code that synchronizes on this object, so first-time creations are
      // serialized.
      synchronized(this) {
        // The second check matters when two threads miss the fast path together. The one that
        // enters second finds the field already set and returns that object instead of building
        // another.
        if(stageDao == null) {
          // The implementation receives this database, so its queries run through this instance.
          stageDao = new StageDaoImpl(this);
        }
        // Returning inside the block gives both racing threads the same object.
        return stageDao;
      }
    }
  }

  // Builds the DailyChallengeDaoImpl once, with the same double-checked pattern as getStageDao,
  // and returns it as a DailyChallengeDao.
  @Override
  public DailyChallengeDao getDailyChallengeDao() {
    if (dailyChallengeDao != null) {
      return dailyChallengeDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that concurrent first calls produce one instance.
        if(dailyChallengeDao == null) {
          dailyChallengeDao = new DailyChallengeDaoImpl(this);
        }
        return dailyChallengeDao;
      }
    }
  }

  // Creates the EventDaoImpl once under the shared instance lock, and afterwards serves it through
  // the lock-free volatile read.
  @Override
  public EventDao getEventDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  // Same once-only creation, producing an EventAchieveDaoImpl bound to this database.
  @Override
  public EventAchieveDao getEventAchieveDao() {
    if (eventAchieveDao != null) {
      return eventAchieveDao;
    } else {
      synchronized(this) {
        if(eventAchieveDao == null) {
          eventAchieveDao = new EventAchieveDaoImpl(this);
        }
        return eventAchieveDao;
      }
    }
  }

  // Lazily builds the TranslationDaoImpl. Later calls return the cached object without locking.
  @Override
  public TranslationDao getTranslationDao() {
    if (translationDao != null) {
      return translationDao;
    } else {
      synchronized(this) {
        if(translationDao == null) {
          translationDao = new TranslationDaoImpl(this);
        }
        return translationDao;
      }
    }
  }

  // Hands out a ConfettiLauncher typed as UserDataDao, created once in the same way as getStageDao.
  @Override
  public UserDataDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new ConfettiLauncher(this);
        }
        return userDao;
      }
    }
  }

  // Builds the CollectionDaoImpl once under the instance lock and returns the same object to every
  // later caller.
  @Override
  public CollectionDao getCollectionDao() {
    if (collectionDao != null) {
      return collectionDao;
    } else {
      synchronized(this) {
        if(collectionDao == null) {
          collectionDao = new CollectionDaoImpl(this);
        }
        return collectionDao;
      }
    }
  }

  // Creates a StageQueryImpl once and returns it as a StageDao2. The result is cached in
  // userAbilityDao, and this is the pairing that getRequiredTypeConverters records.
  @Override
  public StageDao2 getUserAbilityDao() {
    if (userAbilityDao != null) {
      return userAbilityDao;
    } else {
      synchronized(this) {
        if(userAbilityDao == null) {
          // Built with this database, like every other DAO here.
          userAbilityDao = new StageQueryImpl(this);
        }
        return userAbilityDao;
      }
    }
  }

  // Lazily builds the CacheDaoImpl, using the same re-check under the shared lock.
  @Override
  public CacheDao getCacheDao() {
    if (cacheDao != null) {
      return cacheDao;
    } else {
      synchronized(this) {
        if(cacheDao == null) {
          cacheDao = new CacheDaoImpl(this);
        }
        return cacheDao;
      }
    }
  }

  // Creates the JourneyDaoImpl on first use. Later calls take the unlocked path.
  @Override
  public JourneyDao getJourneyDao() {
    if (journeyDao != null) {
      return journeyDao;
    } else {
      synchronized(this) {
        if(journeyDao == null) {
          journeyDao = new JourneyDaoImpl(this);
        }
        return journeyDao;
      }
    }
  }

  // Creates the RankDaoImpl once. Concurrent first calls wait on the instance lock and share one
  // object.
  @Override
  public RankDao getRankDao() {
    if (rankDao != null) {
      return rankDao;
    } else {
      synchronized(this) {
        if(rankDao == null) {
          rankDao = new RankDaoImpl(this);
        }
        return rankDao;
      }
    }
  }

  // Builds the GameConfigDaoImpl once and serves it through the volatile field afterwards.
  @Override
  public GameConfigDao getGameConfigDao() {
    if (gameConfigDao != null) {
      return gameConfigDao;
    } else {
      synchronized(this) {
        if(gameConfigDao == null) {
          gameConfigDao = new GameConfigDaoImpl(this);
        }
        return gameConfigDao;
      }
    }
  }

  // Creates the CheckInDaoImpl once, following the same locking pattern as the other getters.
  @Override
  public CheckInDao getCheckInDao() {
    if (checkInDao != null) {
      return checkInDao;
    } else {
      synchronized(this) {
        if(checkInDao == null) {
          // Only the thread that finds the field still null while holding the lock constructs the
          // implementation.
          checkInDao = new CheckInDaoImpl(this);
        }
        return checkInDao;
      }
    }
  }
}
