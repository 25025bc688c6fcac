/*
 * Hook that receives a Context and a RefreshLayout to configure that layout.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface Initializer {
   void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
