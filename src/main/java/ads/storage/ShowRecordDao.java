/*
 * Keeps a short history of ad shows in the latest_events SQLite table, one row per show with its
 * type, content, timestamp, show id and click flag. insertShowRecord records a show,
 * updateClickInfo marks a click on the newest row of that type, and getShowRecordByTypes reads
 * recent rows back as AdShowRecord lists per type. deleteExpiredData trims rows past the same
 * 1.5-day window that the reads enforce. Every method opens its own database, closes it before
 * returning and swallows all errors, so failures appear only as missing rows or empty results.
 */
package ads.storage;

import algorithm.AdRecordFactory;
import algorithm.AdShowRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowRecordDao {
    /**
     * Shared by all methods; each call asks it for a database and closes that database afterwards.
     */
    public final ShowRecordDbHelper dbHelper;

    public ShowRecordDao(Context context) {
        this.dbHelper = new ShowRecordDbHelper(context);
    }

    /**
     * Insert event into the 'latest_events' table.
     *
     * @param adType  Type of ad. e.g., Interstitial.
     * @param content Content of the event
     */
    public void insertShowRecord(String adType, String content, String showId, String clickInfo) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ad_type", adType);
            values.put("content", content);
            // Stored in milliseconds; both the expiry and the read window compare against this
            // value.
            values.put("timestamp", System.currentTimeMillis());
            // showId is NOT NULL in the schema, so a null id makes the insert fail, and nothing
            // reports that failure.
            values.put("showId", showId);
            values.put("clickInfo", clickInfo);
            db.insert("latest_events", null, values);
        } catch (Throwable t) {
        }
        finally {
            closeQuietly(db);
        }
    }

    public void updateClickInfo(String adType) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // 查询最新的记录ID
            String query = "SELECT _id FROM latest_events WHERE ad_type = ? ORDER BY timestamp DESC LIMIT 1";
            // Only the single newest row of this ad type is looked at, so a click is credited to
            // the latest show of that type. If there is no row, nothing is updated.
            cursor = db.rawQuery(query, new String[]{adType});
            String recordId = null;
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                recordId = String.valueOf(cursor.getLong(idIndex));
            }

            // 如果找到了记录，则更新该记录的 clickInfo
            if (!TextUtils.isEmpty(recordId)) {
                ContentValues values = new ContentValues();
                values.put("clickInfo", "true"); // 设置 clickInfo 为 true

                // 更新指定ID的记录
                db.update("latest_events", values, "_id = ?", new String[]{recordId});
            }
        } catch (Throwable t) {

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {

                }
            }
            closeQuietly(db);
        }
    }

    /**
     * Delete data that is older than 1.5 days.
     */
    public void deleteExpiredData() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms; times 3 and then divided by 4 gives
            // 129,600,000 ms, which is 36 hours. This matches the read window in
            // getShowRecordByTypes, and the product stays within int range before the division.
            long threeDaysAgo = System.currentTimeMillis() - (2 * 24 * 60 * 60 * 1000 * 3 / 4);
            String whereClause = "timestamp < ?";
            String[] whereArgs = {String.valueOf(threeDaysAgo)};
            db.delete("latest_events", whereClause, whereArgs);
        } catch (Throwable t) {

        } finally {
            closeQuietly(db);
        }
    }

    /**
     * Fetch the latest 50 events of the last 1.5 days for each specified ad_type.
     *
     * @param adTypes Variable number of ad types to filter.
     * @return A map containing the latest 50 events for each specified ad_type.
     */
    public Map<String, List<AdShowRecord>> getShowRecordByTypes(String... adTypes) {
        // If the database cannot be opened, this map comes back empty or partly filled. An empty
        // adTypes gives an empty map.
        Map<String, List<AdShowRecord>> resultMap = new HashMap<>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            long currentTime = System.currentTimeMillis();
            for (String adType : adTypes) {
                Cursor cursor = null;
                List<AdShowRecord> recordList = new ArrayList<>();
                try {
                    String[] columns = {"content", "clickInfo", "timestamp"};
                    // Keeps rows younger than 129,600,000 ms. For example, at time T a row stamped
                    // T - 100,000,000 passes, while one stamped T - 130,000,000 does not.
                    // currentTime is taken once, so every type uses the same cutoff.
                    String selection = "ad_type =? AND(" + currentTime + " - timestamp < 129600000)";
                    String sortOrder = "timestamp DESC";
                    // With DESC order, this keeps the 50 newest rows inside the window.
                    String limit = String.valueOf(50);
                    String[] args = {adType};
                    cursor = db.query("latest_events", columns, selection, args, null, null, sortOrder, limit);

                    while (cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndexOrThrow("content");
                        String s = cursor.getString(columnIndex);

                        columnIndex = cursor.getColumnIndexOrThrow("clickInfo");
                        String clickInfo = cursor.getString(columnIndex);

                        // Every row is read back as SHOWN. The click flag comes from clickInfo,
                        // where only the text true, in any letter case, counts as clicked.
                        AdShowRecord adShowRecord = AdRecordFactory.createAdRecord(s, AdShowRecord.RecordState.SHOWN);
                        if (adShowRecord != null) {
                            adShowRecord.setClicked(Boolean.parseBoolean(clickInfo));
                        }
                        recordList.add(adShowRecord);
                    }
                } catch (Throwable ignored) {

                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable ignored) {

                        }
                    }
                    // Reverse the list so that the records run from oldest to newest.
                    Collections.reverse(recordList);

                    // Runs in finally, so a type whose query fails still gets an entry, holding
                    // whatever rows were read before the error.
                    resultMap.put(adType, recordList);
                }
            }
        } catch (Throwable t) {

        } finally {
            closeQuietly(db);
        }
        return resultMap;
    }

    public static void closeQuietly(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Throwable ignored) {

            }
        }
    }

}
