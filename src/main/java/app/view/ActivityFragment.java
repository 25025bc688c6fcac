/*
 * Fragment base that stores the attach context and the host activity as an AppCompatActivity.
 * Attaching to any other activity type throws IllegalArgumentException, so after onAttach
 * subclasses can use the activity field without a type check.
 */
package app.view;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public abstract class ActivityFragment extends LifecycleFragment {
    public AppCompatActivity activity;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            this.activity = ((AppCompatActivity) activity);
        } else {
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
    }

    public AppCompatActivity getCompatActivity() {
        return activity;
    }
}
