/*
 * Binds integer progress values to a ProgressView and to a percentage label, and sets the progress
 * view's two colours from a boolean attribute.
 */
package game.binding;

import android.graphics.Color;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.minovex.game.mobile.widget.ProgressView;

public class ProgressBindingAdapter {
    /**
     * Passes the bound integer straight to setProgress with no range check.
     */
    @BindingAdapter(value = {"progress"}, requireAll = false)
    public static void SetLottieBinding(final ProgressView progressView, int progress) {
        progressView.setProgress(progress);
    }

    @BindingAdapter(value = {"textProgress"}, requireAll = false)
    public static void SetTextPorgressBinding(final TextView progressText, int textProgress) {
        // Appends a percent sign with no clamping, so 42 becomes "42%" and 150 becomes "150%".
        progressText.setText(textProgress + "%");
    }

    @BindingAdapter(value = {"eventProgressChosen"}, requireAll = false)
    public static void setEventProgressChosen(final ProgressView progressView, boolean eventProgressChosen) {


        if (eventProgressChosen) {
            progressView.setColor(Color.parseColor("#82FFFFFF"), Color.parseColor("#FFFFFF"));
        } else {
            progressView.setColor(Color.parseColor("#82FFFFFF"), Color.parseColor("#FFFFFF"));
        }
    }
}
