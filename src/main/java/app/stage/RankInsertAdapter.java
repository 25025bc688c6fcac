/*
 * Binds every field of a RankEntity into one INSERT OR REPLACE statement covering all fifteen rank
 * columns; RankDaoImpl.insert runs it inside a transaction.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.RankEntity;

public final class RankInsertAdapter extends EntityInsertionAdapter<RankEntity> {
    @Override
    public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and replaced
        // by the new one, instead of the insert failing.
        return "INSERT OR REPLACE INTO `rank` (`eventId`,`eventName`,`startTime`,`endTime`,`serverBean`,`collectNum`,`hasGuide`,`hasJoin`,`hasReceiveBonus`,`lastUpdateTime`,`configInfo`,`startRankLevel`,`endRankLevel`,`uiType`,`rankPos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, RankEntity value) {
        // Nullable strings are bound as SQL NULL, while the numeric getters are bound directly.
        if (value.getEventId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getEventId());
        }
        if (value.getEventName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getEventName());
        }
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        if (value.getServerBean() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getServerBean());
        }
        stmt.bindLong(6, value.getCollectNum());
        final int _tmp;
        // Booleans are stored as 1 or 0, the same encoding the DAO updates write and its queries
        // read back.
        _tmp = value.getHasGuide() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasJoin() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasReceiveBonus() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.getLastUpdateTime());
        if (value.getConfigInfo() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getConfigInfo());
        }
        stmt.bindLong(12, value.getStartRankLevel());
        stmt.bindLong(13, value.getEndRankLevel());
        stmt.bindLong(14, value.getUiType());
        stmt.bindLong(15, value.getRankPos());
    }

    public RankInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
