/*
 * Writes notification content entities into push_content through Room. createQuery gives an INSERT
 * OR REPLACE over the table's 27 columns, and bind copies each entity's fields into the matching
 * 1-based placeholders. A row that clashes on a unique column is therefore overwritten rather than
 * rejected. Room's insert helpers call bind once per entity, which is how saveContents in the DAO
 * stores a whole list inside one transaction.
 */
package push.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.push.local.data.db.NotificationContentEntity;

public final class ContentInsertionAdapter extends EntityInsertionAdapter<NotificationContentEntity> {
    /**
     * The column list and the placeholder count must stay in step with bind, because the n-th
     * listed column takes parameter n. Adding a column means adding a placeholder here and a bind
     * call at the same position.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `push_content` (`contentId`,`title`,`content`,`largeIconRes`,`largeIconResName`,`largeIconFilePath`,`contentImageRes`,`contentImageResName`,`contentImageFilePath`,`sound`,`vibration`,`normalFloat`,`bgColor`,`btnBgColor`,`btnContent`,`bgImageRes`,`bgImageResName`,`bgImageFilePath`,`largeTitle`,`largeContent`,`leftBtnText`,`rightBtnText`,`styleTemplate`,`smallContentColor`,`largeTitleColor`,`largeContentColor`,`largeBtnTextColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, NotificationContentEntity pushContent) {
        if (pushContent.getContentId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, pushContent.getContentId());
        }
        if (pushContent.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pushContent.getTitle());
        }
        if (pushContent.getContent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pushContent.getContent());
        }
        // Numeric fields such as this resource id are bound with bindLong. The DAO reads them back
        // with getInt.
        statement.bindLong(4, pushContent.getLargeIconRes());
        if (pushContent.getLargeIconResName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, pushContent.getLargeIconResName());
        }
        if (pushContent.getLargeIconFilePath() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, pushContent.getLargeIconFilePath());
        }
        statement.bindLong(7, pushContent.getContentImageRes());
        if (pushContent.getContentImageResName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, pushContent.getContentImageResName());
        }
        if (pushContent.getContentImageFilePath() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, pushContent.getContentImageFilePath());
        }
        if (pushContent.getSound() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, pushContent.getSound());
        }
        // vibration and normalFloat take positions 11 and 12, between the sound and bgColor
        // strings, exactly as in the column list.
        statement.bindLong(11, pushContent.getVibration());
        statement.bindLong(12, pushContent.getNormalFloat());
        if (pushContent.getBgColor() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, pushContent.getBgColor());
        }
        if (pushContent.getBtnBgColor() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, pushContent.getBtnBgColor());
        }
        if (pushContent.getBtnContent() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, pushContent.getBtnContent());
        }
        statement.bindLong(16, pushContent.getBgImageRes());
        if (pushContent.getBgImageResName() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, pushContent.getBgImageResName());
        }
        if (pushContent.getBgImageFilePath() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, pushContent.getBgImageFilePath());
        }
        if (pushContent.getLargeTitle() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, pushContent.getLargeTitle());
        }
        if (pushContent.getLargeContent() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, pushContent.getLargeContent());
        }
        if (pushContent.getLeftBtnText() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, pushContent.getLeftBtnText());
        }
        if (pushContent.getRightBtnText() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, pushContent.getRightBtnText());
        }
        // styleTemplate is the last numeric column, at position 23. The four color strings that
        // follow fill positions 24 to 27.
        statement.bindLong(23, pushContent.getStyleTemplate());
        if (pushContent.getSmallContentColor() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, pushContent.getSmallContentColor());
        }
        if (pushContent.getLargeTitleColor() == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, pushContent.getLargeTitleColor());
        }
        if (pushContent.getLargeContentColor() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, pushContent.getLargeContentColor());
        }
        if (pushContent.getLargeBtnTextColor() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, pushContent.getLargeBtnTextColor());
        }
    }

    /**
     * The insertion adapter needs the database to compile and cache the statement that createQuery
     * describes.
     */
    public ContentInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
