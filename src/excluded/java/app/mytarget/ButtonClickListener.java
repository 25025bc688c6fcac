/*
 * Sends a click to target.a when mode is 0 and to target.b for any other mode, passing the clicked
 * view.
 */
package app.mytarget;

import android.view.View;

import com.my.target.c1_2;

public final class ButtonClickListener implements View.OnClickListener {

	public final int mode;
	public final c1_2 target;

	public ButtonClickListener(c1_2 target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {

		switch (this.mode) {
			case 0:
				this.target.a(view);
				return;
			default :
				this.target.b(view);
		}
	}
}
