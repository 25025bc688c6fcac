/*
 * Room insertion adapter that writes one translation row from a TranslationEntity and replaces any
 * row it conflicts with.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.TranslationEntity;

public final class TranslationInsertAdapter extends EntityInsertionAdapter<TranslationEntity> {

    @Override
    public String createQuery() {
        // key is backquoted because it is an SQL keyword; the three placeholders take
        // country_code, key and value in that order.
        return "INSERT OR REPLACE INTO `translation` (`country_code`,`key`,`value`) VALUES (?,?,?)";
    }

    public TranslationInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TranslationEntity entity) {
        // Absent strings bind SQL NULL instead of text.
        if (entity.countryCode == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.countryCode);
        }
        if (entity.key == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.key);
        }
        if (entity.value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.value);
        }
    }
}
