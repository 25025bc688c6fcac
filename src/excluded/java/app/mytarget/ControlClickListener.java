/*
 * Routes a click to an owner method by mode: 0 calls b, 1 calls c, and any other value calls a,
 * each with the clicked view.
 */
package app.mytarget;

import android.view.View;

import com.my.target.d9_2;

public final class ControlClickListener implements View.OnClickListener {
	
	public final int mode;
	public final d9_2 owner;

	public ControlClickListener(d9_2 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				this.owner.b(view);
				return;
			case 1 :
				this.owner.c(view);
				return;
			default :
				this.owner.a(view);
		}
	}
}
