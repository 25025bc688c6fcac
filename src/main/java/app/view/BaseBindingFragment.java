/*
 * Fragment base that builds its view from a ViewBinding made by the subclass rather than from a
 * layout id, so the layout id is 0. The binding exists from onCreateView until onDestroyView nulls
 * it.
 */
package app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment extends BaseFragment {
    public ViewBinding binding;

    @Override
    public int getContentViewResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent onCreateView is not called, so rootView and savedState stay unset for binding
        // fragments.
        binding = getBindingView(inflater);
        return binding.getRoot();
    }

    public abstract ViewBinding getBindingView(LayoutInflater inflater);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
