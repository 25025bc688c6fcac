package app.events;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.property.DynamicProperty;
import app.property.EventEntity2;
import app.property.EventPropertyEntity;
import app.property.UserPropertyEntity;

import java.util.List;

/**
 * Rows are grouped by commitId; counts, reads and deletes work per commit or commit range.
 */
@Dao
public abstract class EventDao {

    /**
     * REPLACE deletes a row with a conflicting key and inserts anew; returns the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long addUserProperty(UserPropertyEntity userPropEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long addEvent(EventEntity2 event);

    @Query("SELECT COUNT(*) FROM events WHERE commitId == (:commitId)")
    public abstract int queryEventsNumByCommitId(long commitId);

    /**
     * On an empty table MAX and MIN yield NULL, which reads as 0 here.
     */
    @Query("SELECT MAX(commitId) FROM events")
    public abstract long queryMaxCommitIdFromEvents();

    @Query("SELECT MIN(commitId) FROM events")
    public abstract long queryMinCommitId();

    @Query("SELECT MAX(commitId) FROM event_property")
    public abstract long queryMaxCommitIdFromEventProperty();

    @Query("SELECT MAX(commitId) FROM user_property")
    public abstract long queryMaxCommitIdFromUserProperty();

    @Query("SELECT MAX(commitId) FROM dynamic_property")
    public abstract long queryMaxCommitIdFromPublicProperty();

    @Query("SELECT * FROM events WHERE commitId = (:commitId)")
    public abstract List<EventEntity2> queryEvents(long commitId);

    @Query("DELETE FROM events WHERE commitId == (:commitId)")
    public abstract int deleteEvents(long commitId);

    /**
     * Runs in a transaction; rows come back in ascending commitId.
     */
    @Transaction
    @Query("SELECT * FROM event_property Order by commitId")
    public abstract EventPropertyEntity[] queryEventProperties();

    @Transaction
    @Query("SELECT * FROM user_property Order by commitId")
    public abstract UserPropertyEntity[] queryUerProperties();

    @Transaction
    @Query("SELECT * FROM dynamic_property Order by commitId")
    public abstract DynamicProperty[] queryPublicProperties();

    /**
     * Both range ends are inclusive.
     */
    @Transaction
    @Query("DELETE FROM event_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deleteEventProperties(long startCommitId ,long endCommitId);

    @Transaction
    @Query("DELETE FROM user_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deleteUserProperties(long startCommitId ,long endCommitId);

    @Transaction
    @Query("DELETE FROM dynamic_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deletePublicProperties(long startCommitId ,long endCommitId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long addEventProperty(EventPropertyEntity ePropEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long addPublicProperty(DynamicProperty publicProperty);

    /**
     * Split at time: this takes timestamp >= time, the next strictly earlier; each returns 0 when
     * nothing matches.
     */
    @Query("SELECT MIN(commitId) FROM events WHERE timestamp >= (:time)")
    public abstract long queryNewEventsMinCommitId(long time);

    @Query("SELECT MIN(commitId) FROM events WHERE timestamp < (:time)")
    public abstract long queryHistoryEventsMinCommitId(long time);

    /**
     * Inclusive: rows stamped exactly at time are deleted; returns the number removed.
     */
    @Query("DELETE FROM events WHERE timestamp <= (:time)")
    public abstract int deleteEventsByTime(long time);
}
