/*
 * Room deletion adapter that removes the stage row whose pic_id equals the entity's, binding only
 * that one field.
 */
package app.stage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.StageEntity;

public final class StageDeleteAdapter extends EntityDeletionOrUpdateAdapter<StageEntity> {

    @Override
    public String createQuery() {
        return "DELETE FROM `stage` WHERE `pic_id` = ?";
    }

    public StageDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, StageEntity entity) {
        // A null picId binds SQL NULL, which the = comparison never matches, so no row is deleted.
        if (entity.picId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.picId);
        }
    }
}
