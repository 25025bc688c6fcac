/*
 * Exposes a screen's InProgressView so other code can show or dismiss it.
 */
package com.minovex.game.mobile.widget

public interface InProgressViewHolder {
    public val iProgressView: InProgressView
}
