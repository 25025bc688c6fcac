/*
 * Factory that builds the non-null RefreshHeader a RefreshLayout shows, from the given Context and
 * the layout itself.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshHeaderCreator {
   @NonNull
   RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
