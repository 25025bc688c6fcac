package com.minovex.push.local.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import push.db.PushDao;
import push.db.PushEntity;

/**
 * The local push database: scheduled pushes (push) and what they show (push_content).
 */
@Database(entities = {PushEntity.class, NotificationContentEntity.class}, version = 1, exportSchema = false)
public abstract class PushDatabase extends RoomDatabase {
    public static final String DB_NAME = "local_push.db";

    public static volatile PushDatabase instance;
    public static volatile Context appContext;

    public abstract PushDao getDao();

    public static PushDatabase getInstance() {
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = Room.databaseBuilder(appContext, PushDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    /** Opens the database again with the context of the first init, if there was one. */
    public static void initRetry() {
        Context context = appContext;
        if (context != null) {
            init(context);
        }
    }
}
