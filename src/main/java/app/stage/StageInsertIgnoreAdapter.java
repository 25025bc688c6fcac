/*
 * Room insertion adapter that writes a whole StageEntity into the stage table but skips it when it
 * conflicts with a row already there. createQuery gives a 43-column INSERT OR IGNORE, and bind
 * fills each placeholder from the matching entity field in the same order. The column list and the
 * bind positions must change together. Apart from the conflict rule, the SQL and the binding are
 * the same as in StageInsertAdapter.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.StageEntity;

public final class StageInsertIgnoreAdapter extends EntityInsertionAdapter<StageEntity> {

    /**
     * OR IGNORE leaves an existing conflicting row untouched, so none of its columns change; only
     * new rows are written.
     */
    @Override
    public String createQuery() {
        // The 43 column names and 43 placeholders must stay equal in number and order to the bind
        // calls below.
        return "INSERT OR IGNORE INTO `stage` (`game_content`,`game_config`,`ever_move_piece`,"
                + "`coverPlayFilePath`,`pic_id`,`game_id`,`resource`,`thumbnail`,`schedule_type`,"
                + "`is_completed`,`is_ever_completed`,`last_edit_time`,`filled_count`,`all_count`,"
                + "`side_length`,`collectionID`,`eventId`,`rank_id`,`eventPostcardIndex`,"
                + "`eventPicIndex`,`has_played`,`game_from`,`mode`,`category`,`game_end_from`,"
                + "`main_tag`,`login_state`,`cost_time`,`level`,`journey_id`,`game_type`,"
                + "`share_user_name`,`share_avatar_id`,`share_time`,`share_gem_value`,"
                + "`extra_gems`,`animated_resource`,`animated_thumbnail`,`data_source`,"
                + "`link_feedback_type`,`link_feedback_element_type`,`link_feedback_resource`,"
                + "`module_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public StageInsertIgnoreAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, StageEntity entity) {
        // Absent strings are bound with bindNull so the column holds SQL NULL instead of text.
        if (entity.gameContent == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.gameContent);
        }
        if (entity.gameConfig == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.gameConfig);
        }
        // A true flag is stored as 1 and a false flag as 0.
        statement.bindLong(3, entity.everMovePiece ? 1L: 0L);
        if (entity.coverPlayFilePath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.coverPlayFilePath);
        }
        // pic_id is what the delete adapter and the collection update match on; a row saved with
        // NULL here cannot be matched by their = comparison.
        if (entity.picId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.picId);
        }
        if (entity.gameId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.gameId);
        }
        if (entity.resource == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.resource);
        }
        if (entity.thumbnail == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.thumbnail);
        }
        if (entity.scheduleType == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.scheduleType);
        }
        // The current and ever-completed flags are independent, so any pair of 0 and 1 can be
        // stored.
        statement.bindLong(10, entity.isCompleted ? 1L: 0L);
        statement.bindLong(11, entity.isEverCompleted ? 1L: 0L);
        // Positions 12 to 15 take the edit time and counts as integers through bindLong, with no
        // null branch.
        statement.bindLong(12, entity.lastEditTime);
        statement.bindLong(13, entity.filledCount);
        statement.bindLong(14, entity.allCount);
        statement.bindLong(15, entity.sideLength);
        // collectionID at 16 is the column StageCollectionUpdateStatement can later change for one
        // pic_id.
        if (entity.collectionID == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.collectionID);
        }
        if (entity.eventId == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.eventId);
        }
        if (entity.rankID == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.rankID);
        }
        statement.bindLong(19, entity.eventPostcardIndex);
        statement.bindLong(20, entity.eventPicIndex);
        // has_played at 21 stores 1 for true and 0 for false.
        statement.bindLong(21, entity.has_played ? 1L: 0L);
        statement.bindLong(22, entity.gameFrom);
        statement.bindLong(23, entity.mode);
        if (entity.category == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, entity.category);
        }
        if (entity.gameEndFrom == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, entity.gameEndFrom);
        }
        if (entity.mainTag == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, entity.mainTag);
        }
        // login_state at 27 can later be raised to 1 by StageLoginStateStatement when it is
        // non-negative and journey_id is NULL.
        statement.bindLong(27, entity.loginState);
        statement.bindLong(28, entity.costTime);
        statement.bindLong(29, entity.level);
        // Leaving journeyId null keeps the row covered by that login-state update.
        if (entity.journeyId == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, entity.journeyId);
        }
        statement.bindLong(31, entity.gameType);
        if (entity.shareUserName == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, entity.shareUserName);
        }
        // The share and gem values at 33 to 36 are written as integers.
        statement.bindLong(33, entity.shareAvatarId);
        statement.bindLong(34, entity.shareTime);
        statement.bindLong(35, entity.shareGemValue);
        statement.bindLong(36, entity.extraGems);
        if (entity.animatedResource == null) {
            statement.bindNull(37);
        } else {
            statement.bindString(37, entity.animatedResource);
        }
        if (entity.animatedThumbnail == null) {
            statement.bindNull(38);
        } else {
            statement.bindString(38, entity.animatedThumbnail);
        }
        if (entity.dataSource == null) {
            statement.bindNull(39);
        } else {
            statement.bindString(39, entity.dataSource);
        }
        if (entity.linkFeedbackType == null) {
            statement.bindNull(40);
        } else {
            statement.bindString(40, entity.linkFeedbackType);
        }
        if (entity.linkFeedbackElementType == null) {
            statement.bindNull(41);
        } else {
            statement.bindString(41, entity.linkFeedbackElementType);
        }
        if (entity.linkFeedbackResource == null) {
            statement.bindNull(42);
        } else {
            statement.bindString(42, entity.linkFeedbackResource);
        }
        // module_type_id is the 43rd placeholder and the last one bound.
        if (entity.moduleTypeId == null) {
            statement.bindNull(43);
        } else {
            statement.bindString(43, entity.moduleTypeId);
        }
    }
}
