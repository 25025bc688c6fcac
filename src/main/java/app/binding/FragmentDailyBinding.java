/*
 * Finds the views of the fragment_daily layout by id and wraps them in one holder whose root is a
 * FrameLayout. The no_net_part include is wrapped in its own LayoutNoNetBinding. inflate builds
 * the view tree and hands it to bind, which is the only place ids are checked. A missing required
 * view ends binding with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDailyBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final RecyclerView dailyRv;

    /**
     * Binding for the included no_net_part subtree, built by LayoutNoNetBinding.bind instead of
     * holding the raw View.
     */
    public final LayoutNoNetBinding noNetPart;

    public final SmartRefreshLayout smartRefreshLayout;

    public final TextView titleTv;

    public FragmentDailyBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView dailyRv, @NonNull LayoutNoNetBinding noNetPart, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.dailyRv = dailyRv;
        this.noNetPart = noNetPart;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDailyBinding bind(@NonNull View view) {
        String missingId;
        // id is reassigned before each lookup. On failure it still names the view that was not
        // found, because the lookups run in a fixed order and stop at the first miss.
        int id = ViewIds.daily_rv;
        RecyclerView dailyRv = ViewBindings.findChildViewById(view, id);
        if (dailyRv != null) {
            id = ViewIds.no_net_part;
            View noNetPart = ViewBindings.findChildViewById(view, id);
            if (noNetPart != null) {
                LayoutNoNetBinding noNetPartBinding = LayoutNoNetBinding.bind(noNetPart);
                id = ViewIds.smart_refresh_layout;
                SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(view, id);
                if (smartRefreshLayout != null) {
                    id = ViewIds.titleTv;
                    TextView titleTv = ViewBindings.findChildViewById(view, id);
                    if (titleTv != null) {
                        // The root is cast to FrameLayout without a check, so any other root type
                        // throws ClassCastException here, after all four ids were found.
                        return new FragmentDailyBinding((FrameLayout) view, dailyRv, noNetPartBinding, smartRefreshLayout, titleTv);
                    }
                }
            }
        }
        // Example: if smart_refresh_layout is absent, id still equals
        // ViewIds.smart_refresh_layout, and the message ends with that resource name.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentDailyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentDailyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the view is added by hand,
        // which needs a non-null viewGroup.
        View view = layoutInflater.inflate(LayoutIds.fragment_daily, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after the optional addView, so a layout missing a required id is already
        // attached when the exception is thrown.
        return bind(view);
    }
}
