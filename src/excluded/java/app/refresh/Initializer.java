package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Configures a refresh layout with its context before use.
 */
public interface Initializer {
   void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
