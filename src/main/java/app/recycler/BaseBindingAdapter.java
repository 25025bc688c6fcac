/*
 * Base RecyclerView adapter for data-binding layouts. onCreateViewHolder inflates the subclass's
 * layout and records each binding it creates. onBindViewHolder gets the binding back from the item
 * view, passes it to the abstract bind, then flushes it. destroy detaches and unbinds every
 * recorded binding.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * May be replaced, including with null, through setList. getItemCount treats null as empty.
     */
    public List<M> items = new ArrayList();
    public final Context context;
    public final ArrayList bindings = new ArrayList();

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so onBindViewHolder is never asked for a position.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Swaps the list reference only. No notify method is called here, so callers must notify the
     * adapter themselves.
     */
    public void setList(List<M> items) {
        this.items = items;
    }

    public List<M> getList () {
        return this.items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), getLayoutId(), parent, false);
        // Every created binding is kept here so that destroy can release it later.
        this.bindings.add(binding);
        return new BindingViewHolder(binding.getRoot());
    }

    /**
     * Clears the lifecycle owner before unbinding, so bound LiveData stops observing. Entries that
     * are null are skipped.
     */
    public void destroy() {
        for(Object object : bindings) {
            ViewDataBinding viewDataBinding = (ViewDataBinding) object;
            if(viewDataBinding != null) {
                viewDataBinding.setLifecycleOwner(null);
                viewDataBinding.unbind();
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bind(B binding, M item, RecyclerView.ViewHolder helper, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder stores no binding, so it is looked up from the inflated root view.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        this.bind((B) binding, this.items.get(position), holder, position);
        if(binding != null) {
            // Flushes pending changes at once, so the row shows the new item before it is laid out
            // rather than a frame later.
            binding.executePendingBindings();
        }
    }

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
