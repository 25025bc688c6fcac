/*
 * Combines several HTML measurers into one and chains their creative rewriting in list order.
 */
package measurement;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.List;

public class WebViewMeasurerGroup extends AbstractMeasurerGroup<HtmlMeasurer, WebView> implements HtmlMeasurer {

    public WebViewMeasurerGroup(@NonNull List<HtmlMeasurer> measurers) {
        super(measurers);
    }

    @NonNull
    @Override
    public String prepareCreativeForMeasure(@NonNull String creative) {
        // With an empty list the creative comes back unchanged. With measurers A then B the result
        // is B(A(creative)), so reordering the list changes the output.
        String result = creative;

        // Each measurer transforms the output of the previous one
        for (HtmlMeasurer htmlMeasurer : measurers) {
            result = htmlMeasurer.prepareCreativeForMeasure(result);
        }

        return result;
    }
}
