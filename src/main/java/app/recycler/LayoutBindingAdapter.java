/*
 * Subclass of BaseBindingAdapter that takes its layout from the constructor. It reduces binding to
 * a single abstract bindItem call that receives no view holder.
 */
package app.recycler;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutBindingAdapter<M, B extends ViewDataBinding> extends BaseBindingAdapter {
    public final int layoutRes;

    public LayoutBindingAdapter(Context context, @LayoutRes int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    @LayoutRes
    final public int getLayoutId() {
        return layoutRes;
    }

    @Override
    final public void bind(ViewDataBinding binding, Object item, RecyclerView.ViewHolder helper, int position) {
        bindItem(binding, item, position);
    }

    public abstract void bindItem(ViewDataBinding binding, Object item, int position);
}
