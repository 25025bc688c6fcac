/*
 * Callback interface that receives a success flag together with an Android Intent.
 */
package app.push;

import android.content.Intent;

public interface CommandReceiver {

    void onReceiveCommand(boolean isSuccess, Intent intent);
}
