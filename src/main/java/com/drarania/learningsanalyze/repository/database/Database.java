/*
 * A Room database of four tables, created on demand as a process-wide singleton. init builds it
 * once, using double-checked locking on the class. getInstance calls init with the application
 * context each time, so callers need not call init first. Because of
 * fallbackToDestructiveMigration, a schema version change without a migration drops and recreates
 * the tables, and their rows are lost.
 */
package com.drarania.learningsanalyze.repository.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.base.AppContext;
import app.events.EventDao;
import app.property.DynamicProperty;
import app.property.EventEntity2;
import app.property.EventPropertyEntity;
import app.property.UserPropertyEntity;

/**
 * The analytics database: events waiting for upload and the public, user and event property
 * snapshots they were sent under. Opened on first use.
 */
@androidx.room.Database(entities = {EventEntity2.class, UserPropertyEntity.class, EventPropertyEntity.class,
        DynamicProperty.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    // Volatile so that a thread passing the unlocked null check in init sees a fully built
    // instance.
    public static volatile Database instance;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (Database.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, Database.class, "learnings_analyze.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
    }

    public static Database getInstance() {
        init(AppContext.getContext());
        return instance;
    }

    public abstract EventDao getDao();
}
