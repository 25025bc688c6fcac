package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshHeader;
import refresh.RefreshLayout;

/**
 * Supplies a new non-null header for the given refresh layout.
 */
public interface RefreshHeaderCreator {
   @NonNull
   RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
