/*
 * Factory that builds the non-null RefreshFooter a RefreshLayout shows, from the given Context and
 * the layout itself.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FooterCreator {
   @NonNull
   RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
