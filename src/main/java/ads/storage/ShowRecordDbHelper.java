/*
 * Opens adsdk.db and creates the latest_events table that ShowRecordDao writes to and reads from.
 */
package ads.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShowRecordDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade, which drops latest_events and recreates it empty,
     * discarding every stored record.
     */
    private static final int DATABASE_VERSION = 1;

    // create table
    private static final String CREATE_TABLE =
            "CREATE TABLE latest_events (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ad_type TEXT, " +
                    "content TEXT, " +
                    "timestamp INTEGER, " +
                    "showId TEXT NOT NULL, " +
                    "clickInfo TEXT" +
                    ");";

    public ShowRecordDbHelper(Context context) {
        super(context, "adsdk.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS latest_events");
        onCreate(db);
    }
}
