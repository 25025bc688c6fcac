/*
 * Calls an initializer with the Application when the process starts, because Android creates
 * content providers before Application.onCreate; it serves no real data.
 */
package com.drarania.purchase.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import v8.PurchaseSdkInitializer;

public class PurchaseInitializationProvider extends ContentProvider {

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        // The Application cast sits inside the try, so a failed cast or any exception from the
        // initializer is printed instead of crashing startup.
        try {
            PurchaseSdkInitializer.Holder.INSTANCE.init((Application) getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even after a failure, so the provider still counts as loaded.
        return true;
    }

    @Override
    @Nullable
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every data operation is a no-op: no cursor, an empty type, no inserted Uri and zero
        // affected rows.
        return null;
    }

    @Override
    @Nullable
    public final String getType(@NonNull Uri uri) {
        return "";
    }

    @Override
    @Nullable
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
