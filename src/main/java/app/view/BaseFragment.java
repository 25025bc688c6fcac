/*
 * Fragment base that inflates the subclass's layout id into a view that is not attached to the
 * container. It logs view creation and destruction and calls initView once the view exists. The
 * inflated root and the saved-state bundle are kept in fields for later use. The EventBus helpers
 * check registration first, so repeated register or unregister calls neither register twice nor
 * throw for an unregistered fragment.
 */
package app.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import log.Logger2;

public abstract class BaseFragment extends ActivityFragment {
    public View rootView;
    public Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.d(this.getClass().getSimpleName() + " onCreateView() called");
        rootView = inflater.inflate(getContentViewResId(), container, false);
        savedState = savedInstanceState;
        return rootView;
    }


    @Override
    public void onDestroyView() {
        Logger2.d(this.getClass().getSimpleName() + " onDestroyView() called");
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the parent has emitted CREATE_VIEW, so streams bound to the
        // lifecycle inside it already see that event.
        initView();
    }

    @LayoutRes
    public abstract int getContentViewResId();

    public abstract void initView();


    public final void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public View getRootView() {
        return rootView;
    }
}
