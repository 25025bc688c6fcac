/*
 * Adapts a View click into a callback that also receives the position fixed at construction, so
 * one callback can serve many items told apart by that int.
 */
package app.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener  {
	public interface ItemClickCallback {
		void _internalCallbackOnClick(int i, View v);
	}

	public final ItemClickCallback callback;
	public final int __position;

	public ItemClickListener(ItemClickCallback __callback, int __position) {
		this.callback = __callback;
		this.__position = __position;
	}

	@Override
	public void onClick(android.view.View v) {
						callback._internalCallbackOnClick(__position, v);
	}
}
