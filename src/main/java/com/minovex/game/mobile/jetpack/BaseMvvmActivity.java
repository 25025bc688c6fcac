/*
 * Builds the screen through data binding in a fixed order inside a final onCreate. It restores a
 * missing application singleton, reads extras, creates view models, sets the layout from the
 * subclass's DataBindingConfig, binds its variables and then calls onCreateInit. Subclasses can
 * hook in only through getExtraDataBeforeInit, initViewModel, getBindingConfig and onCreateInit.
 */
package com.minovex.game.mobile.jetpack;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.base.BaseActivity;

import mvvm.DataBindingConfig;

public abstract class BaseMvvmActivity extends BaseActivity {

    public ViewDataBinding binding;

    public ViewModelProvider viewModelProvider;

    @Override
    public int getContentViewResId() {
        // The layout is set in onCreate through DataBindingUtil from getBindingConfig, not from
        // this id.
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If getApplication is not a MyApplication, the ClassCastException is ignored and the
        // singleton stays null.
        if (MyApplication.getInstance() == null) {
            try {
                MyApplication application = (MyApplication) getApplication();
                if (application != null) {
                    MyApplication.setInstance(application);
                }
            } catch (ClassCastException ignore) {
            }
        }
        getExtraDataBeforeInit(savedInstanceState);
        // View models created here already exist when getBindingConfig builds the config on the
        // next line.
        initViewModel();
        DataBindingConfig dataBindingConfig = getBindingConfig();
        ViewDataBinding binding = DataBindingUtil.setContentView(this,
                dataBindingConfig.getLayout());
        // The lifecycle owner lets LiveData-backed bindings follow the activity. onDestroy clears
        // it again.
        binding.setLifecycleOwner(this);
        // binding variable id of the state view model
        binding.setVariable(8, dataBindingConfig.getStateViewModel());
        // Each key is a binding variable id and each value the object bound to it. These are set
        // after id 8, so a parameter keyed 8 would replace the state view model.
        SparseArray bindingParams = dataBindingConfig.getBindingParams();
        for (int i = 0, size = bindingParams.size(); i < size; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        // The field is assigned before onCreateInit, so subclasses can use binding there.
        this.binding = binding;
        onCreateInit(savedInstanceState);
    }

    public void getExtraDataBeforeInit(Bundle savedInstanceState) {

    }

    public abstract void initViewModel();

    public abstract DataBindingConfig getBindingConfig();

    @Override
    public void onCreateInit(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.setLifecycleOwner(null);
        binding.unbind();
    }
}
