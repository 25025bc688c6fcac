/*
 * Click handler that ignores every click; used to stop a view's previous handler.
 */
package galvivia;

import android.view.View;

public final class NoOpClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
