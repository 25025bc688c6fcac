/*
 * Routes a click to one of five owner methods by mode: 0 goes to e, 1 to b, 2 to c, 3 to a, and
 * any other value to d.
 */
package app.mytarget;

import android.view.View;

import com.my.target.r7_2;

public final class ButtonClickRouter implements View.OnClickListener {

	public final int mode;
	public final r7_2 owner;

	public ButtonClickRouter(r7_2 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				this.owner.e(view);
				return;
			case 1:
				this.owner.b(view);
				return;
			case 2 :
				this.owner.c(view);
				return;
			case 3 :
				this.owner.a(view);
				return;
			default :
				this.owner.d(view);
		}
	}
}
