/*
 * Content provider that holds no data: every query, insert, update, delete and type call returns
 * null or 0. Its only job is to start TrackerProvider observing when the provider is created.
 */
package com.drarania.grt.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.TrackerProvider;

public class GRTInnerProvider extends ContentProvider {
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Any Throwable, including a failed cast of the context to Application, is printed and
        // swallowed here.
        try {
            TrackerProvider.get().startObserve((Application) getContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returning true marks the provider as loaded even when observation failed to start.
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
