package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One cached string under a key. Key and content together form the primary key, so a key can hold
 * several contents.
 */
@Entity(tableName = "cache", primaryKeys = {"cache_key", "content"})
public class CacheEntity {
    @NonNull
    @ColumnInfo(name = "cache_key")
    public String cacheKey;

    @NonNull
    @ColumnInfo(name = "content")
    public String content;

    public CacheEntity(@NonNull String cacheKey, @NonNull String content) {
        this.cacheKey = cacheKey;
        this.content = content;
    }
}
