/*
 * Owns the app's single Room database. It builds the database with a gap-free chain of schema
 * migrations, runs one-time startup work and hands out DAOs. Three volatile flags track progress:
 * buildDatabase sets database and dbOpened, asyncInit sets asyncInitDone, and isInitiated requires
 * all three. Each DAO getter checks isInitiated and, when it is false, calls asyncInit, which
 * builds the database if needed, seeds a default user row and starts background tasks. So the
 * first DAO request on any thread may do all of that work on that thread. initInitialListAndImage
 * separately writes bundled library and banner JSON to files and announces this with a sticky
 * event.
 */
package app.collection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.data.AppDatabase;
import com.minovex.game.mobile.data.entity.UserInfo;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.retrofit.bean.BaseListResponse;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse;
import com.minovex.game.mobile.utils.ListFileUtils;
import com.minovex.game.mobile.utils.CrashHelper;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.LibraryDataUtil;
import com.minovex.game.mobile.utils.PaintJsonSource;
import com.minovex.game.mobile.utils.ThreadPools;
import com.minovex.game.mobile.utils.UserWallet;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import app.base.PrefsStore;
import app.compare.DispatchTask;
import app.data.RankRunnable;
import log.Logger2;
import app.stage.CacheDao;
import app.stage.CheckInDao;
import app.stage.CollectionDao;
import app.stage.DailyChallengeDao;
import app.stage.EventAchieveDao;
import app.stage.EventDao;
import app.stage.GameConfigDao;
import app.stage.JourneyDao;
import app.stage.RankDao;
import app.stage.StageDao;
import app.stage.StageDao2;
import app.stage.UserDataDao;
import app.task2.StartupTask;

public final class DatabaseManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, and the class
     * only has the implicit constructor.
     */
    public static final DatabaseManager INSTANCE = new DatabaseManager();
    /**
     * Set true only at the end of asyncInit, after user seeding and task dispatch; volatile so the
     * unlocked reads in isInitiated on other threads see the write.
     */
    public volatile boolean asyncInitDone = false;
    /**
     * buildDatabase and asyncInit both rebuild when this is false or database is null, so the two
     * are checked together rather than trusting either alone.
     */
    public volatile boolean dbOpened = false;
    /**
     * Null until buildDatabase runs; getDB returns it without forcing initialization, unlike the
     * DAO getters, so direct getDB callers can get null before startup.
     */
    public volatile AppDatabase database;
    /**
     * Drops and recreates event and event_achieve, so any rows those tables held at version 16 are
     * discarded; the stage columns use DEFAULT -1 because SQLite refuses to add a NOT NULL column
     * without a default for existing rows.
     */
    public static final Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `event`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `event` (`event_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `event_name` TEXT, `notice_img` TEXT, `theme_img` TEXT, `bg_img` TEXT, `small_bg_img` TEXT, `items_config` TEXT, `is_completed` INTEGER NOT NULL, `current_status` INTEGER NOT NULL, `downloadUrl` TEXT, `firstZipUrl` TEXT, `secondZipUrl` TEXT, `expandZipUrl` TEXT, `isExpandDownloaded` INTEGER NOT NULL, `downloadStates` INTEGER NOT NULL, `eventState` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
            database.execSQL("ALTER TABLE stage ADD COLUMN eventId TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN eventPostcardIndex INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE stage ADD COLUMN eventPicIndex INTEGER NOT NULL DEFAULT -1");
            database.execSQL("DROP TABLE IF EXISTS `event_achieve`");
            // The composite key lets one event hold several achievement rows, one per card_index.
            database.execSQL("CREATE TABLE IF NOT EXISTS `event_achieve` (`event_id` TEXT NOT NULL, `finish_time` INTEGER NOT NULL, `event_name` TEXT, `card_index` INTEGER NOT NULL, `postcard_img` TEXT, PRIMARY KEY(`event_id`, `card_index`))");
        }
    };
    public static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable TEXT column, so existing stage rows get NULL and need no default.
            database.execSQL("ALTER TABLE stage ADD COLUMN game_id TEXT");
        }
    };
    public static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE stage ADD COLUMN thumbnail TEXT");
        }
    };
    public static final Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE stage ADD COLUMN category TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN game_end_from TEXT");
            // Besides the schema change, this stores the current time in a preference; it happens
            // only on devices upgrading across 19→20, since a fresh install is created at the
            // latest version without running migrations.
            PrefsStore.setLong("LAST_PURCHASE_FACEBOOK_TIME", System.currentTimeMillis());
        }
    };
    public static final Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE stage ADD COLUMN main_tag TEXT");
        }
    };
    public static final Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing stage and collection rows get login_state 1 from the default; later inserts
            // take whatever value the entity supplies.
            database.execSQL("ALTER TABLE stage ADD COLUMN login_state INTEGER NOT NULL DEFAULT 1 ");
            database.execSQL("ALTER TABLE collection ADD COLUMN login_state INTEGER NOT NULL DEFAULT 1 ");
        }
    };
    public static final Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing stage rows start with cost_time 0.
            database.execSQL("ALTER TABLE stage ADD COLUMN cost_time INTEGER NOT NULL DEFAULT 0 ");
        }
    };
    public static final Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`cache_key` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`cache_key`,'content'))");
            // Queues StartupTask with argument 4 on the global pool from inside the migration, so
            // it runs on another thread alongside the remaining migrations and the database
            // opening, and only when a device upgrades across this step.
            ThreadPools.getInstance().getGlobalThreadPool().execute(new StartupTask(4));
        }
    };
    public static final Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // One row per pic_id; timestamp falls back to 0 when an insert omits it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `pic_click` (`pic_id` TEXT NOT NULL, `categories` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`pic_id`))");
        }
    };
    public static final Migration migration25To26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Keyed by userId, so the table holds at most one daily-task row per user.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_daily_task` (`userId` TEXT NOT NULL, `userType` TEXT NOT NULL, `nowTimeDay` INTEGER NOT NULL, `divideFinishNumber` INTEGER NOT NULL, `finishDaily` INTEGER NOT NULL, `finishCollectionPic` INTEGER NOT NULL, `chipLockCount` INTEGER NOT NULL, `finishGems` INTEGER NOT NULL, `finishCollections` INTEGER NOT NULL, `taskJson` TEXT, `rewardType` INTEGER NOT NULL, `rewardNum` INTEGER NOT NULL, `taskState` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        }
    };
    public static final Migration migration26To27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // One cover_play row per fileName.
            database.execSQL("CREATE TABLE IF NOT EXISTS `cover_play` (`fileName` TEXT NOT NULL, `startTimeStamp` INTEGER NOT NULL, `endTimeStamp` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, PRIMARY KEY(`fileName`))");
            database.execSQL("ALTER TABLE stage ADD COLUMN level INTEGER NOT NULL DEFAULT 0 ");
            database.execSQL("ALTER TABLE stage ADD COLUMN coverPlayFilePath TEXT");
            // The default is built by string concatenation and ends up as DEFAULT 1, so existing
            // user rows start with cover_hint_num 1.
            database.execSQL("ALTER TABLE user ADD COLUMN cover_hint_num INTEGER NOT NULL DEFAULT " + 1 + " ");
        }
    };
    public static final Migration migration27To28 = new Migration(27, 28) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Empties game_content in every stage row with is_completed = 1; other rows keep their
            // content, and later migrations cannot restore the cleared text.
            database.execSQL("UPDATE stage set game_content = '' WHERE is_completed = 1");
        }
    };
    public static final Migration migration28To29 = new Migration(28, 29) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable column, so existing stage rows get NULL.
            database.execSQL("ALTER TABLE stage ADD COLUMN schedule_type TEXT");
        }
    };
    public static final Migration migration29To30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // journey is keyed by eventId, so there is one progress row per event.
            database.execSQL("CREATE TABLE IF NOT EXISTS `journey` (`eventId` TEXT PRIMARY KEY NOT NULL, `playIndex` INTEGER NOT NULL, `beforeIndex` INTEGER NOT NULL, `hasGuide` INTEGER NOT NULL, `hasPlayed` INTEGER NOT NULL)");
            // AUTOINCREMENT gives award rows increasing ids that SQLite does not reuse after
            // deletion.
            database.execSQL("CREATE TABLE IF NOT EXISTS `journey_awards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventName` TEXT NOT NULL, `getTime` INTEGER NOT NULL, `picFilePath` TEXT NOT NULL)");
            database.execSQL("ALTER TABLE stage ADD COLUMN journey_id TEXT");
        }
    };
    public static final Migration migration30To31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Keyed by pic_id, so each picture has one journey_stage row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `journey_stage` (`pic_id` TEXT NOT NULL, `level` INTEGER NOT NULL, `level_type` INTEGER NOT NULL, `game_id` TEXT NOT NULL, `game_content` TEXT NOT NULL, `cost_time` INTEGER NOT NULL, PRIMARY KEY(`pic_id`))");
        }
    };
    public static final Migration migration31To32 = new Migration(31, 32) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE stage ADD COLUMN rank_id TEXT");
            // The rank table has one row per eventId, and all of its columns are NOT NULL without
            // defaults, so inserts must supply every value.
            database.execSQL("CREATE TABLE IF NOT EXISTS `rank` (`eventId` TEXT PRIMARY KEY NOT NULL, `eventName` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `serverBean` TEXT NOT NULL, `collectNum` INTEGER NOT NULL, `hasGuide` INTEGER NOT NULL, `hasJoin` INTEGER NOT NULL, `hasReceiveBonus` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `configInfo` TEXT NOT NULL)");
        }
    };
    public static final Migration migration32To33 = new Migration(32, 33) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Creates game_config, which the 35→36 and 46→47 steps later alter; the chain order
            // ensures the table exists before those ALTER statements run.
            database.execSQL("CREATE TABLE IF NOT EXISTS `game_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inter_open_session` INTEGER NOT NULL, `inter_game_complete_count` INTEGER NOT NULL, `cd_time_inter_normal` INTEGER NOT NULL, `cd_time_inter_journey` INTEGER NOT NULL, `inter_exit_progress` INTEGER NOT NULL, `inter_certain_pcs` INTEGER NOT NULL, `inter_foreground` INTEGER NOT NULL, `daily_reward_open_day` INTEGER NOT NULL, `initial_hint_num` INTEGER NOT NULL, `hint_guide_settings_complete_count` INTEGER NOT NULL, `hint_guide_settings_times_limit_one_game` INTEGER NOT NULL, `hint_guide_settings_cd_time` INTEGER NOT NULL, `initial_diff_phone` INTEGER NOT NULL, `initial_diff_large_phone` INTEGER NOT NULL, `initial_diff_pad` INTEGER NOT NULL, `play_offline` INTEGER NOT NULL)");
        }
    };
    public static final Migration migration33To34 = new Migration(33, 34) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing journey rows get enterTime -1.
            database.execSQL("ALTER TABLE journey ADD COLUMN `enterTime` INTEGER NOT NULL  DEFAULT -1");
        }
    };
    public static final Migration migration34To35 = new Migration(34, 35) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing stage rows get game_type 0.
            database.execSQL("ALTER TABLE stage ADD COLUMN `game_type` INTEGER NOT NULL  DEFAULT 0");
        }
    };

    public static final Migration migration35To36 = new Migration(35, 36) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE game_config ADD COLUMN `puzzle_background_index` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Each share column on stage and collection is either nullable TEXT or an INTEGER defaulting
     * to 0, so old rows read as never shared.
     */
    public static final Migration migration36To37 = new Migration(36, 37) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 创建分享信息表
            database.execSQL("CREATE TABLE IF NOT EXISTS `share_info` (`share_to_user_id` TEXT NOT NULL, `share_type` TEXT NOT NULL, `share_content_id` TEXT NOT NULL, `share_to_user_name` TEXT, `share_to_user_avatar_id` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`share_to_user_id`, `share_type`, `share_content_id`))");
            
            // 给Stage表添加分享相关字段
            database.execSQL("ALTER TABLE stage ADD COLUMN `share_user_name` TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN `share_avatar_id` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE stage ADD COLUMN `share_time` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE stage ADD COLUMN `share_gem_value` INTEGER NOT NULL DEFAULT 0");
            
            // 给Collection表添加解锁花费及分享相关字段
            database.execSQL("ALTER TABLE collection ADD COLUMN `unlock_cost` INTEGER NOT NULL DEFAULT 400");
            // Rows that existed before this step have already received unlock_cost 400 from the
            // statement above this one.
            database.execSQL("ALTER TABLE collection ADD COLUMN `share_user_name` TEXT");
            database.execSQL("ALTER TABLE collection ADD COLUMN `share_avatar_id` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE collection ADD COLUMN `share_time` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE collection ADD COLUMN `share_gem_value` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Keyed by the date text, so each date can hold only one check-in row.
     */
    public static final Migration migration37To38 = new Migration(37, 38) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 创建签到表
            database.execSQL("CREATE TABLE IF NOT EXISTS `check_in` (`date` TEXT NOT NULL, `hint_num` INTEGER NOT NULL, `gem_num` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        }
    };

    /**
     * Every new column defaults to 0, so existing daily-task rows start with zero reward amounts
     * and every reward flag unclaimed.
     */
    public static final Migration migration38To39 = new Migration(38, 39) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 给user_daily_task表添加奖励相关字段
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardDispatchType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardGemNum INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardHintNum INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardChipLockClaimed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardFinishDailyClaimed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardFinishDividePicsClaimed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardFinishGemsClaimed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardNotClaimedAfterGameComplete INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Existing stage rows start with extra_gems 0.
     */
    public static final Migration migration39To40 = new Migration(39, 40) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 给Stage表添加extra_gems字段
            database.execSQL("ALTER TABLE stage ADD COLUMN extra_gems INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration migration40To41 = new Migration(40, 41) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 给Rank表添加等级范围和界面类型字段
            database.execSQL("ALTER TABLE rank ADD COLUMN startRankLevel INTEGER NOT NULL DEFAULT 1");
            // Existing rank rows get startRankLevel 1, endRankLevel -1 and uiType 0.
            database.execSQL("ALTER TABLE rank ADD COLUMN endRankLevel INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE rank ADD COLUMN uiType INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Existing daily-task rows start with this flag at 0.
     */
    public static final Migration migration41To42 = new Migration(41, 42) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IV礼物领取状态字段
            database.execSQL("ALTER TABLE user_daily_task ADD COLUMN rewardIvGiftsClaimed INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Existing rank rows start at rankPos 0.
     */
    public static final Migration migration42To43 = new Migration(42, 43) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 排行榜名次字段
            database.execSQL("ALTER TABLE rank ADD COLUMN rankPos INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration migration43To44 = new Migration(43, 44) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 动效资源字段
            database.execSQL("ALTER TABLE stage ADD COLUMN `animated_resource` TEXT");
            // Both animated columns are nullable, so older stage rows read NULL.
            database.execSQL("ALTER TABLE stage ADD COLUMN `animated_thumbnail` TEXT");
        }
    };

    public static final Migration migration44To45 = new Migration(44, 45) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 数据来源和链接反馈字段
            database.execSQL("ALTER TABLE stage ADD COLUMN `data_source` TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN `link_feedback_type` TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN `link_feedback_element_type` TEXT");
            database.execSQL("ALTER TABLE stage ADD COLUMN `link_feedback_resource` TEXT");
        }
    };

    /**
     * Adds a game_config TEXT column to stage; this is separate from the game_config table created
     * at 32→33.
     */
    public static final Migration migration45To46 = new Migration(45, 46) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 游戏自定义配置字段
            database.execSQL("ALTER TABLE stage ADD COLUMN `game_config` TEXT");
        }
    };

    /**
     * audio_config is NOT NULL, so existing game_config rows receive the empty-string default
     * instead of NULL.
     */
    public static final Migration migration46To47 = new Migration(46, 47) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 音频配置字段
            database.execSQL("ALTER TABLE game_config ADD COLUMN `audio_config` TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * Nullable column, so existing stage rows get NULL.
     */
    public static final Migration migration47To48 = new Migration(47, 48) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 模块类型字段
            database.execSQL("ALTER TABLE stage ADD COLUMN `module_type_id` TEXT");
        }
    };

    /**
     * Returns the eager singleton; no database work happens here.
     */
    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the database only when it is not already open; synchronized so concurrent callers
     * build it once, and a call after a successful build returns at once.
     */
    public final synchronized void buildDatabase(Application context) {
        if (!this.dbOpened || this.database == null) {
            // Room chains these from the file's stored version, so a version-30 file runs 30→31
            // and then each step through 47→48 in order. The list has no gap from 16 to 48, and
            // every new migration must be both declared above and appended here.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "block_pix.db")
                    .addMigrations(new Migration[]{migration16To17, migration17To18, migration18To19,
                            migration19To20, migration20To21, migration21To22, migration22To23,
                            migration23To24, migration24To25, migration25To26, migration26To27,
                            migration27To28, migration28To29, migration29To30, migration30To31,
                            migration31To32, migration32To33, migration33To34, migration34To35,
                            migration35To36, migration36To37, migration37To38, migration38To39,
                            migration39To40, migration40To41, migration41To42, migration42To43,
                            migration43To44, migration44To45, migration45To46, migration46To47, 
                            migration47To48});
            // Main-thread queries are allowed unless debug info is shown and this is a cold start;
            // in that one case Room throws when a query runs on the main thread.
            if (!DebugInfoHelper.isShowDebugInfo() || !GlobalState.isColdStart) {
                builder = builder.allowMainThreadQueries();
            }

            // build() does not open the file; Room opens it and runs any migrations on first
            // access, such as the user query in asyncInit.
            this.database = builder.build();
            // Written after database, so a thread that reads this volatile flag as true also sees
            // the assigned database.
            this.dbOpened = true;
        }
    }

    /**
     * Runs the one-time startup sequence. The isInitiated check turns repeat calls into no-ops,
     * and synchronized makes a thread that arrives during another thread's run wait and then skip.
     */
    public synchronized void asyncInit() {
        if (!this.isInitiated()) {
            if (!this.dbOpened || this.database == null) {
                // No context is passed in, so the build uses the application context from
                // MyApplication.
                this.buildDatabase(MyApplication.getContext());
            }

            // On an upgraded file this first query is where Room opens the database and runs
            // migrations; when the user table is empty it inserts one row with 6 checks, 3 hints
            // and 100 gems.
            if (this.getDB().getUserDao().getUserInfo() == null) {
                UserInfo userInfo = new UserInfo();
                userInfo.checkNum = 6;
                userInfo.hintNum = 3;
                userInfo.gemNumber = 100;
                this.getDB().getUserDao().insert(userInfo);
            }

            // Crash helper setup is skipped when the application context is not yet available.
            if (MyApplication.getContext() != null) {
                CrashHelper.initBaseContext(MyApplication.getContext());
            }

            // Passes this manager to a DispatchTask with argument 12 on the global pool. If that
            // task calls a DAO getter before this method returns, it blocks on this monitor until
            // initialization finishes.
            ThreadPools.getInstance().getGlobalThreadPool().execute(new DispatchTask(this, 12));
            // Copies the stored flag into shared state, using false when the preference was never
            // written.
            GlobalState.hasGuideSweep = PrefsStore.getBoolean("HAS_GUIDE_SWEEP", false);
            // Set before UserWallet.init, so a DAO getter reached from that call on this thread
            // finds isInitiated true instead of running this sequence again through the reentrant
            // lock.
            this.asyncInitDone = true;
            UserWallet.init();
        }
    }

    /**
     * Like every DAO getter below, this checks isInitiated without the lock and falls back to
     * asyncInit, so the first call on the main thread may open and migrate the database there.
     */
    public CacheDao getCacheDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getCacheDao();
    }

    public CheckInDao getCheckInDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }
        return this.getDB().getCheckInDao();
    }

    public CollectionDao getCollectionDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getCollectionDao();
    }

    /**
     * Returns the field as is, with no initialization; the DAO getters call it only after
     * asyncInit has guaranteed a built database.
     */
    public AppDatabase getDB() {
        return this.database;
    }

    public DailyChallengeDao getDailyChallengeDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getDailyChallengeDao();
    }

    /**
     * Builds a one-line state summary for error logs. The value after dbInit= is true when the
     * database is still null, so before any build it reads "dbInit= true isAsyncInitfalse
     * isSyncInitfalse", with no space between the later labels and their values.
     */
    public String getErrLogMsg() {
        StringBuilder message = (new StringBuilder())
                .append("dbInit= ")
                .append(this.database == null).append(" isAsyncInit")
                .append(this.asyncInitDone).append(" isSyncInit")
                .append(this.dbOpened);
        return message.toString();
    }

    public EventAchieveDao getEventAchieveDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getEventAchieveDao();
    }

    public EventDao getEventDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getEventDao();
    }

    public GameConfigDao getGameConfigDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }
        return this.getDB().getGameConfigDao();
    }

    public JourneyDao getJourneyDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getJourneyDao();
    }

    public RankDao getRankDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }
        return this.getDB().getRankDao();
    }

    public StageDao getStageDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getStageDao();
    }

    /**
     * Returns the DAO that the database exposes as getUserAbilityDao, typed StageDao2, after the
     * usual lazy initialization.
     */
    public StageDao2 getUserAbilityDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getUserAbilityDao();
    }

    public UserDataDao getUserDao() {
        if (!this.isInitiated()) {
            this.asyncInit();
        }

        return this.getDB().getUserDao();
    }

    /**
     * Parses the bundled library and banner JSON and saves each as a file; the elapsed
     * milliseconds from start to the event post are logged.
     */
    public void initInitialListAndImage() {
        long start = System.currentTimeMillis();

        try {
            // The type token keeps the generic BaseResponse<MyLibraryResponse> type that a class
            // literal would erase, so Gson builds the nested data object with its real type.
            Type type = new LibraryResponseTypeToken().getType();
            String json = LibraryDataUtil.getInnerLibrary();
            BaseResponse baseResponse = (new Gson()).fromJson(json, type);
            // Only the paints list is saved, under the LIBRARY key. If the parsed response has no
            // data, getPaints throws and the catch block also skips the banner step.
            ListFileUtils.saveListToFile(MyApplication.getContext(), ((MyLibraryResponse) baseResponse.getData()).getPaints(), "LIBRARY");
            type = new BannerListTypeToken().getType();
            json = PaintJsonSource.getInnerBanner();
            // A second token supplies BaseListResponse<BannerBean>, so the elements of data are
            // built as banner objects.
            BaseListResponse baseListResponse = (new Gson()).fromJson(json, type);
            // The banner list is cast to Serializable for the file writer and stored under the
            // BANNER key; a list that does not implement it throws here and lands in the catch.
            ListFileUtils.saveListToFile(MyApplication.getContext(), (java.io.Serializable) baseListResponse.data, "BANNER");
        } catch (Exception exception) {
            // Failures are reported to Crashlytics and swallowed, so the steps after the try run
            // whether or not any file was written.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        // Set unconditionally, including when an exception skipped one or both saves.
        PaintJsonSource.useInnerData = true;
        long end = System.currentTimeMillis();
        long time = end - start;
        // Posted as sticky, so subscribers that register after this call still receive the
        // RankRunnable event.
        EventBus.getDefault().postSticky(new RankRunnable());
        Logger2.e("TimeTest", "time = " + time);
    }

    /**
     * True only when the database exists, dbOpened is set and asyncInit has finished. It reads the
     * volatile fields without the lock, so a thread can see false while another thread is midway
     * through initialization.
     */
    public boolean isInitiated() {
        return this.dbOpened && this.database != null && this.asyncInitDone;
    }
}
