package com.minovex.game.mobile.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * 支持viewbinding的activity基类
 */
public abstract class BaseBindingActivity extends BaseActivity {
    protected ViewBinding _binding;

    @Override
    public int getContentViewResId() {
        // Returning 0 makes BaseActivity skip setContentView and onCreateInit; this class does
        // both once the binding exists.
        return 0;
    }

    public abstract ViewBinding getBindingView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base returns before setting mContext when it restarts the app from saved state:
        // nothing is built on the closing screen.
        if (mContext == null) {
            return;
        }
        _binding = getBindingView();
        setContentView(_binding.getRoot());
        onCreateInit(savedInstanceState);
    }

    /**
     * Builds the binding and runs onCreateInit with no saved state, but does not make it the
     * content view.
     */
    public void createOut() {
        _binding = getBindingView();
        onCreateInit(null);
    }
}
