package mvvm;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

/**
 * What a BaseMvvmActivity binds: its layout, the state view model, and further binding variables
 * keyed by their variable ids.
 */
public class DataBindingConfig {

    private final int layout;
    private final ViewModel stateViewModel;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(int layout, ViewModel stateViewModel) {
        this.layout = layout;
        this.stateViewModel = stateViewModel;
    }

    public int getLayout() {
        return layout;
    }

    public ViewModel getStateViewModel() {
        return stateViewModel;
    }

    public SparseArray getBindingParams() {
        return bindingParams;
    }

    public DataBindingConfig addBindingParam(int variableId, Object object) {
        bindingParams.put(variableId, object);
        return this;
    }
}
