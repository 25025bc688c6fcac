package com.minovex.library.common.base;

import ad.DismissAction;

import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.nativeAds.a_2;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class CommonActivity extends RxAppCompatActivity {
    public static final int defaultId = 0;


    /**
     * The Up button finishes the activity and consumes the event; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses override with their toolbar view id; the default -1 goes unchanged to the lookup
     * in setToolBarTitle.
     */
    public int getToolbarId() {
        return -1;
    }

    public void resetTitle(int res) {
        resetTitle(getString(res));
    }

    public void setToolBarTitle(@StringRes int res) {
        setToolBarTitle(getString(res));
    }

    public void resetTitle(String text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(text);
    }

    public void setToolBarTitle(String text) {
        Toolbar toolbar = (Toolbar) DismissAction.get(this, getToolbarId());
        if (toolbar == null) {
            return;
        }
        // Must come before getSupportActionBar so the title and Up arrow apply to this toolbar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new a_2(this, 20));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(text);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void homeMenuClick() {
        finish();
    }

}
