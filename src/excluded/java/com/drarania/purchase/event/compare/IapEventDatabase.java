/*
 * Room database declaration with one entity table at schema version 1 and no exported schema; its
 * generated subclass supplies the DAO.
 */
package com.drarania.purchase.event.compare;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import p8.IapEventDao;
import p8.IapEventEntity;

@Database(
        entities = {IapEventEntity.class},
        version = 1, exportSchema = false
)
public abstract class IapEventDatabase extends RoomDatabase {

    public abstract IapEventDao iapEventDao();

    public static volatile IapEventDatabase instance;
}
