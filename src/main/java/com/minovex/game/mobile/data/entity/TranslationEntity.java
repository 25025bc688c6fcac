/*
 * Room row for one translated text. A country code and key pair holds at most one value.
 */
package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One translated text, keyed by country code and key.
 */
@Entity(tableName = "translation", primaryKeys = {"country_code", "key"})
public class TranslationEntity {
    @NonNull
    @ColumnInfo(name = "country_code")
    public String countryCode = "";

    @NonNull
    @ColumnInfo(name = "key")
    public String key = "";

    @ColumnInfo(name = "value")
    public String value;
}
