/*
 * Runnable that fits a category item's description onto one line of a TextView by calling
 * TextSizeAdapter.
 */
package app.library;

import android.widget.TextView;

import com.minovex.game.mobile.retrofit.bean.CategoryItemBean;
import com.minovex.game.mobile.utils.TextSizeAdapter;

public final class TextAdaptTask implements Runnable {
    public final int mode;
    public final TextView view;
    public final CategoryItemBean bean;

    public TextAdaptTask(TextView textView, CategoryItemBean categoryItemBean, int mode) {
        this.mode = mode;
        this.view = textView;
        this.bean = categoryItemBean;
    }

    @Override
    public final void run() {
        CategoryItemBean categoryItemBean = this.bean;
        TextView textView = this.view;
        // Mode 0 and every other mode take the same action. Returning in one branch and breaking
        // in the other both end run right after the call, so the stored mode never changes the
        // result.
        switch (this.mode) {
            default:
                TextSizeAdapter.adaptOneLine(textView, categoryItemBean.getDesc());
                break;
            case 0:
                TextSizeAdapter.adaptOneLine(textView, categoryItemBean.getDesc());
                return;
        }
    }
}
