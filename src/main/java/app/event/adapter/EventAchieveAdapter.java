/*
 * Shows EventAchieveEntity rows using the item_event_achieve layout. Each bind puts the entity on
 * the binding and attaches a fresh click listener that carries this adapter and that row's entity.
 */
package app.event.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

import app.binding.ItemEventAchieveBinding;
import app.recycler.LayoutBindingAdapter;
import app.res.LayoutIds;

public class EventAchieveAdapter extends LayoutBindingAdapter<EventAchieveEntity, ItemEventAchieveBinding> {

    public EventAchieveAdapter(Context context) {
        super(context, LayoutIds.item_event_achieve);
    }

    @Override
    public final void bindItem(ViewDataBinding binding, Object item, int position) {
        ItemEventAchieveBinding mBinding = (ItemEventAchieveBinding) binding;
        EventAchieveEntity mItem = (EventAchieveEntity) item;
        // The root is set visible on every bind, so a recycled row is shown whatever visibility it
        // had before.
        mBinding.getRoot().setVisibility(View.VISIBLE);
        mBinding.setItem(mItem);
        // A new listener is made on each bind, so a recycled view's click always refers to the
        // entity now bound to it.
        mBinding.getRoot().setOnClickListener(new com.google.android.material.snackbar.CaseClickListener(4, this, mItem));
    }


}
