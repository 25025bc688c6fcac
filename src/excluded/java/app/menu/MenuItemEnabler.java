/*
 * Observes a Boolean value and keeps a MenuItem's enabled state in step with it.
 */
package app.menu;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

// Enables the menu item while the observed flag is true.
public final class MenuItemEnabler implements Observer {
    public final int variant;
    public final MenuItem menuItem;

    public MenuItemEnabler(MenuItem menuItem, int variant) {
        this.variant = variant;
        this.menuItem = menuItem;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value disables the item. A value that is not a Boolean would fail this cast.
        Boolean enabled = (Boolean) obj;
        // Both branches apply the same enabled rule; variant only decides which branch runs.
        switch (this.variant) {
            case 0: {
                LoadMoreListener.Companion companion = LoadMoreListener.Companion;
                this.menuItem.setEnabled(enabled != null ? enabled.booleanValue() : false);
                return;
            }
            default: {
                RankRunnable.Companion companion = RankRunnable.Companion;
                this.menuItem.setEnabled(enabled != null ? enabled.booleanValue() : false);
                return;
            }
        }
    }
}
