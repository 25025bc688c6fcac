/*
 * Declares the Room database. The entities array lists 18 entity classes, and Room checks their
 * tables against version 48. Room's generated subclass implements each abstract getter to return
 * the DAO for those tables. Changing an entity's fields without raising the version makes Room
 * refuse to open an existing database. Raising the version needs a migration or a destructive
 * fallback where the database is built. exportSchema is false, so no schema file is written at
 * build time.
 */
package com.minovex.game.mobile.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.minovex.game.mobile.data.entity.CacheEntity;
import com.minovex.game.mobile.data.entity.CheckInEntity;
import com.minovex.game.mobile.data.entity.CollectionEntity;
import com.minovex.game.mobile.data.entity.CoverPlayEntity;
import com.minovex.game.mobile.data.entity.DailyChallengeEntity;
import com.minovex.game.mobile.data.entity.DailyTaskEntity;
import com.minovex.game.mobile.data.entity.EventAchieveEntity;
import com.minovex.game.mobile.data.entity.EventEntity;
import com.minovex.game.mobile.data.entity.GameConfigEntity;
import com.minovex.game.mobile.data.entity.JourneyAwardsEntity;
import com.minovex.game.mobile.data.entity.JourneyEntity;
import com.minovex.game.mobile.data.entity.JourneyStageEntity;
import com.minovex.game.mobile.data.entity.PicClickEntity;
import com.minovex.game.mobile.data.entity.RankEntity;
import com.minovex.game.mobile.data.entity.ShareEntity;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.data.entity.TranslationEntity;
import com.minovex.game.mobile.data.entity.UserInfo;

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
import app.stage.TranslationDao;
import app.stage.UserDataDao;

/**
 * The game's database (block_pix.db, schema version 48), opened by DatabaseManager. AppDatabase_Impl
 * creates and checks its 23 tables; trophy, migrate12, content_version, level_version and
 * fixedLevelsMapping are kept there only, no code reads them.
 */
@Database(entities = {StageEntity.class, DailyChallengeEntity.class, EventEntity.class, EventAchieveEntity.class,
        TranslationEntity.class, UserInfo.class, CollectionEntity.class, CacheEntity.class, PicClickEntity.class,
        DailyTaskEntity.class, CoverPlayEntity.class, JourneyEntity.class, JourneyAwardsEntity.class,
        JourneyStageEntity.class, RankEntity.class, GameConfigEntity.class, ShareEntity.class, CheckInEntity.class},
        version = 48, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room's generated code creates each DAO lazily and caches it, so repeated getter calls return
    // the same instance for this database.
    public abstract StageDao getStageDao();

    public abstract DailyChallengeDao getDailyChallengeDao();

    public abstract EventDao getEventDao();

    public abstract EventAchieveDao getEventAchieveDao();

    public abstract TranslationDao getTranslationDao();

    public abstract UserDataDao getUserDao();

    public abstract CollectionDao getCollectionDao();

    // This getter returns StageDao2 under the name getUserAbilityDao. Room matches DAO getters by
    // return type, so the method name can change without touching the schema.
    public abstract StageDao2 getUserAbilityDao();

    public abstract CacheDao getCacheDao();

    public abstract JourneyDao getJourneyDao();

    public abstract RankDao getRankDao();

    public abstract GameConfigDao getGameConfigDao();

    // A new DAO getter needs only an abstract no-argument method that returns a @Dao type. A new
    // table also needs its class added to entities.
    public abstract CheckInDao getCheckInDao();
}
