/*
 * Creates measurers from a context, a source string and optional parameters, for HTML or for
 * video.
 */
package measurement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface MeasurerFactory {

    /**
     * Either method may return null, so callers must handle the case where no measurer is created.
     */
    @Nullable
    HtmlMeasurer createHtmlMeasurer(@NonNull Context context, @NonNull String src, @Nullable Map<String, String> parameters);

    @Nullable
    BasePlugin createVideoMeasurer(@NonNull Context context, @NonNull String src, @Nullable Map<String, String> parameters);
}
