/*
 * Runnable that sets views from the container's binding to visibility 8, which is Android's
 * View.GONE constant, picking which views by the action code fixed at construction.
 */
package app.newuser;

import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer;

public final class NewuserViewHider implements Runnable {
    public final NewuserActivityContainer activityContainer;
    public final int action;

    public NewuserViewHider(NewuserActivityContainer container, int i) {
        this.action = i;
        this.activityContainer = container;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activityContainer.getBinding().I.setVisibility(8);
                return;
            case 1:
                this.activityContainer.getBinding().z.setVisibility(8);
                return;
            default:
                NewuserActivityContainer container = this.activityContainer;
                container.getBinding().t.setVisibility(8);
                container.getBinding().i.setVisibility(8);
                return;
        }
    }
}
