/*
 * Supplies the child views that a ViewSwitcher requests through makeView. Each is a new
 * RubikTextView with no font padding, side padding from the dp_4 dimension, text size from dp_16
 * and font type 1, with both sizes read from sparkView's resources.
 */
package app.spark;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ViewSwitcher;

import com.minovex.game.mobile.func.spark.SparkLightView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.DimenRes;

public final class SparkTextFactory implements ViewSwitcher.ViewFactory {
    public final Context context;
    public final SparkLightView sparkView;

    public SparkTextFactory(Context context, SparkLightView sparkView) {
        this.context = context;
        this.sparkView = sparkView;
    }

    @Override
    public final View makeView() {
        int defaultValue = SparkLightView.DEFAULT_VALUE;
        RubikTextView textView = new RubikTextView(context);
        textView.setIncludeFontPadding(false);
        
        int dp = sparkView.getResources().getDimensionPixelSize(DimenRes.dp_4);
        textView.setPadding(dp, 0, dp, 0);
        
        // COMPLEX_UNIT_PX keeps the already density-resolved dimension from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sparkView.getResources().getDimension(DimenRes.dp_16));
        textView.setFontType(1);
        return textView;
    }
}
