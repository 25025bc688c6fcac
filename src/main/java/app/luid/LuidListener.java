/*
 * Callback invoked with the device's unique id once one exists.
 */
package app.luid;

import org.jetbrains.annotations.NotNull;

public interface LuidListener {

    /**
     * @param uniqueId 首次生成luid的回调
     */
    void onLUIDGenerated(@NotNull String uniqueId);

}
