/*
 * Binds and releases the three view fields of EventHelpDialog. The constructor looks up each
 * required view in the source view by id and checks its type. unbind then nulls them out and drops
 * the target, and it may run only once per binding.
 */
package com.minovex.game.mobile.fun.event.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minovex.game.mobile.widget.GradientTextView;

import jigsaw.puzzle.game.banana.R;

public class EventHelpDialog_ViewBinding implements Unbinder {
    public EventHelpDialog target;

    @UiThread
    public EventHelpDialog_ViewBinding(EventHelpDialog target, View source) {
        this.target = target;

        // The quoted field name is the label reported if a required view is missing or has the
        // wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", GradientTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventHelpDialog target = this.target;
        // A second unbind throws, because target was already set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.descTxt = null;
        target.actionBtn = null;
    }
}
