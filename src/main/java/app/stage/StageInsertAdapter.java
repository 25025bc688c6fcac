/*
 * Room insertion adapter that writes a whole StageEntity into the stage table and replaces any row
 * it conflicts with. createQuery gives a 43-column INSERT OR REPLACE, and bind fills each
 * placeholder from the matching entity field in the same order. The column list and the bind
 * positions must therefore change together. Strings go in as text or SQL NULL, booleans as 1 or 0,
 * and numeric fields straight as integers.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.StageEntity;

public final class StageInsertAdapter extends EntityInsertionAdapter<StageEntity> {

    /**
     * OR REPLACE removes an existing row that breaks a uniqueness constraint before inserting, so
     * every column of that row is overwritten, including ones this entity leaves null or zero.
     */
    @Override
    public String createQuery() {
        // There are 43 column names and 43 placeholders; a new column needs a ? here and a bind
        // call at the same position.
        return "INSERT OR REPLACE INTO `stage` (`game_content`,`game_config`,`ever_move_piece`,"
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

    public StageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, StageEntity entity) {
        // Each nullable string is bound with bindNull when absent, so the column receives SQL NULL
        // instead of text.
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
        // Booleans become integers: true binds 1, false binds 0.
        statement.bindLong(3, entity.everMovePiece ? 1L: 0L);
        if (entity.coverPlayFilePath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.coverPlayFilePath);
        }
        // pic_id is the column the delete adapter and the collection update match on; a row stored
        // with NULL here can never be matched by their = comparison.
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
        // The two completion flags are bound on their own, so a row can hold is_ever_completed 1
        // while is_completed is 0.
        statement.bindLong(10, entity.isCompleted ? 1L: 0L);
        statement.bindLong(11, entity.isEverCompleted ? 1L: 0L);
        // Times and counts at positions 12 to 15 go in through bindLong, with no null branch.
        statement.bindLong(12, entity.lastEditTime);
        statement.bindLong(13, entity.filledCount);
        statement.bindLong(14, entity.allCount);
        statement.bindLong(15, entity.sideLength);
        // collectionID at position 16 is the column StageCollectionUpdateStatement later rewrites
        // for a single pic_id.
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
        // has_played, the 21st column, follows the same rule as the other flags: true stores 1,
        // false stores 0.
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
        // login_state at 27 is the value StageLoginStateStatement later sets to 1 for rows with a
        // non-negative state and no journey_id.
        statement.bindLong(27, entity.loginState);
        statement.bindLong(28, entity.costTime);
        statement.bindLong(29, entity.level);
        // A null journeyId binds NULL, which keeps the row in reach of that login-state update.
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
        // Positions 33 to 36 carry the share and gem numbers as integers.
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
        // module_type_id fills the 43rd and last placeholder.
        if (entity.moduleTypeId == null) {
            statement.bindNull(43);
        } else {
            statement.bindString(43, entity.moduleTypeId);
        }
    }
}
