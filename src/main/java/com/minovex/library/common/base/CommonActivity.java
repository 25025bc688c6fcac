/*
 * Base activity whose subclasses name a toolbar view by overriding getToolbarId. setToolBarTitle
 * installs that toolbar as the support action bar with a title and up arrow, and resetTitle only
 * retitles an action bar already set. Toolbar navigation clicks go to homeMenuClick, while the
 * home menu item finishes directly.
 */
package com.minovex.library.common.base;

import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class CommonActivity extends AppCompatActivity {
    public static final int defaultId = 0;


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default -1 equals View.NO_ID, for which findViewById returns null, so setToolBarTitle
     * does nothing unless overridden.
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
        Toolbar toolbar = findViewById(getToolbarId());
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // Routes the up arrow through the overridable homeMenuClick rather than finishing
        // directly.
        toolbar.setNavigationOnClickListener(v -> homeMenuClick());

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
